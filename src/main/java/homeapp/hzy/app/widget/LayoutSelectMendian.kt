/*
 * Hosts a drop-down filter panel with three sections: an area grid, a sub-list built from the
 * chosen area's items, and a time range with fixed options plus begin and end dates. initData must
 * run first, because it stores the activity that every setup and show method runs under; it also
 * builds the area and time sections and seeds the sub-list from the selected area. The show
 * methods copy each option's isConfirmSelect back into isSelect, rebuild the sub-list and make
 * only their own section visible. Confirm and reset buttons hide the panel and report through
 * LayoutSelectListener.select.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import homeapp.hzy.app.R
import kotlinx.android.synthetic.main.layout_shaix_mendian.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *    desc   : 商家筛选 布局
 */
class LayoutSelectMendian : FrameLayout {
    private lateinit var view: View
    private var mActivity: BaseActivity? = null
    /**
     * Outer category list and its adapter, supplied by initData; hideSelectLayout clears every
     * isSelect in the list and refreshes the adapter.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mListKind: ArrayList<KindInfoBean>? = null

    private var mListener: LayoutSelectListener? = null
    /**
     * Each section's last confirmed or reset id starts at "-1", the id given to the all option in
     * the sub-list and time sections.
     */
    private var positionQuyu = "-1"
    private val mListQuyu = ArrayList<KindInfoBean>()
    private var positionHuXing = "-1"
    private val mListHuXing = ArrayList<KindInfoBean>()
    private val mListZujin = ArrayList<KindInfoBean>()
    private var positionZujin = "-1"

