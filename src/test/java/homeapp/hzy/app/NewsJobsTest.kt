/*
 * Exercises the news feed, comments, share sheet, a post's more menu, chat settings and the notice
 * lists against the server. Data is mostly seeded through HTTP or the api, and the UI is then
 * driven by taps. store posts a form to information/add and finds the new id through dongtaiList,
 * and account makes users who exist only on the server. started checks and builds the activity a
 * tap recorded, and dialog waits for a tagged DialogFragment to have its view. rowWith and
 * scrollToEnd scroll lists because only rows in view are laid out, and texts and find read what is
 * laid out.
 */
package homeapp.hzy.app

import android.app.Activity
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.beldarix.baseframe.base.GuideActivity
import cn.beldarix.baseframe.basebean.LoginInfoBean
import com.hyphenate.chat.EMClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.module.activity.FaxianDetailActivity
import homeapp.hzy.app.module.activity.FriendListActivity
import homeapp.hzy.app.module.activity.SysNotifyListActivity
import homeapp.hzy.app.module.activity.TodayZuxunListActivity
import homeapp.hzy.app.module.activity.WenzhangDetailActivity
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.chat.AppShareDialogFragment
import homeapp.hzy.app.module.chat.ChatSettingActivity
import homeapp.hzy.app.module.chat.UserMoreTipDialogFragment
import homeapp.hzy.app.module.chat.VideoPlayFragmentActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.OperateDialogFragment
import homeapp.hzy.app.module.fragment.CommentListFragment
import homeapp.hzy.app.module.fragment.FaxianListFragment
import homeapp.hzy.app.module.fragment.FaxianTabFragment
import homeapp.hzy.app.module.fragment.MainFragment
import homeapp.hzy.app.module.fragment.PinglunDialogFragment
import homeapp.hzy.app.util.LoginUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** News (资讯), comments, the share sheet, the post's more menu, chat settings and the notice lists. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest : AppTest() {

    /** Stores a post (no title) or, with a title, an article on the stand-in as [who]. */
    private fun store(who: LoginInfoBean, content: String, title: String = ""): Int {
        // The form always carries content and type 0. The title pair is dropped when the title is
        // empty, so a post sends content=…&type=0 and an article sends content=…&title=…&type=0.
        // Each value is URL-encoded as UTF-8 so the Chinese text survives.
        val form = mapOf("content" to content, "title" to title, "type" to "0").filter { it.key != "title" || title.isNotEmpty() }
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val c = URL(server.baseUrl + "information/add").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // Sends who's token in the token_fxj header, so the record belongs to that account, whose
        // user id the lookup below filters on.
        c.setRequestProperty("token_fxj", who.token)
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        // Only the raw reply text is checked for a status of 200; any other reply fails the test
        // before the id lookup.
        assertTrue(c.inputStream.readBytes().toString(Charsets.UTF_8).contains("\"status\":200"))
        // The id is not read from the add reply. It is found by listing who's items filtered by
        // the same content and taking the first exact match, so two items with equal content would
        // yield whichever is listed first.
        return api.dongtaiList(0, 1, who.userId, content).toBlocking().first().data.list.first { it.content == content }.id
    }

    /** Registers [phone] and logs in through the API without keeping the login in the app. */
    private fun account(phone: String): LoginInfoBean {
        // Every account made here uses the password secret, which the login on the next line
        // repeats.
        AppStart.register(server, phone, "secret")
        return api.loginByPwdPhone(phone, "secret").toBlocking().first().data
    }

    /**
     * setup runs the whole create, start and resume sequence, so the returned activity already has
     * its views.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A = Robolectric.buildActivity(type, intent).setup().get()

    private fun <A : Activity> started(from: Activity, type: Class<A>): A {
        // nextStartedActivity removes the next recorded start, so each call consumes one and a
        // later call sees the start after it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    private fun dialog(fm: android.support.v4.app.FragmentManager, tag: String): View {
        // A fragment can be found by its tag before its view exists, so the wait is on the view
        // and not only on the tag.
        waitUntil("dialog $tag") { fm.findFragmentByTag(tag)?.view != null }
        return (fm.findFragmentByTag(tag) as DialogFragment).view!!
    }

    private fun scrollToEnd(sheet: View) {
        val items = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("sheet filled") { items.adapter != null }
        // Jumps to the last item so the final share items are laid out and can be found by text.
        // The wait above keeps itemCount from being read off a missing adapter.
        items.scrollToPosition(items.adapter!!.itemCount - 1)
    }

    /** The row showing [text], scrolled to as a user would. */
    private fun rowWith(list: RecyclerView, text: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            // Each position is scrolled to and the main looper advanced 100 ms so the scroll is
            // laid out. Only the children now attached are searched, and the first whose texts
            // contain the text is returned.
            list.scrollToPosition(i)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }?.let { return it }
        }
        // Reached only after every position has been visited without a match.
        throw AssertionError("no row shows $text")
    }

    @Test
    fun aPostInTheNewsTabOpensItsOwnDetail() {
        val author = account("13906000001")
        val ids = listOf(store(author, "周末看房记"), store(author, "新小区的花园"))
        // The article is the only item stored with a title, so it alone gets its own row type in
        // the feed.
        val article = store(author, "楼市要闻正文", "楼市要闻")
        AppStart.register(server, "13906000002", "secret02")
        // A second account views the feed. AppStart.walk returns the activity it ends on, which
        // must be a MainActivity.
        val main = AppStart.walk("13906000002", "secret02") {} as MainActivity
        // Taps the parent of mainTab(main, 1) to select that tab before its list is read.
        tap(mainTab(main, 1).parent as View)
        val list = main.supportFragmentManager.fragments.first { it is FaxianTabFragment }.childFragmentManager.fragments
            .first { it is FaxianListFragment }.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // At least three rows, the two posts plus the article; more rows do not fail the wait.
        waitUntil("posts and the article listed") { list.adapter!!.itemCount >= 3 }
        // Pairs each stored id with its content, so a row that opened another item's detail would
        // fail the objectId check.
        for ((id, content) in ids.zip(listOf("周末看房记", "新小区的花园"))) {
            tap(rowWith(list, content).findViewById(R.id.content_layout))
            val detail = started(main, FaxianDetailActivity::class.java)
            assertEquals(id, detail.intent.getIntExtra("objectId", 0))
            waitUntil("detail of $content") { shows(detail, content) }
        }
        tap(rowWith(list, "周末看房记").findViewById(R.id.content_layout)) // each opened detail counts a view
        started(main, FaxianDetailActivity::class.java)
        // The first post was opened once in the loop above and once more here, so its viewNum is
        // expected as the string 2.
        waitUntil("views counted") { api.dongtaiList(0, 1, author.userId, "周末看房记").toBlocking().first().data.list[0].viewNum == "2" }
        (generateSequence(list as View) { it.parent as? View }.first { it is SmartRefreshLayout } as SmartRefreshLayout).autoRefresh(0)
        // The rows were bound before the second view, so the SmartRefreshLayout found up the
        // list's parent chain is refreshed first; the row must then read 浏览2次.
        waitUntil("the row reads its views") { texts(rowWith(list, "周末看房记")).contains("浏览2次") }
        // The article row is tapped on root_layout_wz_single, not content_layout, and must open
        // WenzhangDetailActivity with the article's id.
        tap(rowWith(list, "楼市要闻").findViewById(R.id.root_layout_wz_single))
        assertEquals(article, started(main, WenzhangDetailActivity::class.java).intent.getIntExtra("objectId", 0))
    }

    @Test
    fun twoCommentsOnAnArticleAndAPostAreShownAndOwnIsDeleted() {
        val author = logIn("13906000003")
        val article = store(author, "学区房政策解读正文", "学区房政策解读")
        val post = store(author, "今天签约了")
        // A second login makes the commenter a different user from the author, which is why the
        // later delete is of the commenter's own comment.
        logIn("13906000004")
        for ((type, id) in listOf(WenzhangDetailActivity::class.java to article, FaxianDetailActivity::class.java to post)) {
            // The controller is kept so each detail screen can be torn down at the end of its
            // pass.
            val screen = Robolectric.buildActivity(type, Intent().putExtra("objectId", id).putExtra("eventType", "test")).setup()
            val detail = screen.get() as FragmentActivity
            val comments = detail.fragment<CommentListFragment>()
            for (text in listOf("价格合理吗", "位置很好")) {
                // Tapping the bottom bar opens PinglunDialogFragment in the comment fragment's
                // child manager, where dialog waits for it.
                tap(detail.findViewById(R.id.pinglun_bot_root_layout_dialog))
                val input = dialog(comments.childFragmentManager, PinglunDialogFragment::class.java.name)
                input.findViewById<EditText>(R.id.comment_edit).setText(text)
                tap(input.findViewById(R.id.send_comment))
                // startsWith, not equality, because a row's text may carry more after the comment.
                // The list view itself must also be shown.
                waitUntil("comment $text shown") { texts(comments.view!!).any { it.startsWith(text) } && comments.view!!.findViewById<View>(R.id.recycler_view).isShown }
            }
            // The server lists comments newest first, so the second comment sent comes back at the
            // head.
            assertEquals(listOf("位置很好", "价格合理吗"), api.commentList(id, 1).toBlocking().first().data.list.map { it.content })
            val list = comments.view!!.findViewById<RecyclerView>(R.id.recycler_view)
            // Under that order position 1 holds 价格合理吗, so scrolling there lays out its row before
            // it is searched.
            list.scrollToPosition(1)
            waitUntil("the first comment's row") { texts(list).any { it.startsWith("价格合理吗") } }
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { v -> texts(v).any { it.startsWith("价格合理吗") } }
            // performLongClick returns true only if a long-click listener handled it, so the
            // assert also proves the row offers its menu.
            assertTrue(row.findViewById<View>(R.id.comment_layout_root).performLongClick())
            // Delete runs through OperateDialogFragment and then an AppTipDialogFragment confirm,
            // both in the activity's own fragment manager.
            tap(dialog(detail.supportFragmentManager, OperateDialogFragment::class.java.name).findViewById(R.id.delete_text))
            tap(dialog(detail.supportFragmentManager, AppTipDialogFragment::class.java.name).findViewById(R.id.confirm_text))
            waitUntil("own comment removed") { texts(list).none { it.startsWith("价格合理吗") } }
            // Only 位置很好 remains on the server after the delete.
            assertEquals(listOf("位置很好"), api.commentList(id, 1).toBlocking().first().data.list.map { it.content })
            screen.pause().stop().destroy() // its comment list leaves the event bus
        }
    }

    @Test
    fun reportAndBlockFromAPostReachTheAuthor() {
        val author = logIn("13906000005")
        val post = store(author, "出租一套两居室")
        val me = logIn("13906000006")
        val detail = open(FaxianDetailActivity::class.java, Intent().putExtra("objectId", post).putExtra("eventType", "test"))
        val more = detail.findViewById<View>(R.id.layout_like_comment).findViewById<View>(R.id.more_text_bot)
        waitUntil("post loaded") { shows(detail, "出租一套两居室") }
        tap(more)
        // In UserMoreTipDialogFragment, baidu_map_text is the item that starts
        // YijianFankuiActivity; gaode_map_text, tapped later, is the one that blocks.
        tap(dialog(detail.supportFragmentManager, UserMoreTipDialogFragment::class.java.name).findViewById(R.id.baidu_map_text))
        val report = started(detail, YijianFankuiActivity::class.java)
        report.findViewById<EditText>(R.id.yijian_edit).setText("虚假房源")
        tap(report.findViewById(R.id.confirm_text))
        // The report screen finishing is the sign the report was sent.
        waitUntil("report sent") { report.isFinishing }
        val stored = server.records("report").last()
        // The last stored report must carry the person type and name the author, not the reporter.
        assertEquals(listOf(YijianFankuiActivity.TYPE_PERSON, author.userId), listOf(stored["type"].asInt, stored["reportedId"].asInt))
        tap(more)
        tap(dialog(detail.supportFragmentManager, UserMoreTipDialogFragment::class.java.name).findViewById(R.id.gaode_map_text))
        // pingbiList is read under the current login, the reporter, so the author appearing there
        // means this account made the block.
        waitUntil("author blocked") { api.pingbiList(1).toBlocking().first().data.list.any { it.userId == author.userId } }
        assertTrue(me.userId != author.userId)
        // Only the presence of a non-empty toast is checked for the block reply, not its wording.
        waitUntil("the server's confirmation shown") { !org.robolectric.shadows.ShadowToast.getTextOfLatestToast().isNullOrEmpty() }
    }

    @Test
    fun ownArticleIsDeletedFromTheShareSheetAndOthersMayReportIt() {
        val author = logIn("13906000007")
        val article = store(author, "二手房交易流程正文", "二手房交易流程")
        logIn("13906000008")
        val other = open(WenzhangDetailActivity::class.java, Intent().putExtra("objectId", article).putExtra("eventType", "test"))
        // more_img is awaited because it is shown only once the article has loaded.
        waitUntil("article loaded") { other.findViewById<View>(R.id.more_img).isShown }
        tap(other.findViewById(R.id.more_img))
        val sheet = dialog(other.supportFragmentManager, AppShareDialogFragment::class.java.name)
        // Scrolled to the end first, so the last share items are laid out.
        scrollToEnd(sheet)
        waitUntil("share items") { find(sheet, "复制链接") != null }
        // A reader who is not the author gets 举报 and no 删除; 复制链接 is awaited first so the items are
        // bound.
        assertTrue(find(sheet, "举报") != null && find(sheet, "删除") == null)

        // The author logs back in and the same article is opened again, so the sheet is built for
        // its owner.
        logIn("13906000007")
        val mine = open(WenzhangDetailActivity::class.java, Intent().putExtra("objectId", article).putExtra("eventType", "test"))
        waitUntil("article loaded") { mine.findViewById<View>(R.id.more_img).isShown }
        tap(mine.findViewById(R.id.more_img))
        val own = dialog(mine.supportFragmentManager, AppShareDialogFragment::class.java.name)
        scrollToEnd(own)
        waitUntil("share items") { find(own, "删除") != null }
        assertTrue(find(own, "举报") == null)
        tap(find(own, "删除")!!)
        // Here the confirm dialog is found by type among the activity's fragments rather than by
        // its tag.
        waitUntil("confirm") { mine.supportFragmentManager.fragments.any { it is AppTipDialogFragment && it.view != null } }
        tap(mine.supportFragmentManager.fragments.first { it is AppTipDialogFragment }.view!!.findViewById(R.id.confirm_text))
        waitUntil("deleted") { mine.isFinishing }
        // After the screen closes, the author's unfiltered dongtaiList must no longer hold the
        // article's id.
        assertTrue(api.dongtaiList(0, 1, author.userId, "").toBlocking().first().data.list.none { it.id == article })
    }

    @Test
    fun ownPostIsSentToFriendsThenDeletedFromItsShareSheet() {
        val friends = listOf(logIn("13906000013"), logIn("13906000015"))
        val author = logIn("13906000014")
        // Each careUser is made while logged in as the follower, so the login is switched through
        // LoginUtil on a fresh GuideActivity before every call.
        for (friend in friends) { // friends care for each other
            LoginUtil.setLoginInfo(open(GuideActivity::class.java, Intent()), author)
            api.careUser(friend.userId).toBlocking().first()
            LoginUtil.setLoginInfo(open(GuideActivity::class.java, Intent()), friend)
            api.careUser(author.userId).toBlocking().first()
        }
        // Leaves the author logged in for storing the posts and opening the feed.
        LoginUtil.setLoginInfo(open(GuideActivity::class.java, Intent()), author)
        val post = store(author, "阳台朝南")
        // A second post remains after the first is deleted, which gives the one-item list expected
        // at the end.
        store(author, "带车位出售")
        // MainActivity is opened directly with an explicit intent instead of through
        // AppStart.walk.
        val main = open(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        tap(mainTab(main, 1).parent as View)
        val list = main.supportFragmentManager.fragments.first { it is FaxianTabFragment }.childFragmentManager.fragments
            .first { it is FaxianListFragment }.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("both posts listed") { list.adapter!!.itemCount >= 2 }
        tap(rowWith(list, "阳台朝南").findViewById(R.id.content_layout))
        val detail = started(main, FaxianDetailActivity::class.java)
        waitUntil("post loaded") { shows(detail, "阳台朝南") }
        // Each call opens a fresh share sheet from more_img, scrolls it to its end and returns the
        // item showing the text.
        fun sheetItem(text: String): View {
            tap(detail.findViewById(R.id.more_img))
            val sheet = dialog(detail.supportFragmentManager, AppShareDialogFragment::class.java.name)
            scrollToEnd(sheet)
            waitUntil("sheet item $text") { find(sheet, text) != null }
            return find(sheet, text)!!
        }
        // Counts the messages in the author's local chat with who whose isMsgExt attribute
        // mentions 阳台朝南; a missing conversation counts 0.
        val sent = { who: LoginInfoBean -> EMClient.getInstance().chatManager().getConversation(who.userId.toString())
            ?.allMessages.orEmpty().count { it.getStringAttribute("isMsgExt", "").contains("阳台朝南") } }

        tap(sheetItem("好友"))
        val picker = started(detail, FriendListActivity::class.java)
        // The friend picker is started with the post's id as its objectId.
        assertEquals(post, picker.intent.getIntExtra("objectId", 0))
        waitUntil("friends listed") { shows(picker, "用户0013") }
        // Climbs from the name's text view up to its message_root_layout row, the view that takes
        // the selection tap.
        tap(find(picker.window.decorView, "用户0013")!!.let { var r = it; while (r.id != R.id.message_root_layout) r = r.parent as View; r })
        tap(picker.findViewById(R.id.fabiao_text))
        waitUntil("sent to the picked friend") { sent(friends[0]) == 1 }
        // Only the picked first friend has received the post so far.
        assertEquals(0, sent(friends[1]))
        tap(sheetItem("全部好友"))
        // 全部好友 sends once more to each friend, so the counts become 2 for the first friend and 1
        // for the second.
        waitUntil("sent to every friend") { friends.map(sent) == listOf(2, 1) }

        tap(sheetItem("删除"))
        tap(dialog(detail.supportFragmentManager, AppTipDialogFragment::class.java.name).findViewById(R.id.confirm_text))
        waitUntil("deleted") { detail.isFinishing }
        // After the delete, 带车位出售 is the only post left for the author.
        assertTrue(api.dongtaiList(0, 1, author.userId, "").toBlocking().first().data.list.map { it.content } == listOf("带车位出售"))
        waitUntil("gone from the list") { texts(list).none { it.contains("阳台朝南") } }
        // Switches to the first friend's login so the conversation is read from that side.
        LoginUtil.setLoginInfo(open(GuideActivity::class.java, Intent()), friends[0])
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(author.userId.toString()).allMsgCount) // the friend's chat holds both
    }

    @Test
    fun aVideoPageShowsItsPlayCount() {
        logIn("13906000016")
        // The video is published by the first account, and the next login opens it as another
        // user.
        api.fabuVod("小区航拍", server.ossEndpoint + "/vod/a.mp4", 10, "", "", "").toBlocking().first()
        logIn("13906000017") // another user opens it
        // single() fails unless exactly one video matches 小区航拍.
        val video = api.vodList(0, 1, 0, "小区航拍").toBlocking().first().data.list.single()
        val from = open(GuideActivity::class.java, Intent())
        // newInstance starts the page from the GuideActivity, so the next line takes the start
        // recorded there.
        VideoPlayFragmentActivity.newInstance(from, video, video.id, false) // as a video row of VodListFragment
        val page = started(from, VideoPlayFragmentActivity::class.java)
        // A fresh video has played zero times, so the page must show 播放0次 from the item it was
        // handed.
        waitUntil("the play count the list handed on") { shows(page, "播放0次") }
    }

    @Test
    fun blockingAChatUserPutsThemOnTheShieldList() {
        val peer = logIn("13906000009")
        logIn("13906000010")
        // conversationId is the peer's user id as a string, the same form the chat manager is
        // queried with above.
        val settings = open(ChatSettingActivity::class.java, Intent().putExtra("conversationId", peer.userId.toString()))
        tap(settings.findViewById(R.id.lahei))
        tap(dialog(settings.supportFragmentManager, AppTipDialogFragment::class.java.name).findViewById(R.id.confirm_text))
        // The block is checked on the server's list for the current login, not on the screen.
        waitUntil("peer blocked") { api.pingbiList(1).toBlocking().first().data.list.any { it.userId == peer.userId } }
    }

    @Test
    fun twoSystemNoticesAreDeletedInOneBatch() {
        AppStart.register(server, "13906000011", "secret11")
        val main = AppStart.walk("13906000011", "secret11") {} as MainActivity
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }.view!!
        tap(home.findViewById(R.id.tongzhi_layout))
        val notices = started(main, SysNotifyListActivity::class.java)
        val page = notices.findViewById<ViewPager>(R.id.viewpager)
        // A new account is expected to start with exactly two system notices.
        assertEquals(2, api.notifyList(0, 1).toBlocking().first().data.list.size)
        // A notice text starting with 欢迎使用 marks the list as bound.
        waitUntil("notices listed") { texts(page).any { it.startsWith("欢迎使用") } }
        manageAndDeleteAll(notices, page)
        // Both notices are gone from the server after the single batch delete.
        assertEquals(0, api.notifyList(0, 1).toBlocking().first().data.list.size)
    }

    @Test
    fun twoCrewNewsAreDeletedInOneBatch() {
        logIn("13906000012")
        for (name in listOf("剧组甲", "剧组乙"))
            // Two crew news items with different drama names; each add must answer status 200.
            assertEquals(200, api.addZuxun("", name, "", "导演", "", "", "", 0, "", "09:00", "18:00", "影视城").toBlocking().first().status)
        val news = open(TodayZuxunListActivity::class.java, Intent().putExtra("title", "今日组讯"))
        val page = news.findViewById<ViewPager>(R.id.viewpager)
        waitUntil("crew news listed") { texts(page).any { it.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) } } // a row bound: its date
        manageAndDeleteAll(news, page)
        // Checks that neither added name remains, rather than that the list is empty.
        assertTrue(api.zuXunList(1).toBlocking().first().data.list.none { it.dramaName == "剧组甲" || it.dramaName == "剧组乙" })
    }

    /** 管理 → the select-and-delete bar → 全选 → 删除 → confirm. */
    private fun manageAndDeleteAll(activity: FragmentActivity, page: View) {
        val bar = page.findViewById<View>(R.id.delete_layout_parent)
        // The delete bar is hidden until fabiao_text is tapped, which also relabels it 完成; the
        // final wait expects it back at 管理.
        assertFalse(bar.isShown)
        tap(activity.findViewById(R.id.fabiao_text))
        assertTrue(bar.isShown)
        assertEquals("完成", activity.findViewById<TextView>(R.id.fabiao_text).text.toString())
        tap(page.findViewById(R.id.quanxuan_text))
        tap(page.findViewById(R.id.delete_text))
        // The confirm dialog lives in the child manager of the fragment whose view holds this bar,
        // so that fragment is found by matching the bar view.
        val list = activity.supportFragmentManager.fragments.first { it.view != null && it.view!!.findViewById<View>(R.id.delete_layout_parent) == bar }
        tap(dialog(list.childFragmentManager, AppTipDialogFragment::class.java.name).findViewById(R.id.confirm_text))
        // The batch is done once the bar hides and the button reads 管理 again.
        waitUntil("batch deleted") { !bar.isShown && activity.findViewById<TextView>(R.id.fabiao_text).text.toString() == "管理" }
    }
}
