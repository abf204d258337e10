/*
 * Read-only holder of a date, its month and day, and an index picture, all strings.
 */
package com.norsanor.bean;

public class DateBean {

	private String date;
	private String month;
	private String day;
	private String indexpic;

	public String getDate() {
		return date;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public String getIndexpic() {
		return indexpic;
	}
}
