// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project from its calls; not the library.
package com.baidu.location;

/**
 * Stores the location request settings in plain fields; its mode enum has only Hight_Accuracy,
 * where the SDK's also offers Battery_Saving and Device_Sensors.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private boolean mNeedPoiList, mNeedDescribe, mNeedAddress, mOpenGps;
    private String mCoorType = "gcj02";
    private int mScanSpan;
    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;

    public void setIsNeedLocationPoiList(boolean need) { mNeedPoiList = need; }

    public void setIsNeedLocationDescribe(boolean need) { mNeedDescribe = need; }

    public void setIsNeedAddress(boolean need) { mNeedAddress = need; }

    public boolean isNeedAddress() { return mNeedAddress; }

    public void setNeedAddress(boolean need) { mNeedAddress = need; }

    public String getCoorType() { return mCoorType; }

    public void setCoorType(String coorType) { mCoorType = coorType; }

    public int getScanSpan() { return mScanSpan; }

    public void setScanSpan(int scanSpan) { mScanSpan = scanSpan; }

    public boolean isOpenGps() { return mOpenGps; }

    public void setOpenGps(boolean openGps) { mOpenGps = openGps; }

    public LocationMode getLocationMode() { return mLocationMode; }

    public void setLocationMode(LocationMode mode) { mLocationMode = mode; }
}
