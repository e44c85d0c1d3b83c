/*
 * Runs an auto-playing, looping carousel on a ViewPager whose list has one extra wrap slot at each
 * end, so there are mList.size - 2 real items. setPoint adds a page listener that jumps silently
 * from slot 0 to size-2 and from size-1 to 1, builds the indicator dots and starts a 5-second
 * auto-advance on the shared main-thread MyHandler. MyRunnable moves one page per tick and
 * schedules itself again; touching pauses it and releasing restarts the delay. initPosition maps
 * each selected slot to a dot and the position text.
 */
package cn.beldarix.baseframe.widget.pagetrans

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.util.StringUtil

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * des:轮播图封装
 */
class ViewPageSlideUtil(
        private val mContext: Context,
        internal val viewPager: ViewPager,
        internal val mList: ArrayList<*>,
        private val mListener: AddViewListener,
        private val point_layout: LinearLayout,
        private val position_text: TextView? = null
) {

    private var isFromUser: Boolean = false

    /**
     * Index of the highlighted dot, used to deselect it on the next page change; it is reduced
     * modulo the real item count when read.
     */
    private var lastPosition = 0

    private var runnable: Runnable = MyRunnable(this)

    private var mScroller = MyScroller(mContext)


    /**
     * Builds dots only when there are at least two real items (size >= 4), one per real item, with
     * the dot at lastPosition selected.
     */
    private fun initPointLayout(mList: ArrayList<*>, point_layout: LinearLayout, lastPosition: Int) {
        if (mList.size >= 4) {
            point_layout.removeAllViews()
            for (i in 0 until mList.size - 2) {
                var pointImage: ImageView? = null
                // A null from the listener gives the default 6x3 dp selector dot with a 4 dp left
                // margin; otherwise the listener is called a second time and that second result is
                // added.
                if (mListener.initPointParams(i, lastPosition) == null) {
                    pointImage = ImageView(mContext)
                    pointImage.setBackgroundResource(R.drawable.shape_point_selector)
                    //点的参数
                    val params = LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(3f))
                    if (i == lastPosition) {
                        pointImage.isSelected = true
                    } else {
                        pointImage.isSelected = false
                    }
                    params.leftMargin = StringUtil.dp2px(4f)
                    pointImage.layoutParams = params
                } else {
                    pointImage = mListener.initPointParams(i, lastPosition)!!
                }
                point_layout.addView(pointImage)
            }
        }
    }


    internal fun initPosition(position: Int) {
        if (mList.size < 4) {
            return
        }
        // Slot p > 0 maps to dot (p-1) % (size-2): with size 5 (three real items), slot 4, the
        // trailing wrap copy, gives dot 0 and text 1/3.
        if (position > 0) {
            point_layout.getChildAt(lastPosition % (mList.size - 2)).isSelected = false
            point_layout.getChildAt((position - 1) % (mList.size - 2)).isSelected = true

            position_text?.text = ((position - 1) % (mList.size - 2) + 1).toString() + "/" + (mList.size - 2)

            for (i in 0 until point_layout.childCount) {
                val childAt = point_layout.getChildAt(i)
                val params = childAt.layoutParams
                if (i == (position - 1) % (mList.size - 2)) {
                    // The child's own params object is passed in, so a listener can resize it in
                    // place and return non-null to skip the default 6x3 dp size.
                    if (mListener.selectPointParams(params, true) == null) {
                        params.width = StringUtil.dp2px(6f)
                        params.height = StringUtil.dp2px(3f)
                    }
                } else {
                    if (mListener.selectPointParams(params, false) == null) {
                        params.width = StringUtil.dp2px(6f)
                        params.height = StringUtil.dp2px(3f)
                    }
                }
                point_layout.getChildAt(i).layoutParams = params
            }
            lastPosition = position - 1
        } else {
            // Slot 0, the leading wrap copy, stands for the last real item: size 5 gives dot 2 and
            // text 3/3.
            point_layout.getChildAt(lastPosition % (mList.size - 2)).isSelected = false
            point_layout.getChildAt((mList.size - 2 - 1) % (mList.size - 2)).isSelected = true

            position_text?.text = ((mList.size - 2 - 1) % (mList.size - 2) + 1).toString() + "/" + (mList.size - 2)

            for (i in 0 until point_layout.childCount) {
                val childAt = point_layout.getChildAt(i)
                val params = childAt.layoutParams
                if (i == (mList.size - 2 - 1) % (mList.size - 2)) {
                    if (mListener.selectPointParams(params, true) == null) {
                        params.width = StringUtil.dp2px(6f)
                        params.height = StringUtil.dp2px(3f)
                    }
                } else {
                    if (mListener.selectPointParams(params, false) == null) {
                        params.width = StringUtil.dp2px(6f)
                        params.height = StringUtil.dp2px(3f)
                    }
                }
                point_layout.getChildAt(i).layoutParams = params
            }
            lastPosition = mList.size - 2 - 1
        }
    }

    /**
     * 设置
     * @param isLoop，默认是可以循环的
     * @param isSetPageTrans，默认是false
     */
    fun setPoint(isLoop: Boolean = true, isSetPageTrans: Boolean = false) {
        this.isLoop = isLoop
        // Keeps every page instantiated, which matters because destroyItem never removes views
        // from the container.
        viewPager.offscreenPageLimit = mList.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                initPosition(position)
            }


            override fun onPageScrollStateChanged(state: Int) {
                if (viewPager.currentItem == 0) {
                    // States 0 and 1 are SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING; the jump is
                    // posted so it runs after this callback, and it has no animation, so the wrap
                    // is not visible.
                    if (state == 0 || state == 1) {
                        viewPager.post {
                            viewPager.setCurrentItem(mList.size - 2, false)
                        }
                    }
                } else if (viewPager.currentItem == mList.size - 1) {
                    if (state == 0 || state == 1) {
                        viewPager.post {
                            viewPager.setCurrentItem(1, false)
                        }
                    }
                }
            }
        })

        // With fewer than two entries there is no carousel: only the text is set, with no dots,
        // touch handling or auto-play.
        if (mList.size < 2) {
            position_text?.text = "1/" + mList.size
        } else {
            removeAllCallback()
            lastPosition = 0
            initPointLayout(mList, point_layout, lastPosition)
            if (isSetPageTrans) {
                viewPager.setPageTransformer(true, DepthPageTransformer())
            }
            // Returning false lets the ViewPager still handle the touch; a press or drag pauses
            // auto-play, and a release or cancel restarts the full 5-second delay.
            viewPager.setOnTouchListener { _, motionEvent ->
                when (motionEvent!!.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        isFromUser = true
                        removeRunnable()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isFromUser = false
                        removeAndPostRunnable()
                    }
                    else -> {
                    }
                }
                false
            }

            mScroller.acttchToViewPager(viewPager)
            position_text?.text = "1/" + (mList.size - 2)

            // Starts on slot 1, the first real item, because slot 0 is the wrap copy.
            viewPager.post {
                viewPager.setCurrentItem(1, false)
            }
            removeAndPostRunnable()
        }
    }

    private var isLoop = true

    fun removeRunnable() {
        if (isLoop) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * MyHandler is one object shared by every instance, so removals here target only this
     * instance's runnable.
     */
    private val handler = MyHandler

    //移除Runable
    fun removeAllCallback() {
        if (isLoop) {
            handler.removeCallbacks(runnable)
        }
    }


    /**
     * Holds the carousel weakly so a pending delayed post does not keep it alive; once the
     * carousel is collected or looping is off, the tick does nothing and the chain stops.
     */
    class MyRunnable(viewPageSlideUtil: ViewPageSlideUtil) : Runnable {
        private val weakReference: WeakReference<ViewPageSlideUtil> = WeakReference(viewPageSlideUtil)

        override fun run() {
            val viewPageSlideUtil = weakReference.get()
            if (viewPageSlideUtil != null && viewPageSlideUtil.isLoop) {
                if (viewPageSlideUtil.mList.size > 1) {
                    viewPageSlideUtil.viewPager.post {
                        // Advances one slot with animation; from the last real item this reaches
                        // the wrap copy, and the page listener then jumps back to slot 1.
                        viewPageSlideUtil.viewPager.setCurrentItem(viewPageSlideUtil.viewPager.currentItem + 1, true)
                        viewPageSlideUtil.removeAndPostRunnable()
                    }
                }
            }
        }
    }

    /**
     * 主线程共用的Handler
     */
    object MyHandler : Handler(Looper.getMainLooper())

    /**
     * Clears every pending callback and message on the shared MyHandler, including those posted by
     * other carousels.
     */
    fun removeAllCallBackOnMainOnDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    private val duration: Long = 5 * 1000

    private fun postRunnable() {
        if (isLoop) {
            handler.postDelayed(runnable, duration)
        }
    }

    /**
     * Removing first keeps at most one pending tick for this instance, so repeated calls only
     * restart the delay.
     */
    fun removeAndPostRunnable() {
        removeRunnable()
        postRunnable()
    }

    inner class SlideViewPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Includes the wrap slots, so the listener's addView receives raw slot indexes from 0 to
         * size-1.
         */
        override fun getCount(): Int {
            return mList.size
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // 利用回调接口获取视图
            val view = mListener.addView(position)

            container.addView(view)
            return view
        }

        /**
         * Leaves the view in the container; pages stay alive because setPoint sets
         * offscreenPageLimit to the list size.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }

    /**
     * 返回自定义界面的接口
     */
    interface AddViewListener {
        /**
         * 设置ViewPage的View对象
         * @param position
         * @return
         */
        fun addView(position: Int): View

        fun initPointParams(index: Int, lastPosition: Int): ImageView? {
            return null
        }

        fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams? {
            return null
        }
    }
}
