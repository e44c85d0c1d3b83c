// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// Holds the contact listener; with no server no contact event arrives.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

public class EMContactManager {
    private EMContactListener listener;

    public void setContactListener(EMContactListener listener) { this.listener = listener; }

    public void removeContactListener(EMContactListener listener) {
        if (this.listener == listener) this.listener = null;
    }
}
