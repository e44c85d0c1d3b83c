// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// A message made on this device for sending: sender is the logged-in user, the id a local time-based one. Sending
// files it for the sender and, as a received copy (same id, unread), for the recipient.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);

    private final String msgId;
    private final long msgTime;
    private final String from;
    private final Map<String, String> attributes = new HashMap<>();
    private Type type;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private EMMessageBody body;
    volatile EMCallBack callback;
    volatile boolean acked;
    volatile boolean unread;
    volatile boolean listened;
    private boolean received;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this(type, body, to, EMClient.getInstance().currentUser, String.valueOf(SEQ.incrementAndGet()), System.currentTimeMillis());
    }

    private EMMessage(Type type, EMMessageBody body, String to, String from, String msgId, long msgTime) {
        this.type = type;
        this.body = body;
        this.to = to;
        this.from = from;
        this.msgId = msgId;
        this.msgTime = msgTime;
    }

    /** The recipient's copy of a sent message: same id, time, body and attributes, unread. */
    synchronized EMMessage receivedCopy() {
        EMMessage m = new EMMessage(type, body, to, from, msgId, msgTime);
        m.attributes.putAll(attributes);
        m.chatType = chatType;
        m.status = Status.SUCCESS;
        m.unread = true;
        m.received = true;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return new EMMessage(Type.LOCATION, new EMLocationMessageBody(address, latitude, longitude), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), to);
    }

    /** Nothing is uploaded, so nothing is compressed: the original file is kept either way. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength), to);
    }

    public String getMsgId() { return msgId; }

    public long getMsgTime() { return msgTime; }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    /** A single chat's conversation is the one with the other user: the recipient for a sent message, else the sender. */
    public String conversationId() { return received ? from : to; }

    public Type getType() { return type; }

    public EMMessageBody getBody() { return body; }

    public void addBody(EMMessageBody body) {
        this.body = body;
        if (body instanceof EMCmdMessageBody) type = Type.CMD;
    }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public Status status() { return status; }

    public void setStatus(Status status) { this.status = status; }

    public void setMessageStatusCallback(EMCallBack callback) { this.callback = callback; }

    public boolean isAcked() { return acked; }

    public boolean isUnread() { return unread; }

    public boolean isListened() { return listened; }

    public synchronized void setAttribute(String name, String value) { attributes.put(name, value); }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        String v = attributes.get(name);
        return v != null ? v : defaultValue;
    }
}
