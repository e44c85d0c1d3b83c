// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
// A location result: the stand-in client makes a fix with its position and address (no POI list).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    private final int mLocType;
    private final String mLocTypeDescription;
    private final double mLatitude, mLongitude;
    private final Address mAddress;

    public BDLocation(int locType, String locTypeDescription, double latitude, double longitude, Address address) {
        mLocType = locType;
        mLocTypeDescription = locTypeDescription;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public int getLocType() { return mLocType; }

    public String getLocTypeDescription() { return mLocTypeDescription; }

    public double getLatitude() { return mLatitude; }

    public double getLongitude() { return mLongitude; }

    public Address getAddress() { return mAddress; }

    public String getAddrStr() { return mAddress.province + mAddress.city + mAddress.district + mAddress.street; }

    public String getLocationDescribe() { return "在" + mAddress.district + "附近"; }

    public List<Poi> getPoiList() { return null; }
}
