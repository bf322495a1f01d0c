/*
 * Holds a chat peer's user name, nickname and avatar address, as shown on a conversation row.
 */
package com.bravivio.dcxj.xszs.entity;

import java.io.Serializable;

/**
 * 业务说明：聊天对方的资料
 */
public class TargetEntity implements Serializable {

    /**
     * Holds the same kind of id as ConversationEntity's conversationId, which ties this profile to
     * its row.
     */
    private String userId;//环信用户名
    private String nickname;//昵称
    private String icon;//头像地址

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
