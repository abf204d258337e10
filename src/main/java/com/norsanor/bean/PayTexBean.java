/*
 * Holds a list of Pays records, each with a name, payment time, payment way and amount as strings.
 * getWorks returns null if the list was never set.
 */
package com.norsanor.bean;

import java.util.List;

public class PayTexBean {

	private List<Pays> works;

	public List<Pays> getWorks() {
		return works;
	}

	public class Pays {
		private String name;
		private String payment_time;
		private String paymentWay;
		private String payment;

		public String getName() {
			return name;
		}

		public String getPayment_time() {
			return payment_time;
		}

		public String getPaymentWay() {
			return paymentWay;
		}

		public String getPayment() {
			return payment;
		}
	}
}
