// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: one chat message (sender, receiver,
// kind, body, time), either sent by the logged-in user or received by them; a received message
// stays unread until the conversation is read.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    String from;
    final String to;
    final Type type;
    final EMMessageBody body;
    final Direct direct;
    long msgTime;
    boolean unread;

    EMMessage(String from, String to, Type type, EMMessageBody body, Direct direct) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.body = body;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        // The sender stays null until sendMessage, whereas the SDK sets the current user at
        // creation.
        return new EMMessage(null, toChatUsername, Type.TXT, new EMTextMessageBody(content), Direct.SEND);
    }

    /** The other party of the chat: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    /** SEND for a message the logged-in user sent, RECEIVE for one they received. */
    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
