// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean mCompass = true, mScroll = true, mZoom = true, mRotate = true;

    public boolean isCompassEnabled() { return mCompass; }

    public void setCompassEnabled(boolean enabled) { mCompass = enabled; }

    public boolean isScrollGesturesEnabled() { return mScroll; }

    public void setScrollGesturesEnabled(boolean enabled) { mScroll = enabled; }

    public boolean isZoomGesturesEnabled() { return mZoom; }

    public void setZoomGesturesEnabled(boolean enabled) { mZoom = enabled; }

    public boolean isRotateGesturesEnabled() { return mRotate; }

    public void setRotateGesturesEnabled(boolean enabled) { mRotate = enabled; }

    public void setAllGesturesEnabled(boolean enabled) { mScroll = mZoom = mRotate = enabled; }
}
