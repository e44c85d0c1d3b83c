/*
 * Opens a full-screen video player that hosts one VideoPlayFragment in a ViewPager. Callers use
 * one of the two companion newInstance overloads. Each overload first posts a sticky VodEvent
 * carrying either a page of items or a single item, then starts the activity with matching intent
 * extras. onCreate reads those extras back into fields, telling the two modes apart by which key
 * is present. initView then builds the single fragment from those fields, and Jzvd players are
 * released when the activity is destroyed.
 */
package homeapp.hzy.app.module.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.basebean.DataInfoBean

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.widget.CustomMedia.Jzvd

import kotlinx.android.synthetic.main.activity_fragment_video_play.*

import org.greenrobot.eventbus.EventBus

class VideoPlayFragmentActivity : AppBaseActivity() {

    private var isFromActivity: Boolean = true
    private var isSelectVod: Boolean = false
    private lateinit var mFragment: VideoPlayFragment
    private val mList = ArrayList<VideoPlayFragment>()
    private lateinit var mAdapter: FragmentAdapter
    private var eventType: String = ""
    private var categoryId: Int = 0//分类id
    private var userId: Int = 0//用户id
    /**
     * Index of the chosen item within the list given to the list overload; it stays 0 in
     * single-item mode.
     */
    private var positionInfo: Int = 0
    /**
     * Set only in single-item mode; it stays 0 when the activity is opened through the list
     * overload.
     */
    private var vodId: Int = 0
    private var isLocalVod: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_fragment_video_play
    }

    override fun getEmptyLayout(): View {
        return viewpager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The single-item overload puts vodId but no positionInfo, and the list overload does the
        // reverse, so for intents built by the companion methods only one of these two blocks
        // runs.
        if (intent.hasExtra("vodId")) {
            vodId = intent.getIntExtra("vodId", 0)
            isLocalVod =  intent.getBooleanExtra("isLocalVod",isLocalVod)
            isFromActivity =  intent.getBooleanExtra("isFromActivity",isFromActivity)
            isSelectVod =  intent.getBooleanExtra("isSelectVod",isSelectVod)
        }
        if (intent.hasExtra("positionInfo")) {
            isSelectVod =  intent.getBooleanExtra("isSelectVod",isSelectVod)
            isLocalVod =  intent.getBooleanExtra("isLocalVod",isLocalVod)
            isFromActivity =  intent.getBooleanExtra("isFromActivity",isFromActivity)
            positionInfo = intent.getIntExtra("positionInfo", 0)
            categoryId = intent.getIntExtra("categoryId", 0)
            userId = intent.getIntExtra("userId", 0)
            // pageNum and isLastPage are not declared in this class, so they come from the base
            // class; they are forwarded to the fragment so paging can go on from the caller's
            // page.
            pageNum = intent.getIntExtra("pageNum", 1)
            eventType = intent.getStringExtra("eventType")
            isLastPage = intent.getBooleanExtra("isLastPage", true)
        }
        initView()
    }

    override fun initView() {
        // immersionBar may be null, so the black status bar with light icons is applied only when
        // it exists.
        if (null != mContext.immersionBar) {
            mContext.immersionBar!!.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.black).init()//设置标题栏的颜色
        }

        paishe_text.visibility = View.GONE
        paishe_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isFastClick()) {

                }

            }
        })
        initData()
    }

    private fun initData() {
        initViewpager()
    }

    private fun initViewpager() {
        mList.clear()
        // Every mode field is forwarded, so values left at their defaults here, such as vodId 0 in
        // list mode, reach the fragment as well.
        mFragment = VideoPlayFragment.newInstance(0, isFromActivity, positionInfo, pageNum, isLastPage, eventType, categoryId, userId, vodId,isLocalVod)
        mList.add(mFragment)
        // With exactly one fragment this works out to a limit of 1, which keeps that single page
        // alive.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so releasing the Jzvd players is the last step of teardown.
        releaseVideo()
    }

    private fun releaseVideo() {
        Jzvd.releaseAllVideos()
    }

    companion object {

        //获取video列表
        fun newInstance(mContext: Context, listInfo: ArrayList<DataInfoBean>, positionInfo: Int, pageNum: Int, isLastPage: Boolean, eventType: String, categoryId: Int, userId: Int, isLocalVod: Boolean, isFromActivity: Boolean = true,isSelectVod:Boolean=false) {
            // addAll copies the elements into the event's own list, so later changes to the
            // caller's list do not change what was posted. A sticky post is held by EventBus, so a
            // subscriber that registers after the activity starts can still receive it.
            val event = VodEvent()
            event.listInfo.addAll(listInfo)
            EventBus.getDefault().postSticky(event)

            // onCreate reads these back under the same keys, and the presence of positionInfo is
            // what selects list mode there.
            mContext.startActivity(Intent(mContext, VideoPlayFragmentActivity::class.java)
                    .putExtra("positionInfo", positionInfo)//postion
                    .putExtra("pageNum", pageNum)//页码
                    .putExtra("isLastPage", isLastPage)
                    .putExtra("eventType", eventType)
                    .putExtra("categoryId", categoryId)
                    .putExtra("userId", userId)
                    .putExtra("isLocalVod", isLocalVod)
                    .putExtra("isFromActivity", isFromActivity)
                    .putExtra("isSelectVod", isSelectVod)
            )

        }

        //获取video单独Info
        fun newInstance(mContext: Context, info: DataInfoBean, vodId: Int, isLocalVod: Boolean, isFromActivity: Boolean = true,isSelectVod:Boolean=false) {
            // Only info is set, so listInfo stays empty in this mode.
            val event = VodEvent()
            event.info = info
            EventBus.getDefault().postSticky(event)

            mContext.startActivity(Intent(mContext, VideoPlayFragmentActivity::class.java)
                    .putExtra("vodId", vodId)
                    .putExtra("isLocalVod", isLocalVod)
                    .putExtra("isFromActivity", isFromActivity)
                    .putExtra("isSelectVod", isSelectVod)
            )

        }
    }

    /**
     * Sticky payload for the player screen: info holds one item and listInfo holds a page of
     * items. Each newInstance overload fills only one of them.
     */
    class VodEvent {
        var info: DataInfoBean? = null
        val listInfo = ArrayList<DataInfoBean>()
    }
}
