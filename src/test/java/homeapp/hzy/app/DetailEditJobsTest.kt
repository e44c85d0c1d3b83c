/*
 * Tests three form flows against the test server: a recruit post's edit control is shown only to
 * the post's owner and opens a filled form, a shared rental keeps its lease and bedroom types
 * through an edit, and two searches both reach the search history. The logged-in user is switched
 * by writing the API's login reply through LoginUtil, so openPost logs in again before every open.
 * The recruit post created here is deleted at the end of its test.
 */
package homeapp.hzy.app

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import cn.beldarix.baseframe.base.GuideActivity
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.activity.FabuZhaopinActivity
import homeapp.hzy.app.module.activity.MainDetailActivity
import homeapp.hzy.app.module.activity.SearchActivity
import homeapp.hzy.app.module.fragment.FabuChuzuFragment
import homeapp.hzy.app.module.fragment.FabuLinshiyyFragment
import homeapp.hzy.app.util.LoginUtil
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A recruit post's 编辑 for its owner only, editing a shared rental's types, and the search history after two searches. */
@RunWith(RobolectricTestRunner::class)
class DetailEditJobsTest : AppTest() {

    /**
     * The row's editable content inside a form fragment; the !! fails if the fragment's view has
     * not been created yet.
     */
    private fun row(form: Fragment, id: Int) = form.view!!.findViewById<LayoutTextWithEdit>(id).getContentText()

    /** Opens the post as a list row does (MainDetailActivity.newInstance) for the logged-in user. */
    private fun openPost(phone: String, dramaName: String): MainDetailActivity {
        val host = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Only logs in, without registering, so the phone must already be registered by logIn,
        // whose password is also secret.
        LoginUtil.setLoginInfo(host, api.loginByPwdPhone(phone, "secret").toBlocking().first().data)
        // single() fails when the first page of type-2 posts holds no post, or more than one,
        // named dramaName.
        val post = api.zhaopinList(2, 1).toBlocking().first().data.list.single { it.dramaName == dramaName }
        MainDetailActivity.newInstance(host, 2, post.id, post.userId, "招临时演员", post)
        return Robolectric.buildActivity(MainDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun onlyTheOwnerSeesEditAndItOpensTheFilledForm() {
        logIn("13920000001")
        assertEquals(200, api.fabuLinshiyy(server.ossEndpoint + "/img/a.png", "星光影业", "夜行者", "王导", "李主演", "", "", "2", "13920000001", "", "", "城东",
            "", "200", "", "", "", "需要路人").toBlocking().first().status)
        // A second registered user, so that the next line opens the post as someone other than its
        // owner.
        logIn("13920000002")
        assertFalse(openPost("13920000002", "夜行者").findViewById<View>(R.id.fabiao_text).isShown)
        val detail = openPost("13920000001", "夜行者")
        tap(detail.findViewById(R.id.fabiao_text))
        val form = Robolectric.buildActivity(FabuZhaopinActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .fragment<FabuLinshiyyFragment>()
        assertEquals(listOf("星光影业", "夜行者"), listOf(row(form, R.id.chupingongsi).text.toString(), row(form, R.id.juming).text.toString()))
        val post = api.zhaopinList(2, 1).toBlocking().first().data.list.single { it.dramaName == "夜行者" }
        assertEquals(200, api.deleteZhaopin("${post.id}").toBlocking().first().status) // FormJobsTest counts the stand-in's type-2 posts
    }

    @Test
    fun editingASharedRentalShowsAndKeepsItsTypes() {
        val me = logIn("13920000003")
        // The lease and bedroom types that the last line checks as 1 and 1 are stored with the
        // listing by this call.
        assertEquals(200, api.fabuChuzu(server.ossEndpoint + "/img/a.png", "301", "1311", "合租苑", "1", "", "103", "3室2厅1卫", "1", "1",
            "60", "", "0", "3000", "", "0", "0", "[]", "", "", "0", 0).toBlocking().first().status)
        // A lambda so that every call fetches the listing anew, letting waitUntil see the saved
        // rent.
        val listing = { listings(1, me.userId).single() }
        val detail = Robolectric.buildActivity(ChusDetailActivity::class.java, Intent().putExtra("type", 3).putExtra("objectId", listing().id)
            .putExtra("userId", me.userId).putExtra("title", "详情").putExtra("eventType", "")).setup().get()
        waitUntil("detail loaded") { shows(detail, "合租苑") }
        tap(detail.findViewById(R.id.bianji_img))
        val form = Robolectric.buildActivity(FabuChushouActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .fragment<FabuChuzuFragment>()
        // The form fills itself from the listing after opening, so the rows are read only once the
        // name appears.
        waitUntil("form filled") { row(form, R.id.loupanmingcheng).text.toString() == "合租苑" }
        assertEquals(listOf("合租", "主卧"), listOf(row(form, R.id.chuzuleixing).text.toString(), row(form, R.id.woshileixing).text.toString()))
        row(form, R.id.dangqianlouceng).text = "5" // not stored with the listing
        row(form, R.id.zongloucheng).text = "18"
        row(form, R.id.zujin).text = "3200"
        tap(form.view!!.findViewById(R.id.confirm_text))
        // The price comes back as a Double, so the wait compares it with 3200.0.
        waitUntil("rent saved") { listing().price == 3200.0 }
        // Saving the new rent must leave both types as they were published.
        assertEquals(listOf(1, 1), listing().let { listOf(it.leaseType, it.bedroomType) })
    }

    @Test
    fun twoSearchesThenBackToTheHistoryShowBothChips() {
        logIn("13920000004")
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("searchHint", "请输入楼盘名称") // as MainFragment's search
            .putExtra("type", SearchActivity.TYPE_DONGTAI).putExtra("showType", SearchActivity.TYPE_ALL)).setup().get()
        val box = search.findViewById<TextView>(R.id.search_edit)
        for (word in listOf("无此楼盘甲", "无此楼盘乙")) {
            box.text = word
            // Each tap runs the search with the box's word; emptying the box afterwards gives the
            // next word a clear box.
            tap(search.findViewById(R.id.search_text))
            box.text = ""
        }
        // Passes once the history panel is shown and its chips hold both words, in any order.
        waitUntil("both chips on the history") { search.findViewById<View>(R.id.history_layout).isShown
            && texts(search.findViewById(R.id.auto_layout_history)).containsAll(listOf("无此楼盘甲", "无此楼盘乙")) }
    }
}
