/*
 * Mutable holder for one reply to a post: ids for the reply and its author, author profile fields,
 * counters and flags kept as strings, a list of ContentTypeModel blocks for its body and a list of
 * ReplyCommentModel comments under it. Many author fields share names with BeautyContentModel's.
 * Every field has a getter and a setter, and nothing here validates values.
 */
package com.selvarix.model;

import java.util.List;

public class ReplyModel {
	/**
	 * The same field name appears in BeautyContentModel, whose replys list holds these replies.
	 */
	private String post_id;
	private String reply_id;
	private String uid;
	private String user_name;
	private String create_date;
	/**
	 * Stored as a string like the other counters; unset it is null.
	 */
	private String ding_cnt;
	private String head;
	/**
	 * Stored as a raw string; no numeric parsing happens here.
	 */
	private String lou;
	private String top_yn;
	private String certified_type;
	private String certified_id;
	private String marrow_yn;
	private String anonymous;
	private String gender;
	private String age;
	private String city;
	private String menu1;
	/**
	 * The reply body as ContentTypeModel blocks, kept in list order; null unless set.
	 */
	private List<ContentTypeModel> content;
	/**
	 * Null unless set, so check before iterating.
	 */
	private List<ReplyCommentModel> comment;

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getDing_cnt() {
		return ding_cnt;
	}

	public void setDing_cnt(String ding_cnt) {
		this.ding_cnt = ding_cnt;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getLou() {
		return lou;
	}

	public void setLou(String lou) {
		this.lou = lou;
	}

	public String getTop_yn() {
		return top_yn;
	}

	public void setTop_yn(String top_yn) {
		this.top_yn = top_yn;
	}

	public String getCertified_type() {
		return certified_type;
	}

	public void setCertified_type(String certified_type) {
		this.certified_type = certified_type;
	}

	public String getCertified_id() {
		return certified_id;
	}

	public void setCertified_id(String certified_id) {
		this.certified_id = certified_id;
	}

	public String getMarrow_yn() {
		return marrow_yn;
	}

	public void setMarrow_yn(String marrow_yn) {
		this.marrow_yn = marrow_yn;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMenu1() {
		return menu1;
	}

	public void setMenu1(String menu1) {
		this.menu1 = menu1;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show in this model.
	 */
	public List<ContentTypeModel> getContent() {
		return content;
	}

	public void setContent(List<ContentTypeModel> content) {
		this.content = content;
	}

	public List<ReplyCommentModel> getComment() {
		return comment;
	}

	public void setComment(List<ReplyCommentModel> comment) {
		this.comment = comment;
	}
}
