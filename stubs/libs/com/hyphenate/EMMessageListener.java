// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// Kept when registered; a message or command sent on this device to the user logged in here arrives through it.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    default void onCmdMessageReceived(List<EMMessage> messages) {}

    default void onMessageRead(List<EMMessage> messages) {}

    default void onMessageDelivered(List<EMMessage> messages) {}
}
