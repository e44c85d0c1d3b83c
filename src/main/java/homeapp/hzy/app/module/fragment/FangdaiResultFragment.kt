/*
 * Shows a mortgage calculation as three two-column grids: a combined summary, the commercial loan
 * and the housing-fund loan. All figures come from the host activity's intent extras: "amount" and
 * "fundAmount" in 万元, "rate" in % a year, and "years" and "fundYears". The repayment function
 * computes them, and fundRepayment reuses it with the fixed fund rates. The "type" argument
 * chooses equal installments (0) or equal principal (any other value). initView creates the three
 * adapters before initListData fills their lists, because the adapters are lateinit.
 * requestKindList builds the rate-kind options once, and changeKind shows them in a picker.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutFangdaiResult

import java.text.DecimalFormat
import java.util.ArrayList

/**
 *  房贷计算结果fragment
 */

class FangdaiResultFragment : BaseFragment() {

        companion object {
            /**
             * The three values travel in the arguments Bundle, and onCreate reads them back into
             * the matching fields.
             */
            fun newInstance(type: Int = 0 , isUpdate: Boolean = false,objectId: Int = 0): FangdaiResultFragment {
                val fragment = FangdaiResultFragment()
                val bundle = Bundle()
                bundle.putInt("type", type)
                bundle.putBoolean("isUpdate", isUpdate)
                bundle.putInt("objectId",objectId)
                fragment.arguments = bundle
                return fragment
            }

            /**
             * Code for the rate-kind list, checked by both requestKindList and changeKind; only
             * the companion can change it.
             */
            var TYPE_LILV = 1
                private set

            /** The official housing-fund loan rates (% a year, in force since 2025-05-08): over 5 years, and 5 years or less. */
            const val FUND_RATE_OVER_5_YEARS = 2.6
            const val FUND_RATE_UP_TO_5_YEARS = 2.1
        }

        /**
         * These keep 0 or false if the fragment was created without arguments.
         */
        private var type = 0
        private var objectId = 0
        private var isUpdate = false

       /**
        * Needs mView to be inflated and R.id.root_layout to be a LinearLayout; otherwise the cast
        * throws.
        */
       override fun getEmptyLayout(): View = mView?.findViewById<View>(R.id.root_layout) as LinearLayout

