/*
 * Runs two upload screens end to end without running the picker. Its result is fed back with
 * receiveResult, carrying local picture files in the ImagePicker result extra. The screen is then
 * submitted, and the test waits for it to finish and reads the record the server stored. Each
 * stored link is fetched over HTTP and compared byte for byte with its file. A pass therefore
 * shows that the upload reached the object store unchanged and that the link saved with the record
 * points at it.
 */
package homeapp.hzy.app

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import cn.beldarix.baseframe.base.GuideActivity
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import com.lzy.imagepicker.ImagePicker
import homeapp.hzy.app.module.activity.RenzhengQiyeActivity
import homeapp.hzy.app.module.activity.ShimingxxActivity
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.widget.LayoutTextWithEdit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Jobs that upload pictures from the device to the OSS stand-in and store their links. */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest : AppTest() {

    @Test
    fun feedbackWithTwoPhotosStoresLinksThatServeThem() {
        logIn("13901000001")
        val mine = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // newInstance only starts an activity from the given one. The started intent is then taken
        // from the shadow and built, so the screen gets the same extras as from the real entry.
        YijianFankuiActivity.newInstance(mine) // as MineFragment's 意见反馈 item
        val activity = Robolectric.buildActivity(YijianFankuiActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_photo)
        waitUntil("the add-photo cell") { grid.childCount > 0 }
        tap(grid.getChildAt(0))
        // The add-photo cell must open MyImageGridActivity for a result, and its intent is passed
        // back to receiveResult so the result is matched to that request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MyImageGridActivity::class.java.name, picker.intent.component!!.className)
        val pictures = arrayListOf(localPicture("crack.png", 0xCC3333), localPicture("leak.png", 0x33CC33))
        shadowOf(activity).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
            Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, pictures))
        activity.findViewById<EditText>(R.id.yijian_edit).setText("墙面开裂")
        tap(activity.findViewById(R.id.confirm_text))
        waitUntil("feedback sent") { activity.isFinishing }

        // single() also asserts that exactly one feedback record was stored.
        val stored = server.records("feedback").single()
        assertEquals("墙面开裂", stored.get("content").asString)
        // picture holds the links joined by commas, and the zip below needs them in the order the
        // pictures were picked.
        val links = stored.get("picture").asString.split(",")
        assertEquals(2, links.size)
        pictures.zip(links).forEach { (picture, link) -> assertArrayEquals(File(picture.path).readBytes(), URL(link).readBytes()) }
    }

    @Test
    fun enterpriseCertificationStoresBothLicencePictures() {
        logIn("13901000002")
        val entry = Robolectric.buildActivity(ShimingxxActivity::class.java).setup().get()
        tap(entry.findViewById(R.id.qiye_img))
        val activity = Robolectric.buildActivity(RenzhengQiyeActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        val front = localPicture("licence-front.png", 0x3333CC)
        val back = localPicture("licence-back.png", 0xCCCC33)
        for ((image, picture) in listOf(R.id.renxiangmian_img to front, R.id.guohuimian_img to back)) {
            tap(activity.findViewById(image))
            // Each image view starts its own picker, and that newest intent is answered at once,
            // so front lands on renxiangmian_img and back on guohuimian_img.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, ImagePicker.RESULT_CODE_ITEMS,
                Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(picture)))
        }
        val field = { id: Int -> activity.findViewById<LayoutTextWithEdit>(id).getContentText() }
        field(R.id.qiyemingcheng).text = "星河置业"
        field(R.id.xinyongdaima).text = "91340100MA2N000001"
        field(R.id.shoujihao).text = "13901000002"
        tap(activity.findViewById(R.id.code_time_text))
        // The code exists only once the server has handled the send request, and the submit is
        // checked against it for that phone. The test therefore waits before typing the code in.
        waitUntil("code sent") { server.sentCode("13901000002") != null }
        field(R.id.yanzhengma).text = server.sentCode("13901000002")
        tap(activity.findViewById(R.id.fabiao_text))
        waitUntil("submitted") { activity.isFinishing }

        // Selected by company name rather than by single() alone, so other realName records do not
        // break it. cardJust and cardBack must serve the front and back files.
        val stored = server.records("realName").single { it.get("realName").asString == "星河置业" }
        assertArrayEquals(File(front.path).readBytes(), URL(stored.get("cardJust").asString).readBytes())
        assertArrayEquals(File(back.path).readBytes(), URL(stored.get("cardBack").asString).readBytes())
    }
}
