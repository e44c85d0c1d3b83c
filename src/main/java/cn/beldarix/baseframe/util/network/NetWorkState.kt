/*
 * Connection kinds reported by NetWorkMonitorManager: Wi-Fi, cellular or none.
 */
package cn.beldarix.baseframe.util.network

enum class NetWorkState {
    WIFI, GPRS, NONE
}
