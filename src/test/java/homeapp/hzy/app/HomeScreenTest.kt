/*
 * Checks the home page of MainActivity in a 360x640 window. Each case starts from home(), which
 * logs in, publishes one sale and waits until the home shows it. The first case checks that the
 * sale row sits below the tabs and that tapping it starts the detail screen. The second checks
 * that a downward drag moves the content and brings in a listing published after the first load.
 * The third checks that the area label opens a panel whose confirm relabels it and reloads the
 * lists.
 */
package homeapp.hzy.app

import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home (MainFragment) as a 360×640 phone shows it: its sale rows, its pull to refresh, its area picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class HomeScreenTest : AppTest() {

    /** Logs in with one sale listing published, opens the main screen and returns it with its home once the listing shows. */
    private fun home(phone: String, floorName: String): Pair<MainActivity, View> {
        logIn(phone)
        publishSale(floorName)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        waitUntil("the listing on the home") { shows(main, floorName) }
        // The home is the view of the first MainFragment in the activity's fragment manager.
        return main to main.supportFragmentManager.fragments.first { it is MainFragment }.view!!
    }

    @Test
    fun saleRowsShowUnderTheTabsAndARowOpensItsDetail() {
        val (main, home) = home("13924000001", "翠湖苑")
        layOut(main)
        val banner = home.findViewById<View>(R.id.viewpager_main_top)
        // The banner must sit directly in its wrapper and have a height after layout.
        assertEquals(home.findViewById<View>(R.id.viewpager_layout_main_top), banner.parent)
        assertTrue(banner.height > 0)
        val tabs = home.findViewById<View>(R.id.tab_layout)
        val row = rowOf(find(home.findViewById(R.id.viewpager), "翠湖苑")!!)
        assertTrue(home.findViewById<View>(R.id.viewpager).height > 0 && row.height > 0)
        // The row must start at or below the bottom edge of the tabs and above the bottom of the
        // home.
        assertTrue("row at ${top(row)}, tabs at ${top(tabs)}", top(row) >= top(tabs) + tabs.height && top(row) < top(home) + home.height)
        tap(row.findViewById(R.id.content_layout_parent))
        assertEquals(ChusDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun pullingTheHomeDownRefreshesIt() {
        val (main, home) = home("13924000002", "翠湖苑")
        // Published after the home has loaded, so 枫林苑 can only appear after a refresh.
        publishSale("枫林苑")
        layOut(main)
        val srl = home.findViewById<View>(R.id.srl)
        val content = (srl as ViewGroup).getChildAt(0)
        var t = SystemClock.uptimeMillis()
        // Each event is stamped 20 ms after the previous one, and x 180 is the middle of the 360
        // px width.
        fun drag(action: Int, y: Float) = srl.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 180f, y, 0).also { t += 20 })
        drag(MotionEvent.ACTION_DOWN, 400f)
        // The finger moves from 400 to 580, which is 180 px down in four steps.
        for (y in listOf(420f, 460f, 520f, 580f)) drag(MotionEvent.ACTION_MOVE, y)
        layOut(main)
        // After the moves, the content's top must be below 0, showing that the layout follows the
        // drag.
        assertTrue("the home follows the finger", top(content) > 0)
        drag(MotionEvent.ACTION_UP, 580f)
        waitUntil("the new listing after the refresh") { shows(main, "枫林苑") }
    }

    @Test
    fun areaPickerOpensFromItsLabelAndClosesOnConfirm() {
        val (main, home) = home("13924000003", "翠湖苑")
        val label = home.findViewById<TextView>(R.id.select_text)
        val panel = home.findViewById<View>(R.id.select_layout)
        assertFalse(panel.isShown)
        tap(label)
        waitUntil("the area panel") { panel.isShown }
        layOut(main)
        val choices = home.findViewById<RecyclerView>(R.id.recycler_view_quyu)
        assertTrue(choices.height > 0 && home.findViewById<View>(R.id.confirm_text_quyu).isShown)
        val cell = find(choices, "城东区")!!
        assertTrue(cell.height > 0)
        tap(rowOf(cell))
        // Published after choosing 城东区 but before confirming, so only the reload on confirm can
        // list it.
        publishSale("东湖苑", areaId = "301") // in 城东区
        tap(home.findViewById(R.id.confirm_text_quyu))
        assertEquals("城东区", label.text.toString())
        assertFalse(panel.isShown)
        // 翠湖苑 must leave the lists, so the confirm must filter by area and not only add listings.
        waitUntil("the home lists reloaded for 城东区") { shows(main, "东湖苑") && !shows(main, "翠湖苑") }
        tap(label)
        assertTrue(panel.isShown)
        layOut(main)
        // Having picked 城东区 must not narrow the choices the panel offers.
        assertTrue("every area still offered", find(choices, "城西区") != null)
        tap(home.findViewById(R.id.view_temp)) // the backdrop
        assertFalse(panel.isShown)
    }
}
