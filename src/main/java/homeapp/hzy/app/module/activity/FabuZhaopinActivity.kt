/*
 * Shows a job-posting screen that hosts one form fragment in a ViewPager, chosen by an integer
 * type. The launcher puts title and type on the intent. When listing data is given, it also posts
 * that data as a sticky event. onCreate reads the extras back. initView then sets the header and
 * builds a single-page pager whose tab strip is hidden.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.FabuJueseFragment
import homeapp.hzy.app.module.fragment.FabuLinshiyyFragment
import homeapp.hzy.app.module.fragment.FabuMuhouRenyFragment

class FabuZhaopinActivity : AppBaseActivity() {

    companion object {

        /**
         * Info is optional. With null info no event is posted, and only title and type reach the
         * new screen.
         */
        fun newInstance(mContext: Context, title: String, type: Int, info: ZhaopinListInfoBean?) {
            if (info != null) {
                val event = FabuJueseFragment.ZhaopinDataEvent().apply {
                    this.info = info
                    this.type = type
                }
                // Posted before startActivity, so the event already exists when the chosen
                // fragment is created.
                EventBusUtil.postSticky(event)
            }
            val intent = Intent(mContext, FabuZhaopinActivity::class.java)
                .putExtra("title", title)
                .putExtra("type", type)
            mContext.startActivity(intent)
        }
    }

    private lateinit var mFragment: BaseFragment
    private lateinit var mAdapter: FragmentAdapter
    private var title: String = ""
    /**
     * Pages given to the adapter. The list is cleared and refilled on every initViewpager call, so
     * pages never pile up.
     */
    private val mList = arrayListOf<BaseFragment>()
    private var type: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be read before initView, because initViewpager uses title and type.
        title = intent.getStringExtra("title")
        type = intent.getIntExtra("type", type)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    fun setBianjiVisibility(visibility: Int) {
    }

    private fun initViewpager() {
        mList.clear()
        val titles = arrayListOf<String>()
        titles.add(title)
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "管理"
        // Example: type 0 gives FabuJueseFragment, 1 gives FabuMuhouRenyFragment, and 2 or -1 both
        // fall through to FabuLinshiyyFragment.
        when (type) {
            0 -> mFragment = FabuJueseFragment.newInstance()
            1 -> mFragment = FabuMuhouRenyFragment.newInstance()
            else -> mFragment = FabuLinshiyyFragment.newInstance()
        }
        mList.add(mFragment)

        // The limit equals the page count, which is 1 here.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        // Tabs come from the adapter's pages, so this must follow setting the adapter. Each tab
        // then gets a custom view with its matching title, and the first tab is marked selected.
        // If any tab is missing, the elvis return leaves initViewpager early and the tab layout
        // stays visible.
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        (0 until mList.size).forEach { num ->
            findViewById<XTabLayout>(R.id.tab_layout).getTabAt(num)?.let {
                val tab = LayoutInflater.from(mContext).inflate(R.layout.item_tab_text, null)
                it.customView = tab
                tab.findViewById<TypeFaceTextView>(R.id.tab_text).text = titles[num]
                tab.isSelected = num == 0
            } ?: return
        }
        // With only one page, the tab strip is hidden, and the header text alone carries the
        // title.
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
    }
}
