/*
 * Cart screen with two tabs, goods and decoration, each a CarListFragment created with index 0 or
 * 1 and kept in mList in that order. The tab shown first comes from the "position" extra that
 * newInstance puts on the intent. The title-bar action text is shared by both pages. Clicking it
 * asks the fragment on the current page to change that text, and each page change resets it to
 * that fragment's returnSubTitle. Tabs get custom icon-and-title views, and selecting a tab moves
 * the pager without animation.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.CarListFragment

/**
 * 购物车
 */
class CarListActivity : AppBaseActivity() {

    /**
     * Index of the page shown first, read from the "position" extra, or 0 if the extra is absent.
     */
    private var position:Int = 0
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mShopOrderFragment: CarListFragment
    private lateinit var mDecorateOrderFragment: CarListFragment
    /**
     * Pages in tab order: index i matches tab i, titles[i] and imgResources[i].
     */
    private val mList = ArrayList<CarListFragment>()

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId(): Int= R.layout.activity_tab_viewpager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = intent.getIntExtra("position",0)
        initView()
    }

    override fun initView() {
        (findViewById(R.id.view_line_title_line) as View).visibility = View.GONE
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    /**
     * Lets callers show or hide the shared action text, for example with View.GONE.
     */
    fun setBianjiVisibility(visibility:Int){
        (findViewById(R.id.fabiao_text) as TypeFaceTextView).visibility = visibility
    }

    private fun initViewpager() {
        (findViewById(R.id.tab_layout_parent) as FrameLayout).visibility = View.VISIBLE
        // Cleared before filling so that a second call does not append duplicate pages.
        mList.clear()
        val titles = ArrayList<String>()
        val imgResources = ArrayList<Int>()
        titles.add("商品")
        titles.add("装修")
        imgResources.add(R.drawable.order_shop_selector)
        imgResources.add(R.drawable.order_decorate_selector)
        (findViewById(R.id.biaoti_text) as TypeFaceTextView).text = "购物车"
        (findViewById(R.id.fabiao_text) as TypeFaceTextView).text = "管理"
        (findViewById(R.id.fabiao_text) as TypeFaceTextView).setTextColor(resources.getColor(R.color.main_color))
        (findViewById(R.id.fabiao_text) as TypeFaceTextView).setOnClickListener {
            // The action text view is handed to the fragment on the current page, and that
            // fragment decides the new label.
            mList[(findViewById(R.id.viewpager) as ViewPager).currentItem].changeTextStatus(findViewById(R.id.fabiao_text) as TextView)
        }
        mShopOrderFragment = CarListFragment.newInstance(0)
        mList.add(mShopOrderFragment)
        mDecorateOrderFragment = CarListFragment.newInstance(1)
        mList.add(mDecorateOrderFragment)
        (findViewById(R.id.viewpager) as ViewPager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        (findViewById(R.id.viewpager) as ViewPager).adapter = mAdapter
        (findViewById(R.id.viewpager) as ViewPager).setCurrentItem(position, false)
        (findViewById(R.id.tab_layout) as XTabLayout).setupWithViewPager(findViewById(R.id.viewpager) as ViewPager)
        val size = mList.size
        // Gives each tab an inflated icon-and-title view; for i = 1 this uses
        // order_decorate_selector and "装修".
        for (i in 0 until size) {
            val tab = (findViewById(R.id.tab_layout) as XTabLayout).getTabAt(i)
            // A missing tab ends initViewpager here, so the listeners below are not attached.
            if (tab == null) return
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_photo_text_hor, null)
            tab.customView = view
            (view.findViewById(R.id.tab_img) as ImageView).setImageResource(imgResources[i])
            (view.findViewById(R.id.tab_text) as TypeFaceTextView).text = titles[i]
            // Only the tab for the page shown first is marked selected, so with position 1 the
            // decoration tab starts highlighted.
            view.isSelected = i == (findViewById(R.id.viewpager) as ViewPager).currentItem
        }
        (findViewById(R.id.tab_layout) as XTabLayout).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {}
            override fun onTabUnselected(tab: XTabLayout.Tab) {}
            // Moves the pager to the tapped tab without a scroll animation.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                (findViewById(R.id.viewpager) as ViewPager).setCurrentItem(tab.position, false)
            }
        })
        (findViewById(R.id.viewpager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each page change resets the action text to the new fragment's subtitle, so a label
            // changed on one page does not carry over to the other.
            override fun onPageSelected(position: Int) {
                (findViewById(R.id.fabiao_text) as TypeFaceTextView).text = mList[position].returnSubTitle()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        fun newInstance(mContext: Context,position:Int = 0) {
            // position defaults to 0, the goods tab; pass 1 to open on the decoration tab.
            mContext.startActivity(Intent(mContext, CarListActivity::class.java).putExtra("position",position))
        }

    }
}
