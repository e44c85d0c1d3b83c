/*
 * Hosts a drop-down filter panel with five sections, shows one section at a time inside
 * select_layout, and reports the user's choices through LayoutSelectListener. initData must run
 * first. It stores the host activity, the caller's tab list and the listener, then fills every
 * section: three come from network requests and two are built from fixed tables, and each is shown
 * either in a grid picker or as nested RecyclerViews of grouped chips. Each KindInfoBean carries
 * two flags: isSelect is the choice on screen and isConfirmSelect is the last confirmed one, so
 * reopening a section copies isConfirmSelect back into isSelect and drops unconfirmed taps. Every
 * confirm button and four of the five reset buttons close the panel and pass the result to the
 * listener with a numeric section code.
 */
package homeapp.hzy.app.widget

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

import rx.android.schedulers.AndroidSchedulers

class LayoutSelect constructor(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    /**
     * Id of the confirmed area choice, read back from the picker on confirm or reset. It starts at
     * "-1", the same id given to the prepended "不限" entry.
     */
    private var positionQuyu = "-1"
    /**
     * Area options. The list stays empty until the area request succeeds, and an empty list is
     * what makes showQuyuSelect request again.
     */
    internal val mListQuyu = ArrayList<KindInfoBean>()
    private var positionHuXing = "-1"
    internal val mListHuXing = ArrayList<KindInfoBean>()
    /**
     * Groups for the third network section. Entry 0 is a header group added locally and the rest
     * come from the server; each group has its own items list of chips.
     */
    internal val mListZhuangx = ArrayList<KindInfoBean>()
    /**
     * Price ranges built locally by initListDataZujin. Each entry carries min and max as strings.
     */
    private val mListZujin = ArrayList<KindInfoBean>()
    /**
     * Groups for the last section. The list is rebuilt in place on every initListDataMore, so the
     * adapter bound to this same list instance sees the new rows.
     */
    private val mListMore = ArrayList<KindInfoBean>()
    /**
     * The caller's tab list and its adapter. When the panel closes, hideSelectLayout clears every
     * entry's isSelect and refreshes this adapter.
     */
    private var mListKind: ArrayList<KindInfoBean>? = null
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    private lateinit var view: View
    /**
     * Set by initData. The value 4 switches both the price table and the group set of the last
     * section.
     */
    private var type = 0
    private var mListener: LayoutSelectListener? = null
    /**
     * Created on the first successful fill and only notified afterwards, so the RecyclerView keeps
     * one outer adapter.
     */
    private  var mAdapterZhuangx: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Outer adapter of the last section, created once in initListDataMore.
     */
    private  var mAdapterMore: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Stays null until initData runs. Every method that starts with mActivity?.run does nothing
     * before that. The constructor parameter mContext is a plain Context and is a
     * different value.
     */
    private var mActivity: BaseActivity? = null
    /**
     * inflate with a non-null root attaches the layout to this FrameLayout and returns that root.
     * So view is this FrameLayout itself, and its layout params become MATCH_PARENT (-1) in both
     * directions.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_shaix, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    /**
     * Looked up anew on each read. It is the same container that showSelectLayout and
     * hideSelectLayout toggle.
     */
    val layoutSelect: ViewGroup
        get() = view.findViewById(R.id.select_layout)

    /**
     * Must run before any show method. It assigns mActivity and type before the five fill calls,
     * because those calls do nothing while mActivity is null and two of them branch on type.
     * Calling it again re-sets every click listener. The three fetched sections restore on-screen
     * choices from confirmed ones when their lists are already filled; the two table sections are
     * rebuilt.
     */
    fun initData(mContext: BaseActivity, mListKind: ArrayList<KindInfoBean>, mAdapterKind: BaseRecyclerAdapter<KindInfoBean>, mListener: LayoutSelectListener?, type: Int) {
        this.mListener = mListener
        this.type = type
        this.mActivity = mContext
        this.mListKind = mListKind
        this.mAdapterKind = mAdapterKind
        // Taps on view_temp close the panel. The fast-click guard drops a second tap that lands
        // too soon after the first.
        findViewById<View>(R.id.view_temp).setOnClickListener { if (!FastClickUtil.isFastClick) hideSelectLayout() }
        // An empty listener makes the panel clickable, so taps inside it are consumed rather than
        // passed on to views beneath it.
        findViewById<LinearLayout>(R.id.select_layout).setOnClickListener {}
        initListDataQuyu()
        initListDataHuXing()
        initListDataZhuangx()
        initListDataZujin()
        initListDataMore()
    }

    /**
     * Acts only while the panel is visible, so repeated calls do not clear the tabs or refresh
     * their adapter a second time.
     */
    fun hideSelectLayout() {
        if (findViewById<LinearLayout>(R.id.select_layout).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
            // Unhighlights every entry of the caller's tab list. Nothing happens here if no list
            // was supplied yet.
            mListKind?.run {
                for (i in this)
                    i.isSelect = false
            }
            mAdapterKind?.run { notifyDataSetChanged() }
        }
    }

    /**
     * Only makes the container visible. Which section shows inside it is decided by
     * hideSelectLayoutItem in the show methods, and those methods never change the container's own
     * visibility.
     */
    fun showSelectLayout() {
        if (findViewById<LinearLayout>(R.id.select_layout).visibility == View.GONE)
            findViewById<LinearLayout>(R.id.select_layout).visibility = View.VISIBLE
    }

    /**
     * Hides all five sections and then shows the given one, so exactly that section is visible
     * afterwards. The order matters because layout is itself one of the five being hidden.
     */
    private fun hideSelectLayoutItem(layout: View) {
        findViewById<LinearLayout>(R.id.select_layout_quyu).visibility = View.GONE
        findViewById<LinearLayout>(R.id.select_layout_huxing).visibility = View.GONE
        findViewById<LinearLayout>(R.id.select_layout_zhuangx).visibility = View.GONE
        findViewById<LinearLayout>(R.id.select_layout_zujin).visibility = View.GONE
        findViewById<LinearLayout>(R.id.select_layout_more).visibility = View.GONE
        layout.visibility = View.VISIBLE
    }

    /**
     * Fetches the area options only when none are cached. Otherwise it restores each entry's
     * isSelect from isConfirmSelect and rebinds the picker without a request.
     */
    private fun requestQuyuList() {
        mActivity?.run {
            // Inside run, this is mActivity, cast to Activity here so the keyboard can be hidden.
            AppUtil.hideInput(this as Activity)
            if (mListQuyu.isEmpty()) {
                // The subscription is added to the collection returned by the activity's addSub().
                // observeOn moves next and error to the main thread, where the lists and views are
                // changed.
                addSub().add(HttpClient.create().areaList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(this, this as BaseView) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                // A response with null data leaves mListQuyu empty, so the next
                                // showQuyuSelect calls initListDataQuyu and requests again.
                                if (list != null) {
                                    mListQuyu.clear()
                                    mListQuyu.addAll(list)
                                    // A "不限" entry with id "-1" is put at index 0, selected and
                                    // confirmed, so a fresh picker starts on it. With three server
                                    // entries the list becomes four, and the server entries sit at
                                    // indexes 1 to 3.
                                    val bean = KindInfoBean()
                                    bean.id = "-1"
                                    bean.name = "不限"
                                    bean.isSelect = true
                                    bean.isConfirmSelect = true
                                    mListQuyu.add(0, bean)
                                    this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).initData(this@run, mListQuyu)
                                }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                            }
                        }))
            } else {
                // Drops unconfirmed taps: an entry tapped but not confirmed, with isSelect true
                // and isConfirmSelect false, turns back to unselected.
                mListQuyu.forEach { kind: KindInfoBean -> kind.isSelect = kind.isConfirmSelect }
                this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).initData(this, mListQuyu)
            }
        }
    }

    /**
     * Runs the request first and then sets the two buttons. Calling it again replaces the earlier
     * listeners, since setOnClickListener keeps only one.
     */
    private fun initListDataQuyu() {
        requestQuyuList()
        findViewById<TypeFaceTextView>(R.id.confirm_text_quyu).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            // Confirm takes the picker's selected id and name, closes the panel, and reports
            // section code 0 with isConfirm true.
            positionQuyu = findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).getSelectId()
            hideSelectLayout()
            mListener?.select(0, positionQuyu, findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).selectName, true)
        })
        findViewById<TypeFaceTextView>(R.id.reset_text_quyu).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            // Reset returns the picker to its default selection before reading the id back, then
            // reports the same code with isConfirm false.
            findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).reset()
            positionQuyu = findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).getSelectId()
            hideSelectLayout()
            mListener?.select(0, positionQuyu, findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).selectName, false)
        })
    }

    /**
     * An empty cache means the earlier request failed or never ran, so it requests again; the
     * section is shown at once and filled when the response arrives. Otherwise unconfirmed taps
     * are dropped before setData rebinds the picker.
     */
    fun showQuyuSelect() {
        mActivity?.run {
            if (mListQuyu.isNullOrEmpty()) {
                initListDataQuyu()
            } else {
                mListQuyu.forEach { kind: KindInfoBean -> kind.isSelect = kind.isConfirmSelect }
                this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).setData(this@run, mListQuyu)
            }
            hideSelectLayoutItem(this@LayoutSelect.findViewById(R.id.select_layout_quyu))
        }
    }

    /**
     * Same flow as requestQuyuList, for the second grid picker, with kindList(1) as the source.
     */
    private fun requestHuxingList() {
        mActivity?.run {
            AppUtil.hideInput(this as Activity)
            if (mListHuXing.isEmpty()) {
                addSub().add(HttpClient.create().kindList(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(this, this as BaseView) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                if (list != null) {
                                    mListHuXing.clear()
                                    mListHuXing.addAll(list)
                                    val bean = KindInfoBean()
                                    bean.id = "-1"
                                    bean.name = "不限"
                                    bean.isConfirmSelect = true
                                    bean.isSelect = true
                                    mListHuXing.add(0, bean)
                                    this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).initData(this@run, mListHuXing)
                                }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                            }
                        }))
            } else {
                mListHuXing.forEach { kind: KindInfoBean -> kind.isSelect = kind.isConfirmSelect }
                this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).initData(this, mListHuXing)
            }
        }
    }

    /**
     * Confirm and reset report section code 2 through select, reading id and name from the second
     * picker.
     */
    private fun initListDataHuXing() {
        requestHuxingList()
        findViewById<TypeFaceTextView>(R.id.confirm_text_huxing).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            positionHuXing = findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).getSelectId()
            hideSelectLayout()
            mListener?.select(2, positionHuXing, findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).selectName, true)
        })
        findViewById<TypeFaceTextView>(R.id.reset_text_huxing).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).reset()
            positionHuXing = findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).getSelectId()
            hideSelectLayout()
            mListener?.select(2, positionHuXing, findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).selectName, false)
        })
    }

    /**
     * Same recovery as showQuyuSelect, applied to the second picker.
     */
    fun showHuXingSelect() {
        mActivity?.run {
            if (mListHuXing.isNullOrEmpty()) {
                initListDataHuXing()
            } else {
                mListHuXing?.forEach { kind: KindInfoBean -> kind.isSelect = kind.isConfirmSelect }
                this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_huxing).setData(this@run, mListHuXing)
            }
            hideSelectLayoutItem(this@LayoutSelect.findViewById(R.id.select_layout_huxing))
        }
    }

    /**
     * Unlike the two picker sections, this one groups chips. Each server entry is a group whose
     * items are the chips, shown by the nested adapters from initMoreRecyclerAdapter with
     * isLeixing set.
     */
    private fun requestLeixingList() {
        mActivity?.run {
            AppUtil.hideInput(this as Activity)
            if (mListZhuangx.isEmpty()) {
                addSub().add(HttpClient.create().kindListLeixing(3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(this, this as BaseView) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                if (list != null) {
                                    mListZhuangx.clear()
                                    mListZhuangx.addAll(list)

                                    // Header group prepended at index 0. It holds a single "不限"
                                    // chip with id "-1", selected and confirmed, while the group
                                    // itself carries no flags.
                                    val bean = KindInfoBean()
                                    bean.id = "-1"
                                    bean.name = "不限"

                                    val beanItem = KindInfoBean()
                                    beanItem.id = "-1"
                                    beanItem.name = "不限"
                                    beanItem.isConfirmSelect = true
                                    beanItem.isSelect = true
                                    bean.items.add(0, beanItem)
                                    mListZhuangx.add(0, bean)
                                    // The adapter is created once and bound to mListZhuangx. Later
                                    // fills only notify it, since the list instance stays the
                                    // same.
                                    if (mAdapterZhuangx == null){
                                        mAdapterZhuangx = initMoreRecyclerAdapter(this@run, this@LayoutSelect.findViewById<RecyclerView>(R.id.recycler_view_zhuangx), mListZhuangx,true)
                                    }else{
                                        mAdapterZhuangx?.notifyDataSetChanged()
                                    }
                                }
                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                            }
                        }))
            } else {
                // The cached path restores chip state only; group-level flags are left as they
                // are.
                for (kind in mListZhuangx)  for (item in kind.items) { item.isSelect = item.isConfirmSelect }
                if (mAdapterZhuangx == null){
                    mAdapterZhuangx = initMoreRecyclerAdapter(this@run, this@LayoutSelect.findViewById<RecyclerView>(R.id.recycler_view_zhuangx), mListZhuangx,true)
                }else{
                    mAdapterZhuangx?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Confirm and reset report section code 1 through selectList, with the chips collected by
     * getSelectDataZhuangx, which also writes isConfirmSelect.
     */
    private fun initListDataZhuangx() {
        requestLeixingList()
        findViewById<TypeFaceTextView>(R.id.confirm_text_zhuangx).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            hideSelectLayout()
            mListener?.selectList(1, getSelectDataZhuangx(mAdapterZhuangx))
        })
        findViewById<TypeFaceTextView>(R.id.reset_text_zhuangx).setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastClick)
                return@OnClickListener
            // Reset leaves only chip 0 of group 0 selected, the "不限" header chip. For example,
            // with groups [header, A, B] every chip in A and B is cleared. Group 0 also gets
            // isSelect true and the other groups get false.
            for ((i, kind) in mListZhuangx.withIndex()){
                kind.isSelect = i==0
                for ((j, item) in kind.items.withIndex()) item.isSelect = (j==0) and (i==0)
            }
            mAdapterZhuangx?.run { notifyDataSetChanged() }
            hideSelectLayout()
            mListener?.selectList(1, getSelectDataZhuangx(mAdapterZhuangx))
        })
    }

    /**
     * There is no mActivity check here. When the list is empty the call goes through
     * initListDataZhuangx, whose request does nothing until initData has run.
     */
    fun showZhuangxSelect() {
        if (mListZhuangx?.isEmpty()!!) {
            initListDataZhuangx()
        } else {
            mListZhuangx!!.forEach { kind: KindInfoBean -> kind.items.forEach { it.isSelect = it.isConfirmSelect } }
            mAdapterZhuangx?.run { notifyDataSetChanged() }
        }
        hideSelectLayoutItem(findViewById(R.id.select_layout_zhuangx))
    }

    /**
     * Built from fixed tables, with no request. names, mins and maxs are parallel arrays read by
     * the same index, so they must keep equal length. Mixed Int and Double values become strings
     * through toString.
     */
    private fun initListDataZujin() {
        mActivity?.run {
            mListZujin.clear()
            val names: Array<String>
            val mins: Array<Any>
            val maxs: Array<Any>
            // Type 4 uses the ten-entry table; any other type uses the seven-entry one.
            if (type == 4) {
                names = arrayOf("不限", "50万以下", "50-100万", "100-150万", "150-200万", "200-300万", "300-500万", "500-700万", "700-1000万", "1000万以上")
                mins = arrayOf(-1, -1, 50, 100, 150, 200, 300, 500, 700, 1000)
                maxs = arrayOf(-1, 50, 100, 150, 200, 300, 500, 700, 1000, -1)
            } else {
                names = arrayOf("不限", "1万以下", "1-1.5万", "1.5-2万", "2-3万", "3-4万", "4万以上")
                mins = arrayOf(-1, -1, 1, 1.5, 2, 3, 4)
                maxs = arrayOf(-1, 1, 1.5, 2, 3, 4, -1)
            }
            // Example from the first table: index 2 gives name "50-100万", min "50" and max "100",
            // index 0 gets "-1" for both, and index 9 gets max "-1". From the second table, index
            // 3 gives min "1.5" and max "2". Only index 0 starts selected and confirmed.
            for ((i, name) in names.withIndex()) {
                val bean = KindInfoBean()
                bean.isSelect = i == 0
                bean.isConfirmSelect = i == 0
                bean.name = name
                bean.min = mins[i].toString()
                bean.max = maxs[i].toString()
                mListZujin.add(bean)
            }
            this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_zujin).initData(this@run, mListZujin)
            // Confirm reports section code 3 with the picker's selectData. Reset calls the
            // picker's reset first and then reports the same way.
            this@LayoutSelect.findViewById<TypeFaceTextView>(R.id.confirm_text_zujin).setOnClickListener(View.OnClickListener {
                if (FastClickUtil.isFastClick)
                    return@OnClickListener
                hideSelectLayout()
                mListener?.selectList(3, this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_zujin).selectData)
            })
            this@LayoutSelect.findViewById<TypeFaceTextView>(R.id.reset_text_zujin).setOnClickListener(View.OnClickListener {
                if (FastClickUtil.isFastClick)
                    return@OnClickListener
                this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_zujin).reset()
                hideSelectLayout()
                mListener?.selectList(3, this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_zujin).selectData)
            })
        }
    }

    /**
     * No rebuild here: it drops unconfirmed taps and rebinds. If initData has not run, mActivity
     * is null and nothing happens.
     */
    fun showZujinSelect() {
        mActivity?.run {
            mListZujin?.forEach { kind: KindInfoBean -> kind.isSelect = kind.isConfirmSelect }
            this@LayoutSelect.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_zujin).setData(this@run, mListZujin)
            hideSelectLayoutItem(this@LayoutSelect.findViewById(R.id.select_layout_zujin))
        }
    }

    /**
     * Builds one group named name whose items come from names, with the first item selected and
     * confirmed. With isMinMax, each item takes min and max from mianjiMin and mianjiMax at its
     * index and ids is not read. Otherwise it takes ids[i] and the min and max arrays are not
     * read. Any array that is read must be at least as long as names. spanCount is stored on the
     * group and later read back as the inner grid's column count.
     */
    private fun initMoreItemList(name:String, names:Array<String>, spanCount:Int, mList:ArrayList<KindInfoBean>, ids:Array<String>, isMinMax:Boolean, mianjiMin:Array<Int>, mianjiMax:Array<Int>){
        val bean2 = KindInfoBean()
        bean2.name = name
        for ((i, name) in names.withIndex()) {
            val item = KindInfoBean()
            item.isSelect = i == 0
            item.isConfirmSelect = i == 0
            item.name = name
            if (isMinMax){
                item.min = mianjiMin[i].toString()
                item.max = mianjiMax[i].toString()
            }else{
                item.id = ids[i]
            }
            bean2.items.add(item)
        }
        bean2.setSpanSizeBase(spanCount)
        mList.add(bean2)
    }
    /**
     * Rebuilds the grouped chip lists for the last section from fixed tables; which groups appear
     * depends on type.
     */
    private fun initListDataMore() {
        mActivity?.run {
            // Sets the section's height, on every call, to App.displayH less 200 dp converted to
            // pixels.
            this@LayoutSelect.findViewById<LinearLayout>(R.id.select_layout_more).viewSetLayoutParamsWh(ViewGroup.LayoutParams.MATCH_PARENT, App.displayH - StringUtil.dp2px(200.0f) )
            // Cleared and refilled in place, so an adapter already bound to mListMore shows the
            // new rows after notifyDataSetChanged.
            mListMore.clear()
            if (type == 4) {
                var names = arrayOf("楼层","面积(㎡)","装修", "朝向")
                var spans = arrayOf(4,4,4,4)
                var loucheng = arrayOf("不限","低楼层","中低层","中间层","中上层","高楼层")
                var louchengId = arrayOf("-1","0","1","2","3","4")
                var mianji = arrayOf("不限", "0-50", "50-70", "70-90", "90-120", "120-150", "150-200", "200-300", "300以上")
                var mianjiMin = arrayOf(-1, 0, 50, 70, 90, 120, 150, 200, 300)
                var mianjiMax = arrayOf(-1, 50, 70, 90, 120, 150, 200, 300, -1)
                var zhuangxlx = arrayOf("不限","毛坯","简装","中装", "老精装","精装", "豪装")
                var zhuangxlxId = arrayOf("-1","0","1","2","3","4","5")
                var chaoxiang = arrayOf("不限", "南", "北", "东", "西")
                // Each id array runs parallel to its label array. For example, "南" at index 1
                // takes id "1" and "东" at index 3 takes id "0".
                var chaoxiangId = arrayOf("-1", "1", "3", "0", "2")

                // The when dispatches on each group name, so a name in names without a branch adds
                // no group. The area group takes min and max from the area tables: "70-90" gets
                // min "70" and max "90", and "300以上" gets min "300" and max "-1".
                for ((index, i) in names.withIndex()) {
                    when (i) {
                        "楼层" -> {
                            initMoreItemList(i, loucheng, spans[index],mListMore,louchengId,false,mianjiMin,mianjiMax)
                        }
                        "面积(㎡)" -> {
                            initMoreItemList(i, mianji, spans[index],mListMore,louchengId,true,mianjiMin,mianjiMax)
                        }
                        "装修" -> {
                            initMoreItemList(i, zhuangxlx, spans[index],mListMore,zhuangxlxId,false,mianjiMin,mianjiMax)
                        }
                        "朝向" -> {
                            initMoreItemList(i, chaoxiang, spans[index],mListMore,chaoxiangId,false,mianjiMin,mianjiMax)
                        }
                        else -> {}
                    }
                }
            } else {
                // Same groups as the type 4 branch plus a fifth "付款方式" group; every group is four
                // columns wide.
                var names = arrayOf("楼层","面积(㎡)","装修", "朝向","付款方式")
                var spans = arrayOf(4,4,4,4,4)
                var loucheng = arrayOf("不限","低楼层","中低层","中间层","中上层","高楼层")
                var louchengId = arrayOf("-1","0","1","2","3","4")
                var mianji = arrayOf("不限", "0-50", "50-70", "70-90", "90-120", "120-150", "150-200", "200-300", "300以上")
                var mianjiMin = arrayOf(-1, 0, 50, 70, 90, 120, 150, 200, 300)
                var mianjiMax = arrayOf(-1, 50, 70, 90, 120, 150, 200, 300, -1)
                var zhuangxlx = arrayOf("不限","毛坯","简装","中装", "老精装","精装", "豪装")
                var zhuangxlxId = arrayOf("-1","0","1","2","3","4","5")
                var chaoxiang = arrayOf("不限", "南", "北", "东", "西")
                var chaoxiangId = arrayOf("-1", "1", "3", "0", "2")
                var fukuanfs = arrayOf("不限", "押一付一", "押一付三", "押一付六","年付")
                var fukuanfsId = arrayOf("-1","0","1","2","3")

                for ((index, i) in names.withIndex()) {
                    when (i) {
                        "楼层" -> {
                            initMoreItemList(i, loucheng, spans[index],mListMore,louchengId,false,mianjiMin,mianjiMax)
                        }
                        "面积(㎡)" -> {
                            initMoreItemList(i, mianji, spans[index],mListMore,louchengId,true,mianjiMin,mianjiMax)
                        }
                        "装修" -> {
                            initMoreItemList(i, zhuangxlx, spans[index],mListMore,zhuangxlxId,false,mianjiMin,mianjiMax)
                        }
                        "朝向" -> {
                            initMoreItemList(i, chaoxiang, spans[index],mListMore,chaoxiangId,false,mianjiMin,mianjiMax)
                        }
                        "付款方式" -> {
                            initMoreItemList(i, fukuanfs, spans[index],mListMore,fukuanfsId,false,mianjiMin,mianjiMax)
                        }
                        else -> {}
                    }
                }
            }

            // Created once. Later rebuilds reuse it because mListMore stays the same list
            // instance.
            if (mAdapterMore == null){
                mAdapterMore = initMoreRecyclerAdapter(this@run, this@LayoutSelect.findViewById<RecyclerView>(R.id.recycler_view_more), mListMore)
            }else{
                mAdapterMore?.notifyDataSetChanged()
            }

            // Confirm reports section code 4 with one flat list gathered by getSelectDataMore,
            // which also commits isConfirmSelect.
            this@LayoutSelect.findViewById<TypeFaceTextView>(R.id.confirm_text_more).setOnClickListener(View.OnClickListener {
                if (FastClickUtil.isFastClick)
                    return@OnClickListener
                hideSelectLayout()
                mListener?.selectList(4, getSelectDataMore(mAdapterMore))
            })
            // Reset only moves the on-screen chips back to the first one in each group. It neither
            // closes the panel nor reports, and isConfirmSelect stays unchanged until confirm is
            // tapped.
            this@LayoutSelect.findViewById<TypeFaceTextView>(R.id.reset_text_more).setOnClickListener(View.OnClickListener {
                if (FastClickUtil.isFastClick)
                    return@OnClickListener
                for (kind in mListMore) {
                    kind.isSelect = false
                    for ((j, item) in kind.items.withIndex()) {
                        item.isSelect = j == 0
                    }
                }
                mAdapterMore?.run { notifyDataSetChanged() }
            })
        }
    }

    /**
     * Drops unconfirmed taps in every group before showing. Unlike most of the other show methods,
     * it does not check mActivity.
     */
    fun showMoreSelect() {
        mListMore?.forEach { kind: KindInfoBean ->
            kind.items.forEach {item ->
                item.isSelect = item.isConfirmSelect
            }
        }
        mAdapterMore?.run { notifyDataSetChanged() }
        hideSelectLayoutItem(findViewById(R.id.select_layout_more))
    }

    /**
     * Walks the outer adapter's groups. In each group, selected chips get isConfirmSelect true and
     * are collected, and the rest get false. A group with no selected chip instead contributes the
     * first chip of the first group, marked confirmed. Results are appended group by group, so
     * with the five default groups the list holds five "不限" chips, one from each group.
     */
    private fun getSelectDataMore(adapter: BaseRecyclerAdapter<KindInfoBean>?): ArrayList<KindInfoBean> {
        val listAll = ArrayList<KindInfoBean>()
        adapter?.run {
            for ((i, kind) in list.withIndex()) {
                val list = ArrayList<KindInfoBean>()
                for ((j, item) in kind.items.withIndex()) {
                        if (item.isSelect) {
                            item.isConfirmSelect = true
                            list.add(item)
                        } else
                            item.isConfirmSelect = false
                }
                if (list.isNullOrEmpty() and (adapter.list.isNotEmpty())){
                    if ((adapter.list[0].items.isNotEmpty())){
                        adapter.list[0].items[0].isConfirmSelect = true
                        list.add(adapter.list[0].items[0])
                    }
                }
                listAll.addAll(list)
            }

        }
        return listAll
    }

    /**
     * Collects every selected chip across all groups and commits the flags: selected chips become
     * confirmed and all others unconfirmed. If none is selected, the header group's first chip,
     * "不限", is marked confirmed and returned alone.
     */
    private fun getSelectDataZhuangx(adapter: BaseRecyclerAdapter<KindInfoBean>?): ArrayList<KindInfoBean> {
        val list = ArrayList<KindInfoBean>()
        adapter?.run {
            for ((i, kind) in adapter.list.withIndex()) {
                for ((j, item) in kind.items.withIndex()) {
                    if (item.isSelect){
                        list.add(item)
                        item.isConfirmSelect = true
                    }else
                        item.isConfirmSelect = false
                }
            }

            if (list.isNullOrEmpty() and (adapter.list.isNotEmpty())){
                if ((adapter.list[0].items.isNotEmpty())){
                    adapter.list[0].items[0].isConfirmSelect = true
                    list.add(adapter.list[0].items[0])
                }
            }
        }
        return list
    }

    /**
     * Sets up the outer vertical list, with one row per group showing its name and a nested grid
     * of its items. Every bind builds a new inner adapter for that row. mAdapter is lateinit so
     * the object expression can hand itself to each inner adapter as outAdapter, which cross-group
     * clicks refresh.
     */
    private fun initMoreRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, dataList: ArrayList<KindInfoBean>,isLeixing: Boolean = false,isSingle:Boolean = true): BaseRecyclerAdapter<KindInfoBean> {
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more, dataList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = dataList[position]
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).run {
                        text = info.name
                    }
                    // A spanSizeBase of 0 falls back to 4 columns.
                    initMoreItemRecyclerAdapter(baseActivity, holder.itemView.findViewById(R.id.recycler_view_more_item), info.items, if (info.spanSizeBase == 0) 4 else info.spanSizeBase, isSingle,dataList,mAdapter,isLeixing)
                }
            }
        }
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0 // 关闭刷新时的变化动画
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Binds one group's chips to a grid with spanCount columns. Nested scrolling is turned off so
     * the grid does not scroll on its own inside the outer list. Each chip's text view shows its
     * isSelect state through isSelected.
     */
    private fun initMoreItemRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, dataList: ArrayList<KindInfoBean>, spanCount :Int,isSingle:Boolean,outList:ArrayList<KindInfoBean>,outAdapter:BaseRecyclerAdapter<KindInfoBean>,isLeixing: Boolean): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more_item, dataList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = dataList[position]
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).run {
                        text = info.name
                    }
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).run {
                        isSelected = info.isSelect
                    }
                }
            }
        }
        // Clicks only change isSelect and refresh the view; isConfirmSelect is left to the confirm
        // button.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = dataList[position]
                // With isLeixing and single choice, tapping an unselected chip clears every chip
                // in every group of outList, so one chip is selected across the whole section.
                // Both adapters are refreshed because rows of other groups must redraw too.
                // Tapping the chip that is already selected does nothing.
                if(isLeixing) {
                    if (isSingle) {
                        if (!info.isSelect) {
                            for ((i, kind) in outList.withIndex()) {
                                for ((j, item) in kind.items.withIndex()) {
                                    item.isSelect = false
                                }
                            }
                            info.isSelect = true
                            mAdapter.notifyDataSetChanged()
                            outAdapter.notifyDataSetChanged()
                        }
                    } else {
                        if (info.isSelect) {
                            var numSelect = 0
                            for ((j, item) in dataList.withIndex()) {
                                if (item.isSelect)
                                    numSelect++
                            }
                            if (numSelect != 1) {
                                info.isSelect = false
                                mAdapter.notifyDataSetChanged()
                            }
                        } else {
                            info.isSelect = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }else {
                    // Without isLeixing, single choice is per group: only this group's chips are
                    // cleared and only the inner adapter is refreshed.
                    if(isSingle) {
                        if (!info.isSelect) {
                            for ((j, item) in dataList.withIndex()) {
                                item.isSelect = false
                            }
                            info.isSelect = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }else{
                        if (info.isSelect) {
                            var numSelect = 0
                            for ((j, item) in dataList.withIndex()) {
                                if (item.isSelect)
                                    numSelect++
                            }
                            if (numSelect != 1) {
                                info.isSelect = false
                                mAdapter.notifyDataSetChanged()
                            }
                        }else{
                            info.isSelect = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }

                }

            }
        })
        val layoutManager: GridLayoutManager = GridLayoutManager(baseActivity, spanCount)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0 // 关闭刷新时的变化动画
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * select reports a single id and name; the two picker sections use it with codes 0 and 2,
     * passing isConfirm true from confirm and false from reset. selectList reports collected items
     * for codes 1, 3 and 4.
     */
    interface LayoutSelectListener {
        fun select(type: Int, categoryId: String, categoryName: String,isConfirm:Boolean)
        fun selectList(type: Int, list: java.util.ArrayList<KindInfoBean>)
    }

    /**
     * Runs after all property initializers above it, since Kotlin runs initializers and init
     * blocks in declaration order, so the lists already exist when the layout is inflated.
     */
    init {
        init(mContext, attributeSet)
    }

}
