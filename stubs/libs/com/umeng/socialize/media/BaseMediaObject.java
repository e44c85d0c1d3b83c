// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private UMImage mThumb;

    public void setThumb(UMImage thumb) { mThumb = thumb; }
}
