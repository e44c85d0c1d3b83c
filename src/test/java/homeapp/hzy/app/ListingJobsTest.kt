/*
 * Drives the listing screens end to end under Robolectric against the server the AppTest base
 * reaches. The tests cover publishing a sale from FabuChushouActivity, finding it in
 * ChushouListActivity, collecting it from ChusDetailActivity into CollectListActivity, and the
 * FangdaijsActivity calculator handing its figures to FangdaijsResultActivity. Each test logs in
 * with its own number, fills views by id and taps through dialogs. It then waits on a condition
 * before checking the stored record or the screen's text, since loading and server calls finish
 * after the tap returns.
 */
package homeapp.hzy.app

import android.content.Intent
import android.view.View
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.ChushouListActivity
import homeapp.hzy.app.module.activity.CollectListActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.activity.FangdaijsActivity
import homeapp.hzy.app.module.activity.FangdaijsResultActivity
import homeapp.hzy.app.module.dialog.FabuSelectDialogFragment
import homeapp.hzy.app.module.dialog.RenzhengShenheDialogFragment
import homeapp.hzy.app.module.fragment.FabuChushouFragment
import homeapp.hzy.app.module.fragment.ShangydkFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ListingJobsTest : AppTest() {

    @Test
    fun publishingASaleListingStoresItOnTheServer() {
        val me = logIn("13900000101")
        val activity = Robolectric.buildActivity(FabuChushouActivity::class.java,
            Intent().putExtra("title", "发布出售").putExtra("type", 4)).setup().get()
        val form = activity.fragment<FabuChushouFragment>()
        val root = form.view!!
        val picture = localPicture("house.png", 0x3366CC)
        // Hands the form one local picture as if a picker had returned it, so no picker screen is
        // opened; the codes are passed as they stand.
        form.onActivityResult(1001, 1004, Intent().putExtra("extra_result_items", arrayListOf(picture)))
        root.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).getContentText().text = "兰亭花园"
        root.findViewById<LayoutTextWithEdit>(R.id.mianji).getContentText().text = "90"
        root.findViewById<LayoutTextWithEdit>(R.id.shoujia).getContentText().text = "150"
        // Confirming opens FabuSelectDialogFragment in the form's child fragment manager, tagged
        // by its class name, which is where the next line reads it from.
        tap(root.findViewById(R.id.confirm_text))
        val target = form.childFragmentManager.findFragmentByTag(FabuSelectDialogFragment::class.java.name)!!
        tap(target.view!!.findViewById(R.id.zitui_text))
        // The appearance of RenzhengShenheDialogFragment is taken as the sign the publish round
        // has finished, so the stored listing is read only after it.
        waitUntil("publish confirmed") { form.childFragmentManager.findFragmentByTag(RenzhengShenheDialogFragment::class.java.name) != null }

        val mine = listings(0, me.userId)
        assertEquals(listOf("兰亭花园"), mine.map { it.floorName })
        // The stored photo URL must serve the same bytes as the local file, so the picture was
        // uploaded and linked, not only the text fields.
        assertArrayEquals(File(picture.path).readBytes(), URL(mine[0].photo).readBytes())
    }

    @Test
    fun saleListShowsAStoredListing() {
        logIn("13900000102")
        publishSale("翠湖苑")
        val activity = Robolectric.buildActivity(ChushouListActivity::class.java,
            Intent().putExtra("title", "出售").putExtra("type", ChushouListActivity.TYPE_CHUS)).setup().get()
        // The list loads after setup returns, so the listing's name is awaited rather than
        // asserted at once.
        waitUntil("listing shown") { shows(activity, "翠湖苑") }
    }

    @Test
    fun collectingFromTheDetailPutsItInTheCollectList() {
        val owner = logIn("13900000103")
        publishSale("枫林小区", 0)
        // The detail is opened with the owner's first listing id, then a second account logs in so
        // the collect is made by someone other than the owner.
        val id = listings(0, owner.userId)[0].id
        logIn("13900000104")
        val detail = Robolectric.buildActivity(ChusDetailActivity::class.java, Intent().putExtra("type", 4).putExtra("objectId", id)
            .putExtra("userId", owner.userId).putExtra("title", "详情").putExtra("eventType", "")).setup().get()
        val collect = detail.findViewById<View>(R.id.shoucang_text)
        // Waiting for a click listener makes the tap land only after the detail screen has wired
        // up its collect view.
        waitUntil("detail loaded") { collect.hasOnClickListeners() }
        tap(collect)
        // Once the view is enabled again the collect round is over, and isSelected is then read as
        // the collected state.
        waitUntil("collected") { collect.isEnabled }
        assertTrue(collect.isSelected)
        val list = Robolectric.buildActivity(CollectListActivity::class.java, Intent().putExtra("title", "我的收藏")).setup().get()
        waitUntil("collect list shows it") { shows(list, "枫林小区") }
    }

    @Test
    fun mortgageCalculatorShowsTheEqualInstalment() {
        val activity = Robolectric.buildActivity(FangdaijsActivity::class.java, Intent().putExtra("title", "房贷计算")).setup().get()
        // ShangydkFragment sits in the child fragment manager of one of the activity's fragments,
        // so both levels are flattened and searched, and it may appear only after setup.
        waitUntil("calculator") { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is ShangydkFragment } }
        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is ShangydkFragment }.view!!
        page.findViewById<LayoutTextWithEdit>(R.id.daikuanzonge).getContentText().text = "100"
        page.findViewById<LayoutTextWithEdit>(R.id.lilvfangshi).getContentText().text = "按最新LPR"
        page.findViewById<LayoutTextWithEdit>(R.id.lpr_text).getContentText().text = "4.9"
        page.findViewById<LayoutTextWithEdit>(R.id.jidian).getContentText().text = "0"
        tap(page.findViewById(R.id.confirm_text))
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent, checks its target and builds the result screen from it by hand.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FangdaijsResultActivity::class.java.name, started.component!!.className)
        val result = Robolectric.buildActivity(FangdaijsResultActivity::class.java, started).setup().get()
        // 1,000,000 at 4.9 % a year over 240 months: r = 0.049/12, payment = P·r·(1+r)^n / ((1+r)^n − 1)
        waitUntil("result") { shows(result, "6544.44") }
    }
}
