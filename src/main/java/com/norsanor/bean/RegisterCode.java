package com.norsanor.bean;

public class RegisterCode {

	private String status;
	private String code;

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}
}
