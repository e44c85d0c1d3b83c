/*
 * Robolectric tests that run real app screens against the local API server and check what reaches
 * the screen, the started intents or the server. The current account is switched by logging in
 * through the API, so one account writes a conversation and another reads it. Screens are built
 * directly with Robolectric rather than by navigating to them. Each check polls with waitUntil
 * because the result shows up some time after the tap that causes it. Tests that set JVM system
 * properties, register on the default EventBus or publish a newer version undo it in finally,
 * because those outlive a single test.
 */
package homeapp.hzy.app

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.GuideActivity
import homeapp.hzy.app.module.activity.FabuPhotoVodActivity
import homeapp.hzy.app.module.activity.MessageListActivity
import homeapp.hzy.app.module.activity.SearchAddressActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.dialog.KefuDialogFragment
import homeapp.hzy.app.module.fragment.MineFragment
import homeapp.hzy.app.module.guide.BindPhoneActivity
import homeapp.hzy.app.module.guide.SelectCityActivity
import homeapp.hzy.app.module.guide.XieyiActivity
import homeapp.hzy.app.util.LoginUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs that rest on the service stand-ins (IM, sign-in, location, place search, the API's admin data), each through the app. */
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Makes an account that has already logged in current again. It signs in by password through
     * the API and stores the returned login info via LoginUtil on a freshly set-up GuideActivity,
     * so no login screen is involved.
     */
    private fun logInAgain(phone: String) {
        val info = api.loginByPwdPhone(phone, "secret").toBlocking().first().data
        LoginUtil.setLoginInfo(Robolectric.buildActivity(GuideActivity::class.java).setup().get(), info)
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()

    /** ChatActivity as ChatActivity.newInstance opens it. */
    private fun chat(withUser: Int, name: String) = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java)
        .putExtra("nameTitle", name).putExtra("isPrivate", false).putExtra("conversationId", withUser.toString())).setup().get()

    /**
     * Returns only once the typed text appears on the chat screen, so the next step starts after
     * the message is shown.
     */
    private fun send(chat: ChatActivity, text: String) {
        chat.findViewById<EditText>(R.id.chat_edit).setText(text)
        tap(chat.findViewById(R.id.fasong_sixin))
        waitUntil("sent") { shows(chat, text) }
    }

    /** The recycler row holding the given text. */
    private fun row(v: View, text: String): View = rowOf(find(v, text)!!)

    /**
     * Order matters: B logs in first and then A, so A is current and writes to B. After switching
     * to B, the 消息 tab must show its unread mark and A's message must appear in B's chat with A.
     * Once A is current again, B's reply must reach A.
     */
    @Test
    fun twoUsersChatAndTheUnreadMessageShowsOnTheMessageTab() {
        val b = logIn("13907000002")
        val a = logIn("13907000001")
        send(chat(b.userId, "用户0002"), "你好，房子还在吗")

        // B becomes current before MainActivity is built, so the tabs it loads are B's, and index
        // 3 of 首页, 资讯, 发布, 消息, 我的 is 消息.
        logInAgain("13907000002")
        val main = main()
        waitUntil("unread badge on 消息") { mainTab(main, 3).findViewById<View>(R.id.unread_num_img_tab).visibility == View.VISIBLE }
        val fromA = chat(a.userId, "用户0001")
        waitUntil("A's message at B") { shows(fromA, "你好，房子还在吗") }
        send(fromA, "还在，欢迎看房")

        logInAgain("13907000001")
        // A new chat screen is opened after switching back, so the conversation is loaded as A
        // sees it now.
        waitUntil("B's reply at A") { shows(chat(b.userId, "用户0002"), "还在，欢迎看房") }
    }

    @Test
    fun aLinkInsideAChatMessageIsClickableAsAWhole() {
        val b = logIn("13907000016")
        logIn("13907000015")
        val chat = chat(b.userId, "用户0016")
        val link = "http://www.example.com/house/12?id=3"
        send(chat, "看这套，$link，怎么样")
        // The message view is found by its full text, and the cast to Spanned holds only if the
        // shown text carries spans.
        val text = (find(chat.window.decorView, "看这套，$link，怎么样") as TextView).text as Spanned
        assertEquals(listOf(link), text.getSpans(0, text.length, ClickableSpan::class.java)
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
    }

    /**
     * Two other accounts each write to the same user. That user then becomes current, and the
     * message list must show both last messages, one per conversation.
     */
    @Test
    fun messageListShowsEachConversation() {
        val me = logIn("13907000003")
        logIn("13907000004")
        send(chat(me.userId, "用户0003"), "想租两室")
        logIn("13907000005")
        send(chat(me.userId, "用户0003"), "有学区房吗")

        // The recipient logged in first and was replaced by the two senders, so it has to be made
        // current again before its message list is opened.
        logInAgain("13907000003")
        val list = Robolectric.buildActivity(MessageListActivity::class.java, Intent(app, MessageListActivity::class.java)).setup().get()
        waitUntil("both conversations") { shows(list, "想租两室") && shows(list, "有学区房吗") }
    }

    @Test
    fun weChatLoginFromTheLoginScreen() {
        // The API server's user/login_by_third accepts an account equal to the umeng.uid property,
        // and the nickname asserted below is the one set as umeng.name. Both are cleared in
        // finally because system properties stay set for the rest of the JVM.
        System.setProperty("umeng.uid", "wx-13907000010")
        System.setProperty("umeng.name", "微信看房人")
        try {
            val login = AppStart.walk(null, null) {}
            tap(login.findViewById(R.id.weixin_imgbtn))
            // The API server creates a third-party user without a phone, so its login reply
            // carries isBindPhone 0. The bind-phone screen must be the next activity started.
            waitUntil("bind phone") { shadowOf(login).peekNextStartedActivity()?.component?.className == BindPhoneActivity::class.java.name }
            // The user id the login screen now holds must be the new account, whose nickname came
            // from the sign-in rather than from the phone-based default.
            val user = api.userInfo((login as BaseActivity).getUserID()).toBlocking().first().data
            assertEquals("微信看房人", user.nickname)
        } finally {
            System.clearProperty("umeng.uid")
            System.clearProperty("umeng.name")
        }
    }

    @Test
    fun homeScreenShowsTheLocatedCity() {
        // Shanghai is given as both province and city, so the "上海市" checked below does not tell
        // which of the two the home screen shows.
        val fix = mapOf("location.province" to "上海市", "location.city" to "上海市", "location.district" to "黄浦区",
            "location.latitude" to "31.2304", "location.longitude" to "121.4737")
        // The properties are set before logging in and building MainActivity, so they are in place
        // before any screen exists.
        fix.forEach { (k, v) -> System.setProperty(k, v) }
        try {
            logIn("13907000011")
            val main = main()
            waitUntil("city shown") { main.findViewById<TextView>(R.id.location_text).text.toString() == "上海市" }
        } finally {
            fix.keys.forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun searchingPlacesListsThemAndThePickedOneReachesThePost() {
        logIn("13907000012")
        val post = Robolectric.buildActivity(FabuPhotoVodActivity::class.java, Intent(app, FabuPhotoVodActivity::class.java).putExtra("isVod", false)).setup().get()
        tap(post.findViewById(R.id.address_layout))
        // The search screen is built from the intent the address row started, so it receives
        // whatever extras the post screen passed.
        val search = Robolectric.buildActivity(SearchAddressActivity::class.java, shadowOf(post).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.search_edit).setText("小区")
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both adapter items and laid-out rows: the adapter can hold items before any
        // row view exists, and getChildAt(0) below needs a row.
        waitUntil("places listed") { list.adapter!!.itemCount >= 3 && list.childCount > 0 }
        val first = list.getChildAt(0)
        val name = first.findViewById<TextView>(R.id.name).text.toString()
        assertTrue(name.contains("小区"))
        tap(first.findViewById(R.id.layout_address))
        // endsWith rather than equality, because the post's address text may carry more text in
        // front of the place name.
        waitUntil("address on the post") { post.findViewById<TextView>(R.id.address_text).text.endsWith(name) }
    }

    @Test
    fun hotlineDialsTheServiceNumberAndOnlineConsultOpensItsChat() {
        // CALL_PHONE is granted so that confirming the hotline can start ACTION_CALL, which is
        // asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        logIn("13907000013")
        val main = main()
        // Index 4 of 首页, 资讯, 发布, 消息, 我的 is 我的, and the tap goes to the tab view's parent.
        tap(mainTab(main, 4).parent as View)
        val mine = main.fragment<MineFragment>()
        waitUntil("profile loaded") { find(mine.view!!, "用户0013") != null }
        tap(row(mine.view!!, "客服热线"))
        // The hotline row shows KefuDialogFragment in MineFragment's child fragment manager,
        // tagged with its class name, and its confirm button places the call.
        val kefu = mine.childFragmentManager.findFragmentByTag(KefuDialogFragment::class.java.name) as KefuDialogFragment
        tap(kefu.view!!.findViewById(R.id.confirm_text))
        // nextStartedActivity removes each intent as it is read, so the call intent is taken
        // before the consult tap starts the chat.
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:4000000000", call.dataString)
        tap(row(mine.view!!, "在线咨询"))
        val consult = shadowOf(main).nextStartedActivity
        assertEquals("客服中心", consult.getStringExtra("nameTitle"))
        assertEquals("701", consult.getStringExtra("conversationId"))
    }

    @Test
    fun aNewerVersionBringsTheUpgradeDialog() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Version code 2 is one above the app's own 1, which finally restores, so the app should
        // offer the upgrade once MainActivity starts.
        server.publishVersion("1.0.1", 2, "1.0.1：修复已知问题，提升稳定性")
        try {
            logIn("13907000014")
            main()
            // The wait needs the latest AlertDialog to be showing, not merely created, and its
            // title must name 1.0.1.
            waitUntil("upgrade offered") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("发现新版本 1.0.1", shadowOf(dialog).title.toString())
        } finally {
            server.publishVersion("1.0.0", 1, "当前已是最新版本") // the later tests of this JVM see the app's own version again
        }
    }

    @Test
    fun agreementsReadAsText() {
        for ((type, text) in listOf(0 to "用户服务协议：使用本应用即表示您同意遵守平台规则。", 1 to "隐私协议：我们仅为提供服务收集必要的信息。")) {
            val page = Robolectric.buildActivity(XieyiActivity::class.java, Intent(app, XieyiActivity::class.java)
                .putExtra("title", "协议").putExtra("type", type)).setup().get()
            // Types 0 and 1 are opened in turn, and each page must equal its agreement text
            // exactly, so any tag or formatting left in the shown text fails the check.
            waitUntil("agreement $type") { page.findViewById<TextView>(R.id.xieyi_text).text.toString() == text }
        }
    }

    class CityPicked {
        var event: SelectCityActivity.CitySelectEvent? = null

        @Subscribe
        fun on(e: SelectCityActivity.CitySelectEvent) { event = e }
    }

    @Test
    fun shanghaiIsPickedByItsCode() {
        val picked = CityPicked()
        // Registered before the activity exists, so the event posted on the tap is caught. It is
        // removed in finally because the default EventBus is shared by the whole process.
        EventBus.getDefault().register(picked)
        try {
            val select = Robolectric.buildActivity(SelectCityActivity::class.java, Intent(app, SelectCityActivity::class.java).putExtra("fromType", 0)).setup().get()
            // The 上海 entry inside auto_layout is tapped, and the event must carry the expected
            // city code and a non-empty name.
            tap(find(select.findViewById(R.id.auto_layout), "上海")!!)
            assertEquals("310100", picked.event!!.cityId)
            assertFalse(picked.event!!.cityName.isEmpty())
        } finally {
            EventBus.getDefault().unregister(picked)
        }
    }
}
