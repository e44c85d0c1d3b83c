/*
 * Hosts a single KindListFragment in a ViewPager. The fragment is built from the title and type
 * that newInstance puts in the Intent. onCreate reads both extras before initView runs; initView
 * sets the header margin and then builds the pager. The header's 管理 text is fixed at setup, and
 * tapping it passes that TextView to the current page's changeTextStatus, so the fragment can
 * change the view. A tab strip is set up with a custom tab view and then hidden, leaving the title
 * only in the header.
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
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.KindListFragment

class KindListActivity : AppBaseActivity() {


    companion object {
        /**
         * Codes passed as type to newInstance and forwarded unchanged to
         * KindListFragment.newInstance.
         */
        const val TYPE_DAOYAN = 46       // 导演
        const val TYPE_JUBEN = 47        // 剧本
        const val TYPE_YANYUAN = 48      // 演员
        const val TYPE_MUHOURENYUAN = 49 // 幕后人员
        const val TYPE_YINGSHIZL = 50    // 影视资料
        fun newInstance(mContext: Context,title:String, type:Int){
            mContext.startActivity(Intent(mContext, KindListActivity::class.java).putExtra("title", title).putExtra("type", type))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }
    private lateinit var mFragment: KindListFragment
    private var type=0
    private var title=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "title" extra must be present; newInstance always adds it. If the "type" extra is
        // missing, type keeps its default of 0.
        title=intent.getStringExtra("title")
        type=intent.getIntExtra("type",type)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(),getMContext(), findViewById<RelativeLayout>(R.id.header_layout))
        initData()
        initViewpager()
    }

    private fun initData(){

    }

    fun setBianjiVisibility(visibility:Int){

    }

    /**
     * Indexed by the ViewPager's currentItem in the 管理 click handler, so list order must match
     * page order.
     */
    private val mList = arrayListOf<KindListFragment>()
    private lateinit var mAdapter:FragmentAdapter
    private fun initViewpager(){
        mList.clear()
        val mTitles: ArrayList<*> = arrayListOf(title)
        findViewById<TypeFaceTextView>(R.id.biaoti_text).setText(title)
        val fabiaoText = findViewById<TypeFaceTextView>(R.id.fabiao_text)
        fabiaoText.text = "管理"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            mList[findViewById<ViewPager>(R.id.viewpager).currentItem].changeTextStatus(findViewById(R.id.fabiao_text))
         }
        mFragment = KindListFragment.newInstance(type,title)
        mList.add(mFragment)
        // Setting the limit to the page count keeps every page alive; with the single page here,
        // the limit is 1.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))



        //添加tab自定义布局
        for (i in mList.indices) {
            val tab = findViewById<XTabLayout>(R.id.tab_layout).getTabAt(i) ?: return
            val tabView = LayoutInflater.from(getMContext()).inflate(R.layout.item_tab_text, null)
            tab.customView = tabView
            val  tabText = tabView.findViewById<TypeFaceTextView>(R.id.tab_text)
            tabText.text = mTitles[i].toString()
            tabView.isSelected = i == 0
        }
        findViewById<XTabLayout>(R.id.tab_layout).visibility=View.GONE

    }

}
