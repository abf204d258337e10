/*
 * Flat record of twenty String fields covering ids, nickname, title and content, map names,
 * publish and edit times, praise and comment data, photo, match references, and a review with its
 * create time. Every field has one getter and one setter that store and return it unchanged.
 * toString prints all twenty fields in declaration order.
 */
package com.norsanor.bean;

public class WriteBean {

	private String Id;
	private String userId;
	private String poetryFull;
	private String content;
	private String zhu;
	private String fenlei;
	private String mapName;
	private String AccordingMapName;
	private String publishTime;
	private String editTime;
	private String nickname;
	private String columnName;
	private String praise_info;
	/**
	 * praise_num and comment_num are Strings, so counting up needs parsing and writing back, e.g.
	 * Integer.parseInt("3") + 1 gives 4, stored again as "4"; parsing null or non-digit text
	 * throws NumberFormatException.
	 */
	private String praise_num;
	private String photo;
	private String comment_num;

	private String matchId;
	private String matchFull;

	private String Review;//评语
	private String CreateTime;

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * Stores whatever string is passed, including null or empty; no check is made here on its
	 * form.
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPraise_info() {
		return praise_info;
	}

	public void setPraise_info(String praise_info) {
		this.praise_info = praise_info;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		// Here the field Id and the parameter id differ in case, so a bare assignment reaches the
		// field without this.
		Id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getZhu() {
		return zhu;
	}

	public void setZhu(String zhu) {
		this.zhu = zhu;
	}

	public String getFenlei() {
		return fenlei;
	}

	public void setFenlei(String fenlei) {
		this.fenlei = fenlei;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public String getAccordingMapName() {
		return AccordingMapName;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; without it the
	 * assignment would copy the parameter onto itself and leave the field unchanged. setReview and
	 * setCreateTime follow the same rule.
	 */
	public void setAccordingMapName(String AccordingMapName) {
		this.AccordingMapName = AccordingMapName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}


	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getMatchFull() {
		return matchFull;
	}

	public void setMatchFull(String matchFull) {
		this.matchFull = matchFull;
	}

	public String getReview() {
		return Review;
	}

	public void setReview(String Review) {
		this.Review = Review;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	/**
	 * Concatenation prints null fields as null inside quotes, e.g. an unset photo appears as
	 * photo='null', so the output cannot tell a null from the literal text null.
	 */
	@Override
	public String toString() {
		return "WriteBean{" +
				"Id='" + Id + '\'' +
				", userId='" + userId + '\'' +
				", poetryFull='" + poetryFull + '\'' +
				", content='" + content + '\'' +
				", zhu='" + zhu + '\'' +
				", fenlei='" + fenlei + '\'' +
				", mapName='" + mapName + '\'' +
				", AccordingMapName='" + AccordingMapName + '\'' +
				", publishTime='" + publishTime + '\'' +
				", editTime='" + editTime + '\'' +
				", nickname='" + nickname + '\'' +
				", columnName='" + columnName + '\'' +
				", praise_info='" + praise_info + '\'' +
				", praise_num='" + praise_num + '\'' +
				", photo='" + photo + '\'' +
				", comment_num='" + comment_num + '\'' +
				", matchId='" + matchId + '\'' +
				", matchFull='" + matchFull + '\'' +
				", Review='" + Review + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				'}';
	}
}
