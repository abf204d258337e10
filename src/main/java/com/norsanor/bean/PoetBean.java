/*
 * Wraps a list of Poet entries, each with id, poetname and poems strings behind getters and
 * setters.
 */
package com.norsanor.bean;

import java.util.List;

public class PoetBean {

	private List<Poet> works;

	public List<Poet> getWorks() {
		return works;
	}

	public void setWorks(List<Poet> works) {
		this.works = works;
	}

	/**
	 * Non-static inner class, so each Poet is created through an enclosing PoetBean instance.
	 */
	public class Poet{
		private String id;
		private String poetname;
		private String poems;

		public String getPoems() {
			return poems;
		}

		public void setPoems(String poems) {
			this.poems = poems;
		}

		public String getPoetname() {
			return poetname;
		}

		public void setPoetname(String poetname) {
			this.poetname = poetname;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}


	}
}
