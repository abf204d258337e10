/*
 * Read-only holder of a user's id, name, picture and phone; the field names match the user record
 * keys that AccountTest reads.
 */
package com.norsanor.bean;

public class UserBean {

	private String userid;
	private String username;
	private String picture;
	private String userphone;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getPicture() {
		return picture;
	}

	public String getUserphone() {
		return userphone;
	}
}
