/*
 * Comment record whose id can only be read, while name, reply_name, content and header_photo also
 * have setters, so a comment can be built or changed after it is filled.
 */
package com.torrilix.bean;

/**
 * One comment; a reply also names the comment it answers.
 */
public class CommentData {
	private String id;
	private String name;
	/**
	 * Holds the answered party's name for a reply; nothing here checks whether it is set.
	 */
	private String reply_name;
	private String content;
	private String header_photo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReply_name() {
		return reply_name;
	}

	public String getContent() {
		return content;
	}

	public String getHeader_photo() {
		return header_photo;
	}

	public void setReply_name(String reply_name) {
		this.reply_name = reply_name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeader_photo(String header_photo) {
		this.header_photo = header_photo;
	}
}
