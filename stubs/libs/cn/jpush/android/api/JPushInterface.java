// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project from its calls; not the library.
// A device with no network: registration and alias calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {}

    public static void init(Context context) {}

    public static void setAlias(Context context, int sequence, String alias) {}

    public static void deleteAlias(Context context, int sequence) {}
}
