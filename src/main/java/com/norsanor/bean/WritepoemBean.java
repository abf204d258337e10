/*
 * Holds a status and a list of Poem entries, each with an id, title, content, zhu, nickname and
 * edit time as strings. The class has only getters, so the list and every field stay null until
 * filled.
 */
package com.norsanor.bean;

import java.util.List;

public class WritepoemBean {

	private String status;
	private List<Poem> works;

	public String getStatus() {
		return status;
	}

	public List<Poem> getWorks() {
		return works;
	}

	public class Poem {
		private String Id;
		private String poetryFull;
		private String content;
		private String zhu;
		private String nickname;
		private String editTime;

		public String getId() {
			return Id;
		}

		public String getPoetryFull() {
			return poetryFull;
		}

		public String getContent() {
			return content;
		}

		public String getZhu() {
			return zhu;
		}

		public String getNickname() {
			return nickname;
		}

		public String getEditTime() {
			return editTime;
		}
	}
}
