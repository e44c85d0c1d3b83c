// Stand-in for Umeng Share (com.umeng.socialize), written for this project from its calls; not the library.
// The keys are not used: no platform app or network is reachable.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {}

    public static void setQQZone(String appId, String appKey) {}

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {}
}
