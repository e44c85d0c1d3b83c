/*
 * Shows the user's orders as two swipeable pages: goods orders at index 0 and decoration orders at
 * index 1. The "position" extra picks the starting page. mList, titles and imgResources share the
 * same index order, so tab i gets fragment i, icon i and title i. The title-bar action text is
 * shared by both pages: a tap hands it to the fragment on screen, and each page change sets its
 * text to that fragment's subtitle.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.xtablayout.XTabLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.fragment.OrderTabFragment

import kotlinx.android.synthetic.main.activity_tab_viewpager_order.*

import java.util.ArrayList

class OrderListActivity : AppBaseActivity() {

    /**
     * Holds the page fragments in tab order; it is cleared before being refilled.
     */
    private val mList = ArrayList<OrderTabFragment>()

    private var position: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_tab_viewpager_order
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0, the goods tab; ViewPager clamps an out-of-range index to 0 or 1.
        position = this.intent.getIntExtra("position", 0)
        initView()
    }

    override fun initView() {
        view_line_title_line.visibility = View.GONE
        initData()
        initViewpager()
    }

    private fun initData() {

    }

    fun setBianjiVisibility(visibility: Int) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the title-bar action
        // text.
        fabiao_text.visibility = visibility
    }

    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mDecorateOrderFragment: OrderTabFragment
    private lateinit var mShopOrderFragment: OrderTabFragment

    private fun initViewpager() {
        mList.clear()
        val titles = ArrayList<String>()// 页卡标题集合
        val imgResources = ArrayList<Int>()
        titles.add("商品订单")
        titles.add("装修订单")
        imgResources.add(R.drawable.order_shop_selector)
        imgResources.add(R.drawable.order_decorate_selector)
        biaoti_text.text = "我的订单"
        fabiao_text.text = "管理"
        fabiao_text.setTextColor(resources.getColor(R.color.main_color))
        fabiao_text.setOnClickListener {
            // Passes the action text view to the visible fragment, so that fragment decides what
            // the tap does and what the text then shows.
            mList[viewpager.currentItem].changeTextStatus(fabiao_text)
        }
        mShopOrderFragment = OrderTabFragment.newInstance(0)
        mList.add(mShopOrderFragment)

        mDecorateOrderFragment = OrderTabFragment.newInstance(1)
        mList.add(mDecorateOrderFragment)
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        // The page is set before setupWithViewPager so the tab layout starts on the same index.
        viewpager.setCurrentItem(position, false)
        // Tabs are created from the adapter here; the loop below then replaces each tab's content
        // with an icon-and-text view.
        tab_layout.setupWithViewPager(viewpager)
        //Tablayout 添加view
        for (i in 0 until mList.size) {
            val tlTabLayout = tab_layout.getTabAt(i)
            if (tlTabLayout == null) {
                // Leaves initViewpager entirely, so neither the tab listener nor the page listener
                // below is attached in that case.
                return
            }
            val tabView = LayoutInflater.from(mContext).inflate(cn.beldarix.baseframe.R.layout.item_tab_photo_text_hor, null)
            tlTabLayout.customView = tabView
            (tabView.findViewById<View>(R.id.tab_img) as ImageView).setImageResource(imgResources[i])
            (tabView.findViewById<View>(R.id.tab_text) as TypeFaceTextView).text = titles[i]
            // Marks only the starting tab as selected so its selector drawables show the selected
            // state.
            if (i == viewpager.currentItem) {
                tabView.isSelected = true
            } else {
                tabView.isSelected = false
            }

        }
        tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Switches pages without animation when a tab is tapped.
                viewpager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

        })
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Example: swiping to index 1 sets the action text to the decoration fragment's
                // returnSubTitle().
                fabiao_text.text = mList[position].returnSubTitle()
            }

        })
    }

    companion object {
        /**
         * With no position given, the list opens on the goods orders tab.
         */
        fun newInstance(mContext: Context, position: Int = 0) {
            mContext.startActivity(Intent(mContext, OrderListActivity::class.java).putExtra("position", position))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