       override fun  onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
           arguments?.let {
               type  = it.getInt("type")
               objectId  = it.getInt("objectId")
               isUpdate = it.getBoolean("isUpdate")
           }
        }

       override fun  onPause() {
            super.onPause()
        }

       override  fun  onStart() {
            super.onStart()
            EventBusUtil.removeAllSticky()
        }

        override fun  getLayoutId() = R.layout.fragment_fangdai_result

        override  fun clickBottomRefresh() {
            super.clickBottomRefresh()

            if (isInitRoot()) {
                return
            }
        }

        override  fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)
            // The root is built only once, the first time the fragment becomes visible with its
            // view in place; isInitRoot blocks later repeats.
            if(isInitView() && isVisibleToUser){
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
            }
        }

        override fun  onDestroy() {
            super.onDestroy()
        }

        ///////////////////////////////////////////////////////////////////////////
        // 初始化相关
        ///////////////////////////////////////////////////////////////////////////
        override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,  savedInstanceState: Bundle?): View? {
            // super runs first, and the method returns the mView that the base class holds.
            super.onCreateView(inflater, container, savedInstanceState)
            initRootLayout()
            initData()
            return mView
        }

        override fun  initView( mView: View) {
            // Pull-to-refresh is turned on only when the fragment was opened with isUpdate set.
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isUpdate)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            }

            // Only the summary grid passes isWhite, so only its text and divider lines are drawn
            // white.
            mAdapter = initMainRecyclerAdapter(mContext,mView.findViewById<RecyclerView>(R.id.recycler_view),mList,true)
            mAdapterShangye = initMainRecyclerAdapter(mContext,mView.findViewById<RecyclerView>(R.id.recycler_view_shangye),mListShangye)
            mAdapterGongjijin = initMainRecyclerAdapter(mContext,mView.findViewById<RecyclerView>(R.id.recycler_view_gongjijin),mListGongjijin)
            // Must come after the three adapter assignments: initListData calls
            // notifyDataSetChanged on each lateinit adapter and would throw if one were unset.
            initListData()
        }

        /**
         * 设置输入
         */
        private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
            // isFastClick drops rapid repeat taps. The dialog opens with the view's hint and
            // current text, and a confirm writes the entry back into the same TextView.
            if(!mContext.isFastClick()){
                val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
                fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override  fun onConfirmClick(content: String) {
                        textView.setText(content)
                    }
                })
                fragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
            }
        }

        private fun  initData() {
            if (!isInitRoot()) {
                return
            }
        }

        private fun requestData() {}

        override  fun onResume() {
            super.onResume()
            if (isInitRoot()) {
            }
        }

        /**
         * 初始化利率类型列表
         */
        private fun  requestKindList(type: Int,textView: TextView? = null) {
            AppUtil.hideInput(mContext as Activity)

            if(type == TYPE_LILV){
                // Options are built only while the string list is empty, so the fixed entries are
                // added once; the two clears keep both lists in step.
                if (mListKindStrLilv.isEmpty()) {
                    mListKindLilv.clear()
                    mListKindStrLilv.clear()

                    val dataBeen = ArrayList<KindInfoBean>()

                    val nameArr = arrayOf("按最新LPR", "选择2", "选择3", "选择4")
                    val nameId = arrayOf(0, 1, 2, 3)

                    for (i in nameArr.indices) {
                        val kindInfo = KindInfoBean()
                        // Ids are the strings "0" to "3", in the same order as the names.
                        kindInfo.id = nameId[i].toString()
                        kindInfo.name = nameArr[i]
                        dataBeen.add(kindInfo)
                    }

                    mListKindLilv.addAll(dataBeen)

                    // The string list mirrors the beans index for index, so a picker index picks
                    // out the matching KindInfoBean.
                    for (kindInfo in mListKindLilv) {
                        mListKindStrLilv.add(kindInfo.name)
                    }

                    textView?.let { changeKind(it,type) }
                } else {
                    textView?.let { changeKind(it,type) }
                }
            }

        }

        /**
         * 显示分类模块
         */
        private fun changeKind(textView: TextView,type: Int) {
            if(!mContext.isFastClick()){
                AppUtil.hideInput(mContext as Activity)

                if(type == TYPE_LILV){
                    if (mListKindStrLilv.isEmpty()) {
                        showToast(mContext, "暂无类型可选")
                    } else {
                        // The picker opens on the last chosen index. A selection stores the index
                        // and the bean's id, so the next opening starts there.
                        AppUtil.initStringPickerView(mContext, optionKindLilv, mListKindStrLilv, object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect( options1: Int, option2: Int, option3: Int,  option4: Int,  view:View) {
                                textView.setText(mListKindStrLilv[options1])
                                optionKindLilv = options1
                                categoryIdLilv = mListKindLilv[options1].id
                            }
                        }).show()
                    }
                }
            }
        }

        ///////////////////////////////////////////////////////////////////////////
        // 数据显示相关
        ///////////////////////////////////////////////////////////////////////////

        private var optionKindLilv = 0
        private var mListKindLilv = ArrayList<KindInfoBean>()
        private var mListKindStrLilv = ArrayList<String>()
        /**
         * The default "0" is the id of the first option.
         */
        private var categoryIdLilv: String = "0"


        private val mList = ArrayList<BaseDataBean>()
        private lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
        private fun initListData() {
            val decimalFormat = DecimalFormat("0.00")
            mList.clear()

            val titleArr = arrayOf("参考月供(万元)", "还款总额(万元)", "支付利息(万元)")
            // the commercial part plus the housing-fund part
            val (monthly, total, amount) = repayment()
            val (fundMonthly, fundTotal, fundAmount) = fundRepayment()
            // Money is stored in yuan and divided by 10000 for 万元. Interest is the combined total
            // minus both principals. Under equal principal, the monthly figure is the first
            // month's payment.
            val contentArr = arrayOf(decimalFormat.format((monthly + fundMonthly) / 10000), decimalFormat.format((total + fundTotal) / 10000),
                    decimalFormat.format((total + fundTotal - amount - fundAmount) / 10000))
            // isSelectBase true hides the item's divider line.
            val isSelectArr = arrayOf(true, false, true)
            // In the two-column grid, span 2 fills a whole row, so the first item sits alone and
            // the next two share a row.
            val spanSizeArr = arrayOf(2, 1, 1)

            for (i in titleArr.indices) {
                val data = BaseDataBean()
                data.titleBase = titleArr[i]
                data.contentBase = contentArr[i]
                data.isSelectBase = isSelectArr[i]
                data.spanSizeBase = spanSizeArr[i]

                mList.add(data)
            }
            mAdapter.notifyDataSetChanged()

            initListDataShangye()
            initListDataGongjijin()
        }

        private val mListShangye = ArrayList<BaseDataBean>()
        private lateinit var mAdapterShangye : BaseRecyclerAdapter<BaseDataBean>
        private fun initListDataShangye() {

            val decimalFormat = DecimalFormat("0.00")
            mListShangye.clear()

            val titleArr = arrayOf("每月还款(元)", "贷款金额(万元)", "贷款期限", "还款总额(万元)", "利息总额(万元)")
            val (monthly, total, amount) = repayment()
            // Falls back to 20 years when the extra is missing, shown as 20年(240期).
            val years = mContext.intent.getIntExtra("years", 20)
            // The monthly payment stays in yuan, while the amount, total and interest are shown in
            // 万元.
            val contentArr = arrayOf(decimalFormat.format(monthly), decimalFormat.format(amount / 10000), "${years}年(${years * 12}期)", decimalFormat.format(total / 10000), decimalFormat.format((total - amount) / 10000))
            val isSelectArr = arrayOf(true, false, true,false,true)
            val spanSizeArr = arrayOf(2, 1, 1,1,1)

            for (i in titleArr.indices) {
                val data = BaseDataBean()
                data.titleBase = titleArr[i]
                data.contentBase = contentArr[i]
                data.isSelectBase = isSelectArr[i]
                data.spanSizeBase = spanSizeArr[i]

                mListShangye.add(data)
            }
            mAdapterShangye.notifyDataSetChanged()
        }

        /** The calculator's loan: first (等额本金) or every (等额本息) monthly payment, total repaid and amount, in yuan. */
        private fun repayment(amount: Double = mContext.intent.getDoubleExtra("amount", 0.0), rate: Double = mContext.intent.getDoubleExtra("rate", 0.0),
                              years: Int = mContext.intent.getIntExtra("years", 20)): Triple<Double, Double, Double> {
            // The amount is converted from 万元 to yuan. An annual percentage becomes a monthly
            // fraction, for example 4.2 / 1200 = 0.0035.
            val p = amount * 10000
            val r = rate / 1200
            val n = years * 12
            val q = Math.pow(1 + r, n.toDouble())
            // A zero rate would make q - 1 zero, so the principal is split evenly instead. With
            // years 0, n is 0 and the double divisions give Infinity or NaN rather than throwing.
            val m = if (r == 0.0) p / n else p * r * q / (q - 1)
            // Equal principal gives a first month of p/n plus a full month's interest, and total
            // interest of p·r·(n+1)/2. With p = 1,200,000, r = 0.003 and n = 240, the first month
            // is 8600 and the total is 1,633,800.
            return if (type == 0) Triple(m, m * n, p) else Triple(p / n + p * r, p + p * r * (n + 1) / 2, p)
        }

        /** The housing-fund part of the loan, at the official rate for its term. */
        private fun fundRepayment(): Triple<Double, Double, Double> {
            // A missing "fundAmount" gives p = 0, so every fund figure is 0 and the summary
            // matches the commercial grid.
            val years = mContext.intent.getIntExtra("fundYears", 20)
            // Terms over 5 years use 2.6; a term of exactly 5 years uses 2.1, a monthly r of
            // 0.00175.
            return repayment(mContext.intent.getDoubleExtra("fundAmount", 0.0), if (years > 5) FUND_RATE_OVER_5_YEARS else FUND_RATE_UP_TO_5_YEARS, years)
        }

        private val mListGongjijin = ArrayList<BaseDataBean>()
        private lateinit var mAdapterGongjijin : BaseRecyclerAdapter<BaseDataBean>
        private fun initListDataGongjijin() {
            val decimalFormat = DecimalFormat("0.00")
            mListGongjijin.clear()

            val titleArr = arrayOf("每月还款(元)", "贷款金额(万元)", "贷款期限", "还款总额(万元)", "利息总额(万元)")
            val (monthly, total, amount) = fundRepayment()
            // Same layout as the commercial grid, but the term is read from "fundYears".
            val years = mContext.intent.getIntExtra("fundYears", 20)
            val contentArr = arrayOf(decimalFormat.format(monthly), decimalFormat.format(amount / 10000), "${years}年(${years * 12}期)", decimalFormat.format(total / 10000), decimalFormat.format((total - amount) / 10000))
            val isSelectArr = arrayOf(true, false, true,false,true)
            val spanSizeArr = arrayOf(2, 1, 1,1,1)

            for (i in titleArr.indices) {
                val data = BaseDataBean()
                data.titleBase = titleArr[i]
                data.contentBase = contentArr[i]
                data.isSelectBase = isSelectArr[i]
                data.spanSizeBase = spanSizeArr[i]

                mListGongjijin.add(data)
            }
            mAdapterGongjijin.notifyDataSetChanged()
        }

        /**
         * The adapter and the span lookup both hold the list by reference, so later clear, add and
         * notify calls on that list refresh the grid.
         */
        private fun initMainRecyclerAdapter(baseActivity: BaseActivity,recyclerView: RecyclerView,list : ArrayList<BaseDataBean> ,isWhite:Boolean = false): BaseRecyclerAdapter<BaseDataBean> {
            // 适配器
            recyclerView.setNestedScrollingEnabled(false)

            val adapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_fangdai_jisuan_result, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {

                        val info = list[position]
                        val itemView = holder.itemView

                        // isWhite is fixed for each adapter, so recycled rows never need their
                        // colours set back.
                        if(isWhite){
                            itemView.findViewById<LayoutFangdaiResult>(R.id.layout_fangdai_result).getContentText().setTextColor(itemView.resources.getColor(R.color.white))
                            itemView.findViewById<LayoutFangdaiResult>(R.id.layout_fangdai_result).getTitleText().setTextColor(itemView.resources.getColor(R.color.white))
                            itemView.findViewById<View>(R.id.view_line_tip).setBackgroundColor(itemView.resources.getColor(R.color.white))
                        }


                        // Each bind sets the content and title from the bean at that position.
                        itemView.findViewById<LayoutFangdaiResult>(R.id.layout_fangdai_result).getContentText().setText(info.contentBase)
                        itemView.findViewById<LayoutFangdaiResult>(R.id.layout_fangdai_result).getTitleText().setText(info.titleBase)

                        itemView.findViewById<View>(R.id.view_line_tip).visibility = if (info.isSelectBase) View.GONE else View.VISIBLE
                    }
                }
            }

            // A vertical grid with two columns. Beans with no span set (0) count as one column, so
            // they never return an invalid span of 0.
            val gridLayoutManager = GridLayoutManager(baseActivity,2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val info = list[position]
                    return if(info.spanSizeBase == 0) 1 else info.spanSizeBase
                }
            }
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)

            // Change animations take no time. The !! requires the RecyclerView to still have an
            // item animator.
            recyclerView.itemAnimator!!.changeDuration = 0
            recyclerView.setLayoutManager(gridLayoutManager)
            recyclerView.setAdapter(adapter)
            return adapter
        }


}
