/*
 * Holds one page of CommentData with its PageInfoEntity and a comment count.
 */
package com.torrilix.bean;

import java.util.List;

public class CommentList {

	private List<CommentData> commentData;
	private PageInfoEntity pageInfo;
	/**
	 * Kept as a String, so any arithmetic on the count needs parsing first, and it is null until
	 * set.
	 */
	private String comment_nums;

	public String getComment_nums() {
		return comment_nums;
	}

	public void setComment_nums(String comment_nums) {
		this.comment_nums = comment_nums;
	}

	public List<CommentData> getCommentData() {
		return commentData;
	}

	public void setCommentData(List<CommentData> commentData) {
		this.commentData = commentData;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
}
