// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
// A location result; the stand-in client only ever makes the failed one (TypeNetWorkException, no position).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final String mLocTypeDescription;

    public BDLocation(int locType, String locTypeDescription) {
        mLocType = locType;
        mLocTypeDescription = locTypeDescription;
    }

    public int getLocType() { return mLocType; }

    public String getLocTypeDescription() { return mLocTypeDescription; }

    public double getLatitude() { return 0; }

    public double getLongitude() { return 0; }

    public Address getAddress() { return null; }

    public String getAddrStr() { return null; }

    public String getLocationDescribe() { return null; }

    public List<Poi> getPoiList() { return null; }
}
