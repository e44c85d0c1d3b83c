/*
 * Shows a single-choice list of industry categories fetched from the server and returns the chosen
 * one to the previous screen through an EventBus event. The list held in mList is shared by
 * reference with the adapter. Loads refill it in place, row clicks toggle the isSelectBase flags
 * on its items, and the confirm button reads those flags back. Every reload swaps in fresh beans,
 * so any earlier selection is dropped. After confirming, the activity posts the event and
 * finishes.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_recycler_srl.*

import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class HangyeSelectActivity : AppBaseActivity() {
    private lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
    private var jobId: Int = 0
    private var title: String = ""
    /**
     * Backing list for the adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter keeps this same reference.
     */
    private val mList = ArrayList<KindInfoBean>()

    companion object {
        // Starts the screen with the caller's title and jobId as intent extras. When no title is
        // passed, the default "职位" is used.
        fun newInstance(mContext: Context, jobId: Int, title: String = "职位") {
            mContext.startActivity(
                Intent(mContext, HangyeSelectActivity::class.java).putExtra(
                    "title",
                    title
                ).putExtra("jobId", jobId)
            )
        }
    }

    override fun getEmptyLayout(): View = srl
    override fun getLayoutId(): Int = R.layout.activity_recycler_srl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The jobId lookup defaults to the field's current value, so it stays 0 when the extra is
        // absent.
        title = intent.getStringExtra("title")
        jobId = intent.getIntExtra("jobId", jobId)
        initView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.setText(title)
        fabiao_text.setText("确定")
        fabiao_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Repeated taps within the fast-click window are ignored, so only one event is
                // posted before finish.
                if (isFastClick())
                    return
                var name = ""
                var id = 0
                // Takes the first item flagged as selected. When nothing is selected, the event
                // carries an empty name and id 0. The id string is parsed as an Int for the event.
                for (mItem in mList) {
                    if (!mItem.isSelectBase)
                        continue
                    name = mItem.name
                    id = Integer.parseInt(mItem.id)
                    break
                }
                // Type 3 is the value sent with this event for the receiving screen to act on. The
                // event goes out before finish().
                EventBus.getDefault().post(UpdateUserInfoActivity.UpdateEvent().apply {
                    this.name = name
                    this.jobId = id
                    this.type = 3
                })
                finish()
            }
        })
        // Must run before requestData, whose callback calls notifyDataSetChanged on mAdapter.
        mAdapter = initMainRecyclerAdapter(mContext, recycler_view, mList)
        // Pull-to-refresh and load-more are both off, since the list comes whole.
        srl.setEnableRefresh(false)
        srl.setEnableLoadmore(false)
        // These listeners call requestData only if refresh or load-more is turned back on, since
        // both are disabled just above.
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                requestData(true)
            }
        })
        srl.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                requestData(false)
            }
        })
        initData()
    }

    /**
     * The loading state shown here is replaced by the content view once the first response arrives
     * in next().
     */
    private fun initData() {
        showLoading()
        requestData(true)
    }

    /**
     * Retrying always reloads from the first page.
     */
    override fun retry() {
        super.retry()
        requestData(true)
    }

    /**
     * Resets paging to page 1 when isFirst is true, but the request itself sends no page number.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst)
            this.setPageNum(1)
        // The industry list (category type 0) comes whole, so every load refills it.
        mContext.addSub().add(HttpClient.create().kindList(0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                        // Ends any running refresh or load-more animation before the list is
                        // refilled.
                        showContentView()
                        srl.finishRefresh()
                        srl.finishLoadmore()
                        mList.clear()
                        // A null data field leaves the list empty, because it was already cleared.
                        t.data?.let { mList.addAll(it) }
                        mAdapter.notifyDataSetChanged()
                    }
                }))
    }

    /**
     * Builds the adapter over the given list, wires single-selection clicks, and attaches the
     * layout manager, divider decoration and adapter to the RecyclerView.
     */
    private fun initMainRecyclerAdapter(
        mContext: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        val mAdapter =
            object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_hangye_list, list) {
                override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
                    return MainViewHolder(itemView)
                }

                override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                    if (mHolder is MainViewHolder) {
                        val info = list[position]
                        val mView = mHolder.itemView
                        // The name badge is hidden for a blank name and for any name containing
                        // "其他". It stays INVISIBLE rather than GONE, so its space is kept.
                        if (info.name.isNullOrEmpty()) {
                            mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                .setVisibility(View.INVISIBLE)
                        } else {
                            mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                .setVisibility(if (info.name.contains("其他")) View.INVISIBLE else View.VISIBLE)

                        }
                        // The badge background depends only on the row position, in bands: 0–2,
                        // 3–4, 5–6, 7–9, 10–11, then everything after. For example, position 8
                        // falls in 7..9 and gets corner_small_bg_hangye4, and position 15 gets
                        // corner_small_bg_hangye6.
                        when (position) {
                            in 0..2 -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye1)
                            }
                            in 3..4 -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye2)
                            }
                            in 5..6 -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye3)
                            }
                            in 7..9 -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye4)
                            }
                            in 10..11 -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye5)
                            }
                            else -> {
                                mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                                    .setBackgroundResource(R.drawable.corner_small_bg_hangye6)
                            }
                        }
                        mView.findViewById<TypeFaceTextView>(R.id.hangye_tip_text)
                            .setText(info.name)
                        mView.findViewById<TypeFaceTextView>(R.id.content_text)
                            .setText(info.description)
                        // The check mark reflects the isSelectBase flag that the click listener
                        // below maintains.
                        mView.findViewById<ImageView>(R.id.select_tip_img).visibility =
                            if (info.isSelectBase) View.VISIBLE else (View.INVISIBLE)
                    }
                }
            }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, mHolder: RecyclerView.ViewHolder) {
                val mInfo = list[position]
                // Clicking a row that is already selected does nothing, so a selection can move to
                // another row but can't be cleared. Otherwise every flag is reset and only the
                // clicked row is marked, keeping at most one selected.
                if (!mInfo.isSelectBase) {
                    for (mItem in list) {
                        mItem.isSelectBase = false
                    }
                    mInfo.isSelectBase = true
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Draws dividers inset from both sides, and none after the last row.
        val mDecoration = LinearItemDecoration.Builder(mContext)
            .setShowLastLine(false)
            .setSpan(R.dimen.dp_05)
            .setRightPadding(R.dimen.dp_12)
            .setLeftPadding(R.dimen.dp_12)
            .setColorResource(R.color.gray_e1)
            .build()
        recyclerView.addItemDecoration(mDecoration)
        // The double-bang throws if the RecyclerView has no item animator.
        val animator = recyclerView.itemAnimator!!
        // With a zero change duration, change updates redraw rows without a cross-fade.
        animator.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        // The adapter is also returned so the activity can notify it after each load.
        recyclerView.adapter = mAdapter
        return mAdapter
    }


}
