/*
 * Read-only holder of a status, a URL and an audio id; the class never sets them.
 */
package com.norsanor.bean;

public class AudioBean {

	private String status;
	private String url;
	private String audioId;

	public String getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public String getAudioId() {
		return audioId;
	}
}
