/*
 * Holds a list of Type entries, each with an id, a column name and a column id. getWorks is null
 * until the list is filled.
 */
package com.norsanor.bean;

import java.util.List;

public class TypeBean {

	private List<Type> works;

	public List<Type> getWorks() {
		return works;
	}

	public class Type {
		private String id;
		private String columnName;
		private String columnId;

		public String getId() {
			return id;
		}

		public String getColumnName() {
			return columnName;
		}

		public String getColumnId() {
			return columnId;
		}
	}
}
