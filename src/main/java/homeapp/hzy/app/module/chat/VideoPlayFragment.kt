/*
 * Shows a full-screen vertical video feed, one item per page, where only the item at
 * mCurrentPostion plays. Items come from a sticky VodEvent, one detail request, or paged list
 * requests, and all of them land in mList, which the adapter renders. Paging, lifecycle and
 * visibility callbacks call playVideo, pauseVideo and resumeVideo. Each of these finds the current
 * page's view as a child offset from the first visible position. A GestureDetector listener splits
 * taps: a single tap toggles playback, and a quick double tap floats a heart over the touch point.
 * Scrolling and single taps are locked for DURATION afterwards. EventBus events tagged with the
 * adapter's hash code, or with eventType, update praise, care and comment counts in place.
 */
package homeapp.hzy.app.module.chat

import kotlin.jvm.internal.Ref
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.CommentEvent
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.basebean.DataListInfoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.layoutmanage.OnViewPagerListener
import cn.beldarix.baseframe.widget.layoutmanage.ViewPagerLayoutManager

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.CustomMedia.JZMediaManager
import homeapp.hzy.app.widget.CustomMedia.Jzvd
import homeapp.hzy.app.widget.CustomMedia.MyVodPlayer
import homeapp.hzy.app.widget.musicanim.MusicalNoteLayout

