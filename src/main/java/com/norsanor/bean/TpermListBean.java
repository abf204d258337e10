/*
 * Flat record for one poem entry: id, title, poet, dynasty, content, time, reciteId, poetId and
 * dirId, all stored as strings and exposed through getters and setters. Unlike the other beans it
 * is a top-level class with no nested type.
 */
package com.norsanor.bean;

/**
 * Every field starts as null, and toString prints a missing value as the text null inside its
 * quotes, for example time='null'.
 */
public class TpermListBean {
	private String id;
	private String poetryFull;
	private String poetName;
	private String dynasty;
	private String poetryContent;
	/**
	 * Kept as a String, so compareTo on it orders by characters rather than by any parsed time
	 * value unless the caller parses it first.
	 */
	private String time;
	private String reciteId;
	private String poetId;
	private String dirId;

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getPoetId() {
		return poetId;
	}

	public void setPoetId(String poetId) {
		this.poetId = poetId;
	}

	public String getReciteId() {
		return reciteId;
	}

	public void setReciteId(String reciteId) {
		this.reciteId = reciteId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPoetryContent() {
		return poetryContent;
	}

	public void setPoetryContent(String poetryContent) {
		this.poetryContent = poetryContent;
	}

	public String getDynasty() {
		return dynasty;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
	}

	public String getPoetName() {
		return poetName;
	}

	public void setPoetName(String poetName) {
		this.poetName = poetName;
	}

	public String getPoetryFull() {
		return poetryFull;
	}

	public void setPoetryFull(String poetryFull) {
		this.poetryFull = poetryFull;
	}

	@Override
	public String toString() {
		return "TpermListBean{" +
				"id='" + id + '\'' +
				", poetryFull='" + poetryFull + '\'' +
				", poetName='" + poetName + '\'' +
				", dynasty='" + dynasty + '\'' +
				", poetryContent='" + poetryContent + '\'' +
				", time='" + time + '\'' +
				", reciteId='" + reciteId + '\'' +
				", poetId='" + poetId + '\'' +
				", dirId='" + dirId + '\'' +
				'}';
	}
}
