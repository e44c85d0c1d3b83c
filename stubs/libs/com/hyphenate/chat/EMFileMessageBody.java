// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
// An attachment: the local file, and its remote URL once sent (the local IM's only copy is the local file).
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;
    volatile String remoteUrl;

    EMFileMessageBody(String localUrl) { this.localUrl = localUrl; }

    public String getLocalUrl() { return localUrl; }

    public String getRemoteUrl() { return remoteUrl; }
}
