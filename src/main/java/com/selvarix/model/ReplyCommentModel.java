/*
 * One comment under a reply: author name, head, uid and certification fields, the comment text and
 * its id, and an anonymous flag, all mutable strings.
 */
package com.selvarix.model;

public class ReplyCommentModel {
	private String user_name;
	private String head;
	/**
	 * A plain string here, unlike ReplyModel's list of ContentTypeModel blocks; FaceConversionUtil
	 * accepts such text to show face codes as images.
	 */
	private String content;
	private String uid;
	private String comment_id;
	/**
	 * A string, not a boolean; its values are not checked here.
	 */
	private String anonymous;
	private String certified_id;
	private String certified_type;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}

	public String getCertified_id() {
		return certified_id;
	}

	public void setCertified_id(String certified_id) {
		this.certified_id = certified_id;
	}

	public String getCertified_type() {
		return certified_type;
	}

	public void setCertified_type(String certified_type) {
		this.certified_type = certified_type;
	}
}
