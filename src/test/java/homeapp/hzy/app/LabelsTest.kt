/*
 * Walks through the app from registration onward and checks that screens and dialogs show their
 * labels and that lists fit several rows at once. Screens are opened one after another with next,
 * which takes the intent the previous screen started, so each call must follow the tap or
 * newInstance call that started it. Dialogs are read with dialogTexts from the fragment manager
 * that shows them, looked up by their class name as tag. rowsFit checks that a list shows at least
 * two rows, each shorter than the list.
 */
package homeapp.hzy.app

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import homeapp.hzy.app.module.activity.CreateBaikeActivity
import homeapp.hzy.app.module.activity.ZhanghaoInfoActivity
import homeapp.hzy.app.module.chat.UserMoreTipDialogFragment
import homeapp.hzy.app.module.dialog.KefuDialogFragment
import homeapp.hzy.app.module.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabelsTest : AppTest() {

    /** Opens the screen [from] started, as Android would. */
    private fun next(from: Activity): FragmentActivity {
        // nextStartedActivity removes the intent it returns, so each started screen is opened
        // once, in the order the screens were started.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
    }

    private fun dialogTexts(host: android.support.v4.app.FragmentManager, type: Class<*>): List<String> {
        // Waits for the fragment first, since the dialog is looked up under its class name as tag.
        waitUntil(type.simpleName) { host.findFragmentByTag(type.name) != null }
        return texts((host.findFragmentByTag(type.name) as DialogFragment).dialog.window!!.decorView)
    }

    private fun lists(v: View): List<RecyclerView> = when (v) {
        is RecyclerView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A list 500 px high with rows 120 px high passes; a single row, or a row as tall as the list,
     * fails.
     */
    private fun rowsFit(list: RecyclerView) = list.childCount >= 2 && (0 until list.childCount).all { list.getChildAt(it).height in 1 until list.height }

    @Test
    fun screensShowTheirLabelsAndListsShowSeveralRows() {
        AppStart.register(server, "13903000001", "secret")
        val screens = ArrayList<String>()
        // walk passes each screen it goes through to the callback, and the collected list is
        // printed if the check fails.
        val main = AppStart.walk("13903000001", "secret") { screens.add(it) } as MainActivity
        assertTrue(screens.joinToString("\n"), screens.any { it.contains("[dialog] 出售 | 出租 | 求购 | 求租") })
        for (label in listOf("我的出售", "我的出租", "我的求购", "我的求租", "房贷计算器", "个人信息")) assertTrue(label, shows(main, label))
        for (floor in listOf("一号院", "二号院", "三号院")) publishSale(floor, 0)

        // 我的: its grid shows several entries at once; 出售 lists the user's listings, several rows at once
        val mine = main.fragment<MineFragment>().view!!
        val grids = listOf(R.id.recycler_view_list, R.id.recycler_view_list_fabu).map { mine.findViewById<RecyclerView>(it) }
        assertTrue(rowsFit(grids[0])) // two rows of entries
        // Looks in both grids for the first entry whose texts contain the title; first fails if
        // there is none.
        val entry = { title: String -> grids.flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.first { texts(it).contains(title) } }
        tap(entry("出售"))
        val sales = next(main)
        waitUntil("three listings") { listOf("一号院", "二号院", "三号院").all { shows(sales, it) } }
        // Some list on the screen must hold all three listings and show at least two of its rows
        // at once.
        assertTrue(lists(sales.window.decorView).any { (it.adapter?.itemCount ?: 0) >= 3 && rowsFit(it) })

        tap(entry("客服热线"))
        // The 客服 dialog is hosted by MineFragment's child fragment manager, not by the activity's.
        assertTrue(dialogTexts(main.fragment<MineFragment>().childFragmentManager, KefuDialogFragment::class.java).containsAll(listOf("客服热线", "拨打")))

        tap(mine.findViewById(R.id.setting_img_btn))
        val setting = next(main)
        for (label in listOf("账号与安全", "消息提醒", "更换皮肤", "用户协议", "隐私条款", "关于我们", "退出登录")) assertTrue(label, shows(setting, label))
        tap(setting.findViewById(R.id.about_us))
        val about = next(setting)
        assertTrue(shows(about, "V1.0.0") && shows(about, "官方网站"))
        tap(about.findViewById(R.id.guanfangwanzhan))
        assertEquals("https://www.example.com", shadowOf(about).nextStartedActivity.getStringExtra("url"))

        // Started directly with newInstance, then opened from main's started intents like a tapped
        // entry.
        ZhanghaoInfoActivity.newInstance(main)
        val account = next(main)
        for (label in listOf("个人信息", "实名信息", "紧急联系人", "我的收货地址", "分享邀请")) assertTrue(label, shows(account, label))

        CreateBaikeActivity.newInstance(main, "", "", "", null, 0)
        val baike = next(main)
        assertTrue(shows(baike, "提交") && shows(baike, "词条名"))

        val more = UserMoreTipDialogFragment.newInstance()
        more.show(main.supportFragmentManager, UserMoreTipDialogFragment::class.java.name)
        assertTrue(dialogTexts(main.supportFragmentManager, UserMoreTipDialogFragment::class.java).containsAll(listOf("举报", "屏蔽", "取消")))
    }
}
