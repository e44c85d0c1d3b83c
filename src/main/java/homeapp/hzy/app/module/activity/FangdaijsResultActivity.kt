/*
 * Shows a result screen built the same way: one FangdaijsResultTabFragment in a tabless ViewPager,
 * under a gradient header. The launcher packs title, type and the inputs amount, rate, years,
 * fundAmount and fundYears as intent extras. onCreate reads only type and title. initView then
 * styles the header and builds the pager.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FangdaijsResultTabFragment

class FangdaijsResultActivity : AppBaseActivity() {

    companion object {
        /**
         * Defaults are 0.0 for both amounts and the rate and 20 for both terms. A call with only a
         * context therefore starts the screen with those values.
         */
        fun newInstance( mContext: Context,title: String = "房贷计算", type :Int = 0, amount: Double = 0.0, rate: Double = 0.0, years: Int = 20,
                         fundAmount: Double = 0.0, fundYears: Int = 20) {
            val intent = Intent(mContext, FangdaijsResultActivity::class.java)
                .putExtra("type",type)
                .putExtra("title", title)
                .putExtra("amount", amount).putExtra("rate", rate).putExtra("years", years)
                .putExtra("fundAmount", fundAmount).putExtra("fundYears", fundYears)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mFragment: FangdaijsResultTabFragment

    private lateinit var mAdapter: FragmentAdapter
    private var title: String = ""
    private val mList = arrayListOf<BaseFragment>()
    private var type: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_viewpager
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before initView, which puts the title in the header.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        // Color 0 is fully transparent. The gradient drawable set on the next line then becomes
        // the header background.
        findViewById<LinearLayout>(R.id.header_bg_layout).setBackgroundColor(0)
        findViewById<LinearLayout>(R.id.header_bg_layout).setBackgroundResource(R.drawable.no_corner_bg_maincolor_gradient)
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    private fun initViewpager() {
        // Cleared first so a repeated call does not add a second page.
        mList.clear()
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        // The fragment is created with no arguments. The numeric extras stay on this activity's
        // intent.
        mFragment = FangdaijsResultTabFragment.newInstance()

        mList.add(mFragment)
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter

    }
}
