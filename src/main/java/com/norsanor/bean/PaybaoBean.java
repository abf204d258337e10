/*
 * Read-only holder of a single price, kept as a string.
 */
package com.norsanor.bean;

public class PaybaoBean {

	private String price;

	public String getPrice() {
		return price;
	}
}
