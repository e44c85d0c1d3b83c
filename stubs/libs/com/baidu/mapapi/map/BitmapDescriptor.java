// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

/** A marker icon, kept as its drawable resource id; the map view draws it. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
