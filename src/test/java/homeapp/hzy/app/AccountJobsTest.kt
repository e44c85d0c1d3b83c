/*
 * Runs account and tool screens end to end under Robolectric against the test server. The API
 * client seeds data as a logged-in user, the real activity is built, and its views are tapped or
 * filled. waitUntil then polls until the screen or the server shows the result. Pickers are driven
 * through the latest dialog's NumberPicker wheels and confirmed by tapping 确定. The loan calculator
 * tests fill a tab and check the instalments shown on the result activity.
 */
package homeapp.hzy.app

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.LoginInfoBean
import com.hyphenate.chat.EMClient
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.CollectListActivity
import homeapp.hzy.app.module.activity.FangdaijsActivity
import homeapp.hzy.app.module.activity.FangdaijsResultActivity
import homeapp.hzy.app.module.activity.FriendListActivity
import homeapp.hzy.app.module.activity.HangyeSelectActivity
import homeapp.hzy.app.module.activity.MuhouryRuzhuActivity
import homeapp.hzy.app.module.activity.RenzhengQiyeActivity2
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.activity.WodeMendListActivity
import homeapp.hzy.app.module.chat.AppShareDialogFragment
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.fragment.GongjijindkFragment
import homeapp.hzy.app.module.fragment.ShangydkFragment
import homeapp.hzy.app.module.fragment.ZuhedkFragment
import homeapp.hzy.app.module.guide.BaseInfoActivity
import homeapp.hzy.app.module.guide.BindPhoneActivity
import homeapp.hzy.app.util.LoginUtil
import homeapp.hzy.app.widget.LayoutTextWithEdit
import cn.beldarix.baseframe.base.GuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {

    /** Logs an already registered user in again, as the login screen keeps it. */
    private fun switchTo(phone: String): LoginInfoBean {
        // Only works for users registered with the password "secret". The returned info is also
        // stored through LoginUtil, using a freshly built GuideActivity as the context.
        val info = api.loginByPwdPhone(phone, "secret").toBlocking().first().data
        LoginUtil.setLoginInfo(Robolectric.buildActivity(GuideActivity::class.java).setup().get(), info)
        return info
    }

    /**
     * Flattens a view tree depth-first with each group before its children, so a first() match is
     * the outermost one.
     */
    private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** Turns the open picker's wheels to the given rows and confirms, as a user does. */
    private fun pick(vararg rows: Int): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        val wheels = views(dialog.window!!.decorView).filterIsInstance<NumberPicker>()
        // Wheel i gets rows[i], and wheels without a row keep their current value, so pick() with
        // no rows confirms the defaults. first() throws if the dialog has no confirm text.
        rows.forEachIndexed { i, row -> wheels[i].value = row }
        tap(views(dialog.window!!.decorView).first { it is TextView && it.text.toString() == "确定" })
        return dialog
    }

    private fun wheelNames() = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<NumberPicker>()[0].displayedValues.toList()

    @Test
    fun shareOnTheSaleDetailOffersWeChatLinkAFriendAndAllFriends() {
        val viewer = logIn("13905000001")
        val owner = logIn("13905000002")
        publishSale("共享花园", 0)
        val id = listings(0, owner.userId)[0].id
        // While logged in as the owner, the owner follows the viewer. After the switch the viewer
        // follows the owner, so each follows the other before sharing.
        api.careUser(viewer.userId).toBlocking().first()
        switchTo("13905000001")
        api.careUser(owner.userId).toBlocking().first()
        val detail = Robolectric.buildActivity(ChusDetailActivity::class.java, Intent().putExtra("type", 4).putExtra("objectId", id)
            .putExtra("userId", owner.userId).putExtra("title", "详情").putExtra("eventType", "")).setup().get()
        val more = detail.findViewById<View>(R.id.more_img)
        // The more button gets its listener only once the detail has loaded, so that serves as the
        // ready signal.
        waitUntil("detail loaded") { more.hasOnClickListeners() }
        // Reopens the share dialog for each choice, finds it by its class-name tag, and taps the
        // text_share item whose text matches the label.
        fun choose(label: String) {
            tap(more)
            val dialog = detail.supportFragmentManager.findFragmentByTag(AppShareDialogFragment::class.java.name)!!
            waitUntil("share items") { texts(dialog.view!!).contains(label) }
            tap(views(dialog.view!!).first { it.id == R.id.text_share && (it as TextView).text == label })
        }
        // Each choice is checked by its own trace. WeChat sets isShare, and copying puts a link
        // containing the listing id on the clipboard. The friend choice starts FriendListActivity,
        // and sharing to all friends creates a chat conversation keyed by the owner's id.
        choose("微信")
        assertTrue(detail.isShare)
        choose("复制链接")
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString()
        assertTrue(clip, clip.contains(id.toString()))
        choose("好友")
        assertEquals(FriendListActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        choose("全部好友")
        waitUntil("sent to the friend") { EMClient.getInstance().chatManager().getConversation(owner.userId.toString()) != null }
    }

    @Test
    fun managingFavouritesRemovesThemOnEveryTab() {
        val owner = logIn("13905000003")
        publishSale("收藏出售苑", 0)
        publishSale("收藏出租苑", 0, type = 1)
        assertEquals(200, api.fabuQiugou("", "", "", "收藏求购苑", "", 0).toBlocking().first().status)
        assertEquals(200, api.fabuQiuzu("", "", "", "收藏求租苑", "", 0).toBlocking().first().status)
        // Returns the id of the first entry qiugouZuList gives for the owner under the given type.
        val wants = { type: Int -> api.qiugouZuList(type, 1, 1, -1, owner.userId, 0, "", "", "", "", "", 0, 0, null).toBlocking().first().data.list[0].id }
        // Pairs each id with the type number it is collected under, 0 to 3, which are the same
        // numbers the collect-list calls at the end use.
        val objects = listOf(listings(0, owner.userId)[0].id to 0, listings(1, owner.userId)[0].id to 1, wants(0) to 2, wants(1) to 3)
        logIn("13905000004")
        // A second user collects all four, and each call must report result 1.
        objects.forEach { (id, type) -> assertEquals(1, api.collectContent(id, type, 0).toBlocking().first().data.result) }
        val list = Robolectric.buildActivity(CollectListActivity::class.java, Intent().putExtra("title", "我的收藏")).setup().get()
        val pager = list.findViewById<ViewPager>(R.id.viewpager)
        listOf("收藏出售苑", "收藏出租苑", "收藏求购苑", "收藏求租苑").forEachIndexed { page, name ->
            pager.currentItem = page
            // The tab view is picked by position among fragments that have a view, so this relies
            // on that order matching the page order.
            val tab = list.supportFragmentManager.fragments.filter { it.view != null }[page].view!!
            waitUntil("$name listed") { texts(tab).any { it.contains(name) } }
            val bar = tab.findViewById<View>(R.id.delete_layout_parent)
            assertEquals(View.GONE, bar.visibility)
            // Tapping fabiao_text must reveal the delete bar, after which everything on the tab is
            // selected and deleted.
            tap(list.findViewById(R.id.fabiao_text))
            assertEquals(View.VISIBLE, bar.visibility)
            tap(tab.findViewById(R.id.quanxuan_text))
            tap(tab.findViewById(R.id.delete_text))
            // The confirmation is tapped only if its dialog appeared.
            list.supportFragmentManager.fragments[page].childFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name)
                ?.let { tap(it.view!!.findViewById(R.id.confirm_text)) }
            waitUntil("$name removed") { views(tab).none { it is TextView && it.isShown && it.text.contains(name) } }
        }
        // The server must agree: each collect list, one per type, comes back empty.
        assertTrue(api.collectListChuzushou(0, 1, "").toBlocking().first().data.list.isEmpty())
        assertTrue(api.collectListChuzushou(1, 1, "").toBlocking().first().data.list.isEmpty())
        assertTrue(api.collectListQiugouzu(2, 1, "").toBlocking().first().data.list.isEmpty())
        assertTrue(api.collectListQiugouzu(3, 1, "").toBlocking().first().data.list.isEmpty())
    }

    @Test
    fun aWeChatUserBindsAPhoneWithACodeAndReachesTheMainScreen() {
        // The property is set before the login screen starts and cleared in finally, so it cannot
        // leak into later tests in the same JVM.
        System.setProperty("umeng.uid", "wx-13905000005")
        try {
            val login = AppStart.walk(null, null) {}
            tap(login.findViewById(R.id.weixin_imgbtn))
            // peek leaves the intent queued, so nextStartedActivity below still returns it to
            // build the bind screen.
            waitUntil("bind phone") { shadowOf(login).peekNextStartedActivity()?.component?.className == BindPhoneActivity::class.java.name }
            val me = (login as BaseActivity).getUserID()
            val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
            bind.findViewById<EditText>(R.id.phone_edit).setText("13905000005")
            tap(bind.findViewById(R.id.code_time_text))
            // The code can only be entered once the server has recorded one for this phone.
            waitUntil("code sent") { server.sentCode("13905000005") != null }
            bind.findViewById<EditText>(R.id.code_edit).setText(server.sentCode("13905000005"))
            tap(bind.findViewById(R.id.fabiao_text))
            waitUntil("bound") { bind.isFinishing }
            assertEquals(MainActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
            assertEquals("13905000005", api.userInfo(me).toBlocking().first().data.phone)
        } finally {
            System.clearProperty("umeng.uid")
        }
    }

    @Test
    fun firstLoginProfileIsSaved() {
        val me = logIn("13905000006")
        val activity = Robolectric.buildActivity(BaseInfoActivity::class.java).setup().get()
        tap(activity.findViewById(R.id.header_icon_layout))
        // Answers the avatar picker's launch with request code 1004 and a picked local picture, as
        // if the user had chosen one.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, 1004,
            Intent().putExtra("extra_result_items", arrayListOf(localPicture("face.png", 0x3366cc))))
        activity.findViewById<EditText>(R.id.name_edit).setText("新用户")
        tap(activity.findViewById(R.id.sex_text))
        // Row 1 of the sex wheel is checked below as sex 1. pick() with no rows then confirms the
        // birthday picker's defaults.
        pick(1)
        tap(activity.findViewById(R.id.birthday_text))
        pick()
        tap(activity.findViewById(R.id.login))
        waitUntil("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val info = api.userInfo(me.userId).toBlocking().first().data
        assertEquals("新用户", info.nickname)
        assertEquals(1, info.sex)
        // The avatar must have been uploaded: the local picture ends up as an http URL to a .png.
        assertTrue(info.headIcon, info.headIcon.startsWith("http") && info.headIcon.endsWith(".png"))
        val birthday = activity.findViewById<TextView>(R.id.birthday_text).text.toString()
        // The saved birthday must equal the text the picker put on screen, read straight from the
        // server's user record.
        assertEquals(birthday, server.records("user").single { it.get("id").asInt == me.userId }.get("birthday")?.asString)
    }

    @Test
    fun editedProfileKeepsTheChosenAddress() {
        val me = logIn("13905000007")
        // Seeds a complete profile first. The save button only becomes visible once the screen has
        // loaded it.
        api.updateUserInfo(me.userId, server.ossEndpoint + "/img/face.png", "老用户", 0, "", "").toBlocking().first()
        val activity = Robolectric.buildActivity(UpdateUserInfoActivity::class.java).setup().get()
        val save = activity.findViewById<View>(R.id.fabiao_text)
        waitUntil("profile loaded") { save.visibility == View.VISIBLE }
        tap(activity.findViewById(R.id.suozaidi))
        // Takes the first row on both wheels, and whatever address that shows on screen is what
        // must reach the server.
        pick(0, 0)
        val address = activity.findViewById<LayoutTextWithEdit>(R.id.suozaidi).getContentText().text.toString()
        assertTrue(address.isNotEmpty())
        tap(save)
        waitUntil("saved") { activity.isFinishing }
        assertEquals(address, api.userInfo(me.userId).toBlocking().first().data.address)
    }

    @Test
    fun shopsAndIndustriesAreListed() {
        logIn("13905000008")
        // The store is registered under a second phone while this user is logged in, and it must
        // then appear in this user's shop list.
        registerStore("13905000009", "星河门店")
        val shops = Robolectric.buildActivity(WodeMendListActivity::class.java, Intent().putExtra("title", "我的门店").putExtra("isSearch", false)).setup().get()
        waitUntil("shops listed") { shows(shops, "星河门店") }
        val industries = Robolectric.buildActivity(HangyeSelectActivity::class.java, Intent().putExtra("title", "职位").putExtra("jobId", 0)).setup().get()
        waitUntil("industries listed") { shows(industries, "房地产") && shows(industries, "影视") }
        // The paid enterprise certification's 行业 picker offers the same industries
        val qiye = Robolectric.buildActivity(RenzhengQiyeActivity2::class.java).setup().get()
        // Waits for the industry names to load before opening the picker, so the wheel is filled
        // from them.
        waitUntil("industries loaded") { qiye.mListKindStrHyxz.isNotEmpty() }
        tap(qiye.findViewById(R.id.hangye_xuanze))
        waitUntil("industry picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The wheel adds 其他 after the two listed industries and nothing else.
        assertEquals(listOf("房地产", "影视", "其他"), wheelNames())
    }

    @Test
    fun crewWorkStatusOffersTheValuesItReadsBack() {
        logIn("13905000010")
        val activity = Robolectric.buildActivity(MuhouryRuzhuActivity::class.java, Intent().putExtra("isUpdate", false)).setup().get()
        tap(activity.findViewById(R.id.gongzuozhuangtai))
        // The wheel must offer exactly these two values, and picking row 1 must write the second
        // one back into the field.
        assertEquals(listOf("休息中", "工作中"), wheelNames())
        pick(1)
        assertEquals("工作中", activity.findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).getContentText().text.toString())
    }

    /**
     * Calculator tabs are child fragments of the activity's fragments. This waits until an
     * instance of F has a view and returns that view, and F is reified so the is-check works at
     * run time.
     */
    private inline fun <reified F : android.support.v4.app.Fragment> calculatorPage(activity: FangdaijsActivity): View {
        waitUntil("calculator") { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is F && it.view != null } }
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is F }.view!!
    }

    /**
     * Confirms the page, checks that the result screen was launched, and builds that screen from
     * the same intent so it gets the page's inputs.
     */
    private fun result(activity: FangdaijsActivity, page: View): FangdaijsResultActivity {
        tap(page.findViewById(R.id.confirm_text))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FangdaijsResultActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(FangdaijsResultActivity::class.java, started).setup().get()
    }

    @Test
    fun housingFundAndCombinedLoansShowTheirInstalments() {
        val activity = Robolectric.buildActivity(FangdaijsActivity::class.java, Intent().putExtra("title", "房贷计算")).setup().get()
        val fund = calculatorPage<GongjijindkFragment>(activity)
        // The 100 entered here is the 1,000,000 in the comment below, so the amount field takes
        // units of 10,000.
        fund.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentText().text = "100"
        // 1,000,000 at 2.6 % a year (over 5 years) over 240 months: P·r·(1+r)^n / ((1+r)^n − 1), r = 0.026/12
        val fundResult = result(activity, fund)
        // Worked: r ≈ 0.0021667 and (1+r)^240 ≈ 1.6811, so 1,000,000 × 0.0021667 × 1.6811 / 0.6811
        // ≈ 5347.88.
        waitUntil("fund result") { shows(fundResult, "5347.88") }

        val combined = calculatorPage<ZuhedkFragment>(activity)
        combined.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentText().text = "100"
        combined.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge_gongjijin).getContentText().text = "50"
        combined.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).getContentText().text = "按最新LPR"
        combined.findViewById<LayoutTextWithEdit>(R.id.lpr_text).getContentText().text = "4.9"
        // With 0 basis points the rate is the LPR itself, 4.9 %.
        combined.findViewById<LayoutTextWithEdit>(R.id.jidian).getContentText().text = "0"
        // Progress 5 goes with the 60-month fund term the comment below expects.
        combined.findViewById<SeekBar>(R.id.seek_bar_gongjijin).progress = 5
        // commercial 1,000,000 at 4.9 % over 20 years: 6544.44; housing fund 500,000 at 2.1 % (5 years or less) over 60
        // months: 8785.77; together 15330.21 a month, shown in 万元
        val combinedResult = result(activity, combined)
        // 1.53 is 15330.21 / 10,000 rounded to two places.
        waitUntil("combined result") { shows(combinedResult, "6544.44") && shows(combinedResult, "8785.77") && shows(combinedResult, "1.53") }
    }

    @Test
    fun basisPointsAddHundredthsOfAPercentOnBothLoanTabs() {
        val activity = Robolectric.buildActivity(FangdaijsActivity::class.java, Intent().putExtra("title", "房贷计算")).setup().get()
        val commercial = calculatorPage<ShangydkFragment>(activity)
        // Both tabs get the same inputs, and each must show a rate formula ending in 4.9%.
        for (page in listOf(commercial, calculatorPage<ZuhedkFragment>(activity))) {
            page.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentText().text = "100"
            page.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).getContentText().text = "按最新LPR"
            page.findViewById<LayoutTextWithEdit>(R.id.lpr_text).getContentText().text = "4.4"
            page.findViewById<LayoutTextWithEdit>(R.id.jidian).getContentText().text = "50"
            // 50 BP is 0.5 %: 4.4 % + 0.5 % = 4.9 %
            val rate = page.findViewById<LayoutTextWithEdit>(R.id.lilvgongshi).getContentText().text.toString()
            assertTrue(rate, rate.endsWith("4.9%"))
        }
        // 1,000,000 at 4.9 % over 20 years
        val result = result(activity, commercial)
        // Only the commercial tab is confirmed, and it gives the same 6544.44 as the commercial
        // part of the combined test.
        waitUntil("commercial result") { shows(result, "6544.44") }
    }
}
