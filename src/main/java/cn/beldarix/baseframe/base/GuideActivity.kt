/*
 * Shows a swipeable onboarding pager with a row of dot indicators beneath it. onCreate applies a
 * transparent status bar and navigation bar, requests permissions, then calls initView. initView
 * fills mList with three drawables, configures the ViewPager, attaches the page listener and the
 * adapter (both built with this activity), and draws one dot per image.
 */
package cn.beldarix.baseframe.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import android.support.v4.view.ViewPager

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.util.StringUtil

class GuideActivity : BaseActivity() {
    var lastPosition = 0
    val mList = ArrayList<Int>()
    override fun supportSlideBack(): Boolean {
        return false
    }

    override fun getEmptyLayout(): View {
        return findViewById<RelativeLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView() {
        mList.add(R.drawable.ic_launcher)
        mList.add(R.drawable.ic_launcher)
        mList.add(R.drawable.ic_launcher)
        val mAdatper = GuidePagerAdapter(this)
        // The offscreen limit is set to the page count, so with 3 images every page stays created
        // while swiping; mList must be filled first, because both this line and setPoint read its
        // size.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(GuidePageChangeListener(this))
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdatper
        setPoint(mList)

    }

    /**
     * 按照图片个数 设置圆点
     *
     * @param list 引导图资源
     */
    private fun setPoint(list: ArrayList<Int>) {
        findViewById<LinearLayout>(R.id.point_layout).removeAllViews()
        var i = 0
        val size = list.size
        while (i < size) {
            val pointImage = ImageView(mContext)
            pointImage.setBackgroundResource(R.drawable.shape_point_selector)
            val params = LinearLayout.LayoutParams(StringUtil.dp2px(10f), StringUtil.dp2px(10f))
            if (i == 0) {
                pointImage.isSelected = true
            } else {
                pointImage.isSelected = false
                params.leftMargin = StringUtil.dp2px(12f)
            }
            pointImage.layoutParams = params
            findViewById<LinearLayout>(R.id.point_layout).addView(pointImage)
            i++
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext.immersionBar?.transparentStatusBar()?.fitsSystemWindows(false)?.navigationBarColor(R.color.transparent)?.init()
        requestPermissions()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
