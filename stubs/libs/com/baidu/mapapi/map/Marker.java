// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng mPosition;
    final BitmapDescriptor icon;
    private final Bundle mExtraInfo;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo) {
        mPosition = position;
        this.icon = icon;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() { return mPosition; }

    public Bundle getExtraInfo() { return mExtraInfo; }
}
