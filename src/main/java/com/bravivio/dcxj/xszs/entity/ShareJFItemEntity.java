/*
 * Plain bean for one score entry: an amount, its id and type codes, source and destination target
 * ids with their types, a share title, and a time held in two forms. No code here relates the
 * fields to each other, so their meaning comes entirely from the data that fills them.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

public class ShareJFItemEntity implements Serializable {

    /**
     * time is text and scoreDateTime is a long; nothing in this class derives one from the other,
     * so setting one leaves the other unchanged and the two can disagree.
     */
    private String time;
    private long scoreDateTime;
    private String shareTitle;
    private int score;
    private int targetId;
    private int shareType;
    private int targetType;
    private int scoreType;
    private int scoreId;
    /**
     * The toTarget pair mirrors targetId and targetType; each field is set independently, with no
     * check tying a type to its id.
     */
    private int toTargetId;
    private int toTargetType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getToTargetId() {
        return toTargetId;
    }

    public void setToTargetId(int toTargetId) {
        this.toTargetId = toTargetId;
    }

    public int getToTargetType() {
        return toTargetType;
    }

    public void setToTargetType(int toTargetType) {
        this.toTargetType = toTargetType;
    }

    public long getScoreDateTime() {
        return scoreDateTime;
    }

    public void setScoreDateTime(long scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getScoreId() {
        return scoreId;
    }

    public void setScoreId(int scoreId) {
        this.scoreId = scoreId;
    }
}
