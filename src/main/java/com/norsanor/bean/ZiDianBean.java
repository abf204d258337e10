/*
 * Read-only holder of a single decipher string.
 */
package com.norsanor.bean;

public class ZiDianBean {

	private String decipher;

	public String getDecipher() {
		return decipher;
	}
}
