/*
 * Fills in the app's publishing forms the way a user does, submits them, and reads the stored
 * result back through api list calls or the test server's records. Each form case first submits
 * with one required field empty. submitRefused then checks that a toast names that field and that
 * no target dialog appears. The case completes the form, chooses a target with submitTo and waits
 * in waitStored until the list call returns the record. Photos go in through pickPhoto and are
 * compared byte for byte with what the stored photo URL serves.
 */
package homeapp.hzy.app

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.activity.FabuHtmlActivity
import homeapp.hzy.app.module.activity.FabuZhaopinActivity
import homeapp.hzy.app.module.activity.FangdaijsActivity
import homeapp.hzy.app.module.dialog.FabuSelectDialogFragment
import homeapp.hzy.app.module.dialog.KindSelectDialogFragment
import homeapp.hzy.app.module.fragment.FabuChushouFragment
import homeapp.hzy.app.module.fragment.FabuChuzuFragment
import homeapp.hzy.app.module.fragment.FabuQiuGouFragment
import homeapp.hzy.app.module.fragment.FabuLinshiyyFragment
import homeapp.hzy.app.module.fragment.FabuQiuzuFragment
import homeapp.hzy.app.module.fragment.FaxianTabFragment
import homeapp.hzy.app.module.fragment.ShangydkFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Publishing from the 发布 tab's four forms, editing a listing and publishing an article, as a user does it. */
@RunWith(RobolectricTestRunner::class)
class FormJobsTest : AppTest() {

    /** MainActivity → 发布 tab → the row of its dialog; the form screen is built from the intent that row starts. */
    /** A local picture, handed back to the form as the picker hands it; returns its bytes. */
    private fun pickPhoto(form: Fragment): ByteArray {
        val item = localPicture("photo.png", 0x3366cc)
        // Calls onActivityResult directly, with these request and result codes and the
        // extra_result_items key, so no picker screen is started.
        form.onActivityResult(1001, 1004, Intent().putExtra("extra_result_items", arrayListOf(item)))
        // Returns the file's bytes so a test can compare them with the stored copy.
        return File(item.path).readBytes()
    }

    /**
     * The editable content of a LayoutTextWithEdit row; tests set and read form values through it.
     */
    private fun row(form: Fragment, id: Int) = form.view!!.findViewById<LayoutTextWithEdit>(id).getContentText()

    private fun text(form: Fragment, id: Int) = form.view!!.findViewById<TextView>(id)

    /** Opens a category row's choices and confirms the first one. */
    private fun pick(form: Fragment, id: Int) {
        tap(form.view!!.findViewById(id))
        val tag = KindSelectDialogFragment::class.java.name
        // Waits for the dialog's view, not only the fragment, because the confirm buttons are
        // looked up in that view.
        waitUntil("choices of $id") { form.childFragmentManager.findFragmentByTag(tag)?.view != null }
        val choices = form.childFragmentManager.findFragmentByTag(tag)!!.view!!
        // The dialog holds both an area section and a type section, and whichever is shown owns
        // the confirm to tap. first fails if neither is shown, and no row is tapped before
        // confirming.
        tap(listOf(R.id.confirm_text_quyu, R.id.confirm_text_zhuangx).map { choices.findViewById<View>(it) }.first { it.isShown })
        // Waiting until the dialog is removed keeps the next pick from finding this dialog under
        // the same tag.
        waitUntil("choices closed") { form.childFragmentManager.findFragmentByTag(tag) == null }
    }

