/*
 * Checks, on a 360×640 dp mdpi screen, that each detail screen's photo banner starts at the
 * window's top and fills its frame, and that a newly added work fills the works list. Each test
 * logs a user in through AppTest and puts data on the test server through the API, uploading
 * pictures by PUT to its OSS endpoint. It opens the screen by building the activity from the
 * intent a host activity started, then hands it to banner, which lays the window out on every poll
 * until the page's picture is in. Glide is torn down around every test so each one starts with a
 * fresh Glide instance.
 */
package homeapp.hzy.app

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.beldarix.baseframe.base.GuideActivity
import com.bumptech.glide.Glide
import homeapp.hzy.app.module.activity.ChusDetailActivity
import homeapp.hzy.app.module.activity.CreateBaikeActivity
import homeapp.hzy.app.module.activity.KindDetailActivity
import homeapp.hzy.app.module.activity.MainDetailActivity
import homeapp.hzy.app.module.activity.MenDianDetailActivity
import homeapp.hzy.app.module.activity.TodayZuxunListActivity
import homeapp.hzy.app.module.activity.WodeMendListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** The photo banners of the detail screens and 今日组讯, and 创建词条's works list, drawn as a 360×640 phone shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DetailBannersTest : AppTest() {

    /**
     * Runs both before and after each test: Glide keeps a process-wide instance, and the tests run
     * in one JVM with App started anew each time, so tearing it down keeps an earlier app's loader
     * from serving this one.
     */
    @Before @After
    fun freshGlide() = Glide.tearDown()

    /** A picture, stored on the OSS stand-in as an upload is; returns its link. */
    private fun photo(key: String): String {
        // An 80×40 PNG filled with a single colour, encoded in memory with the JDK's ImageIO so
        // the bytes are a real image the app can fetch from the link.
        val png = ByteArrayOutputStream().also { out ->
            ImageIO.write(BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 80) for (y in 0 until 40) setRGB(x, y, 0x3366CC) }, "png", out)
        }.toByteArray()
        // A plain HTTP PUT to the OSS endpoint under key; the link returned is that same URL, so
        // the API record and the app's image request point at one stored object.
        val put = URL("${server.ossEndpoint}/$key").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write(png) }
        // A failed upload stops the test here rather than later as a banner that never leaves its
        // placeholder.
        assertEquals(200, put.responseCode)
        return "${server.ossEndpoint}/$key"
    }

    /**
     * The banner pager fills the frame the code sizes and its page's picture fills the pager; with [photo], the picture
     * shown is the one loaded from its link (not the placeholder). Returns the frame.
     */
    private fun banner(a: Activity, root: View = a.window.decorView, photo: Boolean = true): View {
        // The frame is the view whose size the screen's code sets; the pager must be its direct
        // child.
        val frame = root.findViewById<View>(R.id.viewpager_layout_main_top)
        val pager = root.findViewById<ViewPager>(R.id.viewpager_main_top)
        // A page is either an ImageView itself or a layout holding image_banner; this is a lambda
        // so each poll looks again, since the pager has no child until it has been laid out.
        val page = { pager.getChildAt(0)?.let { it as? ImageView ?: it.findViewById<ImageView>(R.id.image_banner) } }
        // Each poll lays the window out at 360×640, then checks the first page's drawable. With
        // photo, Robolectric's shadow reports createdFromResId -1 for a drawable not made from a
        // resource, so the loaded picture passes and the placeholder does not. Without photo, any
        // drawable ends the wait.
        waitUntil("banner picture") { layOut(a); page()?.drawable?.let { !photo || shadowOf(it).createdFromResId == -1 } == true }
        assertSame(frame, pager.parent)
        // Example: a 100 px pager fails, and so does a 300 px pager in a 320 px frame; the pager,
        // its frame and the page's picture must all be the same height, over 100.
        assertTrue(pager.height > 100 && pager.height == frame.height && page()!!.height == pager.height)
        return frame
    }

    @Test
    fun listingDetailShowsItsPhotoAtTheTop() {
        val me = logIn("13930000001")
        // The picture link is one really stored by photo, so the detail screen can load it instead
        // of showing the placeholder.
        assertEquals(200, api.fabuChushou(photo("img/listing.png"), "", "", "兰亭花园", "", "", "", "3室2厅1卫", "90", "", "", "150",
            "", "", "", "", "", "", "", "", "3", "0", "[]", "", "", "0", 1).toBlocking().first().status)
        // single() fails unless this user has exactly one sale listing, which holds because the
        // phone number is used by no other test here.
        val id = listings(0, me.userId).single().id
        val detail = Robolectric.buildActivity(ChusDetailActivity::class.java, Intent().putExtra("type", 4).putExtra("objectId", id)
            .putExtra("userId", me.userId).putExtra("title", "详情").putExtra("eventType", "")).setup().get()
        // top is the frame's y in its window, so 0 means nothing is laid out above the banner.
        assertEquals(0, top(banner(detail)))
    }

    @Test
    fun recruitAndTalentDetailsShowTheirPhotoAtTheTop() {
        logIn("13930000002")
        // A host activity only for newInstance to start from; Robolectric records the started
        // intent, which the next lines build into the real screen.
        val host = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        api.fabuLinshiyy(photo("img/recruit.png"), "星光影业", "晨光", "王导", "李主演", "", "", "2", "13930000002", "", "", "城东",
            "", "200", "", "", "", "需要路人").toBlocking().first()
        val post = api.zhaopinList(2, 1).toBlocking().first().data.list.single { it.dramaName == "晨光" }
        MainDetailActivity.newInstance(host, 2, post.id, post.userId, "招临时演员", post)
        val recruit = Robolectric.buildActivity(MainDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(0, top(banner(recruit)))
        assertEquals(200, api.deleteZhaopin("${post.id}").toBlocking().first().status) // FormJobsTest counts the stand-in's type-2 posts

        api.ruzhuYanyuan(photo("img/talent.png"), "张演员", "演员", "合肥", "", "", "", "0", "", "", "", "").toBlocking().first()
        val talent = api.ruzhuList(48, 1).toBlocking().first().data.list.single { it.name == "张演员" }
        // The name may be null, so an empty title is passed instead.
        KindDetailActivity.newInstance(host, 48, talent.id, talent.userId, talent.name ?: "", talent)
        val kind = Robolectric.buildActivity(KindDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(0, top(banner(kind)))
    }

    @Test
    fun storeDetailShowsItsBannerAtTheTop() {
        logIn("13930000003")
        registerStore("13930000004", "晨星门店")
        val shops = Robolectric.buildActivity(WodeMendListActivity::class.java, Intent().putExtra("title", "我的门店").putExtra("isSearch", false)).setup().get()
        waitUntil("shops listed") { shows(shops, "晨星门店") }
        // The list must be laid out before the tap, or the RecyclerView has no row view to click.
        layOut(shops)
        tap(shops.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
        val detail = Robolectric.buildActivity(MenDianDetailActivity::class.java, shadowOf(shops).nextStartedActivity).setup().get()
        assertEquals(0, top(banner(detail, photo = false))) // its picture is the code's fixed link, which this machine can't reach: the placeholder
    }

    @Test
    fun todayCastingRowsShowTheirPhotoBanner() {
        logIn("13930000005")
        assertEquals(200, api.addZuxun(photo("img/zuxun.png"), "远山", "", "王导", "李主演", "", "合肥", 0, "", "", "", "").toBlocking().first().status)
        val screen = Robolectric.buildActivity(TodayZuxunListActivity::class.java, Intent().putExtra("title", "今日组讯")).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows exist only once the reply has arrived and the list has been laid out, so both are
        // repeated on each poll.
        waitUntil("row shown") { layOut(screen); list.childCount > 0 }
        // The banner sits inside the first row, so the row is the root searched, while layOut
        // still lays out the whole window.
        banner(screen, list.getChildAt(0))
        val id = api.zuXunList(1).toBlocking().first().data.list.single { it.dramaName == "远山" }.id
        assertEquals(200, api.deleteZuxun("$id").toBlocking().first().status) // NewsJobsTest deletes every listed crew news as its user
    }

    @Test
    fun wikiWorksListShowsAnAddedWork() {
        logIn("13930000006")
        val host = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        CreateBaikeActivity.newInstance(host, "学区房", "", "", null, 0)
        val create = Robolectric.buildActivity(CreateBaikeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil("form shown") { shows(create, "学区房") }
        // Tapping the add-work control puts one work row into the works list.
        tap(create.findViewById(R.id.tjmk_text))
        layOut(create)
        val works = create.findViewById<RecyclerView>(R.id.recycler_view_zuopin_item)
        assertEquals(1, works.childCount)
        // The list is exactly as tall as its one row, and the row is over 100 px, so the work is
        // shown neither collapsed nor clipped.
        assertTrue(works.getChildAt(0).height > 100 && works.height == works.getChildAt(0).height)
    }
}
