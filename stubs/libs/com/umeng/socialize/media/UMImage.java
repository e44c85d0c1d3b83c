// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    private Bitmap mBitmap;
    private String mUrl;

    public UMImage(Context context, Bitmap bitmap) { mBitmap = bitmap; }

    public UMImage(Context context, String url) { mUrl = url; }
}
