/*
 * Read-only holder of a version code, a version name and content text, all strings.
 */
package com.norsanor.bean;

public class VersionsBean {

	private String code;
	private String versions;
	private String content;

	public String getCode() {
		return code;
	}

	public String getVersions() {
		return versions;
	}

	public String getContent() {
		return content;
	}
}
