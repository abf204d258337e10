/*
 * Holds a status string and a list of Audios entries. Each entry describes one audio item through
 * string fields for title, content, poet, dynasty and time. Objects are filled and read only
 * through plain getters and setters, and the outer toString embeds each entry's own toString
 * through the list.
 */
package com.norsanor.bean;

import java.util.List;

public class AudioLsitBean {

	private String status;

	private List<Audios> works;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Audios> getWorks() {
		return works;
	}

	/**
	 * Stores the caller's list reference as is, and getWorks returns that same reference, so later
	 * changes to the list show through the bean; works stays null until this is called.
	 */
	public void setWorks(List<Audios> works) {
		this.works = works;
	}

	@Override
	public String toString() {
		return "AudioLsitBean{" +
				"status='" + status + '\'' +
				", works=" + works +
				'}';
	}

	/**
	 * Non-static inner class, so each Audios is bound to an enclosing AudioLsitBean, is created as
	 * outer.new Audios(), and keeps a reference to that outer object.
	 */
	public class Audios{
		private String id;
		private String audioName;
		private String poetryFull;
		private String poetryId;
		private String columnName;


		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

		public String getPoetryId() {
			return poetryId;
		}

		public void setPoetryId(String poetryId) {
			this.poetryId = poetryId;
		}

		@Override
		public String toString() {
			return "Audios{" +
					"id='" + id + '\'' +
					", audioName='" + audioName + '\'' +
					", poetryFull='" + poetryFull + '\'' +
					", poetryId='" + poetryId + '\'' +
					", columnName='" + columnName + '\'' +
					", audioTime='" + audioTime + '\'' +
					", poetryContent='" + poetryContent + '\'' +
					", poetName='" + poetName + '\'' +
					", dynasty='" + dynasty + '\'' +
					", poetId='" + poetId + '\'' +
					'}';
		}

		/**
		 * These are ordinary instance fields of Audios like the ones above; placing them after
		 * toString changes nothing, and toString already prints them.
		 */
		private String audioTime;
		private String poetryContent;
		private String poetName;
		private String dynasty;
		private String poetId;

		public String getPoetId() {
			return poetId;
		}

		public void setPoetId(String poetId) {
			this.poetId = poetId;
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

		public String getAudioTime() {
			return audioTime;
		}

		public void setAudioTime(String audioTime) {
			this.audioTime = audioTime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAudioName() {
			return audioName;
		}

		public void setAudioName(String audioName) {
			this.audioName = audioName;
		}

		public String getPoetryFull() {
			return poetryFull;
		}

		public void setPoetryFull(String poetryFull) {
			this.poetryFull = poetryFull;
		}
	}
}
