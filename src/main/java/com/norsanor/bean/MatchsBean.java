/*
 * Read-only holder of one match's details: title, email, start and end times, bonus, content text
 * and a week value. Every field is a string.
 */
package com.norsanor.bean;

public class MatchsBean {

	private String matchFull;
	private String email;
	private String startTime;
	private String endTime;
	private String bonus;
	private String matchContent;
	private String matchWeek;

	public String getMatchFull() {
		return matchFull;
	}

	public String getEmail() {
		return email;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getBonus() {
		return bonus;
	}

	public String getMatchContent() {
		return matchContent;
	}

	public String getMatchWeek() {
		return matchWeek;
	}
}
