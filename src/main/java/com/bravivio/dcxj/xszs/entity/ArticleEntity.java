/*
 * Models one guide article with its counts, its HTML body and the viewer's vote, and turns the
 * relative cover path into a full address.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * 业务说明：生活宝典文章
 */
public class ArticleEntity implements Serializable {

    private int articleId;//文章id
    private String title;//标题
    /**
     * Only the raw relative path is stored, and no getter returns it; callers get only the
     * prefixed address below.
     */
    private String cover;//封面（相对路径）
    private String publishUserName;//发布人
    private int pageView;//浏览量
    /**
     * Kept as text in the stated pattern, so sorting or date arithmetic needs parsing first.
     */
    private String publishDatetime;//发布时间 yyyy-MM-dd HH:mm:ss
    private String content;//内容（HTML）
    private int agreeNum;//点赞数
    private int opposeNum;//踩数
    /**
     * For article 12, the value 12_0 marks a like and 12_1 marks a dislike, so the article id is
     * repeated inside the value.
     */
    private String isLike;//当前会员的态度：文章id_0 赞，文章id_1 踩，空为未表态

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Concatenates ServerUrl.MAIN_URL with the relative path, so a cover of a.jpg becomes the base
     * address followed by a.jpg. With a null cover, the result ends in the text null.
     */
    public String getCoverUrl() {
        return ServerUrl.MAIN_URL + cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public int getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(int opposeNum) {
        this.opposeNum = opposeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
