/*
 * Read-only holder of a number, day, clock, score and is_clock value. All are stored as strings,
 * so any numeric or flag use needs parsing by the caller.
 */
package com.norsanor.bean;

public class TpermBean {

	private String number;
	private String day;
	private String clock;
	private String score;
	private String is_clock;

	public String getNumber() {
		return number;
	}

	public String getDay() {
		return day;
	}

	public String getClock() {
		return clock;
	}

	public String getScore() {
		return score;
	}

	public String getIs_clock() {
		return is_clock;
	}
}
