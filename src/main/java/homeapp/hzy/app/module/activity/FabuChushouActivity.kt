/*
 * Hosts one publishing form fragment inside a ViewPager. The fragment is picked by an integer type
 * passed in the launching Intent, along with a header title. Callers go through newInstance, which
 * stops unless the login check passes, optionally posts a sticky event with existing data, and
 * then starts the activity. onCreate reads both extras before initView, so title and type are
 * already set when initViewpager builds the page.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FabuChushouFragment
import homeapp.hzy.app.module.fragment.FabuChuzuFragment
import homeapp.hzy.app.module.fragment.FabuQiuGouFragment
import homeapp.hzy.app.module.fragment.FabuQiuzuFragment

class FabuChushouActivity : AppBaseActivity() {
    private lateinit var mAdapter: FragmentAdapter

    private lateinit var mFragment: BaseFragment
    private var type: Int = 0
    private var title: String = ""
    private var mList: ArrayList<BaseFragment> = ArrayList()

    companion object {
        // Existing data travels by sticky event rather than by Intent extras, and the event is
        // posted only when info or infoQiugou is non-null.
        fun newInstance(mContext: BaseActivity, title: String, type: Int, info: ChuShouZuInfoBean?, infoQiugou: QiuGouzuInfoBean?) {
            // A false result from isNoLoginToLogin ends the launch without starting this activity.
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            if (info != null || infoQiugou != null) {
                val event = FabuChushouFragment.ChuShouDataEvent()
                event.info = info
                event.infoQiugou = infoQiugou
                event.type = type
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext, FabuChushouActivity::class.java)
                    .putExtra("title", title).putExtra("type", type))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_viewpager
    }

    override fun getEmptyLayout(): View {
        return (findViewById(R.id.root_layout))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        // The field's current value 0 is the fallback, so a missing extra lands in the else branch
        // of initViewpager.
        type = intent.getIntExtra("type", type)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        // Adjust-nothing keeps the soft keyboard from resizing or panning this window.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initData()
        initViewpager()
    }

    private fun initData() {
    }

    fun setBianjiVisibility(visibility : Int){
    }

    private fun initViewpager() {
        mList.clear()
        val biaotiText = findViewById<TypeFaceTextView>(R.id.biaoti_text)
        biaotiText.text = title
        val fabiaoText = findViewById<TypeFaceTextView>(R.id.fabiao_text)
        fabiaoText.text = "管理"

        // Types 2, 3 and 4 each map to their own fragment; every other value, including the
        // default 0, gets FabuQiuGouFragment.
        when (type) {
            2 -> mFragment = FabuQiuzuFragment.newInstance()
            3 -> mFragment = FabuChuzuFragment.newInstance()
            4 -> mFragment = FabuChushouFragment.newInstance()
            else -> mFragment = FabuQiuGouFragment.newInstance()
        }
        mList.add(mFragment)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // The limit equals the page count, which is one here, so the single page is never dropped
        // as offscreen.
        viewPager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewPager.adapter = mAdapter
    }
}
