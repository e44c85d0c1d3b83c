// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
// Answers as a device with no network: every start or request posts one failed result (TypeNetWorkException) to the
// registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {}

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    public LocationClientOption getLocOption() { return mOption; }

    public void setLocOption(LocationClientOption option) { mOption = option; }

    public void start() {
        mStarted = true;
        deliver();
    }

    public int requestLocation() {
        if (!mStarted) return 1;
        deliver();
        return 0;
    }

    private void deliver() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation failed = new BDLocation(BDLocation.TypeNetWorkException, "network unavailable");
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) listener.onReceiveLocation(failed);
            }
        });
    }
}
