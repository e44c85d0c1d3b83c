/*
 * Shows a calculation screen that hosts one FangdaijsTabFragment in a ViewPager with no tab strip.
 * The launcher puts a title, which has a default, and a type on the intent. onCreate reads both.
 * initView then sets the header margin and the keyboard mode and builds the pager.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FangdaijsTabFragment

class FangdaijsActivity : AppBaseActivity() {

    companion object {
        /**
         * The defaults let a caller pass only a context, in which case type is 0.
         */
        fun newInstance( mContext: Context,title: String = "房贷计算", type :Int = 0) {
            val intent = Intent(mContext, FangdaijsActivity::class.java)
                .putExtra("type",type)
                .putExtra("title", title)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mFragment: FangdaijsTabFragment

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
        // Read before initView, so the header title is ready when initViewpager runs.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    private fun initViewpager() {
        // Clearing first stops a repeated call from adding a second copy of the fragment.
        mList.clear()
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        mFragment = FangdaijsTabFragment.newInstance()

        mList.add(mFragment)
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // The adapter is built only after mList holds the fragment, so the pager gets exactly one
        // page.
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter

    }
}
