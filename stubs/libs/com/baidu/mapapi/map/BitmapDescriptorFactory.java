// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId); }
}
