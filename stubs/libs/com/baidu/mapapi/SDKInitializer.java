// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project from its calls; not the library.
// Nothing to start without the map service: these calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {}

    public static void setHttpsEnable(boolean enable) {}

    public static void setCoordType(CoordType coordType) {}
}
