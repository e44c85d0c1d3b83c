/*
 * Checks, in a 360x640 window, that three list screens put the list in the upper half of the
 * window and its first row at the list's top. Each case logs in, creates records through api
 * calls, opens the screen, waits until the list holds them and hands the list to
 * assertFirstRowShown. The crew news case also turns on 管理 and checks that the bar it shows sits
 * below the list and inside the window.
 */
package homeapp.hzy.app

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import homeapp.hzy.app.module.activity.KindListActivity
import homeapp.hzy.app.module.activity.TodayZuxunListActivity
import homeapp.hzy.app.module.fragment.FaxianListFragment
import homeapp.hzy.app.module.fragment.FaxianTabFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The lists on fragment_recycler_srl (资讯, talents, 今日组讯) as a 360×640 phone lays them out: the first row on the first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListScreensTest : AppTest() {

    /** The list starts under the screen's title and tabs, and its first row at the list's top. */
    private fun assertFirstRowShown(screen: Activity, list: RecyclerView) {
        waitUntil("rows laid out") { list.childCount > 0 }
        // Positions are read after a fresh layout so top() sees the rows just bound.
        layOut(screen)
        val listTop = top(list)
        val rowTop = top(list.getChildAt(0))
        // 320 is half of the 640 px height, so the list must begin in the upper half and have a
        // height.
        assertTrue("list at $listTop, ${list.height} px high", listTop < 320 && list.height > 0)
        // The first row may sit at most 24 px below the list's top, and a row above the list's top
        // fails.
        assertTrue("first row at $rowTop, list at $listTop", rowTop - listTop in 0..24)
    }

    /**
     * Searches inside the viewpager so that only the paged list's recycler_view is found.
     */
    private fun pageList(screen: Activity) = (screen.findViewById<View>(R.id.viewpager) as ViewGroup).findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun theNewsTabShowsItsFirstPostOnTheFirstScreen() {
        logIn("13924000001")
        for (post in listOf("周末看房记", "新小区的花园")) api.fabuDongtai(post, "", "", "", "").toBlocking().first()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        tap(mainTab(main, 1).parent as View)
        val list = main.supportFragmentManager.fragments.first { it is FaxianTabFragment }.childFragmentManager.fragments
            .first { it is FaxianListFragment }.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // At least two posts must be listed, so the first row is checked with another row after
        // it.
        waitUntil("posts listed") { list.adapter!!.itemCount >= 2 }
        assertFirstRowShown(main, list)
    }

    @Test
    fun theTalentListShowsItsFirstActorOnTheFirstScreen() {
        logIn("13924000002")
        api.ruzhuYanyuan("", "张演员", "演员", "安徽", "", "", "", "", "", "", "", "").toBlocking().first()
        val talents = Robolectric.buildActivity(KindListActivity::class.java, Intent().putExtra("title", "演员").putExtra("type", 48)).setup().get()
        val list = pageList(talents)
        // Waits for the actor's name in the list's texts, not only for any row.
        waitUntil("actor listed") { texts(list).contains("张演员") }
        assertFirstRowShown(talents, list)
    }

    @Test
    fun crewNewsShowItsFirstRowOnTheFirstScreenAndTheManageBarUnderIt() {
        logIn("13924000003")
        for (name in listOf("剧组甲", "剧组乙"))
            api.addZuxun("", name, "", "导演", "", "", "", 0, "", "09:00", "18:00", "影视城").toBlocking().first()
        val news = Robolectric.buildActivity(TodayZuxunListActivity::class.java, Intent().putExtra("title", "今日组讯")).setup().get()
        val list = pageList(news)
        waitUntil("crew news listed") { texts(list).contains("剧组乙") }
        assertFirstRowShown(news, list)
        tap(news.findViewById(R.id.fabiao_text)) // 管理
        layOut(news)
        val bar = (news.findViewById<View>(R.id.viewpager) as ViewGroup).findViewById<View>(R.id.delete_layout_parent)
        // The bar must show, have a height, start at or below the list's bottom and end within the
        // 640 px height.
        assertTrue("manage bar at ${top(bar)}, ${bar.height} px high", bar.isShown && bar.height > 0 && top(bar) >= top(list) + list.height && top(bar) + bar.height <= 640)
    }
}
