/*
 * Wraps one page of advert-score records with their total, which is kept as text. The rows sit one
 * level deeper and are reached as getList().getList(), because ScorePage is itself a wrapper
 * holding the list.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 业务说明：我的积分——广告积分（myScoreInfo）：总积分和一页记录
 */
public class AdvertJFEntity implements Serializable {

    /**
     * This is text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String allScore;//总积分
    private ScorePage list;//本页记录

    public String getAllScore() {
        return allScore;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    public ScorePage getList() {
        return list;
    }

    public void setList(ScorePage list) {
        this.list = list;
    }

    /**
     * 一页记录
     */
    public static class ScorePage implements Serializable {

        private List<AdvertScoreEntity> list;

        public List<AdvertScoreEntity> getList() {
            return list;
        }

        public void setList(List<AdvertScoreEntity> list) {
            this.list = list;
        }
    }
}
