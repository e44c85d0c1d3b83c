// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// Kept when added; with no server no group event ever arrives.
package com.hyphenate;

public interface EMGroupChangeListener {
    default void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {}

    default void onUserRemoved(String groupId, String groupName) {}

    default void onGroupDestroyed(String groupId, String groupName) {}
}
