// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
// Every start or request posts one fix (TypeNetWorkLocation) to the registered listeners on the main thread, taken from
// the settings location.province, location.city, location.district, location.latitude and location.longitude
// (system properties; by default the app's own fallback city, 合肥). Like the SDK, it refuses a request less than
// 1000 ms after the last one (6).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private long mLastRequest = Long.MIN_VALUE / 2;

    public LocationClient(Context context) {}

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public LocationClientOption getLocOption() { return mOption; }

    public void setLocOption(LocationClientOption option) { mOption = option; }

    public void start() {
        mStarted = true;
        deliver();
    }

    public void stop() {
        mStarted = false;
    }

    public int requestLocation() {
        if (!mStarted) return 1;
        if (SystemClock.elapsedRealtime() - mLastRequest < 1000) return 6;
        deliver();
        return 0;
    }

    private void deliver() {
        mLastRequest = SystemClock.elapsedRealtime();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Address address = new Address(System.getProperty("location.province", "安徽省"),
                        System.getProperty("location.city", "合肥市"), System.getProperty("location.district", "蜀山区"), "");
                BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, "NetWork location successful",
                        Double.parseDouble(System.getProperty("location.latitude", "31.8206")),
                        Double.parseDouble(System.getProperty("location.longitude", "117.2272")), address);
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) listener.onReceiveLocation(fix);
            }
        });
    }
}
