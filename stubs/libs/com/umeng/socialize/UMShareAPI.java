// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
// Sign-in answers, on the main thread, with the identity a platform would give (uid, name, iconurl), taken from the
// settings umeng.uid, umeng.name and umeng.icon (system properties; the API stand-in accepts the same umeng.uid).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", System.getProperty("umeng.uid", "umeng-user-1"));
        data.put("name", System.getProperty("umeng.name", "微信用户"));
        data.put("iconurl", System.getProperty("umeng.icon", ""));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }
}
