/*
 * Read-only holder of one status string; no method sets it.
 */
package com.norsanor.bean;

public class RegisterCode {

	private String status;

	public String getStatus() {
		return status;
	}
}
