/*
 * Holds one message-centre notice: title, content, image, time and URL, a numeric notice type with
 * its label, a client type with its label, and two target type/id pairs. Only getNoticeUrl
 * transforms its field, by prefixing ServerUrl.MAIN_URL; the other accessors pass values through
 * unchanged.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

/**
 * 业务说明：消息中心
 */
public class NoticeEntity implements Serializable {
    private int noticeId;
    private String noticeTitle;
    private String noticeImage;
    private String noticeDateTime;
    private String noticeUrl;
    private String noticeTypeStr;
    private String noticeContent;
    /**
     * clientTypeStr and noticeTypeStr sit beside their int codes and are filled separately; no
     * method here maps a code to its label, so the two agree only if the producer set both.
     */
    private String clientTypeStr;
    private int noticeType;
    /**
     * targetType/targetId and bindTargetType/bindTargetId form two independent type/id pairs; both
     * fields of an unset pair read 0.
     */
    private int targetId;
    private int targetType;
    private int clientType;
    private int bindTargetType;
    private int bindTargetId;

    public String getClientTypeStr() {
        return clientTypeStr;
    }

    public void setClientTypeStr(String clientTypeStr) {
        this.clientTypeStr = clientTypeStr;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * Unlike getNoticeImage, which returns the stored path, this adds the prefix; a null noticeUrl
     * yields the prefix followed by the text null, and feeding the result back into setNoticeUrl
     * doubles the prefix.
     */
    public String getNoticeUrl() {
        return ServerUrl.MAIN_URL + noticeUrl;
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

    public String getNoticeTypeStr() {
        return noticeTypeStr;
    }

    public void setNoticeTypeStr(String noticeTypeStr) {
        this.noticeTypeStr = noticeTypeStr;
    }

    public int getBindTargetType() {
        return bindTargetType;
    }

    public void setBindTargetType(int bindTargetType) {
        this.bindTargetType = bindTargetType;
    }

    public int getBindTargetId() {
        return bindTargetId;
    }

    public void setBindTargetId(int bindTargetId) {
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
