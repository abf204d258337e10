/*
 * Read-only holder of a status, content text and a poet brief, all strings.
 */
package com.norsanor.bean;

public class PeomShareBean {

	private String status;
	private String content;
	private String poetbrief;

	public String getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getPoetbrief() {
		return poetbrief;
	}
}
