/*
 * Wraps a single Txt object rather than a list. The Txt object holds one poem's id, title, poet,
 * dynasty and content, plus favorite, enjoy and count strings, each with a getter and setter.
 */
package com.norsanor.bean;

public class PoemTxtBean {

	/**
	 * Null until setWorks is called; getWorks returns the stored object itself, so edits made
	 * through it change this bean.
	 */
	private Txt works;

	public Txt getWorks() {
		return works;
	}

	public void setWorks(Txt works) {
		this.works = works;
	}

	/**
	 * Non-static inner class, tied to an enclosing PoemTxtBean instance.
	 */
	public class Txt{
		private String id;
		private String poetryFull;
		private String poetName;
		private String dynasty;
		private String poetryContent;
		private String favorite;
		private String enjoy;
		/**
		 * Held as a String like every other field, so arithmetic on it needs Integer.parseInt or
		 * similar, which throws NumberFormatException on null or non-digit text.
		 */
		private String count;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getFavorite() {
			return favorite;
		}

		public void setFavorite(String favorite) {
			this.favorite = favorite;
		}

		public String getEnjoy() {
			return enjoy;
		}

		public void setEnjoy(String enjoy) {
			this.enjoy = enjoy;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPoetryFull() {
			return poetryFull;
		}

		public void setPoetryFull(String poetryFull) {
			this.poetryFull = poetryFull;
		}

		public String getPoetName() {
			return poetName;
		}

		public void setPoetName(String poetName) {
			this.poetName = poetName;
		}

		public String getDynasty() {
			return dynasty;
		}

		public void setDynasty(String dynasty) {
			this.dynasty = dynasty;
		}

		public String getPoetryContent() {
			return poetryContent;
		}

		public void setPoetryContent(String poetryContent) {
			this.poetryContent = poetryContent;
		}

		@Override
		public String toString() {
			return "Txt{" +
					"id='" + id + '\'' +
					", poetryFull='" + poetryFull + '\'' +
					", poetName='" + poetName + '\'' +
					", dynasty='" + dynasty + '\'' +
					", poetryContent='" + poetryContent + '\'' +
					", favorite='" + favorite + '\'' +
					", enjoy='" + enjoy + '\'' +
					", count='" + count + '\'' +
					'}';
		}
	}
}
