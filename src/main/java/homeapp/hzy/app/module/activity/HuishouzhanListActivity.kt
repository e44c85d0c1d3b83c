/*
 * Shows a titled screen with two tabbed pages, each a MainListChusFragment built with its own type
 * code (12 under the 出售 tab, 11 under the 出租 tab), hosted in a ViewPager through FragmentAdapter.
 * onCreate reads the type and title extras that newInstance puts, then initView sizes the header
 * and builds the pager. The header's 管理 button and changeStatus both act on whichever of the two
 * fragments is on screen, so they rely on initViewpager having already assigned those lateinit
 * fragments.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.MainListChusFragment
import homeapp.hzy.app.module.fragment.MainListQiugouFragment
import kotlinx.android.synthetic.main.activity_tab_viewpager.*

/**
 * 回收站
 */
class HuishouzhanListActivity : AppBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager
    }

    override fun getEmptyLayout(): View {
        return root_layout;
    }

    companion object {
        /**
         * 跳转回收站
         * title 标题：回收站
         */
        fun newInstance(mContext: Context, title: String = "回收站", type: Int = 0) {
            mContext.startActivity(Intent(mContext, HuishouzhanListActivity::class.java)
                    .putExtra("type", type)
                    .putExtra("title", title)
            )
        }
    }

    private var type:Int  = 0
    private var title:String  = ""//标题

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is absent, the field's own value 0 is kept. Both extras must be read
        // before initView, because initViewpager writes title into the header text.
        type = intent.getIntExtra("type", type)
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    private lateinit var mFragmentQiug: MainListQiugouFragment
    private lateinit var mFragmentQiuz: MainListQiugouFragment
    private lateinit var mFragmentChus: MainListChusFragment
    private lateinit var mFragmentChuz: MainListChusFragment
    private lateinit var mAdapter: FragmentAdapter
    private val mList = arrayListOf<BaseFragment>()

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        initData()
        initViewpager()
    }

    private fun initData() {
    }

    fun setBianjiVisibility(visibility: Int) {
    }

    /**
     * 2: the list's search bar was tapped; opens the search of the page on screen.
     */
    fun changeStatus(status: Int) {
        if (status == 2) {
            // Compares the current page with the 出售 fragment's position in mList (index 0) and
            // falls back to the 出租 one otherwise. Both fragments are lateinit, so a call before
            // initViewpager would throw.
            val fragment = if (viewpager.currentItem == mList.indexOf(mFragmentChus)) mFragmentChus else mFragmentChuz
            MainSearchActivity.newInstance(mContext, fragment.type, fragment.faburenId)
        }
    }

    //content
    private fun initViewpager() {
        //viewpager
        mList.clear()
        var titles = ArrayList<String>()

        titles.add("出售")
        titles.add("出租")

        biaoti_text.text = title
        fabiao_text.text = "管理"
        // Hands the button itself to the fragment on screen, so that fragment can change the
        // button's text as it switches mode.
        fabiao_text.setOnClickListener {
            if (viewpager.currentItem == mList.indexOf(mFragmentChus)){
                mFragmentChus.changeTextStatus(fabiao_text)
            }else{
                mFragmentChuz.changeTextStatus(fabiao_text)
            }
        }

        // The add order fixes page positions and must match the titles order: index 0 is 出售 with
        // type 12, and index 1 is 出租 with type 11.
        mFragmentChus = MainListChusFragment.newInstance(12)
        mList.add(mFragmentChus)
        mFragmentChuz = MainListChusFragment.newInstance(11)
        mList.add(mFragmentChuz)

        // The limit equals the page count, here 2, so the pager keeps both fragments alive when
        // the user swipes between them.
        viewpager.offscreenPageLimit = mList.size //预加载
        mAdapter = FragmentAdapter(supportFragmentManager, mList, titles)
        viewpager.adapter = mAdapter

        tab_layout.setupWithViewPager(viewpager)

        // 布局完成后再显示页签
        tab_layout.visibility = View.INVISIBLE
        tab_layout.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            LogUtil.show(javaClass.name + "===addOnLayoutChangeListener====left:" + left + "==oldLeft:" + oldLeft + "=right:" + right + "===oldRight:" + oldRight + "==","tablayout")
            // The tabs stay invisible until a layout pass lays them out past 60 px.
            if (right > 60)
                tab_layout.visibility = View.VISIBLE
        }
        tab_layout_parent.visibility = View.VISIBLE
    }

}
