package homeapp.hzy.app

import android.app.Activity
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.beldarix.baseframe.base.GuideActivity
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout
import com.lzy.imagepicker.bean.ImageItem
import homeapp.hzy.app.module.activity.ChushouListActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.activity.MendianFangyListActivity
import homeapp.hzy.app.module.dialog.FabuDialogFragment
import homeapp.hzy.app.util.LoginUtil
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * What every test of the app shares: one API stand-in on this machine, which the app's settings point at, and the
 * host's part of a process end between tests (Robolectric starts App anew for each test in one JVM); and the steps
 * a user takes: logging in, waiting for replies, tapping, reading what a screen shows.
 */
abstract class AppTest {

    companion object {
        val server: ApiServer by lazy { ApiServer.start(0) }

        /**
         * Before Robolectric starts App for a class's first test: App.onCreate builds the OSS client from the settings.
         * Each sandbox (a graphics mode of its own) has its own stand-in, so every class points the settings at its own.
         */
        @BeforeClass @JvmStatic
        fun pointSettingsAtServer() {
            System.setProperty("api.base.url", server.baseUrl)
            System.setProperty("oss.endpoint", server.ossEndpoint)
        }
    }

    /** LeakCanary installs once a process; App.onCreate installs it again for the next test. */
    @After
    fun endProcess() {
        Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals").getDeclaredField("installedRefWatcher")
            .apply { isAccessible = true }.set(null, null)
        // the next test's app starts with an event bus of its own (no subscribers left from this one)
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // and a database of its own (LitePal's helper would stay open on the previous app's database)
        org.litepal.LitePal::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        (org.litepal.LitePal::class.java.getDeclaredField("tables").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    val api get() = HttpClient.create()

    /** Registers and logs the user in through the API, then keeps the login as the app does after its login screen. */
    fun logIn(phone: String): LoginInfoBean {
        api.sendCode(phone, 1).toBlocking().first()
        api.register(phone, server.sentCode(phone), "secret").toBlocking().first()
        val info = api.loginByPwdPhone(phone, "secret").toBlocking().first().data
        LoginUtil.setLoginInfo(Robolectric.buildActivity(GuideActivity::class.java).setup().get(), info)
        return info
    }

    /** A small PNG in the app's files dir, as the picker hands back a picture from the device. */
    fun localPicture(name: String, colour: Int): ImageItem {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, colour) }, "png", file)
        return ImageItem().apply { this.name = name; path = file.path }
    }

    /** The logged-in user publishes a listing (3室2厅1卫, 90 m², 150): a sale (type 0) or rental (1), shared unless [isShare] is 0. */
    fun publishSale(floorName: String, isShare: Int = 1, areaId: String = "", type: Int = 0) = assertEquals(200, api.fabuChushou(server.ossEndpoint + "/img/a.png",
        areaId, "", floorName, "", "", "", "3室2厅1卫", "90", "", "", "150", "", "", "", "", "", "", "", "", "3", "0", "[]", "", "", "0", isShare, type)
        .toBlocking().first().status)

    /** The user's sale (type 0) or rental (1) listings on the API stand-in. */
    fun listings(type: Int, userId: Int): List<ChuShouZuInfoBean> = api.zushouList(type, 1, 1, -1, userId, 0, "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", 0, -1, 1).toBlocking().first().data.list

    /** The store's admin (店长) registers it with a code sent to [phone]. */
    fun registerStore(phone: String, store: String) {
        api.sendCode(phone, 1).toBlocking().first()
        api.register("店长", "", store, "", "", "", phone, "secret", server.sentCode(phone), "").toBlocking().first()
    }

    /** The store's admin registers it, logs in and publishes one sale listing there. */
    fun storeWithListing(phone: String, store: String, floorName: String) {
        registerStore(phone, store)
        LoginUtil.setLoginInfo(Robolectric.buildActivity(GuideActivity::class.java).setup().get(),
            api.loginByPwdPhone(phone, "secret").toBlocking().first().data)
        publishSale(floorName, 0)
    }

    /** Two stores of one shop with a listing each, then the store listings screen as 我的出售's 添加房源 opens it for the shop account (阳光门店). */
    fun storeListingsScreen(shopPhone: String, otherStorePhone: String): MendianFangyListActivity {
        storeWithListing(otherStorePhone, "蓝天门店", "蓝天小区")
        storeWithListing(shopPhone, "阳光门店", "阳光花园") // the shop account, logged in
        val mine = Robolectric.buildActivity(ChushouListActivity::class.java,
            Intent().putExtra("title", "我的出售").putExtra("type", ChushouListActivity.TYPE_CHUS)).setup().get()
        tap(mine.findViewById(R.id.add_fangyuan))
        return Robolectric.buildActivity(MendianFangyListActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
    }

    /** The main screen's bottom tab [i] (0 首页 … 4 我的): its custom view, whose parent takes the tap. */
    fun mainTab(main: Activity, i: Int): View = (main.findViewById<View>(R.id.decorate_img_tip).parent as View).findViewById<XTabLayout>(R.id.tab_layout).getTabAt(i)!!.customView!!

    /** The publish form that the main screen's 发布 tab and its dialog row [row] open. */
    fun openForm(row: Int): FabuChushouActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(mainTab(main, 2).parent as View)
        tap((main.supportFragmentManager.findFragmentByTag(FabuDialogFragment::class.java.name) as DialogFragment).dialog.findViewById(row))
        return Robolectric.buildActivity(FabuChushouActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // runs due tasks and the layout frames
            if (done()) return
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** A real tap: the app drops taps within 500 ms of the last one (FastClickUtil). */
    fun tap(view: View) {
        val at = System.currentTimeMillis() + 600
        waitUntil("tap") { System.currentTimeMillis() > at }
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays the window out as a 360×640 dp phone (mdpi) shows it, so sizes and positions are a phone's. */
    fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
    }

    fun layOut(screen: Activity) = layOut(screen.window.decorView)

    fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]

    /** The first view, depth first, that shows exactly [text]. */
    fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The texts under root reading [text] that a user sees: shown and with a height. */
    fun shown(root: View, text: String): List<View> = when {
        root is TextView && root.text.toString() == text && root.isShown && root.height > 0 -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { shown(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The list row holding v: a row's tap is on the row. */
    fun rowOf(v: View): View = if (v.parent is RecyclerView) v else rowOf(v.parent as View)

    fun shows(activity: FragmentActivity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    inline fun <reified F : Fragment> FragmentActivity.fragment(): F {
        waitUntil("fragment") { supportFragmentManager.fragments.any { it is F } }
        return supportFragmentManager.fragments.first { it is F } as F
    }
}
