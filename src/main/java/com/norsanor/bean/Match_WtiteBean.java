/*
 * Wraps a status string and a list of Matchs entries, each holding only string fields. Access is
 * through getters and setters alone, and the list reference is stored and returned without
 * copying.
 */
package com.norsanor.bean;

import java.util.List;

public class Match_WtiteBean {

	private List<Matchs> works;
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Matchs> getWorks() {
		return works;
	}

	public void setWorks(List<Matchs> works) {
		this.works = works;
	}

	@Override
	public String toString() {
		return "Match_WtiteBean{" +
				"works=" + works +
				", status='" + status + '\'' +
				'}';
	}

	/**
	 * Non-static inner class, so each Matchs needs an enclosing Match_WtiteBean instance to be
	 * created.
	 */
	public class Matchs {
		private String CreateTime;
		private String Id;
		private String poetryFull;
		private String content;
		private String Prize;
		private String nickname;
		private String matchFull;
		private String Payed;
		private String zhu;

		public String getCreateTime() {
			return CreateTime;
		}

		/**
		 * The field CreateTime and the parameter createTime differ in case, so the bare assignment
		 * writes the field; setPayed, setId and setPrize rely on the same difference.
		 */
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getZhu() {
			return zhu;
		}

		public void setZhu(String zhu) {
			this.zhu = zhu;
		}

		public String getPayed() {
			return Payed;
		}

		public void setPayed(String payed) {
			Payed = payed;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getPoetryFull() {
			return poetryFull;
		}

		public void setPoetryFull(String poetryFull) {
			this.poetryFull = poetryFull;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPrize() {
			return Prize;
		}

		public void setPrize(String prize) {
			Prize = prize;
		}

		public String getMatchFull() {
			return matchFull;
		}

		public void setMatchFull(String matchFull) {
			this.matchFull = matchFull;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		/**
		 * String concatenation turns a null field into the text null, so an unset Id prints as
		 * Id='null' and cannot be told apart from the literal text null.
		 */
		@Override
		public String toString() {
			return "Matchs{" +
					"Id='" + Id + '\'' +
					", poetryFull='" + poetryFull + '\'' +
					", content='" + content + '\'' +
					", Prize='" + Prize + '\'' +
					", nickname='" + nickname + '\'' +
					", matchFull='" + matchFull + '\'' +
					", Payed='" + Payed + '\'' +
					", zhu='" + zhu + '\'' +
					'}';
		}
	}
}
