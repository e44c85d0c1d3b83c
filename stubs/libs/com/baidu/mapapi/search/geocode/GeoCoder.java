// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project from its calls; not the library.
// A reverse geocode answers, on the main thread, the places of the search stand-in's data file (PoiSearch.places())
// within 2 km of the point, nearest first, each with its distance in metres.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int NEARBY_METRES = 2000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { mListener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> nearby = new ArrayList<>();
        for (PoiInfo p : PoiSearch.places()) {
            p.distance = (int) Math.round(DistanceUtil.getDistance(option.mLocation, p.location));
            if (p.distance <= NEARBY_METRES) nearby.add(p);
        }
        nearby.sort((a, b) -> Integer.compare(a.distance, b.distance));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.mPoiList = nearby;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() { mListener = null; }
}
