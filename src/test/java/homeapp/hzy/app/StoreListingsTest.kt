/*
 * Checks the store grid of a shop's listings screen and the filter tabs of the search screen. A
 * listing is recognised by its estate name: 阳光花园 is expected under 阳光门店, the shop account's own
 * store, and 蓝天小区 under 蓝天门店. Picking a store cell must leave only that store's listings in the
 * pager.
 */
package homeapp.hzy.app

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import homeapp.hzy.app.module.activity.SearchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A shop's stores and their listings on the store listings screen; the search screen's filter tabs. */
@RunWith(RobolectricTestRunner::class)
class StoreListingsTest : AppTest() {

    @Test
    fun theShopsStoresShowAndPickingOneShowsItsListing() {
        val screen = storeListingsScreen("13920100001", "13920100002")
        val grid = screen.findViewById<RecyclerView>(R.id.recycler_view_mendian)
        val pager = screen.findViewById<View>(R.id.viewpager)
        fun listings() = texts(pager).filter { "阳光花园" in it || "蓝天小区" in it }
        // the shop account's own store starts picked
        waitUntil("both stores and the own store's listing") {
            texts(grid).containsAll(listOf("全部门店", "阳光门店", "蓝天门店")) && listings().any { "阳光花园" in it } }
        tap((0 until grid.childCount).map { grid.getChildAt(it) }.first { "蓝天门店" in texts(it) })
        // isNotEmpty guards the check, because all() is true on an empty list while the pager is
        // still reloading.
        waitUntil("only 蓝天门店's listing") { listings().isNotEmpty() && listings().all { "蓝天小区" in it } }

        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("searchHint", "请输入楼盘名称")
            .putExtra("type", SearchActivity.TYPE_DONGTAI).putExtra("showType", SearchActivity.TYPE_ALL)).setup().get()
        tap(search.findViewById(R.id.shaixuantiaojian))
        // The tabs must equal exactly these five names in this order, so any extra text on a tab,
        // such as a count or a picked value, fails.
        waitUntil("filter tabs with just their names") { texts(search.findViewById(R.id.recycler_view_fenlei)) == listOf("区域", "类型", "户型", "售价", "更多") }
    }
}
