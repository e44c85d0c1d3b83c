// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// Conversations live in this process's memory, one store per user, each keyed by the other user's id; the calls read
// and change the logged-in user's store. Sending (when logged in) files the message in the sender's conversation with
// the recipient and a received, unread copy in the recipient's conversation with the sender, which reaches the
// message listeners when the recipient is the one logged in (command messages are delivered, not stored). The status
// callback answers at once: success when logged in, USER_NOT_LOGIN otherwise. A sent attachment's remote URL is its
// local file, the only copy there is.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) { this.client = client; }

    /** A user's conversations; the logged-in user's are the ones the calls below see (none while logged out). */
    private synchronized Map<String, EMConversation> store(String user) {
        if (user == null) return new LinkedHashMap<>();
        return stores.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private Map<String, EMConversation> conversations() { return store(client.currentUser); }

    private synchronized void file(String user, EMMessage message) {
        EMConversation conversation = store(user).get(message.conversationId());
        if (conversation == null) {
            conversation = new EMConversation();
            store(user).put(message.conversationId(), conversation);
        }
        conversation.insertMessage(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) { messageListeners.remove(listener); }

    /** Everything is already in memory: each conversation goes back to holding only its latest message loaded. */
    public synchronized void loadAllConversations() {
        for (EMConversation c : conversations().values()) c.keepLatestLoaded();
    }

    public synchronized EMConversation getConversation(String id) { return conversations().get(id); }

    public synchronized Map<String, EMConversation> getAllConversations() { return new LinkedHashMap<>(conversations()); }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean loggedIn = client.currentUser != null;
        if (loggedIn) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                body.remoteUrl = body.getLocalUrl();
            }
        } else {
            message.setStatus(EMMessage.Status.FAIL);
        }
        if (loggedIn) {
            EMMessage copy = message.receivedCopy();
            if (message.getType() != EMMessage.Type.CMD) {
                file(client.currentUser, message);
                file(message.getTo(), copy);
            }
            if (client.currentUser.equals(message.getTo())) {
                for (EMMessageListener l : messageListeners) {
                    if (message.getType() == EMMessage.Type.CMD) l.onCmdMessageReceived(Collections.singletonList(copy));
                    else l.onMessageReceived(Collections.singletonList(copy));
                }
            }
        }
        EMCallBack callback = message.callback;
        if (callback == null) return;
        if (loggedIn) callback.onSuccess();
        else callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations().values()) {
            EMMessage m = c.findMessage(msgId);
            if (m != null) return m;
        }
        return null;
    }

    public synchronized void updateMessage(EMMessage message) {
        EMConversation c = conversations().get(message.conversationId());
        if (c != null) c.replaceMessage(message);
    }

    /** The received message is marked read and acked here, and the sender's copy acked (read by the peer). */
    public synchronized void ackMessageRead(String to, String msgId) {
        EMMessage m = getMessage(msgId);
        if (m != null) {
            m.unread = false;
            m.acked = true;
        }
        EMConversation sent = client.currentUser == null ? null : store(to).get(client.currentUser);
        EMMessage original = sent == null ? null : sent.findMessage(msgId);
        if (original != null) original.acked = true;
    }

    public void setVoiceMessageListened(EMMessage message) { message.listened = true; }

    /** With no server only a file already on this device can be had: success if the local file exists, else a network error. */
    public void downloadAttachment(EMMessage message) {
        EMFileMessageBody body = message.getBody() instanceof EMFileMessageBody ? (EMFileMessageBody) message.getBody() : null;
        boolean present = body != null && body.getLocalUrl() != null && new File(body.getLocalUrl()).exists();
        message.setStatus(present ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMCallBack callback = message.callback;
        if (callback == null) return;
        if (present) callback.onSuccess();
        else callback.onError(EMError.NETWORK_ERROR, "No network to download the attachment");
    }
}