    /** Confirms the first choice of a wheel picker. */
    private fun pickWheel(form: Fragment, id: Int) {
        tap(form.view!!.findViewById(id))
        // Taps 确定 in the most recently shown dialog; the !! fails the test if that dialog has no
        // 确定.
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!)
    }

    private fun submitRefused(form: Fragment, toast: String) {
        tap(text(form, R.id.confirm_text))
        // The latest toast must be exactly the message for the missing field.
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // The refusal must come before the target dialog, so none may be attached.
        assertEquals(null, form.childFragmentManager.findFragmentByTag(FabuSelectDialogFragment::class.java.name))
    }

    /**
     * [target] is a view id in the target dialog. The tests expect gongxiang_text to store isShare
     * 1 and zitui_text to store isShare 0.
     */
    private fun submitTo(form: Fragment, target: Int) {
        tap(text(form, R.id.confirm_text))
        val tag = FabuSelectDialogFragment::class.java.name
        waitUntil("target choice") { form.childFragmentManager.findFragmentByTag(tag)?.view != null }
        tap(form.childFragmentManager.findFragmentByTag(tag)!!.view!!.findViewById(target))
    }

    /**
     * Lists the requests of [userId] of one kind; the tests read want-to-buy as type 0 and
     * want-to-rent as type 1.
     */
    private fun requests(type: Int, userId: Int): List<QiuGouzuInfoBean> =
        api.qiugouZuList(type, 1, 1, -1, userId, 0, "", "", "", "", "", 0, -1, 1).toBlocking().first().data.list

    /**
     * Passes as soon as the list call returns at least one record; the record's content is checked
     * afterwards.
     */
    private fun waitStored(what: String, list: () -> List<*>) = waitUntil(what) { list().isNotEmpty() }

    @Test
    fun saleFormRefusesAnEmptyNameThenStoresPhotoRoomsAndShare() {
        val me = logIn("13904000001")
        val form = openForm(R.id.chushou_layout).fragment<FabuChushouFragment>()
        val photo = pickPhoto(form)
        row(form, R.id.mianji).text = "90"
        row(form, R.id.shoujia).text = "150"
        // Area and price are filled but the name is not, so the refusal must name 楼盘名称.
        submitRefused(form, "请输入楼盘名称")
        row(form, R.id.loupanmingcheng).text = "兰亭花园"
        text(form, R.id.huxing_shi).text = "3"
        text(form, R.id.huxing_ting).text = "2"
        text(form, R.id.huxing_wei).text = "1"
        submitTo(form, R.id.gongxiang_text)
        waitStored("sale stored") { listings(0, me.userId) }
        val stored = listings(0, me.userId).single()
        // The three room counts are stored as one string, with 3, 2 and 1 becoming 3室2厅1卫; the 共享
        // target stores isShare 1.
        assertEquals(listOf("兰亭花园", "3室2厅1卫", "1"), listOf(stored.floorName, stored.apartmentLayoutStr, "${stored.isShare}"))
        // Fetches the stored photo URL and requires the same bytes as the picked file.
        assertArrayEquals(photo, URL(stored.photo).readBytes())
    }

    @Test
    fun rentalFormRefusesAnEmptyFloorThenStoresPhotoRoomsTypesAndShare() {
        val me = logIn("13904000002")
        val form = openForm(R.id.chuzu_layout).fragment<FabuChuzuFragment>()
        val photo = pickPhoto(form)
        // With only a photo set, the refusal must name the floor rather than any other empty
        // field.
        submitRefused(form, "请选择楼层")
        pick(form, R.id.quyu)
        pickWheel(form, R.id.wuyeleixing)
        row(form, R.id.loupanmingcheng).text = "翠湖苑"
        pick(form, R.id.loucheng)
        row(form, R.id.dangqianlouceng).text = "5"
        row(form, R.id.zongloucheng).text = "18"
        pick(form, R.id.huxing_select)
        text(form, R.id.huxing_shi).text = "2"
        text(form, R.id.huxing_ting).text = "1"
        text(form, R.id.huxing_wei).text = "1"
        pick(form, R.id.chuzuleixing)
        row(form, R.id.mianji).text = "60"
        pick(form, R.id.zhuangxiu)
        row(form, R.id.zujin).text = "3000"
        pick(form, R.id.fukuanfangshi)
        submitTo(form, R.id.gongxiang_text)
        waitStored("rental stored") { listings(1, me.userId) }
        val stored = listings(1, me.userId).single()
        // The picks confirm without tapping a row, and the stored leaseType and payType must read
        // 0.
        assertEquals(listOf("翠湖苑", "2室1厅1卫", "0", "0", "1"),
            listOf(stored.floorName, stored.apartmentLayoutStr, "${stored.leaseType}", "${stored.payType}", "${stored.isShare}"))
        assertArrayEquals(photo, URL(stored.photo).readBytes())
    }

    @Test
    fun wantToBuyFormRefusesAnEmptyAreaThenStoresDescriptionAndShare() {
        val me = logIn("13904000003")
        val form = openForm(R.id.qiugou_layout).fragment<FabuQiuGouFragment>()
        text(form, R.id.xuqiu_edit).text = "想买两室，近地铁"
        submitRefused(form, "请选择区域")
        pick(form, R.id.quyu)
        submitTo(form, R.id.gongxiang_text)
        waitStored("want-to-buy stored") { requests(0, me.userId) }
        val stored = requests(0, me.userId).single()
        assertEquals(listOf("想买两室，近地铁", "1"), listOf(stored.description, "${stored.isShare}"))
    }

    @Test
    fun wantToRentFormRefusesAnEmptyDescriptionThenStoresItAndShare() {
        val me = logIn("13904000004")
        val form = openForm(R.id.qiuzu_layout).fragment<FabuQiuzuFragment>()
        pick(form, R.id.quyu)
        submitRefused(form, "请输入描述内容")
        text(form, R.id.xuqiu_edit).text = "求租一室，押一付三"
        // The target here is zitui_text, which must store isShare 0.
        submitTo(form, R.id.zitui_text)
        waitStored("want-to-rent stored") { requests(1, me.userId) }
        val stored = requests(1, me.userId).single()
        assertEquals(listOf("求租一室，押一付三", "0"), listOf(stored.description, "${stored.isShare}"))
    }

    @Test
    fun editingASaleListingKeepsItsRooms() {
        val me = logIn("13904000005")
        publishSale("枫林小区", 0)
        val stored = listings(0, me.userId).single()
        val detail = Robolectric.buildActivity(ChusDetailActivity::class.java, Intent().putExtra("type", 4).putExtra("objectId", stored.id)
            .putExtra("userId", me.userId).putExtra("title", "详情").putExtra("eventType", "")).setup().get()
        val edit = detail.findViewById<View>(R.id.bianji_img)
        waitUntil("detail loaded") { shows(detail, "枫林小区") }
        tap(edit)
        // The edit screen is built from the intent the detail screen started, as Android would
        // start it.
        val form = Robolectric.buildActivity(FabuChushouActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .fragment<FabuChushouFragment>()
        waitUntil("form filled") { row(form, R.id.loupanmingcheng).text.toString() == "枫林小区" }
        row(form, R.id.shoujia).text = "160"
        // An edit is saved straight from confirm_text, without the target dialog that submitTo
        // handles.
        tap(text(form, R.id.confirm_text))
        // Compared as a Double, since the typed 160 is stored as a number.
        waitUntil("price saved") { listings(0, me.userId).single().price == 160.0 }
        // The rooms are never touched in the edit form, so 3室2厅1卫 must come from the published
        // listing, loaded into the form and kept on save.
        assertEquals("3室2厅1卫", listings(0, me.userId).single().apartmentLayoutStr)
    }

    @Test
    fun aPublishedArticleIsListedOnTheNewsTab() {
        logIn("13904000006")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(mainTab(main, 1).parent as View)
        tap(main.fragment<FaxianTabFragment>().view!!.findViewById(R.id.fabu_imgbtn))
        val article = Robolectric.buildActivity(FabuHtmlActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        article.findViewById<TextView>(R.id.title_edit).text = "小区新开了菜市场"
        tap(article.findViewById(R.id.dating_kind_text))
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!) // the first topic, 学院
        tap(article.findViewById(R.id.fabiao_text))
        article.mRichEditorCallback.returnHtml("<p>早上七点开门</p>") // the editor page's reply
        // The article screen finishing is taken as the sign that the post went through.
        waitUntil("article posted") { article.isFinishing }
        // Finds the stored article by title among the server's information records; the first
        // topic must be stored as categoryId 1.
        assertEquals("1", server.records("information").single { it.get("title")?.asString == "小区新开了菜市场" }.get("categoryId")?.asString)
        // A new MainActivity loads the news tab afresh, so seeing the title there shows the list
        // call serves the article.
        val main2 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(mainTab(main2, 1).parent as View)
        waitUntil("article listed") { shows(main2, "小区新开了菜市场") }
    }

    @Test
    fun extrasCastingRefusesAnEmptyCompanyThenStoresPhotoAndDescription() {
        logIn("13904000007")
        val start = Intent().putExtra("title", "招临时演员").putExtra("type", 2) // as FabuZhaopinActivity.newInstance builds it
        val form = Robolectric.buildActivity(FabuZhaopinActivity::class.java, start).setup().get()
            .fragment<FabuLinshiyyFragment>()
        val photo = pickPhoto(form)
        submitRefused(form, "请输入出品公司")
        for (id in listOf(R.id.chupingongsi, R.id.juming, R.id.daoyan, R.id.lingxianzhuyan, R.id.yingshileixing, R.id.niandaileixing, R.id.xingbie,
                R.id.lianxifangsxhi, R.id.paishedi, R.id.paisheshijian, R.id.paishefeiyong, R.id.jihedidian, R.id.jiheshijian, R.id.linyanlingdui))
            // Each row gets 剧组 followed by its own id, so a value landing in the wrong field would
            // show in the assertions; paishefeiyong gets 300 instead.
            row(form, id).text = if (id == R.id.paishefeiyong) "300" else "剧组$id"
        text(form, R.id.xuqiu_edit).text = "需要二十名路人"
        tap(text(form, R.id.confirm_text))
        waitStored("casting stored") { api.zhaopinList(2, 1).toBlocking().first().data.list }
        // Also waits for a toast, so the screen has handled the server's reply before the record
        // is read.
        waitUntil("the server's confirmation shown") { !ShadowToast.getTextOfLatestToast().isNullOrEmpty() }
        val stored = api.zhaopinList(2, 1).toBlocking().first().data.list.single()
        // If juming's id were 42, its row held 剧组42, and dramaName must equal that.
        assertEquals(listOf("剧组${R.id.juming}", "需要二十名路人"), listOf(stored.dramaName, stored.content))
        assertArrayEquals(photo, URL(stored.photo).readBytes())
    }

    @Test
    fun mortgageCalculatorRefusesAnEmptyAmount() {
        val activity = Robolectric.buildActivity(FangdaijsActivity::class.java, Intent().putExtra("title", "房贷计算")).setup().get()
        // ShangydkFragment sits one level down, in the child fragment manager of a top-level
        // fragment, so it is searched for there.
        waitUntil("calculator") { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is ShangydkFragment } }
        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is ShangydkFragment }.view!!
        tap(page.findViewById(R.id.confirm_text))
        assertEquals("请输入贷款总额", ShadowToast.getTextOfLatestToast())
        // A refused amount must not start any result screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
