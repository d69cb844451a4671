/*
 * Mutable holder for one post: author profile fields, counters, flags and dates kept as strings,
 * plus a RemarkHotList and lists of tags, favorite users, New_Item entries, content blocks and
 * replies. Every field has a getter and a setter except new_Items, which can only be set. Nothing
 * here validates or converts values, so unset fields stay null.
 */
package com.selvarix.model;

import java.util.List;

public class BeautyContentModel {
	private String post_id;
	/**
	 * Counters are strings; arithmetic needs parsing first, and an unset count is null rather than
	 * "0".
	 */
	private String comment_cnt;
	private String view_cnt;
	private String like_cnt;
	private String uid;
	/**
	 * Kept exactly as given; no date parsing happens here.
	 */
	private String create_date;
	private String user_name;
	private String head;
	private String gender;
	private String age;
	private String city;
	private String menu1;
	private String title;
	private String post_type;
	private String top_yn;
	private String certified_type;
	private String certified_id;
	private String marrow_yn;
	private String anonymous;
	private String score;
	/**
	 * Null unless set.
	 */
	private RemarkHotList dianping;
	private List<BeautyTagModel> tags;
	/**
	 * Same element type as FavoritesAdapter's list, so it can back that adapter directly; there,
	 * uids "##", "###" and "++" are drawn as placeholder cells rather than avatars.
	 */
	private List<Favorites_user> favoriteList;
	/**
	 * Settable only; no getter reads it.
	 */
	private List<New_Item> new_Items;
	/**
	 * The post body as ContentTypeModel blocks, kept in list order.
	 */
	private List<ContentTypeModel> contentTypes;
	/**
	 * Each reply carries its own content blocks and comment list.
	 */
	private List<ReplyModel> replys;

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getView_cnt() {
		return view_cnt;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPost_type() {
		return post_type;
	}

	public void setPost_type(String post_type) {
		this.post_type = post_type;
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public RemarkHotList getDianping() {
		return dianping;
	}

	public void setDianping(RemarkHotList dianping) {
		this.dianping = dianping;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show in this model.
	 */
	public List<BeautyTagModel> getTags() {
		return tags;
	}

	public void setTags(List<BeautyTagModel> tags) {
		this.tags = tags;
	}

	public List<Favorites_user> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<Favorites_user> favoriteList) {
		this.favoriteList = favoriteList;
	}

	public void setNew_Items(List<New_Item> new_Items) {
		this.new_Items = new_Items;
	}

	public List<ContentTypeModel> getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(List<ContentTypeModel> contentTypes) {
		this.contentTypes = contentTypes;
	}

	public List<ReplyModel> getReplys() {
		return replys;
	}

	public void setReplys(List<ReplyModel> replys) {
		this.replys = replys;
	}
}
