// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// One conversation's messages, oldest first. The tail from loadedFrom on is "in memory" (getAllMessages); older
// ones come back through loadMoreMsgFromDB, which also brings them into memory, as paging expects.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<>();
    private int loadedFrom;
    private String extField = "";

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).getMsgId().equals(msgId)) return i;
        return -1;
    }

    synchronized void insertMessage(EMMessage message) {
        int i = indexOf(message.getMsgId());
        if (i >= 0) messages.set(i, message);
        else messages.add(message);
    }

    synchronized void replaceMessage(EMMessage message) {
        int i = indexOf(message.getMsgId());
        if (i >= 0) messages.set(i, message);
    }

    synchronized EMMessage findMessage(String msgId) {
        int i = indexOf(msgId);
        return i >= 0 ? messages.get(i) : null;
    }

    synchronized void keepLatestLoaded() { loadedFrom = Math.max(0, messages.size() - 1); }

    public synchronized int getAllMsgCount() { return messages.size(); }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(loadedFrom, messages.size()));
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.unread = false;
    }

    /** Up to pageSize messages older than startMsgId (or the newest ones for an empty id), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null || startMsgId.isEmpty() ? messages.size() : indexOf(startMsgId);
        if (end < 0) return new ArrayList<>();
        int start = Math.max(0, end - pageSize);
        loadedFrom = Math.min(loadedFrom, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i < 0) return;
        messages.remove(i);
        if (i < loadedFrom) loadedFrom--;
    }

    public String getExtField() { return extField; }

    public void setExtField(String extField) { this.extField = extField; }
}
