/*
 * Serves two unrelated kinds of row. A score summary uses name, year and all, while a valuation
 * factor uses title, text and score, and whichever group a row does not use stays null or 0.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：积分统计行（name/year/all）或估价因素（title/text/score）
 */
public class ScoreEntity implements Serializable {

    /**
     * The score summary group: the type name, this year's points and the running total.
     */
    private String name;//积分类型
    private int year;//本年积分
    private int all;//累计积分
    /**
     * The valuation factor group: the factor name, its explanation and its score.
     */
    private String title;//估价因素
    private String text;//因素说明
    private int score;//因素得分

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
