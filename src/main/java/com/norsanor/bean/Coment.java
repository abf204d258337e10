/*
 * Read-only holder of a status string and a list of comment entries. Every entry field is a
 * string, including the reply and praise counts and the praise flag, so callers parse numbers
 * themselves. getWorks returns null when the list was never filled.
 */
package com.norsanor.bean;

import java.util.List;

public class Coment {

	private String status;
	private List<Conmentlist> works;

	public String getStatus() {
		return status;
	}

	public List<Conmentlist> getWorks() {
		return works;
	}

	/**
	 * This is a non-static inner class, so each entry belongs to an enclosing Coment instance.
	 */
	public class Conmentlist {
		private String id;
		private String mid;
		private String photo;
		private String nickname;
		private String create_time;
		private String content;
		private String is_praise;
		private String reply_num;
		private String praise;

		public String getId() {
			return id;
		}

		public String getMid() {
			return mid;
		}

		public String getPhoto() {
			return photo;
		}

		public String getNickname() {
			return nickname;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getContent() {
			return content;
		}

		public String getIs_praise() {
			return is_praise;
		}

		public String getReply_num() {
			return reply_num;
		}

		public String getPraise() {
			return praise;
		}
	}
}
