/*
 * Collects what one row of the chat list needs: the unread count, the peer id, the last message
 * with its time in two forms, and the peer's profile. Unlike most entities here it is not
 * Serializable, and it holds the EMMessage object itself.
 */
package com.bravivio.dcxj.xszs.entity;

import com.hyphenate.chat.EMMessage;

/**
 * 业务说明：会话列表的一行
 */
public class ConversationEntity {

    private int unReadCount;//未读消息数
    private String conversationId;//会话id（对方环信用户名）
    /**
     * time is display text, and lastTime is the same moment in milliseconds. The two are set
     * separately, and only lastTime compares numerically.
     */
    private String time;//最后消息时间（已格式化）
    private EMMessage lastMessage;//最后一条消息
    private long lastTime;//最后消息时间（毫秒）
    private TargetEntity targetEntity;//对方资料

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(EMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public TargetEntity getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(TargetEntity targetEntity) {
        this.targetEntity = targetEntity;
    }
}
