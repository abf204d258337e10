/*
 * Holds a status string and a list of Study entries, each with Id, rhymeFull and Tune strings, all
 * reached through getters and setters.
 */
package com.norsanor.bean;

import java.util.List;

public class StudysBean {

	private String status;
	private List<Study> works;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Study> getWorks() {
		return works;
	}

	public void setWorks(List<Study> works) {
		this.works = works;
	}

	@Override
	public String toString() {
		return "StudysBean{" +
				"works=" + works +
				'}';
	}

	/**
	 * Non-static inner class, bound to an enclosing StudysBean instance.
	 */
	public class Study{
		private String Id;
		private String rhymeFull;
		private String Tune;

		public String getId() {
			return Id;
		}

		/**
		 * The field Id and the parameter id differ only in case, so this assigns the field;
		 * setTune relies on the same difference.
		 */
		public void setId(String id) {
			Id = id;
		}

		public String getRhymeFull() {
			return rhymeFull;
		}

		public void setRhymeFull(String rhymeFull) {
			this.rhymeFull = rhymeFull;
		}

		public String getTune() {
			return Tune;
		}

		public void setTune(String tune) {
			Tune = tune;
		}

		@Override
		public String toString() {
			return "Study{" +
					"Id='" + Id + '\'' +
					", rhymeFull='" + rhymeFull + '\'' +
					", Tune='" + Tune + '\'' +
					'}';
		}
	}
}