    interface LayoutSelectListener {
        /**
         * type is 0 for area, 2 for the sub-list and 3 for time. For type 3, categoryId and
         * categoryName carry the begin and end date texts instead. isConfirm is true from a
         * confirm button and false from a reset.
         */
        fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean)
    }

    /**
     * The default null attributeSet lets the view be built in code, while this same (Context,
     * AttributeSet) signature serves XML inflation.
     */
    constructor(mContext: Context, attributeSet: AttributeSet? = null) : super(mContext, attributeSet) {
        init(mContext, attributeSet)
    }

    /**
     * 初始化
     */
    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        // inflate with a non-null root attaches the layout to this FrameLayout and returns that
        // root, so view is this view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_shaix_mendian, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * 获取筛选布局
     */
    fun getLayoutSelect(): ViewGroup {
        return view.findViewById<LinearLayout>(R.id.select_layout)
    }
    val layoutSelect: ViewGroup @JvmName("layoutSelectRef") get() = getLayoutSelect()

    /**
     * 初始化
     */
    fun initData(mContext: BaseActivity//当前上下文
                 , mListKind: ArrayList<KindInfoBean>//分类list
                 , mAdapterKind: BaseRecyclerAdapter<KindInfoBean>//分类adapter
                 , mListener: LayoutSelectListener?//操作Listener
                 , data: ArrayList<KindInfoBean>) {

        this.mListener = mListener
        // mActivity must be set before the list setup calls below, because they all run inside
        // mActivity?.run and do nothing while it is null.
        this.mActivity = mContext
        this.mListKind = mListKind
        this.mAdapterKind = mAdapterKind
        // A tap on the backdrop closes the panel; taps for which FastClickUtil.isFastClick()
        // reports true are ignored, as in every handler below.
        view_temp.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                hideSelectLayout()

            }
        }
        // A no-op handler consumes taps on the panel itself, so they are not passed on to views
        // beneath it.
        select_layout.setOnClickListener { }

        initListDataQuyu(data)
        initListDataZujin()

    }


    /**
     * Acts only while the panel is visible, so a second call does nothing; hiding also clears
     * isSelect on every outer category.
     */
    fun hideSelectLayout() {
        if (select_layout.visibility == View.VISIBLE) {
            select_layout.visibility = View.GONE
            mListKind?.forEach {
                it.isSelect = false
            }
            mAdapterKind?.notifyDataSetChanged()
        }
    }


    fun showSelectLayout() {
        if (select_layout.visibility == View.GONE) {
            select_layout.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏分类筛选布局
     */
    private fun hideSelectLayoutItem(layout: View) {
        // Hides all three sections first, so only the passed one ends up visible.
        select_layout_quyu.visibility = View.GONE
        select_layout_huxing.visibility = View.GONE
        select_layout_zujin.visibility = View.GONE
        layout.visibility = View.VISIBLE
    }

    private fun requestQuyuList(data: ArrayList<KindInfoBean>) {
        mActivity?.run {
            AppUtil.hideInput(this)
            mListQuyu.clear()
            mListQuyu.addAll(data)
            // true and 4 are passed through to LayoutPickerGridView unchanged. Tapping an area
            // rebuilds the sub-list from that area's items at once, before any confirm.
            layout_pick_view_quyu.initData(this, mListQuyu, true, 4,
                    object : LayoutPickerGridView.SelectListener {
                        override fun onSelect(info: KindInfoBean) {
                            onSelectInfo(info)
                        }

                    })

            // return@run leaves only the lambda, not the loop, so each selected area rebuilds the
            // sub-list in turn and the last selected one decides its contents.
            for (index in 0 until mListQuyu.size) {
                mListQuyu[index].run {
                    if (isSelect) {
                        initListDataHuXing(items)
                        return@run
                    }
                }
            }
        }
    }

    private fun onSelectInfo(info: KindInfoBean) {
        initListDataHuXing(info.items)
    }

    /**
     * 初始化
     */
    private fun initListDataQuyu(data: ArrayList<KindInfoBean>) {
        requestQuyuList(data)
        confirm_text_quyu.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                positionQuyu = layout_pick_view_quyu.selectId
                hideSelectLayout()
                mListener?.run {
                    select(0, positionQuyu, layout_pick_view_quyu.selectName, true)

                }
            }
        }
        reset_text_quyu.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                layout_pick_view_quyu.reset()
                positionQuyu = layout_pick_view_quyu.selectId
                hideSelectLayout()
                mListener?.run {
                    select(0, positionQuyu, layout_pick_view_quyu.selectName, false)
                }
            }
        }
    }

    /**
     * 显示区域筛选
     */
    fun showQuyuSelect() {
        mActivity?.run {
            for (index in 0 until mListQuyu.size) {
                mListQuyu[index].run {
                    // Unconfirmed taps are dropped by copying isConfirmSelect back into isSelect;
                    // each confirmed area then rebuilds the sub-list.
                    isSelect = isConfirmSelect
                    if (isSelect) {
                        initListDataHuXing(items)
                    }
                }
            }
            layout_pick_view_quyu.setData(this, mListQuyu, true, 4, object : LayoutPickerGridView.SelectListener {
                override fun onSelect(info: KindInfoBean) {
                    onSelectInfo(info)
                }

            })
            hideSelectLayoutItem(select_layout_quyu)
        }
    }

    private fun requestHuxingList(data: ArrayList<KindInfoBean>) {
        mActivity?.run {
            AppUtil.hideInput(this)
            mListHuXing.clear()
            mListHuXing.addAll(data)
            // An all option with id "-1" is prepended, so the list is never empty and the
            // isNotEmpty check below always passes.
            mListHuXing.add(0, KindInfoBean().apply {
                id = "-1"
                name = "所有人"
            })
            // Example: data [A confirmed, B] becomes [all, A, B]; A is selected and positionHuXing
            // becomes A's id. If nothing is confirmed, the all option is selected below.
            for (index in 0 until mListHuXing.size) {
                val item = mListHuXing[index]
                item.isSelect = item.isConfirmSelect
                // positionHuXing was reset to "-1" by initListDataHuXing, so the first selected
                // item's id wins. A selected all entry leaves it at "-1".
                if (item.isSelect && positionHuXing == "-1") {
                    positionHuXing = item.id
                }
            }
            if (positionHuXing == "-1" && mListHuXing.isNotEmpty()) {
                mListHuXing[0].isSelect = true
                mListHuXing[0].isConfirmSelect = true
            }
            layout_pick_view_huxing.initData(this, mListHuXing)
        }
    }

    /**
     * 初始化
     */
    private fun initListDataHuXing(data: ArrayList<KindInfoBean>) {
        // Each rebuild replaces both button listeners, so they always read the current picker
        // state.
        positionHuXing = "-1"
        requestHuxingList(data)
        confirm_text_huxing.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                positionHuXing = layout_pick_view_huxing.selectId
                hideSelectLayout()
                mListener?.run {
                    select(2, positionHuXing, layout_pick_view_huxing.selectName, true)
                }
            }
        }
        reset_text_huxing.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                layout_pick_view_huxing.reset()
                positionHuXing = layout_pick_view_huxing.selectId
                hideSelectLayout()
                mListener?.run {
                    select(2, positionHuXing, layout_pick_view_huxing.selectName, false)
                }
            }
        }
    }

    /**
     * 显示户型筛选
     */
    fun showHuXingSelect() {
        mActivity?.run {
            // Rebuilds the sub-list from the confirmed area before handing it to the picker,
            // discarding any unconfirmed area tap.
            for (index in 0 until mListQuyu.size) {
                mListQuyu[index].run {
                    isSelect = isConfirmSelect
                    if (isSelect) {
                        initListDataHuXing(items)
                    }
                }
            }
            layout_pick_view_huxing.setData(this, mListHuXing)
            hideSelectLayoutItem(select_layout_huxing)
        }
    }

    /**
     * 时间
     */
    private fun initListDataZujin() {
        mActivity?.run {
            mListZujin.clear()
            // Labels and ids pair by index; index 0, the all option, starts selected and
            // confirmed.
            val list = arrayOf("全部", "本周", "本月")
            val listId = arrayOf("-1", "0", "1")
            for (index in list.indices) {
                mListZujin.add(KindInfoBean().apply {
                    isSelect = index == 0
                    isConfirmSelect = index == 0
                    name = list[index]
                    id = listId[index]
                })
            }
            layout_pick_view_zujin.initData(this, mListZujin)
            confirm_text_zujin.setOnClickListener {
                if (!FastClickUtil.isFastClick()) {
                    positionZujin = layout_pick_view_zujin.selectId
                    hideSelectLayout()
                    mListener?.run {
                        // positionZujin is stored, but the listener receives the two date texts,
                        // not the option id.
                        select(3, begin_time.text.toString(), end_time.text.toString(), true)
                    }
                }
            }
            reset_text_zujin.setOnClickListener {
                if (!FastClickUtil.isFastClick()) {
                    layout_pick_view_zujin.reset()
                    // The texts are cleared before reporting, so a reset sends two empty strings.
                    begin_time.text = ""
                    end_time.text = ""
                    positionZujin = layout_pick_view_zujin.selectId
                    hideSelectLayout()
                    mListener?.run {
                        select(3, begin_time.text.toString(), end_time.text.toString(), false)
                    }
                }
            }

            begin_time.setOnClickListener {
                // Inside mActivity?.run, this is the activity, so its isFastClick is used here
                // rather than FastClickUtil's.
                if (!this.isFastClick()) {
                    chooseDate(begin_time, "选择开始日期")
                }
            }

            end_time.setOnClickListener {
                if (!this.isFastClick()) {
                    chooseDate(end_time, "选择结束日期")
                }
            }
        }

    }


    private fun chooseDate(textView: TextView, title: String) {
        val timeStr = textView.text.toString()
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Empty text leaves the picker at the current time. Otherwise the text must be in
        // yyyy-MM-dd form, as onTimeSelect writes it, or SimpleDateFormat.parse throws
        // ParseException.
        if (!TextUtils.isEmpty(timeStr)) {
            cal.time = sdf.parse(timeStr)
        }
        val startCalendar = Calendar.getInstance()
        // This sets the picker's fixed lower bound (Calendar months are zero-based, so 4 is the
        // fifth month); the upper bound is the current moment.
        startCalendar.set(2020, 4, 20)
        val endCalendar = Calendar.getInstance()
        val timePickerView1 = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                // Uses the same pattern that chooseDate parses with, so a picked date can be
                // reopened.
                val time = sdf.format(date)
                textView.text = time
            }
        }, cal, startCalendar, endCalendar, title)
        timePickerView1.show()
    }

    fun showZujinSelect(beginTime: String, endTime: String) {
        mActivity?.run {
            // Restores the last confirmed time option, dropping unconfirmed taps.
            for (index in 0 until mListZujin.size) {
                mListZujin[index].run {
                    isSelect = isConfirmSelect
                }
            }
            // chooseDate later parses these caller-supplied texts, so each must be empty or in
            // yyyy-MM-dd form.
            begin_time.text = beginTime
            end_time.text = endTime
            layout_pick_view_zujin.setData(this, mListZujin)
            hideSelectLayoutItem(select_layout_zujin)
        }
    }


}
