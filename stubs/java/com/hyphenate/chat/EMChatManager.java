// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager. There is no chat server: the
// conversations of every user who logged in are kept in this process. A sent message joins the
// sender's conversation with the receiver and, as an unread message, the receiver's conversation
// with the sender; when the receiver is the user logged in now, the message listeners hear of it
// on the main thread; otherwise they hear of it at the receiver's next login, as the SDK delivers
// messages that came while a user was offline.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<EMMessage>> offlineByUser = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public synchronized void loadAllConversations() {
        if (client.currentUser != null) conversationsOf(client.currentUser);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        if (client.currentUser == null) return new LinkedHashMap<>();
        return new LinkedHashMap<>(conversationsOf(client.currentUser));
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void sendMessage(EMMessage message) {
        String sender = client.currentUser;
        if (sender == null) {
            Log.w("EMChatManager", "not logged in, message to " + message.to + " not sent");
            return;
        }
        message.from = sender;
        message.msgTime = System.currentTimeMillis();
        conversationOf(sender, message.to).messages.add(message);

        final EMMessage received = new EMMessage(sender, message.to, message.type, message.body, EMMessage.Direct.RECEIVE);
        received.msgTime = message.msgTime;
        received.unread = true;
        conversationOf(message.to, sender).messages.add(received);
        if (message.to.equals(client.currentUser)) {
            deliver(Collections.singletonList(received));
        } else {
            List<EMMessage> offline = offlineByUser.get(message.to);
            if (offline == null) {
                offline = new ArrayList<>();
                offlineByUser.put(message.to, offline);
            }
            offline.add(received);
        }
    }

    /** At a user's login: the messages that reached them while they were not logged in. */
    synchronized void deliverOffline(String user) {
        List<EMMessage> arrived = offlineByUser.remove(user);
        if (arrived != null) deliver(arrived);
    }

    private void deliver(final List<EMMessage> arrived) {
        // Listeners run on the main thread here. The SDK calls onMessageReceived on a worker
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(arrived);
                }
            }
        });
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversationOf(String user, String otherUser) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(otherUser);
        if (conversation == null) {
            conversation = new EMConversation(otherUser);
            conversations.put(otherUser, conversation);
        }
        return conversation;
    }
}
