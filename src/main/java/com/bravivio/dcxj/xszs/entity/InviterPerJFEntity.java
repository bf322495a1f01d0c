/*
 * Holds one member record with a phone, a time string, a login name, an avatar path and an integer
 * score; each getter returns its field as stored, and getMemberHeardImageUrl also builds a full
 * address by prefixing ServerUrl.MAIN_URL.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

import java.io.Serializable;

public class InviterPerJFEntity implements Serializable {
    private String memberPhone;
    private String memberDateTime;
    private String memberHeardImage;
    private String memberLoginName;
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberDateTime() {
        return memberDateTime;
    }

    public void setMemberDateTime(String memberDateTime) {
        this.memberDateTime = memberDateTime;
    }

    public String getMemberHeardImage() {
        return memberHeardImage;
    }

    /**
     * The address is built by plain concatenation with no slash inserted and no null check, so a
     * null path gives the prefix followed by the text null.
     */
    public String getMemberHeardImageUrl() {
        return ServerUrl.MAIN_URL + memberHeardImage;
    }

    public void setMemberHeardImage(String memberHeardImage) {
        this.memberHeardImage = memberHeardImage;
    }

    public String getMemberLoginName() {
        return memberLoginName;
    }

    public void setMemberLoginName(String memberLoginName) {
        this.memberLoginName = memberLoginName;
    }
}
