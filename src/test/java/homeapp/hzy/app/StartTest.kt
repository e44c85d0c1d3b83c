/*
 * One full first launch. An account is registered on the server, the start sequence is walked with
 * its password, and each screen's text dump is collected in order. Fixed positions are then
 * checked: the consent dialog, a 我知道了 screen, the phone login form, MainActivity with its five
 * tabs, and last the logged-in 我的 tab.
 */
package homeapp.hzy.app

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun firstLaunchConsentsThenLogsInToTheMainTabs() {
        AppStart.register(server, "13800000010", "secret10")
        val screens = ArrayList<String>()
        AppStart.walk("13800000010", "secret10") { screens.add(it) }
        // Each assertion passes the screen's dump as its message, so a failure prints what was
        // actually shown.
        assertTrue(screens[0], screens[0].startsWith("== SplashActivity") && screens[0].contains("| 不同意 | 同意"))
        assertTrue(screens[1], screens[1].contains("s)我知道了"))
        assertTrue(screens[3], screens[3].startsWith("== PhoneCodeActivity") && screens[3].contains("请输入手机号 | 请输入密码"))
        assertTrue(screens[4], screens[4].startsWith("== MainActivity") && screens[4].lines()[1].endsWith("首页 | 资讯 | 发布 | 消息 | 我的")) // the screen; the upgrade offer may be over it
        assertTrue(screens.last(), screens.last().contains("用户0010 |")) // the 我的 tab shows the user logged in
    }
}
