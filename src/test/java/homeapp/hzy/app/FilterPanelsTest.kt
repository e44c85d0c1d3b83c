/*
 * Drives the filter panels of the search screen and of the store listings screen, and the area and
 * type pickers of the sale form, in a 360x640 mdpi window. Each case taps a tab or a form row.
 * opensOnly then waits for the wanted choice and checks that only that tab's section is visible,
 * with its 确定 (and usually 重置) inside the 640 px height. The search case picks and confirms on
 * each tab in turn. Earlier filters stay set, so the listings made by sale drop by one per tab
 * until only 甲苑 remains.
 */
package homeapp.hzy.app

import android.content.Intent
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import homeapp.hzy.app.module.activity.SearchActivity
import homeapp.hzy.app.module.dialog.KindSelectDialogFragment
import homeapp.hzy.app.module.fragment.FabuChushouFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A filter panel or picker opens with only the section of the tab or row tapped, at a phone's 360x640. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class FilterPanelsTest : AppTest() {

    /**
     * At mdpi one dp is one pixel, so 640 is the window height in pixels, and only the vertical
     * span is checked. A view at y 600 that is 50 high ends at 650 and counts as off screen, as
     * does any view of height 0.
     */
    private fun onScreen(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { v.height > 0 && it[1] >= 0 && it[1] + v.height <= 640 }

    /** Checks that of [sections] only [section] shows, with the choice [pick] and one 确定 on screen; returns that 确定. */
    private fun opensOnly(root: View, sections: List<Int>, section: Int, pick: String, withReset: Boolean = true): View {
        // layOut runs before each check, so the condition always reads the section as it is after
        // the latest layout.
        waitUntil("$pick shown") { layOut(root); shown(root.findViewById(section), pick).isNotEmpty() }
        // The visible sections must equal exactly [section]. If 区域 and 更多 were both showing, the
        // filter would give two ids and fail.
        assertEquals(listOf(section), sections.filter { root.findViewById<View>(it).isShown })
        // single() fails on zero or on two visible 确定, so the panel must show one confirm, not one
        // per section.
        val confirm = shown(root, "确定").single()
        assertTrue(onScreen(confirm) && onScreen(shown(root.findViewById(section), pick).single()))
        // Form pickers pass withReset = false and are not checked for 重置.
        if (withReset) assertTrue(onScreen(shown(root, "重置").single()))
        return confirm
    }

    /**
     * Publishes one sale as the logged-in user and asserts that the response status is 200. Each
     * named parameter defaults to the value 甲苑 has, so overriding one makes a listing differ from
     * 甲苑 in that filter alone.
     */
    private fun sale(name: String, area: String = "301", estate: String = "1311", layout: String = "101", price: String = "40", storey: String = "0") =
        assertEquals(200, api.fabuChushou(server.ossEndpoint + "/img/a.png", area, estate, name, storey, "", layout, "1室1厅1卫",
            "60", "60", "", price, "", "", "", "", "", "", "", "", "3", "0", "[]", "", "", "0", 1).toBlocking().first().status)

    /** The listing names of the search results, scrolled through as a user scrolls. */
    private fun names(pager: View): Set<String> {
        // Only the result list inside the pager is scrolled and read.
        val list = pager.findViewById<RecyclerView>(R.id.recycler_view)
        val seen = mutableSetOf<String>()
        fun collect(v: View) {
            if (v is TextView && v.id == R.id.name_text && v.text.isNotEmpty()) seen += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        // Scrolls to each position in turn so every row is bound at some point. The set keeps a
        // name seen at several positions once, a missing adapter gives an empty set, and itemCount
        // is read once when the range is built.
        for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            // Runs the pending main looper work so the scroll's layout binds the rows before they
            // are collected.
            shadowOf(Looper.getMainLooper()).idle()
            collect(list)
        }
        return seen
    }

    @Test
    fun searchPanelTabsEachOpenTheirOwnSectionWhoseConfirmFilters() {
        logIn("13924000001")
        // 甲苑 matches every pick below; each other listing differs from it in one filter
        sale("甲苑"); sale("乙苑", area = "302"); sale("丙苑", layout = "102"); sale("丁苑", price = "150"); sale("戊苑", storey = "2"); sale("己苑", estate = "1312")
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("searchHint", "请输入楼盘名称")
            .putExtra("type", SearchActivity.TYPE_DONGTAI).putExtra("showType", SearchActivity.TYPE_ALL)).setup().get()
        tap(search.findViewById(R.id.search_text))
        val pager = search.findViewById<View>(R.id.viewpager)
        // Names still expected after the confirms so far; each tab's confirm removes one.
        var left = setOf("甲苑", "乙苑", "丙苑", "丁苑", "戊苑", "己苑")
        waitUntil("all six listings") { names(pager) == left }
        val root = search.window.decorView
        val tabs = search.findViewById<RecyclerView>(R.id.recycler_view_fenlei)
        val sections = listOf(R.id.select_layout_quyu, R.id.select_layout_zhuangx, R.id.select_layout_huxing, R.id.select_layout_zujin, R.id.select_layout_more)
        // tabs 区域, 类型, 户型, 售价, 更多
        for ((i, pick) in listOf("城东区" to "乙苑", "普通住宅" to "己苑", "一室" to "丙苑", "50万以下" to "丁苑", "低楼层" to "戊苑").withIndex()) {
            tap(tabs.getChildAt(i))
            val confirm = opensOnly(root, sections, sections[i], pick.first)
            if (sections[i] == R.id.select_layout_more) {
                // Only the group views the list has laid out are its children here, and groups[0]
                // must be the 楼层 group.
                val groups = search.findViewById<RecyclerView>(R.id.recycler_view_more).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
                assertEquals(listOf("楼层", "不限", "低楼层", "中低层", "中间层", "中上层", "高楼层"), texts(groups[0]).filter { it.isNotEmpty() })
                // 确定 and 重置 belong to the panel as a whole, which opensOnly found once each, so no
                // option group may carry its own.
                assertTrue(groups.all { g -> texts(g).none { it == "确定" || it == "重置" } })
            }
            tap(rowOf(shown(root.findViewById(sections[i]), pick.first).single()))
            tap(confirm)
            // Earlier picks stay active, so after the fifth confirm only 甲苑 is expected.
            left = left - pick.second
            waitUntil("without ${pick.second}") { names(pager) == left }
        }
    }

    @Test
    fun storeListingsPanelTabsEachOpenTheirOwnSectionAndTheStoreConfirmFilters() {
        val screen = storeListingsScreen("13924100001", "13924100002")
        val pager = screen.findViewById<View>(R.id.viewpager)
        // Keeps only texts naming one of the two estates, so other labels in the pager don't count
        // as listings.
        fun listings() = texts(pager).filter { "阳光花园" in it || "蓝天小区" in it }
        waitUntil("the own store's listing") { listings().any { "阳光花园" in it } }
        tap(screen.findViewById(R.id.more_img))
        val root = screen.window.decorView
        val tabs = screen.findViewById<RecyclerView>(R.id.recycler_view_fenlei)
        // This screen uses three of the search sections for its tabs 门店, 发布人 and 发布时间, in that
        // order.
        val sections = listOf(R.id.select_layout_quyu, R.id.select_layout_huxing, R.id.select_layout_zujin)
        // 门店: pick 蓝天门店 and confirm
        tap(tabs.getChildAt(0))
        var confirm = opensOnly(root, sections, sections[0], "蓝天门店")
        tap(rowOf(shown(root.findViewById(R.id.select_layout_quyu), "蓝天门店").single()))
        tap(confirm)
        // isNotEmpty is needed because all() is true on an empty list, which would otherwise pass.
        waitUntil("only 蓝天门店's listing") { listings().isNotEmpty() && listings().all { "蓝天小区" in it } }
        // 发布人 and 发布时间 (with its dates) confirm as they open
        tap(tabs.getChildAt(1))
        // Confirms with the default 所有人 without tapping a choice, and the store filter must
        // survive this confirm.
        confirm = opensOnly(root, sections, sections[1], "所有人")
        tap(confirm)
        tap(tabs.getChildAt(2))
        confirm = opensOnly(root, sections, sections[2], "本月")
        // The 发布时间 section must also show its start and end date fields inside the window.
        assertTrue(listOf(R.id.begin_time, R.id.end_time).all { onScreen(screen.findViewById(it)) })
        tap(confirm)
        // The panel's container, select_layout, must be hidden after the last confirm.
        waitUntil("panel closed") { !screen.findViewById<View>(R.id.select_layout).isShown }
        assertTrue(listings().all { "蓝天小区" in it })
        // The first tab now reads the picked store, while the other two keep their names.
        assertEquals(listOf("蓝天门店", "发布人", "发布时间"), texts(tabs))
    }

    @Test
    fun aFormsAreaAndTypePickersEachShowOnlyTheirOwnSection() {
        logIn("13924200001")
        val form: Fragment = openForm(R.id.chushou_layout).fragment<FabuChushouFragment>()
        // The picker is found in the form's child fragment manager, using its class name as the
        // tag.
        val tag = KindSelectDialogFragment::class.java.name
        // louceng_layout is listed too, so a picker that also showed the floor section would fail
        // opensOnly.
        val sections = listOf(R.id.select_layout_quyu, R.id.select_layout_zhuangx, R.id.louceng_layout)
        for ((row, section, pick) in listOf(Triple(R.id.quyu, R.id.select_layout_quyu, "城东区"), Triple(R.id.wuyeleixing, R.id.select_layout_zhuangx, "复式"))) {
            val rowView = form.view!!.findViewById<LayoutTextWithEdit>(row)
            // the picker is a dialog over the form: its window is the root
            tap(rowView)
            waitUntil("picker of $pick") { form.childFragmentManager.findFragmentByTag(tag)?.view != null }
            val picker = (form.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog.window!!.decorView
            val confirm = opensOnly(picker, sections, section, pick, withReset = false)
            tap(rowOf(shown(picker.findViewById(section), pick).single()))
            tap(confirm)
            // The row's content text must become the picked name after the confirm.
            waitUntil("$pick picked") { rowView.getContentText().text.toString() == pick }
        }
    }
}
