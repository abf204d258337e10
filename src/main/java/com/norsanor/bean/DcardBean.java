/*
 * Read-only holder of a status, a time and a count, with the count kept as text.
 */
package com.norsanor.bean;

public class DcardBean {

	private String status;
	private String time;
	private String count;

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getCount() {
		return count;
	}
}
