/*
 * Holds a status and a list of Match entries; each entry carries an id, a title, an end time, a
 * bonus and an is_end flag as strings. The class has only getters, so the list and the fields stay
 * null until something fills them.
 */
package com.norsanor.bean;

import java.util.List;

public class MatchBean {

	private String status;
	private List<Match> works;

	public String getStatus() {
		return status;
	}

	public List<Match> getWorks() {
		return works;
	}

	public class Match {
		private String Id;
		private String matchFull;
		private String endTime;
		private String bonus;
		private String is_end;

		public String getId() {
			return Id;
		}

		public String getMatchFull() {
			return matchFull;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getBonus() {
			return bonus;
		}

		public String getIs_end() {
			return is_end;
		}
	}
}
