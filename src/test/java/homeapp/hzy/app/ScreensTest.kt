/*
 * Opens screens with the extras their callers pass and checks that what each loads becomes
 * visible. The cases are search results, a friend list, a want-request remark, a crew-call form, a
 * wiki entry form, an order quantity and several titled screens. Data is seeded through the api as
 * the logged-in user, and switchTo changes the app's login so follow calls can come from each
 * side. scrolledThrough gathers every list's text by scrolling item by item, since rows out of
 * view are not laid out.
 */
package homeapp.hzy.app

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.beldarix.baseframe.base.GuideActivity
import homeapp.hzy.app.module.activity.AddressListActivity
import homeapp.hzy.app.module.activity.CreateBaikeActivity
import homeapp.hzy.app.module.activity.FabuTodayzuxActivity
import homeapp.hzy.app.module.activity.FabuZhaopinActivity
import homeapp.hzy.app.module.activity.FriendListActivity
import homeapp.hzy.app.module.activity.GoodsDetailActivity
import homeapp.hzy.app.module.activity.MenDianDetailActivity
import homeapp.hzy.app.module.activity.MendianFangyListActivity
import homeapp.hzy.app.module.activity.OrderDetailActivity
import homeapp.hzy.app.module.activity.QiugouDetailActivity
import homeapp.hzy.app.module.activity.SearchActivity
import homeapp.hzy.app.module.activity.WodejifenActivity
import homeapp.hzy.app.module.fragment.FabuMuhouRenyFragment
import homeapp.hzy.app.util.LoginUtil
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Screens whose layouts hold the views the code reads: each opened as its caller opens it. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {

    /**
     * Logs in through the api with the password secret, then stores the result in the app through
     * LoginUtil with a fresh GuideActivity as context. The switch only works for accounts made
     * with that password.
     */
    private fun switchTo(phone: String) = api.loginByPwdPhone(phone, "secret").toBlocking().first().data.also {
        LoginUtil.setLoginInfo(Robolectric.buildActivity(GuideActivity::class.java).setup().get(), it)
    }

    @Test
    fun searchByFloorNameShowsBothStoredListings() {
        logIn("13902000001")
        publishSale("星河湾一期")
        publishSale("星河湾二期")
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("searchHint", "请输入楼盘名称")
            .putExtra("type", SearchActivity.TYPE_DONGTAI).putExtra("showType", SearchActivity.TYPE_ALL)).setup().get()
        search.findViewById<TextView>(R.id.search_edit).text = "星河湾"
        tap(search.findViewById(R.id.search_text))
        // Each listing's name must appear in some text seen while scrolling, not necessarily on
        // one screen.
        waitUntil("both listings found") { scrolledThrough(search).let { all -> all.any { "星河湾一期" in it } && all.any { "星河湾二期" in it } } }
    }

    @Test
    fun friendListShowsBothFriends() {
        val b = logIn("13902000002")
        val c = logIn("13902000003")
        val me = logIn("13902000004")
        api.careUser(b.userId).toBlocking().first()
        api.careUser(c.userId).toBlocking().first()
        // The user follows both, then each follows back from its own login, making the ties
        // mutual.
        for (p in listOf("13902000002", "13902000003")) { switchTo(p); api.careUser(me.userId).toBlocking().first() }
        // Back to the first user's login, so the friend list is read as that user.
        switchTo("13902000004")
        val list = Robolectric.buildActivity(FriendListActivity::class.java, Intent().putExtra("ate", "").putExtra("isAte", true)
            .putExtra("objectId", 0).putExtra("isYuedan", false).putExtra("isSelectSingle", false).putExtra("isFromChat", true)).setup().get()
        waitUntil("friends shown") { scrolledThrough(list).let { "用户0002" in it && "用户0003" in it } }
    }

    @Test
    fun aRemarkOnAWantToBuyRequestIsStoredAndShown() {
        val me = logIn("13902000005")
        assertEquals(200, api.fabuQiugou("", "近地铁", "", "丽景苑", "", 0, 0).toBlocking().first().status)
        // The new request is taken as the first in the user's want list, and its id opens the
        // detail.
        val id = api.qiugouZuList(0, 1, 1, -1, me.userId, 0, "", "", "", "", "", 0, 0, null).toBlocking().first().data.list[0].id
        val detail = Robolectric.buildActivity(QiugouDetailActivity::class.java, Intent().putExtra("objectId", id).putExtra("title", "求购需求详情")
            .putExtra("userId", me.userId).putExtra("eventType", "").putExtra("isShowBeizhu", true).putExtra("type", 1)
            .putExtra("userShareId", 0).putExtra("shareUserIdToChat", 0)).setup().get()
        val confirm = detail.findViewById<View>(R.id.confirm_text)
        // Waiting for a click listener makes the tap come after the detail has loaded.
        waitUntil("detail loaded") { confirm.hasOnClickListeners() }
        detail.findViewById<TextView>(R.id.xuqiu_edit).text = "周末可看房"
        tap(confirm)
        waitUntil("remark stored") { ShadowToast.getTextOfLatestToast() == "添加备注成功" }
        assertEquals("", detail.findViewById<TextView>(R.id.xuqiu_edit).text.toString())
        // Success shows a toast, clears the input and stores the remark on the request, all three
        // checked.
        assertEquals(listOf("周末可看房"), api.qiugouZuDetail(id).toBlocking().first().data.remarkList.map { it.name })
    }

    @Test
    fun publishingACrewCallStoresIt() {
        logIn("13902000009")
        val activity = Robolectric.buildActivity(FabuZhaopinActivity::class.java, Intent().putExtra("title", "幕后人员").putExtra("type", 1)).setup().get()
        val form = activity.fragment<FabuMuhouRenyFragment>()
        val root = form.view!!
        val cover = localPicture("cover.png", 0x3366CC)
        // Hands the form one local picture as if a picker had returned it; the codes are passed as
        // they stand.
        form.onActivityResult(1001, 1004, Intent().putExtra("extra_result_items", arrayListOf(cover)))
        for (id in listOf(R.id.chupingongsi, R.id.juming, R.id.daoyan, R.id.lingxianzhuyan, R.id.zhiwei, R.id.yingshileixing, R.id.niandaileixing,
                R.id.xingbie, R.id.paishezhouqi, R.id.xinzi, R.id.renshu, R.id.lianxifangshi, R.id.chefeibaoxiao, R.id.yujikaiji, R.id.jinzushijian,
                R.id.paishedi, R.id.gongzuozhuzhi, R.id.gongzuofuli))
            root.findViewById<LayoutTextWithEdit>(id).getContentText().text = "1"
        // Every field first gets 1 so none is empty, then juming is overwritten with 远山, the name
        // the stored record is found by.
        root.findViewById<LayoutTextWithEdit>(R.id.juming).getContentText().text = "远山"
        root.findViewById<TextView>(R.id.xuqiu_edit).text = "招灯光师"
        tap(root.findViewById(R.id.confirm_text))
        waitUntil("crew call stored") { api.zhaopinList(1, 1).toBlocking().first().data.list.any { it.dramaName == "远山" && it.content == "招灯光师" } }
        val stored = api.zhaopinList(1, 1).toBlocking().first().data.list.first { it.dramaName == "远山" }
        // The stored photo URL must serve the cover file's bytes, showing the upload was linked to
        // the record.
        assertArrayEquals(File(cover.path).readBytes(), URL(stored.photo).readBytes())
    }

    @Test
    fun aNewWikiEntryOpensAndAddsACustomItem() {
        logIn("13902000006")
        val create = Robolectric.buildActivity(CreateBaikeActivity::class.java, Intent().putExtra("citiaoName", "学区房")
            .putExtra("citiaoKindId", "").putExtra("citiaoKind", "").putExtra("objectId", 0)).setup().get()
        // The form root turns visible and the entry name is shown once the screen is ready.
        waitUntil("form shown") { create.findViewById<View>(R.id.root_layout).visibility == View.VISIBLE && shows(create, "学区房") }
        tap(create.findViewById(R.id.tjzdy_text))
        // One tap on tjzdy_text must leave exactly one item row at once, with no wait.
        assertEquals(1, create.findViewById<RecyclerView>(R.id.recycler_view_item).childCount)
    }

    @Test
    fun orderQuantityCountsUpFromOne() {
        logIn("13902000007")
        val order = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", "1")).setup().get()
        tap(order.findViewById(R.id.jia_img))
        // The quantity starts at 1, so a single tap on jia_img gives 2.
        assertEquals("2", order.findViewById<TextView>(R.id.num_text).text.toString())
    }

    @Test
    fun screensOpenAsTheirCallersStartThem() {
        val me = logIn("13902000008")
        val screens = listOf(
            Intent().setClass(application(), MendianFangyListActivity::class.java).putExtra("position", 0).putExtra("title", "门店信息")
                .putExtra("isShareFy", false).putExtra("userId", me.userId) to "门店信息",
            Intent().setClass(application(), MenDianDetailActivity::class.java).putExtra("objectId", 1) to "门店信息",
            Intent().setClass(application(), AddressListActivity::class.java).putExtra("isSelectAddress", false) to "我的收货地址",
            Intent().setClass(application(), WodejifenActivity::class.java) to "我的积分",
            Intent().setClass(application(), FabuTodayzuxActivity::class.java).putExtra("isUpdate", false).putExtra("objectId", 0) to "今日组讯",
            Intent().setClass(application(), GoodsDetailActivity::class.java) to "商品详情")
        for ((intent, title) in screens) {
            @Suppress("UNCHECKED_CAST")
            val c = Class.forName(intent.component!!.className) as Class<android.app.Activity>
            val screen = Robolectric.buildActivity(c, intent).setup().get() as android.support.v4.app.FragmentActivity
            // Each screen is checked only for its title text.
            waitUntil("${c.simpleName} shows $title") { shows(screen, title) }
        }
    }

    /** What the screen shows as the user scrolls each of its lists through (a list lays out only the rows in view). */
    private fun scrolledThrough(activity: FragmentActivity): Set<String> {
        // Collects every RecyclerView under a view, depth first.
        fun lists(v: View): List<RecyclerView> = when (v) {
            is RecyclerView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Starts with what is shown, then scrolls each list to each position, idles the main
        // looper so those rows lay out, and adds all window text. A list with no adapter adds no
        // positions.
        val seen = texts(activity.window.decorView).toMutableSet()
        for (list in lists(activity.window.decorView)) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            seen += texts(activity.window.decorView)
        }
        return seen
    }

    /**
     * The Robolectric application, used as the context for the explicit intents above.
     */
    private fun application() = org.robolectric.RuntimeEnvironment.getApplication()
}
