/*
 * Shows a month calendar with a few marked days above a list of placeholder rows, all inside a
 * pull-to-refresh layout. The screen is built lazily: onCreateView builds it when the fragment is
 * already visible, and otherwise setUserVisibleHint builds it the first time it becomes visible.
 * Both paths call initRootLayout and then initData. Refresh and load-more both go through
 * requestData, which only resets the page number and stops the spinners. The year/month label
 * follows calendar selection, and tapping it opens a date picker whose choice scrolls the
 * calendar.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GcrlFragment: BaseFragment() {

    /**
     * Holds the adapter built in initView, so it stays null until the root layout has been
     * created.
     */
    private var mAdapter:BaseRecyclerAdapter<BaseDataBean>? = null
    private var categoryId = 0
    private var type = 0

    companion object {
        /**
         * The bundle keys written here must match the ones read back in onCreate. Both values
         * default to 0.
         */
        fun newInstance(type:Int = 0,categoryId:Int = 0): GcrlFragment {
            val bundle = Bundle()
            val fragment = GcrlFragment()
            bundle.putInt("categoryId",categoryId)
            bundle.putInt("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The refresh layout itself serves as the area the base class swaps for its empty or loading
     * views.
     */
    override fun getEmptyLayout(): View = mView.findViewById(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Bundle.getInt returns 0 for a missing key, so absent arguments leave both fields at 0.
        if(bundle != null){
            categoryId = bundle.getInt("categoryId")
            type = bundle.getInt("type")
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_gcrl

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Nothing happens before the root layout exists or while refreshing is disabled on the
        // refresh layout.
        if(isInitRoot()){
            if(mView.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh){
                mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                // The drag rate is lowered to 1 only around the autoRefresh(0) call and set back
                // to 2.5 afterwards, so manual pulls keep the larger rate.
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Requiring !isInitRoot() keeps this path from building the layout a second time after
        // onCreateView has already built it.
        if(isInitView() && isVisibleToUser && !isInitRoot()){
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both branches make the same two calls, so the layout is built here whenever
        // isUserVisible() is true, with or without a parent fragment.
        if(isHasPrentFragment() && isUserVisible()){
            initRootLayout()
            initData()
        }else if(!isHasPrentFragment() && isUserVisible()){
            initRootLayout()
            initData()
        }

        return mView
    }

    /**
     * This is the same list instance the adapter reads from, so refilling it changes what the rows
     * bind to.
     */
    private val mList = ArrayList<BaseDataBean>()

    private fun initListData(){
        mList.clear()
        // The range 0..10 is inclusive, which gives 11 blank beans.
        for(i in 0..10){
            val bean = BaseDataBean()
            mList.add(bean)
        }
    }

    override fun initView(mView: View) {
        initListData()

        val mRecyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(mContext,mRecyclerView,mList)

        mContext.initSrlMaterialHeader(mView.findViewById(R.id.srl))
        mEmptyLayout?.setIsNest(true)
        // The recycler sits inside nest_scroll_view, which is why the adapter setup turns off the
        // recycler's own nested scrolling.
        mContext.initSrlNestScroll(mView.findViewById<SmartRefreshLayout>(R.id.srl),mView.findViewById(R.id.nest_scroll_view),false)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A pull-down passes true so requestData restarts from page 1. Load-more passes
                // false and keeps the current page.
                requestData(true)
            }
        } )
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(it: RefreshLayout) {
                requestData(false)
            }
        } )
        //日期选择初始化
        initCalendarData()
    }
    private fun initCalendarData() {
        val mView = getMView()
        val mYearMonthText = mView.findViewById<TypeFaceTextView>(R.id.year_month_text)
        // The text is built from the calendar's current year and month, for example 2024 and 3
        // give "2024年3月".
        mYearMonthText.text = mView.findViewById<CalendarView>(R.id.calendarView).curYear.toString() + "年" +
                mView.findViewById<CalendarView>(R.id.calendarView).curMonth + "月"

        mView.findViewById<ImageButton>(R.id.last_month_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Passing true animates the scroll to the previous month. The next-month button
                // below works the same way in the other direction.
                mView.findViewById<CalendarView>(R.id.calendarView).scrollToPre(true)
            }
        })
        mView.findViewById<ImageButton>(R.id.next_month_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mView.findViewById<CalendarView>(R.id.calendarView).scrollToNext(true)
            }
        })
        mView.findViewById<TypeFaceTextView>(R.id.year_month_text).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // changeDate runs only when isFastClick() returns false, which drops rapid repeat
                // taps.
                if (!mContext.isFastClick()) {
                    changeDate()
                }
            }
        })

        mView.findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if(calendar != null){
                    // Keeps the label in step with whatever date is selected, including selections
                    // made by scrolling or by the picker in changeDate.
                    mYearMonthText.text = calendar.year.toString() + "年" + calendar.month + "月"
                    LogUtil.show("==onCalendarSelect==calendar.year:" + calendar.year + "====\n" +
                            "calendar.month:" + calendar.month + "\n" +
                            "calendar.day:" + calendar.day + "\n" +
                            "calendar.week:" + calendar.week + "\n" +
                            "isClick:" + isClick, "calendar")
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {
                if(calendar != null){
                    LogUtil.show("==onCalendarOutOfRange==calendar.year:" + calendar.year + "====\n" +
                            "calendar.month:" + calendar.month + "\n" +
                            "calendar.day:" + calendar.day + "\n" +
                            "calendar.week:" + calendar.week
                            , "calendar")
                }

            }
        })

        mView.findViewById<CalendarView>(R.id.calendarView).setOnYearChangeListener(object : CalendarView.OnYearChangeListener {
            override fun onYearChange(year: Int) {
                LogUtil.show("====year:" + year + "====", "calendar")
            }
        })
        //初始化标记数据
        val year = mView.findViewById<CalendarView>(R.id.calendarView).curYear
        val month = mView.findViewById<CalendarView>(R.id.calendarView).curMonth
        val calendarMap = HashMap<String,Calendar>()

        // Each map key is the toString() of an identically built Calendar, so it matches the
        // stored value's own string form. A second entry for the same day would replace the first.
        // The marks go on days 3, 6, 9 and 27 of the calendar's current month.
        calendarMap[getSchemeCalendar(year, month, 3, mView.resources.getColor(R.color.color_teshu), "假").toString()] = getSchemeCalendar(year, month, 3, mView.resources.getColor(R.color.color_teshu), "假")
        calendarMap[getSchemeCalendar(year, month, 6, mView.resources.getColor(R.color.color_zhengchang), "事").toString()] = getSchemeCalendar(year, month, 6, mView.resources.getColor(R.color.color_zhengchang), "事")
        calendarMap[getSchemeCalendar(year, month, 9, mView.resources.getColor(R.color.color_zhengchang), "议").toString()] = getSchemeCalendar(year, month, 9, mView.resources.getColor(R.color.color_zhengchang), "议")
        calendarMap[getSchemeCalendar(year, month, 27, mView.resources.getColor(R.color.color_qita), "多").toString()] = getSchemeCalendar(year, month, 27, mView.resources.getColor(R.color.color_qita), "多")

        // setSchemeDate applies the whole map at once, so only these four days carry marks.
        mView.findViewById<CalendarView>(R.id.calendarView).setSchemeDate(calendarMap)
    }

    private fun changeDate(){
        AppUtil.hideInput(mContext)
        val calendar = java.util.Calendar.getInstance()
        // The selected date seeds the picker. CalendarView months start at 1, so they are shifted
        // down for java.util.Calendar below.
        val yearCur = mView.findViewById<CalendarView>(R.id.calendarView).selectedCalendar.year
        val monthCur = mView.findViewById<CalendarView>(R.id.calendarView).selectedCalendar.month
        val dayCur = mView.findViewById<CalendarView>(R.id.calendarView).selectedCalendar.day
        LogUtil.show("===yearCur:"+yearCur+"===monthCur:"+monthCur+"===dayCur:"+dayCur,"calendar")
        // java.util.Calendar months start at 0. For example, a selected day of 2024, month 3, day
        // 5 becomes set(2024, 2, 5).
        calendar.set(yearCur, monthCur-1, dayCur)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        //时间选择
        val startCalendar = java.util.Calendar.getInstance()
        // Month 0 is January, so the earliest pickable day is 1 January 1955.
        startCalendar.set(1955,0,1)
        val endCalendar = java.util.Calendar.getInstance()
        // The latest pickable day is six years after today.
        endCalendar.add(java.util.Calendar.YEAR,6)
        val timePickerView = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                val time = sdf.format(date)
                val calendarSelect = java.util.Calendar.getInstance()
                calendarSelect.setTime(date)
                val year = calendarSelect.get(java.util.Calendar.YEAR)
                // Calendar.MONTH is zero-based here, which is why scrollToCalendar below receives
                // month+1.
                val month = calendarSelect.get(java.util.Calendar.MONTH)
                val day = calendarSelect.get(java.util.Calendar.DAY_OF_MONTH)
                LogUtil.show("===year:" + year + "===month:" + month+"===day:"+day, "calendar")
                birthdayStr = time
                // Scrolling to the picked date also fires onCalendarSelect, which updates the
                // year/month label.
                mView.findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(year, month+1, day)

            }
        }, calendar, startCalendar, endCalendar, "日期选择")
        timePickerView.show()
    }

    /**
     * Builds a marked day from the given year, month (1-based, as CalendarView uses) and day. It
     * also attaches one default Scheme and two extra schemes that share a fixed color.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        // This color is used when the day carries only a single mark.
        calendar.setSchemeColor(color)//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text)
        calendar.addScheme(Calendar.Scheme())
        calendar.addScheme(-0xff7800, "假")
        calendar.addScheme(-0xff7800, "节")
        return calendar
    }

    private var birthdayStr = ""

    private fun initData() {
        // The loading view shown here is replaced by showContentView inside requestData.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot()){
        }
    }

    override fun retry() {
        super.retry()
        // A retry always reloads from the first page.
        requestData(true)
    }

    //加载数据
    private fun requestData(isFirst:Boolean) {
        if(isFirst){
            // Only a refresh resets paging. Load-more leaves pageNum as it is.
            pageNum = 1
        }
        showContentView()
        // Both finish calls run on every request, so the spinner stops whether a refresh or a
        // load-more triggered it.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }

    //初始化Adapter
    private fun initMainRecyclerAdapter(baseActivity:BaseActivity, recyclerView: RecyclerView, list:ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // Turned off because the recycler scrolls inside the nested scroll view rather than on its
        // own.
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_gcrl_info, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val mView = holder.itemView
                    val item = list[position]
                    // Every row binds the same fixed text, whatever the item at that position
                    // holds.
                    mView.findViewById<TypeFaceTextView>(R.id.title_text_gcrl).text = "日程计划 12月5日 初十"
                    mView.findViewById<TypeFaceTextView>(R.id.content_text_gcrl).text = "开始装修，水电工要到现场。"
                }
            }
        }
        mAdapter.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps are handled only when isFastClick() returns false.
                if(!baseActivity.isFastClick()){
                    val bean = list[position]

                }

            }
        })
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        val itemDecoration = LinearItemDecoration
                .Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12)
                .setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)

        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }
}
