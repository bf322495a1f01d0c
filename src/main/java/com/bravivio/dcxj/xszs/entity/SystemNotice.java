/*
 * Holds one system message shown to the user: its text, optional detail link and image, the target
 * it points at, the chat session it binds to, and codes for how to open it and which client it
 * came from. The class has only plain getters and setters, with no checks.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * Description of SystemNotice系统消息实体（与数据库对象对应）
 */
@SuppressWarnings("serial")
public class SystemNotice implements Serializable {


    /**
     * noticeId : 26
     * noticeImage : /commons/anon/files_live_Admin_20160606_635682784046807480.png
     * noticeDateTime : 2016-06-06 19:46:43
     * targetType : 1
     * targetId : 6
     */

    /**
     * noticeContent:工作通知内容。
     * noticeUrl:消息详情地址。
     * */
    private String noticeContent;
    private String noticeUrl;

    private int noticeId;
    /**
     * A relative path as in the sample; unlike SupplierEntity and UserEntity, this class has no
     * helper that prefixes a server address.
     */
    private String noticeImage;
    /**
     * Kept as raw text such as 2016-06-06 19:46:43, with no date parsing.
     */
    private String noticeDateTime;
    // 消息类型
    private int targetType;
    // 消息类型所对应的id
    private int targetId;
//    会话id
    private String bindTargetId;
//    会话类型
    private String bindTargetType;


    private String noticeTitle;
    // 1或者2 1是网页   2是app内的消息列表
    private int noticeJumpType;

    /**
     * 客户端 0是app3是pc端  2是Easemob
     */
    private int clientType;
    /**
     * A separate code from targetType, and nothing in this class links the two.
     */
    private int noticeType;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getBindTargetType() {
        return bindTargetType;
    }

    public void setBindTargetType(String bindTargetType) {
        this.bindTargetType = bindTargetType;
    }

    /**
     * The session id and type are Strings, unlike the int targetId and targetType, so they are
     * passed on as text.
     */
    public String getBindTargetId() {
        return bindTargetId;
    }

    public void setBindTargetId(String bindTargetId) {
        this.bindTargetId = bindTargetId;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public void setNoticeDateTime(String noticeDateTime) {
        this.noticeDateTime = noticeDateTime;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeImage() {
        return noticeImage;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }

    /**
     * Defaults to 0 when the key is absent, which is neither of the two documented values 1 and 2.
     */
    public int getNoticeJumpType() {
        return noticeJumpType;
    }

    public void setNoticeJumpType(int noticeJumpType) {
        this.noticeJumpType = noticeJumpType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }


    /**
     * An unset client type reads as 0, the same as the app value, so absence cannot be told apart
     * from the app.
     */
    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
