/*
 * Checks which listing lists open a row's edit and delete buttons by a left swipe and which do
 * not, and that manage mode shows checkboxes. The screen is pinned at 360dp×640dp mdpi, so window
 * pixels equal dp and the window is 360 px wide. A row is located by its text, the swipe is made
 * of raw MotionEvents, and a button counts as visible only when its whole width lies inside the
 * window. Data is published first through publishSale or the api.
 */
package homeapp.hzy.app

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import homeapp.hzy.app.module.activity.ChuShouMineListActivity
import homeapp.hzy.app.module.activity.ChushouListActivity
import homeapp.hzy.app.module.activity.GongxFangyListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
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
import java.time.Duration

/** A listing row's menu sits in its SwipeMenuLayout, out of sight until a swipe left on the lists that enable it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class RowMenusTest : AppTest() {

    /** The row (a RecyclerView child) that shows [text], once the window (360×640 here) has laid it out. */
    private fun row(root: View, text: String): View {
        // Waits until the text is laid out, then rowOf climbs from the first matching view to its
        // row.
        waitUntil("row $text") { shown(root, text).isNotEmpty() }
        return rowOf(shown(root, text)[0])
    }

    /**
     * The button must be shown, have width, and span x through x + width inside 0..360. A button
     * at x = 300 with width 120 ends at 420 and counts as off screen.
     */
    private fun onScreen(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0].let { v.isShown && v.width > 0 && it >= 0 && it + v.width <= 360 }

    /** A finger dragged 240 px left across the row, then lifted; the menu settles. */
    private fun swipeLeft(row: View) {
        val menu = row.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_message)
        // All events share the down time t. The moves step from 300 to 60, 240 px in all, and the
        // up at t + 100 ends the gesture.
        val t = SystemClock.uptimeMillis()
        val y = menu.height / 2f
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, y, 0))
        for (x in listOf(280f, 220f, 140f, 60f)) menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0))
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60f, y, 0))
        // The main looper is run 400 ms forward before any position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The two menu buttons are out of sight; after a swipe left they show, or stay hidden where the list enables no swipe. */
    private fun assertMenuOpensBySwipe(row: View, opens: Boolean) {
        val buttons = listOf(row.findViewById<View>(R.id.bianji_message), row.findViewById(R.id.delete_message))
        // No button may be visible before the swipe.
        assertFalse(buttons.any { onScreen(it) })
        swipeLeft(row)
        // When opens is true both buttons must then be visible; when false, at least one stays off
        // screen.
        assertEquals(opens, buttons.all { onScreen(it) })
    }

    @Test
    fun homeRowsShowNoMenuEvenAfterASwipe() {
        logIn("13927000001")
        publishSale("碧水苑")
        assertEquals(200, api.fabuQiugou("", "", "", "求购碧水苑", "", 1).toBlocking().first().status)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }.view!!
        assertMenuOpensBySwipe(row(home, "碧水苑"), false)
        // Page 2 of the home ViewPager holds the want rows, which read 意向区域： before the text.
        home.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        assertMenuOpensBySwipe(row(home, "意向区域：求购碧水苑"), false)
    }

    @Test
    fun myListingsTakeOffOpensBySwipeAndTakesTheListingOff() {
        val me = logIn("13927000002")
        publishSale("梧桐苑", 0)
        publishSale("松竹苑", 0)
        val mine = Robolectric.buildActivity(ChuShouMineListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChuShouMineListActivity::class.java)
            .putExtra("title", "出售").putExtra("type", 4)).setup().get()
        val row = row(mine.window.decorView, "梧桐苑")
        assertTrue(shown(mine.window.decorView, "可共享房源").isNotEmpty()) // the tabs over the list
        assertMenuOpensBySwipe(row, true)
        // In my listings the delete button reads 下架.
        assertEquals("下架", row.findViewById<TextView>(R.id.delete_message).text.toString())
        tap(row.findViewById(R.id.delete_message))
        // The confirm dialog is looked up at once by tag, so the tap must add it without a wait.
        val confirm = mine.supportFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name)!!
        tap(confirm.view!!.findViewById(R.id.confirm_text))
        // Both the server list and the screen must drop 梧桐苑, and 松竹苑 must still be found as a row.
        waitUntil("taken off") { listings(0, me.userId).map { it.floorName } == listOf("松竹苑") && shown(mine.window.decorView, "梧桐苑").isEmpty() }
        row(mine.window.decorView, "松竹苑")
    }

    @Test
    fun sharedPoolAndWantListMenusOpenBySwipe() {
        val me = logIn("13927000003")
        publishSale("共享苑")
        val pool = Robolectric.buildActivity(ChushouListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChushouListActivity::class.java)
            .putExtra("title", "我的出售").putExtra("type", ChushouListActivity.TYPE_CHUS)).setup().get()
        assertMenuOpensBySwipe(row(pool.window.decorView, "共享苑"), true)

        assertEquals(200, api.fabuQiugou("", "", "", "我的求购苑", "", 0).toBlocking().first().status)
        val wants = Robolectric.buildActivity(ChuShouMineListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChuShouMineListActivity::class.java)
            .putExtra("title", "求购").putExtra("type", 1)).setup().get()
        val row = row(wants.window.decorView, "意向区域：我的求购苑")
        assertMenuOpensBySwipe(row, true)
        // No confirm is tapped here: the want must vanish from the server on the delete tap alone.
        tap(row.findViewById(R.id.delete_message))
        waitUntil("want deleted") { api.qiugouZuList(0, 1, 1, -1, me.userId, 0, "", "", "", "", "", 0, 0, null).toBlocking().first().data.list.isEmpty() }
    }

    @Test
    fun manageModeShowsEachRowsCheckboxAtItsLeft() {
        logIn("13927000004")
        publishSale("管理苑")
        publishSale("选择苑")
        // Boxes are expected visible right after setup, with no tap to enter manage mode.
        val shared = Robolectric.buildActivity(GongxFangyListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GongxFangyListActivity::class.java)
            .putExtra("type", 4).putExtra("title", "共享房源")).setup().get()
        val rows = listOf("管理苑", "选择苑").map { row(shared.window.decorView, it) }
        val boxes = rows.map { it.findViewById<View>(R.id.select_tip_img) }
        for ((row, box) in rows.zip(boxes)) {
            assertTrue(onScreen(box))
            // The checkbox's right edge must not pass the content's left edge, so it sits wholly
            // to its left.
            assertTrue(IntArray(2).also { box.getLocationInWindow(it) }[0] + box.width <= IntArray(2).also { row.findViewById<View>(R.id.content_layout).getLocationInWindow(it) }[0])
        }
        tap(rows[0].findViewById(R.id.content_layout_parent))
        // Tapping the first row's content_layout_parent selects its box and leaves the second one
        // unselected.
        assertEquals(listOf(true, false), boxes.map { it.isSelected })
    }
}
