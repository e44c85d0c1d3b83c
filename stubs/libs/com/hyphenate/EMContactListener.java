// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// Kept when set; with no server no contact event ever arrives.
package com.hyphenate;

public interface EMContactListener {
    default void onContactAdded(String username) {}

    default void onContactDeleted(String username) {}

    default void onContactInvited(String username, String reason) {}
}
