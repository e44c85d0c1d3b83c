// Stand-in for the Hyphenate (easemob) IM SDK (com.hyphenate), written for this project from its calls; not the library.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String thumbnailUrl;
    private final int duration;

    EMVideoMessageBody(String videoPath, String thumbPath, int duration) {
        super(videoPath);
        this.thumbnailUrl = thumbPath;
        this.duration = duration;
    }

    public String getThumbnailUrl() { return thumbnailUrl; }

    public int getDuration() { return duration; }
}
