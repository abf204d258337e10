/*
 * Read-only holder of one poem record: its id, title, poet name and poet id, plus two separate
 * text fields, poetryContent and content.
 */
package com.norsanor.bean;

public class PeomersBean {

	private String id;
	private String poetryFull;
	private String poetName;
	private String poetId;
	private String poetryContent;
	private String content;

	public String getId() {
		return id;
	}

	public String getPoetryFull() {
		return poetryFull;
	}

	public String getPoetName() {
		return poetName;
	}

	public String getPoetId() {
		return poetId;
	}

	public String getPoetryContent() {
		return poetryContent;
	}

	public String getContent() {
		return content;
	}
}
