/*
 * Shows a paged, pull-to-refresh list of wallet records fetched with HttpClient.qianbaoList.
 * onCreate reads the title and calls initView, which binds an adapter to mList, wires refresh and
 * load-more to requestData(true/false), then shows loading and requests page 1. Each successful
 * response advances pageNum, appends to or replaces mList, notifies the adapter and toggles
 * load-more and the bottom footer from isLastPage. A failure stops both indicators and leaves
 * pageNum unchanged.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.QianbaoListInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.toYearMonthDayQianbao
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_recycler_srl.*
import kotlinx.android.synthetic.main.item_qianbao_mingxi.view.*

import rx.android.schedulers.AndroidSchedulers

class QianbaoMingxiActivity : AppBaseActivity() {

    companion object {
        /**
         * Callers that pass no title get the default; the value travels under the "title" extra
         * that onCreate reads back.
         */
        fun newInstance(mContext: Context, title: String = "账单") {
            mContext.startActivity(Intent(mContext, QianbaoMingxiActivity::class.java).putExtra("title", title))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_recycler_srl

    override fun getEmptyLayout(): View = srl

    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initView, which writes it into the header.
        title = intent.getStringExtra("title")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = title
        // mAdapter is lateinit and must be assigned here, before any request callback notifies it.
        mAdapter = initMainRecyclerAdapter(mContext, recycler_view, mList)
        // Pull-to-refresh reloads from page 1 and replaces the list.
        srl.setOnRefreshListener {
            requestData(true)
        }

        // Load-more appends the page that pageNum currently points at.
        srl.setOnLoadmoreListener {
            requestData(false)
        }

        initData()
    }


    override fun retry() {
        super.retry()
        requestData(true)
    }

    private fun initData() {
        showLoading()
        requestData(true)
    }

    private fun requestData(isFirst: Boolean) {
        // Only a first-page request resets the counter; load-more continues from the value the
        // last success advanced it to.
        if (isFirst) pageNum = 1
        mContext.addSub().add(
                HttpClient.create().qianbaoList(pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<QianbaoListInfoBean>>(mContext, this@QianbaoMingxiActivity) {

                    override fun next(t: BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>) {
                        showContentView()
                        val data = t.data
                        if (null != data) {
                            // 当前分页
                            pageNum++
                            // 是否最后一页，用于判断是否加载更多
                            isLastPage = data.isIsLastPage
                            // Turning load-more off on the last page stops srl from calling
                            // requestData(false) again.
                            srl.setEnableLoadmore(!isLastPage)
                            // Both indicators are finished whichever one started the request, so
                            // neither is left spinning.
                            srl.finishLoadmore()
                            srl.finishRefresh()
                            if (isFirst) {
                                mList.clear()
                            }
                            // Taken after any clear and before the add, so the inserted range
                            // starts at the old end: 20 rows plus a page of 10 gives
                            // notifyItemRangeInserted(20, 10).
                            val preSize = mList.size
                            if (null != data.list) {
                                mList.addAll(data.list)
                            }
                            if (isFirst) {
                                // A full refresh is needed because the old rows were cleared.
                                mAdapter.notifyDataSetChanged()
                            } else if (null != data.list) {
                                mAdapter.notifyItemRangeInserted(preSize, data.list.size)
                            }

                            if (mList.isEmpty()) {
                                setNoDataView()
                            }

                            // Removing the footer when not on the last page keeps a later refresh
                            // from showing it too early.
                            if (isLastPage) {
                                recycler_view.addFooterView(mViewBottom)
                            } else {
                                recycler_view.removeFooterView(mViewBottom)
                            }
                        }
                    }

                    // Passing false marks the refresh or load-more as failed; pageNum was not
                    // advanced, so retry or load-more asks for the same page again.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        srl.finishLoadmore(false)
                        srl.finishRefresh(false)
                    }
                })
        )
    }

    private lateinit var mAdapter: BaseRecyclerAdapter<QianbaoListInfoBean>

    /**
     * Shared by the adapter, which reads rows by position, and by requestData, which fills it.
     */
    internal val mList = ArrayList<QianbaoListInfoBean>()

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView,
                                        list: ArrayList<QianbaoListInfoBean>): BaseRecyclerAdapter<QianbaoListInfoBean> {
        // Pattern "0" with RoundingMode.UP rounds away from zero to a whole number: 12.3 shows as
        // 13 and -12.3 as -13.
        val decimalFormat = DecimalFormat("0")
        decimalFormat.roundingMode = RoundingMode.UP
        val mAdapter = object : BaseRecyclerAdapter<QianbaoListInfoBean>(R.layout.item_qianbao_mingxi, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val view = holder.itemView
                    view.name_message.text = info.description ?: ""
                    view.time_message.text = toYearMonthDayQianbao(info.createTime)

                    // Zero and positive amounts get a "+" prefix, so 0 shows as "+0"; negatives
                    // already carry "-" from the formatter.
                    view.num_tip_text.text = if (info.money >= 0) "+" + decimalFormat.format(info.money)
                    else decimalFormat.format(info.money)
                }
            }
        }
        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Thin divider between rows with no line after the last row.
        val itemDecoration = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(0f)
                .setLeftPadding(0f)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        // A zero change duration stops rebound rows from cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
