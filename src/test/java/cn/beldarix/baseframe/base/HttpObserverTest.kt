/*
 * Drives HttpObserver against the test server using a Probe subscriber. The Probe records whether
 * the page got a reply through next() or a message through error(), and the tests assert on that.
 * Two tests make real API calls and wait on the Probe; the third calls onError directly with built
 * failures.
 */
package cn.beldarix.baseframe.base

import cn.beldarix.baseframe.basebean.LoginInfoBean
import com.google.gson.JsonParseException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import homeapp.hzy.app.AppTest

@RunWith(RobolectricTestRunner::class)
class HttpObserverTest : AppTest() {

    private val activity: BaseActivity by lazy { Robolectric.buildActivity(GuideActivity::class.java).setup().get() }

    /** Records what HttpObserver hands to the page: the reply, or the message it shows. */
    inner class Probe<T : Any> : HttpObserver<T>(activity, activity) {
        /**
         * Counted down by whichever of next() or error() comes first, so await() returns after one
         * answer or fails after 20 seconds.
         */
        val done = CountDownLatch(1)
        var reply: BaseResponse<T>? = null
        var shown: String? = null
        override fun next(t: BaseResponse<T>) { reply = t; done.countDown() }
        override fun error(errorInfo: String?) { shown = errorInfo; done.countDown() }
        fun await(): Probe<T> = apply { assertTrue("no answer", done.await(20, TimeUnit.SECONDS)) }
    }

    /**
     * Requests a code, then registers with the code the test server recorded for that phone. It
     * fails unless the server answers 200.
     */
    private fun registered(phone: String, password: String) {
        val api = HttpClient.create()
        api.sendCode(phone, 1).timeout(20, TimeUnit.SECONDS).toBlocking().first()
        assertEquals(200, api.register(phone, server.sentCode(phone), password).timeout(20, TimeUnit.SECONDS).toBlocking().first().status)
    }

    @Test
    fun loginThroughTheApiHandsTheUserToNext() {
        registered("13800000001", "secret1")
        val probe = Probe<LoginInfoBean>()
        HttpClient.create().loginByPwdPhone("13800000001", "secret1").subscribe(probe)
        probe.await()
        assertNull(probe.shown)
        assertFalse(probe.reply!!.data.token.isNullOrEmpty())
    }

    @Test
    fun refusedReplyShowsTheServersMessageAndLoggedOutAsksToLogIn() {
        registered("13800000002", "secret2")
        val wrong = Probe<LoginInfoBean>()
        HttpClient.create().loginByPwdPhone("13800000002", "other").subscribe(wrong)
        wrong.await()
        assertNull(wrong.reply)
        assertTrue(wrong.shown!!.isNotEmpty())
        // Besides being non-empty, the message must not be the generic fallback, so it has to come
        // from the server's reply.
        assertFalse(wrong.shown == "未知错误")

        val loggedOut = Probe<String>()
        HttpClient.create().uploadLocation(1, "120.1", "30.2", "杭州").subscribe(loggedOut)
        loggedOut.await()
        assertEquals("登录失效，请重新登录", loggedOut.shown)
    }

    @Test
    fun transportFailuresAreToldApart() {
        val notFound = Probe<String>()
        // No await here: the assertions follow the call directly, so error() must run on this
        // thread before onError returns. Each failure kind (404, 500 and a JSON parse error) is
        // expected to show its own message.
        notFound.onError(HttpException(Response.error<String>(404, ResponseBody.create(null, ""))))
        assertEquals("系统升级维护中，请稍后再试", notFound.shown)
        val serverError = Probe<String>()
        serverError.onError(HttpException(Response.error<String>(500, ResponseBody.create(null, ""))))
        assertEquals("服务器出了点小问题", serverError.shown)
        val badJson = Probe<String>()
        badJson.onError(JsonParseException("x"))
        assertEquals("json转换格式错误", badJson.shown)
    }
}
