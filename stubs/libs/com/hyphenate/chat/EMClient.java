// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// A local IM in this process's memory: login and logout succeed without a server, and the chat manager keeps one
// store of conversations per user, delivering a sent message to the recipient's store (and listeners when logged in).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    volatile String currentUser;

    public static EMClient getInstance() { return INSTANCE; }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) l.onConnected();
    }

    public void logout(boolean unbindToken) { currentUser = null; }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) { connectionListeners.remove(listener); }

    public EMChatManager chatManager() { return chatManager; }

    public EMContactManager contactManager() { return contactManager; }

    public EMGroupManager groupManager() { return groupManager; }
}
