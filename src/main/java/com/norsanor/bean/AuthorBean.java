/*
 * Wraps a works list of Auth items; Auth declares no members.
 */
package com.norsanor.bean;

import java.util.List;

public class AuthorBean {

	private List<Auth> works;

	public List<Auth> getWorks() {
		return works;
	}

	public void setWorks(List<Auth> works) {
		this.works = works;
	}

	public class Auth{
	}
}
