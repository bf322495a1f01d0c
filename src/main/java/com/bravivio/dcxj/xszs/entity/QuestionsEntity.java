/*
 * Holds one help-centre question with its view count and an answer whose form depends on
 * answerType.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：帮助中心问答
 */
public class QuestionsEntity implements Serializable {

    private int id;//问答id
    private String title;//问题
    /**
     * Only 0 means text with images; every other value is treated as video, so the answer is read
     * as an address.
     */
    private int answerType;//0 图文，其他为视频
    private int pageView;//浏览量
    /**
     * This is Base64 text that must be decoded before use. For type 0 it decodes to HTML, and
     * otherwise to a video address.
     */
    private String answer;//答案（Base64：图文为 HTML，视频为地址）

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
