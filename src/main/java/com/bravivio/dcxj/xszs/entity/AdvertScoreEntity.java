/*
 * Holds one score record for a premises: the score, advert text, name and time, plus an image path
 * that getPremisesImageUrl turns into a full address. Unlike the other entities it does not
 * implement Serializable.
 */
package com.bravivio.dcxj.xszs.entity;

import com.bravivio.dcxj.xszs.server.ServerUrl;

public class AdvertScoreEntity {

    private int score;
    private String premisesAdvert;
    private String premisesImage;
    private String premisesName;
    private String scoreDateTime;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPremisesAdvert() {
        return premisesAdvert;
    }

    public void setPremisesAdvert(String premisesAdvert) {
        this.premisesAdvert = premisesAdvert;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getPremisesImage() {
        return premisesImage;
    }

    /**
     * Appends the stored path directly to ServerUrl.MAIN_URL with no separator added, the same way
     * the other entities build their image URLs.
     */
    public String getPremisesImageUrl() {
        return ServerUrl.MAIN_URL + premisesImage;
    }

    public void setPremisesImage(String premisesImage) {
        this.premisesImage = premisesImage;
    }

    public String getScoreDateTime() {
        return scoreDateTime;
    }

    public void setScoreDateTime(String scoreDateTime) {
        this.scoreDateTime = scoreDateTime;
    }
}
