/*
 * Holds a status string, a payment string and a list of PeomerBean entries. Each entry describes
 * one poem by id, title, poet, dynasty and content, plus rid, over, dirId and reciteType strings.
 * Fields are read and written only through getters and setters, and the works list is kept as the
 * same reference the caller passes in.
 */
package com.norsanor.bean;

import java.util.List;

public class PeomBean {

	private String status;

	private String payment;

	private List<PeomerBean> works;


	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<PeomerBean> getWorks() {
		return works;
	}

	/**
	 * works stays null until this is called, so code that iterates getWorks must handle null.
	 */
	public void setWorks(List<PeomerBean> works) {
		this.works = works;
	}

	@Override
	public String toString() {
		return "PeomBean{" +
				", status='" + status + '\'' +
				", payment='" + payment + '\'' +
				"works=" + works +
				'}';
	}

	/**
	 * Non-static inner class, so constructing one requires an enclosing PeomBean, written as
	 * outer.new PeomerBean().
	 */
	public class PeomerBean {
		private String id;
		private String poetryFull;
		private String poetName;
		private String dynasty;
		private String poetryContent;

		public String getPoetId() {
			return poetId;
		}

		public void setPoetId(String poetId) {
			this.poetId = poetId;
		}

		/**
		 * Field declarations here and at reciteType sit between accessor pairs; this placement has
		 * no effect, and all of them are plain String fields of PeomerBean.
		 */
		private String poetId;

		private String rid;
		private String over;
		private String dirId;


		public String getReciteType() {
			return reciteType;
		}

		public void setReciteType(String reciteType) {
			this.reciteType = reciteType;
		}

		private String reciteType;

		public String getDirId() {
			return dirId;
		}

		public void setDirId(String dirId) {
			this.dirId = dirId;
		}

		public String getOver() {
			return over;
		}

		public void setOver(String over) {
			this.over = over;
		}

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPoetryFull() {
			return poetryFull;
		}

		public void setPoetryFull(String poetryFull) {
			this.poetryFull = poetryFull;
		}

		public String getPoetName() {
			return poetName;
		}

		public void setPoetName(String poetName) {
			this.poetName = poetName;
		}

		public String getDynasty() {
			return dynasty;
		}

		public void setDynasty(String dynasty) {
			this.dynasty = dynasty;
		}

		public String getPoetryContent() {
			return poetryContent;
		}

		public void setPoetryContent(String poetryContent) {
			this.poetryContent = poetryContent;
		}

		/**
		 * Each value is wrapped in quotes, and a null field prints as the text null, so an empty
		 * entry shows id='null', poetryFull='null' and so on.
		 */
		@Override
		public String toString() {
			return "PeomerBean{" +
					"id='" + id + '\'' +
					", poetryFull='" + poetryFull + '\'' +
					", poetName='" + poetName + '\'' +
					", dynasty='" + dynasty + '\'' +
					", poetryContent='" + poetryContent + '\'' +
					", poetId='" + poetId + '\'' +
					", rid='" + rid + '\'' +
					", over='" + over + '\'' +
					", dirId='" + dirId + '\'' +
					", reciteType='" + reciteType + '\'' +
					'}';
		}
	}

}
