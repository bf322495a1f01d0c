/*
 * Models one article comment together with its replies as a Serializable bean. Each comment's
 * comments list holds further CommentEntity objects, so a thread forms a tree of any depth.
 * getMemberIconUrl builds the avatar address by prefixing ServerUrl.MAIN_URL to the stored path.
 * All other members only read or write fields.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    private int agreeNum;//点赞
    private String memberIcon;
    /**
     * Kept as a String, so checks must compare against "0" or "1" as text rather than as numbers,
     * and a null value is neither.
     */
    private String isLike;//0未点赞，1已点赞
    private int articleCommId;
    private String commentContent;
    private int commId;
    private int memberId;
    private String memberName;
    /**
     * Holds the name shown as the target of a reply; it is stored independently and not derived
     * from the nested comments.
     */
    private String replyName;
    private int articleId;
    private String publishDatetime;
    /**
     * Nested replies use the same type, so code that walks the thread must recurse. The list is
     * null when a comment has no replies field, and callers must check for that.
     */
    private List<CommentEntity> comments;

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public String getMemberIcon() {
        return memberIcon;
    }
    /**
     * No separator is added between MAIN_URL and memberIcon, and a null memberIcon produces
     * MAIN_URL followed by "null".
     */
    public String getMemberIconUrl() {
        return ServerUrl.MAIN_URL+memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getArticleCommId() {
        return articleCommId;
    }

    public void setArticleCommId(int articleCommId) {
        this.articleCommId = articleCommId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommId() {
        return commId;
    }

    public void setCommId(int commId) {
        this.commId = commId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

}