import java.lang.ref.WeakReference
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class VideoPlayFragment : BaseFragment() {
    companion object {
        /**
         * With TYPE_CARE, requestData needs a logged-in user and sends isCare 1; any other type,
         * such as TYPE_TJ, sends isCare 0 without a login check.
         */
        const val TYPE_CARE = 0
        const val TYPE_TJ=1

        /**
         * Packs every option into the arguments Bundle under the same keys onCreate reads back, so
         * the values survive the fragment being recreated. The defaults describe a first page that
         * is also the last page, with no preset item or event tag.
         */
        fun newInstance(type: Int = 0, isFromActivity: Boolean = false, positionInfo: Int = 0, pageNum: Int = 1, isLastPage: Boolean = true, eventType: String = "", categoryId: Int = 0, userId: Int = 0, vodId: Int = 0, isLocalVod: Boolean = false, isSelectVod: Boolean = false): VideoPlayFragment {
            val fragment = VideoPlayFragment()
            val args = Bundle()
            args.putBoolean("isFromActivity", isFromActivity)
            args.putInt("type", type)
            args.putInt("positionInfo", positionInfo)
            args.putInt("pageNum", pageNum)
            args.putBoolean("isLastPage", isLastPage)
            args.putBoolean("isLocalVod", isLocalVod)
            args.putBoolean("isSelectVod", isSelectVod)
            args.putString("eventType", eventType)
            args.putInt("categoryId",categoryId)
            args.putInt("userId",userId)
            args.putInt("vodId",vodId)
            fragment.arguments = args
            return fragment
        }
    }
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * Restores the options written by newInstance. With no arguments, every field keeps its
     * declared default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            isFromActivity = it.getBoolean("isFromActivity")
            positionInfo = it.getInt("positionInfo")
            pageNum = it.getInt("pageNum")
            isLastPage = it.getBoolean("isLastPage")
            isLocalVod = it.getBoolean("isLocalVod")
            isSelectVod = it.getBoolean("isSelectVod")
            eventType = it.getString("eventType")
            categoryId = it.getInt("categoryId")
            userId = it.getInt("userId")
            vodId = it.getInt("vodId")
        }
    }


    private var userId: Int = 0
    private var categoryId: Int = 0
    private var type: Int = 0
    private var isFromActivity = false
    /**
     * Public so GestureListener can read it; when true, a double tap skips the floating heart.
     */
    var isLocalVod = false
    private var isSelectVod = false
    private var positionInfo: Int = 0
    private var infoBean: DataInfoBean? = null
    private var myVodPlayer: MyVodPlayer? = null
    private var viewAnimatorRotation: ViewAnimator? = null
    private var vodId: Int = 0
    private var viewAnimMusic1: ValueAnimator? = null
    private var viewAnimMusic2: ValueAnimator? = null
    private var viewAnimMusic3: ValueAnimator? = null
    /**
     * Filled only by the sticky VodEvent; requestDetailData prefers it over infoBean and vodId.
     */
    private var mListInfo: ArrayList<DataInfoBean> = ArrayList()
    /**
     * Second tag accepted by the AdapterRefreshEvent handler, besides the adapter's own hash code.
     */
    var eventType = ""
    val COUNTS = 2//点击次数
    val DURATION = 500L.toLong()//规定有效时间
    /**
     * Sliding window of the last COUNTS down times. Its first slot is the oldest tap that
     * continuousClick compares against DURATION.
     */
    var mHits = LongArray(COUNTS)//初始化一个数组，长度规定为N
    /**
     * Tilt angles in degrees that continuousClick picks from for the floating heart.
     */
    val num = floatArrayOf(-35f, -25f, 0f, 25f, 35f)

    override fun onStart() {
        super.onStart()
        // Clears every sticky event from the default bus. A VodEvent posted earlier is no longer
        // handed to subscribers that register after this point.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Replaces, rather than appends, the list and single item handed over by
     * VideoPlayFragmentActivity. A repeated event leaves exactly the newest list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoPlayFragmentActivity.VodEvent) {
        infoBean = event.info
        mListInfo.clear()
        mListInfo.addAll(event.listInfo)
    }

    /**
     * Visibility can change before the view exists, so nothing happens until isInitView is true.
     * On the first visible call after that, the root and data are built lazily. After that, each
     * show resumes and each hide pauses the current video.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
                resumeVideo()
            } else {
                pauseVideo()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_play
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            // Runs only when pull-to-refresh is enabled. It jumps to the top first so the header
            // can open.
            if (mView.findViewById<SmartRefreshLayout>(R.id.srl)?.isEnableRefresh!!) {
                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(0)
                // The drag rate is lowered to 1 just for the programmatic autoRefresh(0) call,
                // then put back to 2.5 for manual pulls.
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * Builds the root and starts loading right away. The isInitRoot check in setUserVisibleHint
     * keeps a later visibility change from doing the same work twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * 请求详情数据
     */
    private fun requestDetailData() {
        // Picks the first source that has data: the sticky list, then the single infoBean, then a
        // network fetch by vodId. With none of them, and vodId 0, no request is made.
        if (mListInfo.isNotEmpty()) {
            showContentView()
            mList.clear()
            mList.addAll(mListInfo)
            mAdapter.notifyDataSetChanged()
            // Setting mCurrentPostion along with the scroll lets onPageSelected see the page as
            // unchanged. The entry item is then played by onInitComplete, not by a page change.
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).scrollToPosition(positionInfo)
            mCurrentPostion = positionInfo
        } else {
            if (infoBean != null) {
                showContentView()
                mList.clear()
                mList.add(infoBean as DataInfoBean)
                mAdapter.notifyDataSetChanged()
            } else {
                if (vodId != 0) {
                    requestVodDetail(vodId)
                }
            }
        }
    }

    /**
     * Wires mList to the adapter and the paging layout manager. A pull-to-refresh reloads through
     * initData(false), which skips the loading overlay.
     */
    override fun initView(mView: View) {
        mEmptyLayout?.setWhiteBg(false)
        mEmptyLayout?.setDefaultColor(R.color.black)
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        mContext.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), !isFromActivity)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                initData(false)
            }
        })
    }

    /**
     * Opened from an activity, the fragment shows local or single-item data; otherwise it requests
     * the first page of the list.
     */
    private fun initData(isShowLoading: Boolean = true) {
        if (isShowLoading)
            showLoading()
        if (isFromActivity) {
            requestDetailData()
        } else {
            requestData(true)
        }
    }

    override fun retry() {
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent) {
        // A change to user info reloads the whole feed, but only after the root has been built.
        if (isInitRoot()) {
            initData()
        }
    }

    /**
     * Shared backing list for the adapter. Every loader and event handler mutates it in place and
     * then notifies mAdapter, so it must never be replaced by another list.
     */
    internal val mList = ArrayList<DataInfoBean>()

    /**
     * 请求视频列表数据
     */
    private fun requestData(isFirst: Boolean) {
        // A first load restarts paging from page 1. Later loads use whatever pageNum the last
        // response left.
        if (isFirst) {
            pageNum = 1
        }
        // The care feed depends on who the user follows, so without a login it shows a prompt and
        // sends no request.
        if (type == TYPE_CARE && !mContext.isLoginOnly()) {
            setNoDataView("请先登录")
        } else {
            val isCare = if (type == TYPE_CARE) {
                1
            } else {
                0
            }
            mContext.addSub().add(HttpClient.create().vodList(isCare, pageNum, mContext.getUserID(), "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<DataListInfoBean>(mContext, this) {
                        override fun next(t: BaseResponse<DataListInfoBean>) {
                            showContentView()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            // A refresh replaces the list; a page load appends to it.
                            if (isFirst) {
                                mList.clear()
                            }
                            val list = t.data?.list
                            if (list != null) {
                                mList.addAll(list)
                                // A page counts as the last one only when the server returns an
                                // empty list. A null list leaves isLastPage unchanged.
                                isLastPage = list.isEmpty()
                            }
                            // Incremented after every response, so page 1 leads to a request for
                            // page 2 next time.
                            pageNum++
                            mAdapter.notifyDataSetChanged()
                        }
                    }))
        }
    }

    /**
     * 点击头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: CommentEvent) {
        // The event must carry this adapter's hash code as its tag. Other feed instances that are
        // alive at the same time ignore it, and a hidden feed ignores it too.
        if (isInitRoot() && isUserVisible()) {
            if (event.eventType == mAdapter.hashCode().toString()) {
                //弹出用户详情
                UserInfoActivity.newInstance(mContext, event.objectId)
            }
        }
    }

    /**
     * 刷新适配器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        LogUtil.show("=====AppManager.isForeground(mContext, mContext::class.java.name):${AppManager.isForeground(mContext, mContext::class.java.name)}=====mContext::class.java.name====${mContext::class.java.name}===", "appmanager")
        // Accepts events tagged with this adapter or with the eventType given at creation.
        // operateType 1 updates praise, 2 updates follow state and 3 updates the comment count;
        // any other value does nothing.
        if (event.eventType == mAdapter.hashCode().toString() || event.eventType == eventType) {
            when (event.operateType) {
                1 -> {
                    for (i in mList.indices) {
                        val item = mList[i]
                        if (item.id == event.operateId) {
                            item.isPraise = event.resultBean.result
                            item.praiseNum = event.resultBean.no
                            // When the host activity is reported as foreground, only the data is
                            // updated here and the row is not rebound. Otherwise notifyItemChanged
                            // redraws it.
                            if (!AppManager.isForeground(mContext, mContext::class.java.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                            // Praise is matched by item id, so only the first matching item is
                            // updated.
                            break
                        }
                    }
                }
                2 -> {
                    for (i in mList.indices) {
                        val item = mList[i]
                        if (item.userInfo.userId == event.operateId) {
                            item.userInfo.isCare = event.resultBean.result
                            item.isCare = event.resultBean.result
                            // In the foreground, the visible item view is patched in place instead
                            // of being rebound through the adapter. Every item from that user is
                            // updated.
                            if (!AppManager.isForeground(mContext, mContext::class.java.name)) {
                                mAdapter.notifyItemChanged(i)
                                continue
                            }
                            // The adapter position i becomes a child index by subtracting the
                            // first visible position. For example, with item 7 and first visible
                            // 6, child 1 is patched. A row that is not laid out gives a null child
                            // and is skipped.
                            val layoutManager = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager
                            val firstPosition = layoutManager.findFirstVisibleItemPosition()
                            val view = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)?.getChildAt(i - firstPosition)
                            if (view != null) {
                                val imgCare = view.findViewById<ImageButton>(R.id.guanzhu_img_person)
                                // The follow button shows as selected when either the item's own
                                // flag or its user's flag is non-zero.
                                imgCare.isSelected = item.isCare != 0 || item.userInfo.isCare != 0
                            }
                        }
                    }
                }
                3 -> {
                    for (i in mList.indices) {
                        val item = mList[i]
                        // The comment count is matched by item id, the same as praise, and patched
                        // or rebound for the first match only.
                        if (item.id == event.operateId) {
                            item.commentNum = event.resultBean.no
                            if (!AppManager.isForeground(mContext, mContext::class.java.name)) {
                                mAdapter.notifyItemChanged(i)
                                break
                            }
                            val layoutManager = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager
                            val firstPosition = layoutManager.findFirstVisibleItemPosition()
                            val view = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)?.getChildAt(i - firstPosition)
                            if (view != null) {
                                val txtComment = view.findViewById<TypeFaceTextView>(R.id.pinglun_text_part)
                                txtComment.text = item.commentNum
                            }
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onDown for every touch. It shifts mHits left, stores the current time, and
     * triggers when the oldest stored down is no more than DURATION old. Example: downs at 1000
     * and 1300 ms give [1000, 1300], and 1000 ≥ 1300 − 500, so a heart is shown.
     */
    private fun continuousClick(event: MotionEvent?, root_view: RelativeLayout) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        //为数组最后一位赋值
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            LogUtil.show("=======连续点击屏幕${COUNTS}次===", "multiClick")
            LogUtil.show("=======连续点击屏幕${COUNTS}次===", "multiClick")
            val iv = ImageView(mContext)
            // The heart is 300×300 px. Its left margin is x − 150, which centres it on the touch
            // horizontally, and its top margin is y − 300, which places it just above the finger.
            val lp = RelativeLayout.LayoutParams(300, 300)
            lp.leftMargin = (event!!.x - 150f).toInt()
            lp.topMargin = (event.y - 300f).toInt()
            iv.setImageDrawable(resources.getDrawable(R.drawable.xihuan_2))
            iv.layoutParams = lp
            root_view.addView(iv)
            // Over the first 100 ms the heart shrinks from 2× to 0.9× while fading in. At 150 ms
            // it settles to 1× over 50 ms. From 400 ms it rises 600 px over 800 ms, fades out over
            // 300 ms and grows to 3× over 700 ms.
            ViewAnimator.animate(iv).scaleX(2f, 0.9f).duration(100).startDelay(0).interpolator(LinearInterpolator())
                    .andAnimate(iv).scaleY(2f, 0.9f).duration(100).startDelay(0).interpolator(LinearInterpolator())
                    .andAnimate(iv).rotation(num[Random().nextInt(4)]).duration(0).startDelay(0).interpolator(LinearInterpolator())
                    .andAnimate(iv).alpha(0f, 1f).duration(100).startDelay(0).interpolator(LinearInterpolator())
                    .andAnimate(iv).scaleX(0.9f, 1f).duration(50).startDelay(150).interpolator(LinearInterpolator())
                    .andAnimate(iv).scaleY(0.9f, 1f).duration(50).startDelay(150).interpolator(LinearInterpolator())
                    .andAnimate(iv).translationY(0f, -600f).duration(800).startDelay(400).interpolator(LinearInterpolator())
                    .andAnimate(iv).alpha(1f, 0f).duration(300).startDelay(400).interpolator(LinearInterpolator())
                    .andAnimate(iv).scaleX(1f, 3f).duration(700).startDelay(400).interpolator(LinearInterpolator())
                    .andAnimate(iv).scaleY(1f, 3f).duration(700).startDelay(400).interpolator(LinearInterpolator())
                    .onStart(object : AnimationListener.Start {
                        override fun onStart() {
                            // Paging is locked while a heart is in flight, so a double tap cannot
                            // also swipe to the next video.
                            viewPagerLayoutManager.setIsCanScrollVertical(false)
                        }
                    })
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            viewPagerLayoutManager.setIsCanScrollVertical(true)
                            // Each heart removes itself on stop, so repeated double taps do not
                            // pile up views in root_view.
                            root_view.removeViewInLayout(iv)
                        }
                    }).start()
        }
    }

    /**
     * Main-thread handler. TimerTask runs on the Timer's own thread, so UI state is changed
     * through a post to this handler.
     */
    object TimerHandler : Handler(Looper.getMainLooper())

    /**
     * Replaced on every multiClickTimer call, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer = Timer()

    /**
     * Set to false by onDoubleTap and back to true by the timer. While false, onSingleTapConfirmed
     * does not toggle playback.
     */
    var isInvokeSingleClick = true

    /**
     * 双击事件计时器
     */
    private fun multiClickTimer() {
        // Cancelling the previous timer restarts the lock window, so each new double tap extends
        // it to a full DURATION from that tap.
        timer.cancel()
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // 计时结束后回到主线程恢复单击和滑动
                TimerHandler.post {
                    isInvokeSingleClick = true
                    viewPagerLayoutManager.setIsCanScrollVertical(true)
                }
            }
        }
        // Once DURATION (500 ms) has passed, single taps and vertical scrolling are allowed again.
        timer.schedule(timerTask, DURATION)
    }

    /**
     * Holds the fragment and the root layout through weak references, so the detector does not
     * keep either of them reachable. Each callback returns early when one of them has been
     * collected.
     */
    class GestureListener(root_view: RelativeLayout, fragment: VideoPlayFragment) : GestureDetector.SimpleOnGestureListener() {
        val weakReference = WeakReference<VideoPlayFragment>(fragment)
        val weakReferenceLayout = WeakReference<RelativeLayout>(root_view)

        override fun onDown(e: MotionEvent?): Boolean {
            val rootView = weakReferenceLayout.get()
            val fragment = weakReference.get()
            // The heart effect runs from onDown, so it reacts to the second down itself and does
            // not wait for the double-tap callback.
            if (fragment != null && rootView != null&&!fragment.isLocalVod) {
                fragment.continuousClick(e, rootView)
            }
            LogUtil.show("===onDown=====", "GestureListener")
            return super.onDown(e)
        }

        override fun onShowPress(e: MotionEvent?) {
            LogUtil.show("===onShowPress=====", "GestureListener")
            super.onShowPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            LogUtil.show("===onSingleTapConfirmed=====", "GestureListener")
            val fragment = weakReference.get()
            // onSingleTapConfirmed fires only when no second tap followed. It toggles playback
            // unless a recent double tap has set isInvokeSingleClick to false.
            if (fragment != null && fragment.isInvokeSingleClick) {
                fragment.pauseOrResumeVideo()
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            val fragment = weakReference.get()
            LogUtil.show("===onSingleTapUp=====", "GestureListener")
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            LogUtil.show("===onDoubleTap=====", "GestureListener")
            val fragment = weakReference.get()
            if (fragment != null) {
                // Locks scrolling and single taps and starts the DURATION timer, which later
                // unlocks both on the main thread.
                fragment.viewPagerLayoutManager.setIsCanScrollVertical(false)
                fragment.isInvokeSingleClick = false
                fragment.multiClickTimer()
            }
            return super.onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            LogUtil.show("===onDoubleTapEvent=====", "GestureListener")
            return super.onDoubleTapEvent(e)
        }
    }

    private fun requestVodList() {

    }

    /**
     * Loads one item by id and shows it as the whole list. A response with no data leaves mList as
     * it was.
     */
    private fun requestVodDetail(id: Int) {
        mContext.addSub().add(HttpClient.create().dongtaiDetail(id).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<DataInfoBean>(mContext, this) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                showContentView()
                val info = t.data
                if (info != null) {
                    mList.clear()
                    mList.add(info)
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String?) {
                super.error(errorInfo)
            }
        }))
    }

    /**
     * Created by initMainRecyclerAdapter during initView. Event handlers and loaders use it, and
     * its hash code is the event tag.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>

    /**
     * Also used by the gesture code to lock and unlock vertical paging.
     */
    lateinit var viewPagerLayoutManager: ViewPagerLayoutManager

    /**
     * Stops every animation the fragment holds and the loading animation of the last started
     * player. It also drops the references, so playVideo starts fresh for the next item.
     */
    private fun releaseAnim() {
        viewAnimatorRotation?.cancel()
        viewAnimMusic1?.cancel()
        viewAnimMusic2?.cancel()
        viewAnimMusic3?.cancel()
        musicNoteLayout?.cancel()
        myVodPlayer?.stopLoadingAnim()
        viewAnimatorRotation = null
        viewAnimMusic1 = null
        viewAnimMusic2 = null
        viewAnimMusic3 = null
        myVodPlayer = null
        musicNoteLayout = null
    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.keepScreenOn = true
        // A mutable holder handed to VideoPlayAdapter before the adapter exists. It is filled
        // right after construction, so the adapter can reach itself through it.
        val adapterRef = Ref.ObjectRef<BaseRecyclerAdapter<*>?>()
        val mAdapter: BaseRecyclerAdapter<DataInfoBean> = VideoPlayAdapter(this, list, adapterRef, baseActivity, R.layout.item_video_play, list)
        adapterRef.element = mAdapter
        viewPagerLayoutManager = ViewPagerLayoutManager(baseActivity, OrientationHelper.VERTICAL)
        viewPagerLayoutManager.setAllowScrollSelect(false)
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                //自动播放第一条
                Log.e(BaseActivity.TAG, "onInitComplete")
                // Starts the item at mCurrentPostion once the first layout is done, which is when
                // child views can be found.
                playVideo(recyclerView)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                Log.e(BaseActivity.TAG, "释放位置:$position 下一页:$isNext")
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                Log.e(BaseActivity.TAG, "选中位置:$position  是否是滑动到底部:$isBottom")
                // Playback restarts only when the selected page actually changes. Settling back
                // onto the same page keeps the current video going.
                if (position != mCurrentPostion) {
                    LogUtil.show("选中位置:$position  是否是滑动到底部:$isBottom=======position发生了变化", "subject")
                    //滑动过来不是同一条
                    mCurrentPostion = position
                    playVideo(recyclerView)
                }
                // Any page selection while more pages may exist starts loading the next page.
                // isLastPage is set to true first so further swipes do not repeat the request, and
                // requestData resets it from the response.
                if (mList.isNotEmpty() && !isLastPage) {
                    isLastPage = true
                    if (isFromActivity) {
                        requestVodList()
                    } else {
                        requestData(false)
                    }
                }
            }
        })
        val animator = recyclerView.itemAnimator
        // A zero change duration stops notifyItemChanged from cross-fading a row while its video
        // plays.
        animator?.changeDuration = 0
        recyclerView.layoutManager = viewPagerLayoutManager
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }

    /**
     * Adapter position of the page that should be playing. The play, pause and resume methods,
     * getCurrentVod and the layout manager callbacks all share it.
     */
    private var mCurrentPostion = 0

    /**
     * True after the user paused by tapping. resumeVideo then does not restart the video, and only
     * playVideo or a tap that resumes clears it again.
     */
    private var isClicked = false

    /**
     * 播放视频
     */
    private fun playVideo(recyclerView: HeaderRecyclerView) {
        // Every other video is released before anything starts, so at most one plays even when the
        // fragment is not visible.
        releaseVideo()
        if (isUserVisible()) {
            isClicked = false
            var firstVisiblePos = viewPagerLayoutManager.findFirstVisibleItemPosition()
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion===", "visiblePos")
            // −1 means nothing is laid out; using 0 makes the lookup fall back to mCurrentPostion
            // itself.
            if (firstVisiblePos == -1) {
                firstVisiblePos = 0
            }
            // Converts the adapter position into a child index; a child that is off screen comes
            // back null and nothing plays.
            var position = mCurrentPostion - firstVisiblePos
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion=position:${position}====", "visiblePos")
            val itemView = recyclerView.getChildAt(position)
            if (itemView != null) {
                // The player starts only from state 0. After the release above, the same item can
                // be started again.
                if (itemView.findViewById<MyVodPlayer>(R.id.vod_player).currentState == 0) {
                    myVodPlayer = itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                    myVodPlayer?.startVideo()
                    myVodPlayer?.setLoadingGravity()
                    startAnim(itemView)
                }
            }
        }
    }

    private var musicNoteLayout: MusicalNoteLayout? = null

    /**
     * Keeps the note layout so releaseAnim can cancel it when the next video starts.
     */
    private fun startAnim(itemView: View) {
        musicNoteLayout = itemView.findViewById(R.id.music_note_layout)
        musicNoteLayout?.start()
        LogUtil.show("viewAnimatorRotation:$viewAnimatorRotation\nviewAnimMusic1:$viewAnimMusic1\nviewAnimMusic2:$viewAnimMusic2\nviewAnimMusic3:$viewAnimMusic3", "viewAnim")
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (isInitRoot()) {
            // The first onResume after creation leaves playback alone; later resumes, such as
            // returning from another screen, call resumeVideo.
            if (!isFirstResume)
                resumeVideo()
            isFirstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    /**
     * Returns null until the root is built, or when mCurrentPostion is outside mList, for example
     * after the list shrinks.
     */
    fun getCurrentVod(): DataInfoBean? {
        return if (isInitRoot()&& mCurrentPostion >= 0 && mCurrentPostion <= mList.size - 1){
             mList[mCurrentPostion]
        }else{
            null
        }
    }

    /**
     * Pauses only a player in state 3 and leaves isClicked unchanged. A later resumeVideo may
     * therefore start it again.
     */
    fun pauseVideo() {
        if (isInitRoot()) {
            var firstVisiblePos = viewPagerLayoutManager.findFirstVisibleItemPosition()
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion===", "visiblePos")
            if (firstVisiblePos == -1) {
                firstVisiblePos = 0
            }
            var position = mCurrentPostion - firstVisiblePos
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion=position:${position}====", "visiblePos")
            val itemView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).getChildAt(position)
            if (itemView != null) {
                LogUtil.show("===pauseVideo---start======${itemView.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
                // Any other state is left untouched, so calling pause twice, or on an idle player,
                // has no effect.
                if (itemView.findViewById<MyVodPlayer>(R.id.vod_player).currentState == 3) {
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onEvent(3)
                    JZMediaManager.pause()
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onStatePause()
                }
                LogUtil.show("====pauseVideo----end=====${itemView.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
            }
        }
    }

    /**
     * Tap handler. State 3 leads to a pause, state 5 leads to a resume, and any other state starts
     * the item from scratch through playVideo.
     */
    private fun pauseOrResumeVideo() {
        if (isInitRoot()) {
            var firstVisiblePos = viewPagerLayoutManager.findFirstVisibleItemPosition()
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion===", "visiblePos")
            if (firstVisiblePos == -1) {
                firstVisiblePos = 0
            }
            var position = mCurrentPostion - firstVisiblePos
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion=position:${position}====", "visiblePos")
            val itemView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).getChildAt(position)
            if (itemView != null) {
                LogUtil.show("====pauseOrResumeVideo---start=====${itemView.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
                if (itemView.findViewById<MyVodPlayer>(R.id.vod_player).currentState == 3) {
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onEvent(3)
                    JZMediaManager.pause()
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onStatePause()
                    // Marks the pause as the user's own, so visibility and lifecycle resumes leave
                    // the video paused.
                    isClicked = true
                } else if (itemView.findViewById<MyVodPlayer>(R.id.vod_player).currentState == 5) {
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onEvent(4)
                    JZMediaManager.start()
                    itemView.findViewById<MyVodPlayer>(R.id.vod_player).onStatePlaying()
                    isClicked = false
                } else {
                    playVideo(mView.findViewById(R.id.recycler_view))
                }
                LogUtil.show("===pauseOrResumeVideo--end======${itemView.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
            }
        }
    }

    /**
     * Does nothing while the user has paused by tapping or the fragment is hidden. A player in
     * state 5 continues; otherwise playVideo starts the current item again.
     */
    fun resumeVideo() {
        if (isInitRoot() && !isClicked && isUserVisible()) {
            var firstVisiblePos = viewPagerLayoutManager.findFirstVisibleItemPosition()
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion===", "visiblePos")
            if (firstVisiblePos == -1) {
                firstVisiblePos = 0
            }
            var position = mCurrentPostion - firstVisiblePos
            LogUtil.show("==firstVisiblePos:${firstVisiblePos}=====mCurrentPostion:$mCurrentPostion=position:${position}====", "visiblePos")
            val itemView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).getChildAt(position)
            LogUtil.show("==resumeVideo--start=======${itemView?.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
            if (itemView != null && itemView.findViewById<MyVodPlayer>(R.id.vod_player).currentState == 5) {
                itemView.findViewById<MyVodPlayer>(R.id.vod_player).onEvent(4)
                JZMediaManager.start()
                itemView.findViewById<MyVodPlayer>(R.id.vod_player).onStatePlaying()
            } else {
                playVideo(mView.findViewById(R.id.recycler_view))
            }
            LogUtil.show("====resumeVideo---end=====${itemView?.findViewById<MyVodPlayer>(R.id.vod_player)?.currentState}===", "vod_player")
        }
    }

    /**
     * releaseAnim must come first, because it stops the loading animation on the player that
     * releaseAllVideos then stops.
     */
    private fun releaseVideo() {
        releaseAnim()
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps a pending task from posting to the handler after the fragment
        // is gone.
        timer.cancel()
        releaseVideo()
    }

    /**
     * Deletion needs a confirmation; the request is sent only from the dialog's confirm callback.
     */
    fun deleteTip(objectId: Int) {
        val fragment = AppTipDialogFragment.newInstance("确定删除该数据吗？")
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(objectId)
            }
        }
        fragment.show(childFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestDeleteData(objectId: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContent(objectId.toString()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        // Removes the first item whose id matches and stops there, so at most one
                        // entry leaves mList for each delete.
                        for (i in mList.indices) {
                            if (mList[i].id == objectId) {
                                mList.removeAt(i)
                                mAdapter.notifyDataSetChanged()
                                break
                            }
                        }
                    }
                }))
    }

}
