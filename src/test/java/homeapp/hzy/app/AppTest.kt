package homeapp.hzy.app

import org.junit.After
import stubs.apiserver.ApiServer

/**
 * What every test of the app shares: one API stand-in on this machine, which the app's settings point at, and the
 * host's part of a process end between tests (Robolectric starts App anew for each test in one JVM).
 */
abstract class AppTest {

    companion object {
        val server: ApiServer by lazy {
            ApiServer.start(0).also {
                System.setProperty("api.base.url", it.baseUrl)
                System.setProperty("oss.endpoint", it.ossEndpoint)
            }
        }
    }

    init {
        server.hashCode() // started, and the settings pointed at it, before a test reaches the app's HTTP clients
    }

    /** LeakCanary installs once a process; App.onCreate installs it again for the next test. */
    @After
    fun endProcess() {
        Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals").getDeclaredField("installedRefWatcher")
            .apply { isAccessible = true }.set(null, null)
    }
}
