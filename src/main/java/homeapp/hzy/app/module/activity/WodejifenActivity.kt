/*
 * Shows the user's points screen: the points balance, the consecutive sign-in day count as three
 * digits, two read-only 7-step progress bars, a sign-in button and the first page of account
 * records. initView wires the views and calls initData, which shows the loading state and calls
 * requestData. requestData starts two independent requests, one for the record list and one for
 * the points info, and each fills its own views when it returns. The fields isSignIn and integral
 * hold the last known sign-in state and balance, so a sign-in can update the screen locally
 * without fetching the info again.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.JIfenInfoBean
import cn.beldarix.baseframe.bean.QianbaoListInfoBean
import cn.beldarix.baseframe.bean.QiandaoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.toYearMonthDayQianbao
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.QiandaoDialogFragment
import homeapp.hzy.app.module.guide.XieyiActivity

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers

//我的积分
class WodejifenActivity : AppBaseActivity() {
    /**
     * Assigned in initView before any request is started, because the record-list callback calls
     * notifyDataSetChanged on it.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<QianbaoListInfoBean>
    /**
     * Backing list shared with the adapter; the record-list callback clears and refills it in
     * place so the adapter keeps the same reference.
     */
    private val mList = arrayListOf<QianbaoListInfoBean>()
    /**
     * Zero means not yet signed in today; any other value makes the sign-in button selected and
     * blocks another sign-in.
     */
    private var isSignIn: Int = 0
    /**
     * Running balance as an Int; the sign-in reward is added to it so the displayed total updates
     * without a new info request.
     */
    private var integral = 0

    companion object {
        fun newInstance(mContext: BaseActivity) {
            // The activity is started only when isNoLoginToLogin returns true.
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, WodejifenActivity::class.java))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wode_jifen
    }

    override fun getEmptyLayout(): View {
        return findViewById<NestedScrollView>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(
                immersionBar,
                mContext,
                findViewById<RelativeLayout>(R.id.header_layout)
        )
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "我的积分"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility = View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "积分说明"

        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (!isFastClick()) {
                    XieyiActivity.newInstance(mContext,3,"积分说明")
                }
            }

        })

        // The progress drawable's intrinsic size sets the bars' dimensions. The first bar gets
        // both width and height, and the second gets only the width, with its height left as
        // wrap_content.
        var drawable = resources.getDrawable(R.drawable.wdjf_jindutiao)
        viewSetLayoutParamsWh((findViewById(R.id.seek_bar) as SeekBar), drawable.intrinsicWidth, drawable.intrinsicHeight)

        viewSetLayoutParamsWh((findViewById(R.id.seek_bar2) as SeekBar), drawable.intrinsicWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        LogUtil.show("===drawable.intrinsicWidth:" + drawable.intrinsicWidth + "====drawable.intrinsicHeight:" + (drawable.intrinsicHeight) + "=dp10:" + StringUtil.dp2px(10f) + "==", "drawable")

        // Puts both bars at 0 of 7 until the info response supplies the real day count.
        initSeekBar((findViewById(R.id.seek_bar) as SeekBar), (findViewById(R.id.seek_bar2) as SeekBar), 0, 7)


        // The list sits inside a NestedScrollView, so the adapter helper turns off the
        // RecyclerView's own nested scrolling.
        mAdapter = initMainRecyclerAdapter(mContext, findViewById(R.id.recycler_view), mList)

        findViewById<LinearLayout>(R.id.chakanquanbu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (!isFastClick()) {
                    QianbaoMingxiActivity.newInstance(mContext,"账户明细")
                }
            }

        })
        initData()
    }

    /**
     * Both bars are disabled so the user cannot drag them; they only display progress. Progress is
     * set before max, which works here because callers never pass a value above 7.
     */
    private fun initSeekBar(seekBar: SeekBar, seekBar2: SeekBar, progress: Int, max: Int) {
        seekBar.isEnabled = false
        seekBar.progress = progress
        seekBar.max = max

        seekBar2.isEnabled = false
        seekBar2.progress = progress
        seekBar2.max = max
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Splits the day count across three digit views, padding with leading zeros. For example, 5
     * gives 0,0,5; 42 gives 0,4,2; and 123 gives 1,2,3.
     */
    private fun initDay(days: Int) {
        try {
            // Values from 0 to 9 skip to the else branch. Everything else is handled here, with 10
            // to 99 taking the inner else branch.
            if (days < 0 || 9 < days) {
                // Reached for counts of 100 and above, which are read as three characters of the
                // decimal string.
                if (10 > days || 99 < days) {
                    val daysStr = days.toString()
                    findViewById<TypeFaceTextView>(R.id.number_1).text = daysStr.substring(0, 1)
                    findViewById<TypeFaceTextView>(R.id.number_2).text = daysStr.substring(1, 2)
                    findViewById<TypeFaceTextView>(R.id.number_3).text = daysStr.substring(2, 3)
                } else {
                    findViewById<TypeFaceTextView>(R.id.number_1).text = "0"
                    val daysStr = days.toString()
                    findViewById<TypeFaceTextView>(R.id.number_2).text = daysStr.substring(0, 1)
                    findViewById<TypeFaceTextView>(R.id.number_3).text = daysStr.substring(1)
                }
            } else {
                findViewById<TypeFaceTextView>(R.id.number_1).text = "0"
                findViewById<TypeFaceTextView>(R.id.number_2).text = "0"
                findViewById<TypeFaceTextView>(R.id.number_3).text = days.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<TypeFaceTextView>(R.id.number_1).text = "0"
            findViewById<TypeFaceTextView>(R.id.number_2).text = "0"
            findViewById<TypeFaceTextView>(R.id.number_3).text = "0"
        }
    }

    /**
     * Applies the info response to the screen. It stores the sign-in flag and balance, shows the
     * day digits, and sets both bars to min(days, 7), so a 10-day streak shows a full bar. It also
     * attaches the sign-in click handler.
     */
    private fun initViewData(it: JIfenInfoBean) {
        isSignIn = it.isSignIn
        var days = it.seriesDay
        initDay(days)
        // The balance is truncated to an Int for local arithmetic, while the label below formats
        // the original value with the "0" pattern, which rounds half-even.
        integral = it.integral.toInt()
        findViewById<TypeFaceTextView>(R.id.jifen_num_text).text = DecimalFormat("0").format(it.integral)
        initSeekBar((findViewById(R.id.seek_bar) as SeekBar), (findViewById(R.id.seek_bar2) as SeekBar), Math.min(days, 7), 7)
        findViewById<TypeFaceTextView>(R.id.qiandao_text).isSelected = isSignIn != 0
        findViewById<TypeFaceTextView>(R.id.qiandao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (!isFastClick()) {
                    // The handler reads the field when clicked, not when attached, so it sees the
                    // value already updated by a sign-in.
                    if (isSignIn == 0) {
                        requestQiandao()
                    } else {
                        mContext.showToastCenterText("不可重复签到")
                    }
                }
            }

        })
    }

    private fun requestQiandao() {
        // The button is disabled while the request is in flight so it cannot be sent twice; both
        // next and error enable it again.
        findViewById<TypeFaceTextView>(R.id.qiandao_text).isEnabled = false
        mContext.addSub().add(
                HttpClient.create()
                        .qiandao()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<QiandaoBean>(mContext, this) {
                            override fun next(t: BaseResponse<QiandaoBean>) {
                                findViewById<TypeFaceTextView>(R.id.qiandao_text).isEnabled = true
                                var it = t.data
                                // A response without data leaves the sign-in state unchanged, so
                                // the button can be tapped again.
                                if (it != null) {
                                    isSignIn = 1
                                    findViewById<TypeFaceTextView>(R.id.qiandao_text).isSelected = isSignIn != 0
                                    initDay(it.signInNum)
                                    // Adds only the reward returned by the server to the local
                                    // balance; the total is not fetched again.
                                    integral += it.integral.toInt()
                                    findViewById<TypeFaceTextView>(R.id.jifen_num_text).text = DecimalFormat("0").format(integral)
                                    // The server's signInNum replaces the streak shown, and the
                                    // bars are capped at 7 as in initViewData.
                                    initSeekBar((findViewById(R.id.seek_bar) as SeekBar), (findViewById(R.id.seek_bar2) as SeekBar), Math.min(it.signInNum, 7), 7)
                                    QiandaoDialogFragment.newInstance("+" + DecimalFormat("0").format(it.integral) + "积分")
                                            .show(supportFragmentManager, QiandaoDialogFragment::class.java.name)
                                }
                            }

                            override fun error(errorInfo: String?) {
                                findViewById<TypeFaceTextView>(R.id.qiandao_text).isEnabled = true
                                super.error(errorInfo)
                            }

                        })
        )

    }

    /**
     * Starts the record-list request first, then the info request. They run independently, and
     * only the info success calls showContentView. The retry method calls this again, so both
     * requests are repeated.
     */
    private fun requestData() {
        requestZhangdanData()
        mContext.addSub().add(
                HttpClient.create()
                        .jifenInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<JIfenInfoBean>(mContext, this) {
                            override fun next(t: BaseResponse<JIfenInfoBean>) {
                                showContentView()
                                var it = t.data
                                if (it != null) {
                                    initViewData(it)
                                }
                            }

                            override fun error(errorInfo: String?) {

                                super.error(errorInfo)

                            }

                        })
        )
    }

    private fun requestZhangdanData() {
        mContext.addSub().add(
                HttpClient.create()
                        .qianbaoList(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<QianbaoListInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>) {
                                var it = t.data
                                if (it != null) {
                                    mList.clear()
                                    mList.addAll(it.list)
                                    mAdapter.notifyDataSetChanged()

                                    // The entry that opens the full record list is hidden when
                                    // page 1 returns no records.
                                    findViewById<LinearLayout>(R.id.chakanquanbu).visibility = if (mList.isEmpty()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }
                            }

                            override fun error(errorInfo: String?) {

                                super.error(errorInfo)

                            }

                        })
        )
    }

    //钱包详情
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<QianbaoListInfoBean>): BaseRecyclerAdapter<QianbaoListInfoBean> {
        // The "0" pattern with RoundingMode.UP rounds away from zero, so 2.1 shows as 3 and -2.1
        // shows as -3.
        var format = DecimalFormat("0")
        format.roundingMode = RoundingMode.UP

        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<QianbaoListInfoBean>(R.layout.item_qianbao_mingxi, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val beanInfo = list[position]
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.name_message).text = beanInfo.description ?: ""
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.time_message).text = toYearMonthDayQianbao(beanInfo.createTime)
                    // Zero and positive amounts get a "+" prefix, so 0 shows as "+0". Negative
                    // amounts already carry their minus sign from the formatter.
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.num_tip_text).text = if (beanInfo.money >= 0) "+" + format.format(beanInfo.money) else format.format(beanInfo.money)
                }
            }
        }
        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        var decoration = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(0f)
                .setLeftPadding(0f)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(decoration)
        // A change duration of zero turns off the cross-fade when rows are rebound after
        // notifyDataSetChanged.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        // Returned so the caller can store it in the mAdapter field for later refreshes.
        return mAdapter

    }


}
