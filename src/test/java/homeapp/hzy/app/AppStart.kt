package homeapp.hzy.app

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout
import homeapp.hzy.app.module.dialog.FabuDialogFragment
import homeapp.hzy.app.module.dialog.FirstAppTipDialogFragment
import homeapp.hzy.app.module.dialog.YangguanggyDialogFragment
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.apiserver.ApiServer

/**
 * The start command (start.sh): Robolectric as the host starts the app from its launcher and follows the first launch
 * (consent dialogs, login screen, with -Dphone/-Dpassword the main screen and its tabs), printing each screen's
 * shown texts. Against -Dapi.base.url when given, else a stand-in started here (with the given user registered on it).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val phone = System.getProperty("phone")
        val password = System.getProperty("password")
        if (phone != null) server?.let { register(it, phone, password) }
        walk(phone, password) { println(it) }
    }

    companion object {
        private var server: ApiServer? = null

        /** Before Robolectric starts App (its onCreate builds the OSS client from the settings). */
        @BeforeClass @JvmStatic
        fun pointSettingsAtServer() {
            if (System.getProperty("api.base.url") == null) server = ApiServer.start(0).also {
                System.setProperty("api.base.url", it.baseUrl)
                System.setProperty("oss.endpoint", it.ossEndpoint)
            }
        }

        private val looper get() = shadowOf(Looper.getMainLooper())

        fun register(server: ApiServer, phone: String, password: String) {
            val api = HttpClient.create()
            api.sendCode(phone, 0).timeout(20, TimeUnit.SECONDS).toBlocking().first()
            api.register(phone, server.sentCode(phone), password).timeout(20, TimeUnit.SECONDS).toBlocking().first()
        }

        /** Runs the main looper (and its clock) until [done]; HTTP replies and the app's timers come from other threads. */
        private fun until(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                looper.idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }

        /** A user's tap; the app ignores taps closer than 500 ms (FastClickUtil). */
        private fun tap(view: View) {
            Thread.sleep(600)
            view.performClick()
            looper.idle()
        }

        /** The screen as shown: the activity's class and, per window (the activity's, its dialogs'), the texts on view. */
        fun screen(activity: Activity): String {
            looper.idleFor(Duration.ofMillis(100))
            val windows = WindowManagerGlobal.getInstance().windowViews.map { it to it.layoutParams as WindowManager.LayoutParams }
                .filter { it.second.token == activity.window.attributes.token }.sortedBy { it.second.type }
            return "== ${activity.javaClass.simpleName}\n" + windows.joinToString("\n") { (view, params) ->
                "  [${if (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) "screen" else "dialog"}] " + texts(view).joinToString(" | ")
            }
        }

        private fun texts(view: View): List<String> = when {
            !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
            view is EditText -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString())
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** Opens the activity the current one started, as Android does, and ends the current one if it finished. */
        private fun follow(from: ActivityController<out Activity>): ActivityController<out Activity> {
            val intent = shadowOf(from.get()).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val to = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            from.pause()
            to.setup()
            if (from.get().isFinishing) from.stop().destroy() else from.stop()
            return to
        }

        private fun dialog(activity: Activity, type: Class<*>) =
            ((activity as FragmentActivity).supportFragmentManager.findFragmentByTag(type.name) as DialogFragment).dialog

        /** Starts the app from its launcher and follows the first launch; hands each screen to [show]; returns the last. */
        fun walk(phone: String?, password: String?, show: (String) -> Unit): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
            show(screen(splash.get()))
            tap(dialog(splash.get(), FirstAppTipDialogFragment::class.java).findViewById(R.id.confirm_text))
            val gongyue = dialog(splash.get(), YangguanggyDialogFragment::class.java).findViewById<TextView>(R.id.code_time_text)
            show(screen(splash.get()))
            until("the consent dialog's button") { gongyue.isEnabled }
            tap(gongyue)
            show(screen(splash.get()))
            until("the login screen") { shadowOf(splash.get()).peekNextStartedActivity() != null }
            val login = follow(splash)
            show(screen(login.get()))
            if (phone == null) return login.get()
            login.get().findViewById<EditText>(R.id.phone_edit).setText(phone)
            login.get().findViewById<EditText>(R.id.pwd_edit).setText(password)
            tap(login.get().findViewById(R.id.login))
            until("the main screen") { shadowOf(login.get()).peekNextStartedActivity() != null }
            val main = follow(login).get() as MainActivity
            show(screen(main))
            val tabs = (main.findViewById<View>(R.id.decorate_img_tip).parent as View).findViewById<XTabLayout>(R.id.tab_layout)
            for (i in 1 until main.findViewById<ViewPager>(R.id.viewpager).adapter!!.count) { // the pages hold tab bars too
                tap(tabs.getTabAt(i)!!.customView!!.parent as View)
                show(screen(main))
                main.supportFragmentManager.findFragmentByTag(FabuDialogFragment::class.java.name)?.let { tap((it as DialogFragment).dialog.findViewById(R.id.close_img)) }
            }
            return main
        }
    }
}
