/*
 * Listens for default-network changes and hands each new state to every registered receiver by
 * reflection on the main thread. Matching methods are found once, when an object registers. The
 * map is locked for changes and copied before dispatch, so the callbacks run without holding the
 * lock. Until init runs, state reports NONE.
 */
package cn.beldarix.baseframe.util.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Method

/**
 * Watches the connection and tells every registered object, on the main thread, through its
 * public methods that take a single NetWorkState.
 */
class NetWorkMonitorManager private constructor() {
    /**
     * Dispatch follows registration order; registering an object again replaces its methods.
     */
    private val receivers = LinkedHashMap<Any, List<Method>>()
    private val handler = Handler(Looper.getMainLooper())
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Each callback re-reads the active network instead of using the one passed in.
            override fun onAvailable(network: Network) = post(state())
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = post(state())
            override fun onLost(network: Network) = post(state())
        })
    }

    /** The current connection, NONE before init. */
    fun state(): NetWorkState {
        val manager = application?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetWorkState.NONE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetWorkState.NONE
        return when {
            // Wi-Fi wins when both transports are present; any other transport, such as Ethernet,
            // reads as NONE.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetWorkState.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetWorkState.GPRS
            else -> NetWorkState.NONE
        }
    }

    fun register(receiver: Any) {
        // Takes public methods, inherited ones included, whose only parameter is exactly
        // NetWorkState; an object with none is still stored.
        val methods = receiver.javaClass.methods.filter { it.parameterTypes.size == 1 && it.parameterTypes[0] == NetWorkState::class.java }
        synchronized(receivers) { receivers[receiver] = methods }
    }

    fun unregister(receiver: Any) {
        synchronized(receivers) { receivers.remove(receiver) }
    }

    private fun post(state: NetWorkState) {
        handler.post {
            val copy = synchronized(receivers) { receivers.toList() }
            copy.forEach { (receiver, methods) -> methods.forEach { it.invoke(receiver, state) } }
        }
    }

    companion object {
        private val single by lazy { NetWorkMonitorManager() }

        @JvmStatic
        fun getInstance(): NetWorkMonitorManager = single
    }
}
