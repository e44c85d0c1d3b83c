/*
 * Runs a search screen made of a keyword box, a per-type search history stored with LitePal, a row
 * of five filter chips backed by a LayoutSelect panel, and a one-page ViewPager holding a
 * MainListChusFragment that runs the queries. onCreate reads the extras and calls initView, which
 * wires the listeners, builds the chips and the pager, and loads the history. Keyword submits and
 * filter picks both end in insertHistory, which sends the keyword to each fragment in mList and
 * calls requestSearchData. Filter picks first write their ids onto mFragment. Switching between
 * the two category tabs rebuilds the fragment, the chips and the panel, so anything set on the old
 * fragment does not carry over.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.adapter.FragmentAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.db.HistoryLitePal
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.fragment.MainListChusFragment
import homeapp.hzy.app.widget.HistoryLayout
import homeapp.hzy.app.widget.LayoutSelect

import kotlinx.android.synthetic.main.activity_search.*

import org.litepal.LitePal
import org.litepal.crud.callback.FindMultiCallback

/**
 * @title: 搜索
 */
class SearchActivity : AppBaseActivity() {
    /**
     * The single results page. Every initViewpager call reassigns it, so select and selectList
     * always write filters onto the current instance.
     */
    private lateinit var mFragment: MainListChusFragment
    private lateinit var mAdapter: FragmentAdapter
    private lateinit var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>
    private var optionKindSelect: Int = 0
    private var showType: Int = 0
    private var searchHint: String = "搜索"
    /**
     * Search type taken from the extras. It is also the key that splits history rows, so each type
     * has its own list, its own trimming and its own deletion.
     */
    var type: Int = 1
    /**
     * Filter values are kept as strings and start at "-1". select and selectList overwrite them
     * and copy them to mFragment. guishuId and chuzufangshiId are never reassigned in this class,
     * so they are always passed on as "-1".
     */
    private var quyuId: String = "-1"
    private var leixingId: String = "-1"
    private var huxingId: String = "-1"
    private var zujinMin: String = "-1"
    private var zujinMax: String = "-1"
    private var guishuId: String = "-1"
    private var loucengId: String = "-1"
    private var mianjiMin: String = "-1"
    private var mianjiMax: String = "-1"
    private var zhuangxiuId: String = "-1"
    private var chaoxiangId: String = "-1"
    private var chuzufangshiId: String = "-1"
    private var fukuanfangshiId: String = "-1"
    /**
     * Upper bound on stored history rows per type. insertHistory trims to MAX_NUM - 1 before
     * saving, so a type holds at most MAX_NUM rows after a save.
     */
    private val MAX_NUM: Int = 10
    val mListHistory = ArrayList<HistoryLitePal>()
    private val mListHot = ArrayList<KindInfoBean>()
    /**
     * Pages handed to FragmentAdapter. initViewpager clears the list and adds one fragment, so
     * every loop over it runs once.
     */
    private val mList = ArrayList<MainListChusFragment>()
    private var mListKindSelect = ArrayList<KindInfoBean>()
    private var mListKindStrSelect = ArrayList<String>()
    /**
     * Current category as a string: "4" after select_text_chushou and "3" after select_text_chuzu.
     * It chooses the fragment argument, the fourth chip's label and the field mapping for 更多.
     */
    var categoryIdSelect = 4.toString()
    /**
     * Backing list for the five filter chips. The same list object goes to the adapter and to
     * layout_select, so it is cleared and refilled in place, never replaced.
     */
    val mListKind = ArrayList<KindInfoBean>()
    /**
     * Chip type codes. They must match the label order in initListData and the branches in select,
     * selectList and the chip click handler. TYPE_QUYU is 0 and is a var, while the others are
     * vals.
     */
    private val TYPE_LEIXING = 1
    private val TYPE_HUXING = 2
    private val TYPE_ZUJIN = 3
    private val TYPE_GENGDUO = 4
    private var TYPE_QUYU = 0

    companion object {
        /**
         * 跳转到搜索页面
         * searchHint：搜索框提示字符串
         * type：搜索类型
         */
        fun newInstance(mContext: Context, searchHint: String = "搜索", type: Int = TYPE_DONGTAI, showType: Int = TYPE_ALL) {
            // onCreate reads these three extras back under the same keys. The defaults here are
            // used when a caller omits an argument.
            mContext.startActivity(Intent(mContext, SearchActivity::class.java).putExtra("searchHint", searchHint).putExtra("type", type)
                .putExtra("showType", showType))
        }
        const val TYPE_ALL = 0
        const val TYPE_DONGTAI = 1
        const val TYPE_VOD = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read before initView, which uses searchHint for the hint and type for the
        // history queries. A missing int extra keeps the field's default.
        type = intent.getIntExtra("type", type)
        showType = intent.getIntExtra("showType", showType)
        searchHint = intent.getStringExtra("searchHint")


        initView()
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * 设置EditText 删除按钮图表
     *
     * @param mContext           上下文
     * @param editText           EditText
     * @param rightResource      删除按钮图标
     */
    private fun setDrawable(mContext: Context, editText: EditText, @DrawableRes rightResource: Int) {
        // Shows the clear icon only while there is text. It runs after every edit, so the icon
        // appears with the first character and disappears when the box empties.
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6f)
        }
    }

    /**
     * 监听删除按钮点击事件
     *
     * @param editText 输入框
     * @param event    MotionEvent
     */
    private fun setRect(editText: EditText, event: MotionEvent) {
        // Treats the rightmost 48dp of the visible field as the clear button and checks this on
        // every touch event, not only on taps.
        val x = event.getX().toInt()
        val y = event.getY().toInt()
        val rect = Rect()
        editText.getLocalVisibleRect(rect)
        // When left is 0, the new left is the width minus 48dp. For a 1080px field at density 3,
        // left becomes 1080 - 144 = 936, so a touch at x 950 clears the text and a touch at x 900
        // does not.
        rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
        // event.getX and getY are relative to the view, which matches the local rect's
        // coordinates.
        if (rect.contains(x, y)) {
            editText.setText("")
        }
    }

    override fun initView() {
        // The order matters here. The chip adapter must exist before initListData, which calls
        // notifyDataSetChanged on it, and both must exist before layout_select.initData receives
        // them.
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout, true, true)

        mAdapterKind = initMainRecyclerAdapter(mContext, recycler_view_fenlei, mListKind)
        initListData()
        // The panel's callbacks forward to select for single-value picks and to selectList for
        // list-valued ones. The last argument is the current category as an int.
        layout_select.initData(mContext,mListKind,mAdapterKind, object : LayoutSelect.LayoutSelectListener {

            override fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean) {
                this@SearchActivity.select(type,categoryId,categoryName,isConfirm)
            }
            override fun selectList(type: Int, list: ArrayList<KindInfoBean>) {
                this@SearchActivity.selectList(type,list)
            }

        },categoryIdSelect.toInt())

        // Tapping the area outside the panels closes them. Fast repeated clicks are ignored.
        view_temp_kind.setOnClickListener {
            if (!isFastClick())
                hideKindLayout()
        }
        // An empty listener still makes the layout clickable, so taps on it are consumed and do
        // not reach the views underneath.
        select_layout_kind.setOnClickListener {
        }
        /**
         * 点击切换分类
         */
        select_text.setOnClickListener {
            // Toggles the category picker. Opening it first closes any open filter panel.
            if (select_layout_kind.getVisibility() == View.VISIBLE) {
                select_layout_kind.setVisibility(View.GONE)
            } else {
                hideKindLayout()
                requestKindList(select_text)
            }
        }

        select_text_chushou.setSelected(true)
        // Switching to category 4 updates the tab selection and title and closes the panels. It
        // then rebuilds the page, searching if the box has text, rebuilds the chip labels so the
        // fourth reads 售价, and reinitialises the panel. The old fragment and the filters written
        // to it are dropped.
        select_text_chushou.setOnClickListener {
            select_text_chushou.setSelected(true)
            select_text_chuzu.setSelected(false)
            hideKindLayout()
            categoryIdSelect = 4.toString()
            select_text.setText(select_text_chushou.getText())
            initViewpager(true)
            initListData()
            layout_select.initData(mContext,mListKind,mAdapterKind, object : LayoutSelect.LayoutSelectListener {
                override fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean) {
                    this@SearchActivity.select(type,categoryId,categoryName,isConfirm)
                }
                override fun selectList(type: Int, list: ArrayList<KindInfoBean>) {
                    this@SearchActivity.selectList(type,list)
                }
            },categoryIdSelect.toInt())
        }
        // Follows the same sequence with category 3, so the fourth chip reads 租金 and 更多 also maps
        // a payment field.
        select_text_chuzu.setOnClickListener {
            select_text_chushou.setSelected(false)
            select_text_chuzu.setSelected(true)
            hideKindLayout()
            categoryIdSelect = 3.toString()
            select_text.setText(select_text_chuzu.getText())
            initViewpager(true)
            initListData()

            layout_select.initData(mContext,mListKind,mAdapterKind, object : LayoutSelect.LayoutSelectListener {
                override fun select(type: Int, categoryId: String, categoryName: String, isConfirm: Boolean) {
                    this@SearchActivity.select(type,categoryId,categoryName,isConfirm)
                }
                override fun selectList(type: Int, list: ArrayList<KindInfoBean>) {
                    this@SearchActivity.selectList(type,list)
                }
            },categoryIdSelect.toInt())
        }

        // Swaps the collapsed filter toggle for the chip row. insertHistory makes the same swap
        // after each search.
        shaixuantiaojian.setOnClickListener {
            shaixuantiaojian.setVisibility(View.INVISIBLE)
            recycler_view_fenlei.setVisibility(View.VISIBLE)
        }

        /**
         * 搜索框
         */
        search_edit.setHint(searchHint)
        // Input rejects emoji and caps the keyword at 100 characters.
        search_edit.setFilters(arrayOf<InputFilter>(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100)))
        //搜索按钮点击
        search_imgbtn.setOnClickListener { view ->
            if (!FastClickUtil.isFastClick()) {
                // The icon and the text button submit the same way: hide the keyboard, then call
                // insertHistory. A non-empty keyword is saved and searched. An empty box searches
                // with the current filters only.
                AppUtil.hideInput(mContext as Activity)
                val keyword = search_edit.getText().toString()
                insertHistory(keyword)
            }
        }
        search_text.setOnClickListener { view ->
            if (!FastClickUtil.isFastClick()) {
                AppUtil.hideInput(mContext as Activity)
                val keyword = search_edit.getText().toString()
                insertHistory(keyword)
            }
        }
        // Returning false leaves the touch to the EditText, so focus and cursor placement still
        // work after the clear check.
        search_edit.setOnTouchListener { v, event -> setRect(search_edit, event);false }
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // When the box empties, the history view returns only if every fragment reports
                // hidden content. If one fragment still shows results, the result page stays
                // visible.
                if (search_edit.getText().length == 0) {
                    var showHistory = true
                    (0..(mList.size)-1).forEach {
                        val fragment: MainListChusFragment = mList.get(it)
                        if (!fragment!!.isHideContent()) {
                            showHistory = false
                        }
                    }
                    if (showHistory) {
                        history_layout.setVisibility(View.VISIBLE)
                        viewpager_layout.setVisibility(View.INVISIBLE)
                    }
                }
                // Every edit also refreshes the clear icon and closes any open filter panel.
                setDrawable(mContext, search_edit, R.drawable.ic_delete_gray)
                hideKindLayout()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The keyboard's search action submits like the buttons. Returning false lets the editor
        // continue its default handling.
        search_edit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext as Activity)
                val keyword = search_edit.getText().toString()

                insertHistory(keyword)

            }
            false
        }
        delete_history.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val dialog = AppTipDialogFragment.newInstance("是否删除历史搜索记录?")
                dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    // A confirmed delete removes only the rows for the current type, then reloads
                    // so their chips disappear.
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        LitePal.deleteAll(HistoryLitePal::class.java, "type=?", type.toString())
                        getHistoryData()

                    }

                }
                dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.getName())
            }
        }
        // History loads asynchronously, and its callback rebuilds the chip views once the query
        // finishes.
        requestHotData()
        getHistoryData()
        // The empty listener makes the history layer consume taps so they do not fall through to
        // the results beneath.
        history_layout.setOnClickListener { }

        // initData builds the pager, and requestKindList gets no TextView here, so it only hides
        // the keyboard.
        initData()

    }

    /**
     * Handles single-value picks for TYPE_QUYU and TYPE_HUXING; any other type does nothing. It
     * stores the id, pushes it to mFragment and renames the matching chip, restoring the default
     * label when the choice is 不限. It then calls insertHistory with an empty keyword, which
     * searches with the box text and saves no history.
     */
    fun select(type: Int, categoryId: String , categoryName: String, isConfirm: Boolean) {

        when (type) {
            TYPE_QUYU -> {
                quyuId = categoryId
                mFragment.areaId = quyuId
                for (it: KindInfoBean in mListKind) {
                    if (it.getType() == type) {
                        it.setName(categoryName)
                        if (it.getName() == "不限") {
                            it.setName("区域")
                        }
                    }

                }
                mAdapterKind.notifyDataSetChanged()
                insertHistory("")
            }

            TYPE_HUXING -> {
                huxingId = categoryId
                mFragment.apartmentLayoutId = huxingId

                for ((index: Int, it: KindInfoBean) in mListKind.withIndex()) {
                    if (it.getType() == type) {
                        it.setName(categoryName)
                        if (it.getName() == "不限") {
                            it.setName("户型")
                        }
                    }
                }
                mAdapterKind.notifyDataSetChanged()
                insertHistory("")
            }

        }
    }

    /**
     * Handles list-valued picks for TYPE_LEIXING, TYPE_ZUJIN and TYPE_GENGDUO. For the first two,
     * an empty list leaves the stored values as they were but still sends them to mFragment and
     * reruns the search. For TYPE_GENGDUO, an empty list only reruns the search.
     */
    fun selectList(type: Int,  list:ArrayList<KindInfoBean>) {
        when (type) {

        //类型
            TYPE_LEIXING -> {
                if (list!!.size > 0) {
                    // Only the first entry counts: its id becomes the filter value and its name
                    // becomes the chip label.
                    leixingId = list!!.get(0).getId()
                    for (it: KindInfoBean in mListKind) {
                        if (it.getType() == type) {
                            it.setName(list!!.get(0).getName() ?: "")
                            if (it.getName() == "不限") {
                                it.setName("类型")
                            }
                        }
                    }
                    mAdapterKind.notifyDataSetChanged()
                }
                mFragment.estateType = leixingId
                insertHistory("")
            }
        //租金
            TYPE_ZUJIN -> {
                if (list!!.size > 0) {

                    val vo: KindInfoBean = list!!.get(0)
                    // The first entry carries the range as min and max strings. When the choice is
                    // 不限, the chip falls back to 售价 or 租金 depending on the category.
                    zujinMin = vo.getMin()
                    zujinMax = vo.getMax()

                    for (it: KindInfoBean in mListKind) {
                        if (it.getType() == type) {
                            it.setName(vo.getName() ?: "")
                            if (it.getName() == "不限") {
                                it.setName(
                                    if ((categoryIdSelect == 4.toString())) {
                                        "售价"
                                    } else {
                                        "租金"
                                    }
                                )
                            }
                        }
                    }
                    mAdapterKind.notifyDataSetChanged()
                }
                mFragment.minPrice = zujinMin.toString()
                mFragment.maxPrice = zujinMax.toString()
                insertHistory("")
            }
        //更多
            TYPE_GENGDUO -> {
                /**
                 * 售房
                 楼层、面积、装修、朝向
                 出租
                 楼层、面积、装修、朝向、付款方式
                 */
                if (list!!.size > 0) {
                    // Fields are read by position: 0 loucengId, 1 mianjiMin and mianjiMax, 2
                    // zhuangxiuId, 3 chaoxiangId. Any position past the end falls back to entry 0,
                    // so with a two-entry list, zhuangxiuId and chaoxiangId both come from
                    // list[0].
                    if (categoryIdSelect.toInt() == 4) {
                        var loucengType: Int = 0
                        var mianjiType: Int = 1
                        var zhuangxType: Int = 2
                        var chaoxType: Int = 3
                        //楼层
                        loucengId = list!!.get(if (list!!.size > 0) loucengType else 0).getId()
                        mianjiMin =
                            list!!.get(if (list!!.size > 1) mianjiType else 0).getMin()
                        mianjiMax =
                            list!!.get(if (list!!.size > 1) mianjiType else 0).getMax()
                        zhuangxiuId = list!!.get(if (list!!.size > 2) zhuangxType else 0).getId()
                        chaoxiangId =
                            list!!.get(if (list!!.size > 3) chaoxType else 0).getId()

                        mFragment.ascription = guishuId
                        mFragment.storeyLevel = loucengId
                        mFragment.minMeasureArea = mianjiMin.toString()
                        mFragment.maxMeasureArea = mianjiMax.toString()
                        mFragment.renovation = zhuangxiuId
                        mFragment.direction = chaoxiangId
                    } else {
                        var loucengType: Int = 0
                        var mianjiType: Int = 1
                        var zhuangxType: Int = 2
                        var chaoxType: Int = 3
                        var fukuanType: Int = 4

                        loucengId = list!!.get(if (list!!.size > 0) loucengType else 0).getId()
                        mianjiMin =
                            list!!.get(if (list!!.size > 1) mianjiType else 0).getMin()
                        mianjiMax =
                            list!!.get(if (list!!.size > 1) mianjiType else 0).getMax()
                        zhuangxiuId = list!!.get(if (list!!.size > 2) zhuangxType else 0).getId()
                        chaoxiangId =
                            list!!.get(if (list!!.size > 3) chaoxType else 0).getId()
                        fukuanfangshiId =
                            list!!.get(if (list!!.size > 4) fukuanType else 0).getId()

                        mFragment.ascription = guishuId
                        mFragment.leaseType = chuzufangshiId
                        mFragment.storeyLevel = loucengId
                        mFragment.minMeasureArea = mianjiMin.toString()
                        mFragment.maxMeasureArea = mianjiMax.toString()
                        mFragment.renovation = zhuangxiuId
                        mFragment.direction = chaoxiangId
                        mFragment.payType = fukuanfangshiId

                    }
                }
                // Runs whether or not the list had entries.
                insertHistory("")
            }
        }
    }

    private fun initData() {
        initViewpager()
        requestKindList()
    }

    override fun retry() {
        super.retry()
    }

    /**
     * 获取搜索历史
     */
    fun getHistoryData() {
        // Loads this type's rows newest first by sorting the time strings in descending order.
        // These are currentTimeMillis strings, so text order matches time order while they all
        // have the same number of digits. A null result leaves the current chips as they are, and
        // an empty result hides the tip layout.
        LitePal.where("type=?", type.toString())
            .order("time desc")
            .findAsync(HistoryLitePal::class.java)
            .listen(object : FindMultiCallback<HistoryLitePal> {
                override fun onFinish(listResult: List<HistoryLitePal>?) {
                    if (listResult != null) {
                        mListHistory.clear()
                        mListHistory.addAll(listResult)
                        if (mListHistory.isEmpty()) {
                            search_history_tip_layout.setVisibility(View.GONE)
                        } else {
                            search_history_tip_layout.setVisibility(View.VISIBLE)
                            // Existing views are removed before adding new ones, so repeated loads
                            // do not stack duplicate chips.
                            auto_layout_history.removeAllViews()
                            (0..(mListHistory.size)-1).forEach {
                                val bean: HistoryLitePal? = mListHistory.get(it)
                                val relativeLayout: HistoryLayout = HistoryLayout(mContext)
                                relativeLayout.setClickable(true)
                                val keyword = bean!!.getKeyword()
                                relativeLayout.findViewById<TypeFaceTextView>(R.id.text_item)
                                    .setText(keyword)
                                // Tapping a history chip fills the box, moves the cursor to the
                                // end and submits the keyword again, which saves it as a new
                                // newest row.
                                relativeLayout.setOnClickListener {
                                    search_edit.setText(keyword)
                                    search_edit.setSelection(keyword.length)
                                    AppUtil.hideInput(mContext as Activity)
                                    insertHistory(keyword)
                                }
                                auto_layout_history.addView(relativeLayout)
                            }
                        }
                    }
                }
            })
    }

    private fun requestHotData() {
    }

    /**
     * 插入历史记录
     *
     * @param keyword 关键字
     */
    fun insertHistory(keyword: String) {

        // A non-empty keyword is saved and searched. An empty one searches with whatever the box
        // holds and the current filters, without touching history.
        if (keyword.length > 0) {
            val bean: HistoryLitePal? = HistoryLitePal()
            bean!!.setKeyword(keyword)
            bean!!.setType(type)
            bean!!.setTime(System.currentTimeMillis().toString())
            LitePal.where("type=?", type.toString())
                .order("time desc")
                .findAsync(HistoryLitePal::class.java)
                .listen(object : FindMultiCallback<HistoryLitePal> {
                    override fun onFinish(listResult: List<HistoryLitePal>?) {
                        // drop the oldest entries once the limit is reached
                        if (listResult != null && listResult.size >= MAX_NUM) {
                            // Keeps the newest MAX_NUM - 1 rows before the new one is added. With
                            // 10 rows stored, i runs from 9 to 9, the oldest row is deleted and
                            // the save brings the count back to 10. With 12 rows, indices 9 to 11
                            // are removed. Rows are matched by their time string.
                            for (i in MAX_NUM - 1 until listResult.size) {
                                LitePal.deleteAll(
                                    HistoryLitePal::class.java,
                                    "time=?",
                                    listResult.get(i)!!.getTime()
                                )
                            }
                        }
                        // The save waits for the trim query, so the new row is not in the list
                        // being trimmed. A repeated keyword is stored as a separate row.
                        bean.saveOrUpdate()
                        getHistoryData()
                    }
                })

            // These steps run immediately, before the async save finishes: show the results,
            // collapse the filter toggle and send the keyword to each page.
            history_layout.setVisibility(View.INVISIBLE)
            viewpager_layout.setVisibility(View.VISIBLE)
            shaixuantiaojian.setVisibility(View.INVISIBLE)
            recycler_view_fenlei.setVisibility(View.VISIBLE)
            (0..(mList.size)-1).forEach {
                var fragment: MainListChusFragment = mList.get(it)
                fragment.setKeyWord(keyword)
                fragment!!.requestSearchData(true)
            }
        } else {
            history_layout.setVisibility(View.INVISIBLE)
            viewpager_layout.setVisibility(View.VISIBLE)
            shaixuantiaojian.setVisibility(View.INVISIBLE)
            recycler_view_fenlei.setVisibility(View.VISIBLE)
            (0..(mList.size-1)).forEach {
                var fragment: MainListChusFragment = mList.get(it)
                fragment.setKeyWord(search_edit.getText().toString())
                fragment!!.requestSearchData(true)
            }
        }
    }

    /**
     * 初始化viewpager
     */
    internal fun initViewpager( isRequestSearch:Boolean=false) {
        // Rebuilds the pager with a single new fragment whose first argument depends on the
        // category. The tab strip stays hidden and the title list is empty.
        mList.clear()
        var list: ArrayList<String> = ArrayList<String>()

        tab_layout.setVisibility(View.GONE)
        if (categoryIdSelect == 4.toString())
            mFragment = MainListChusFragment.newInstance(
                34,
                false,true
            )
        else
            mFragment = MainListChusFragment.newInstance(
                33,
                false,true
            )
        mList.add(  mFragment)

        // With one page, the offscreen limit is 1.
        viewpager.setOffscreenPageLimit(mList.size)
        mAdapter = FragmentAdapter(supportFragmentManager, mList, list)
        viewpager.setAdapter(mAdapter)

        tab_layout.setupWithViewPager(viewpager)

        // Only the tab switches pass true. The new fragment is searched only if the box has text;
        // otherwise it waits for the next submit or filter pick.
        if(isRequestSearch){
            val keyword = search_edit.getText().toString()
            if (keyword!!.length > 0) {
                (0..(mList.size)-1).forEach {
                    var fragment: MainListChusFragment = mList.get(it)
                    fragment.setKeyWord(keyword)
                    fragment!!.requestSearchData(true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Always hides the keyboard. The picker opens only when a TextView is passed, and changeKind
     * skips the call during fast repeated taps.
     */
    private fun requestKindList(textView: TextView? = null) {
        AppUtil.hideInput(mContext as Activity)
        if (textView == null) return
        changeKind(textView!!)
    }

    private fun changeKind(textView: TextView) {
        if (!mContext.isFastClick()) {
            select_layout_kind.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Refills the shared chip list in place with five chips. Labels pair with typeArray by index,
     * so label i gets type i, and the fourth label depends on the category. A rebuild also clears
     * chip selection and any names set by select or selectList.
     */
    internal fun initListData() {
        mListKind.clear()
        var array = arrayOf<String>("区域", "类型", "户型", if ((categoryIdSelect == 4.toString())) {
            "售价"
        } else {
            "租金"
        },
            "更多")
        val typeArray = arrayOf<Int>(TYPE_QUYU, TYPE_LEIXING, TYPE_HUXING, TYPE_ZUJIN, TYPE_GENGDUO)
        (array.indices).forEach {
            val bean = KindInfoBean()
            bean.setName(array[it])
            bean.setType(typeArray[it])
            mListKind.add(bean)
        }

        mAdapterKind.notifyDataSetChanged()
    }

    /**
     * Builds the chip adapter over the given list and lays the chips out in a five-column grid, so
     * the five chips fill one row.
     */
    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {

        // Declared before it is assigned so the click listener can call notifyDataSetChanged on
        // it.
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter =
            object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_select_view, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                // Each chip shows its name, and the view's selected state mirrors isSelect.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val info = list!!!!.get(position)
                        val itemLayout = holder.itemView!!
                        itemLayout!!.findViewById<TypeFaceTextView>(R.id.select_text_item)
                            .setText(info!!.getName())
                        itemLayout.findViewById<TypeFaceTextView>(R.id.select_text_item)
                            .setSelected(info.isSelect())

                    }
                }
            }
        mAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Tapping the selected chip deselects it and closes the panel. Tapping another
                // chip clears every selection, selects that chip and opens the panel section for
                // its type; TYPE_LEIXING opens showZhuangxSelect.
                if (!isFastClick()) {
                    val info = list!!!!.get(position)
                    if (info.isSelect()) {
                        info.setSelect(false)
                        hideKindLayout()
                        mAdapter.notifyDataSetChanged()
                    } else {
                        list.forEach {
                            it!!.setSelect(false)
                        }
                        info.setSelect(true)
                        mAdapter.notifyDataSetChanged()
                        layout_select.showSelectLayout()
                        val type = info.getType()
                        if (type == TYPE_QUYU) {
                            layout_select.showQuyuSelect()
                        } else if (type == TYPE_HUXING) {
                            layout_select.showHuXingSelect()
                        }  else if (type == TYPE_LEIXING) {
                            layout_select.showZhuangxSelect()
                        }else if (type == TYPE_ZUJIN) {
                            layout_select.showZujinSelect()
                        } else if (type == TYPE_GENGDUO) {
                            layout_select.showMoreSelect()
                        }

                    }
                }
            }

        })
        val gridLayoutManager = GridLayoutManager(baseActivity, 5)
        gridLayoutManager!!.orientation = GridLayoutManager.VERTICAL
        // A zero change duration lets notifyDataSetChanged redraw the chips without a change
        // animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.adapter = mAdapter

        return mAdapter!!
    }

    /**
     * Closes both the category picker and the filter panel. Chip selection is not reset here.
     */
    internal fun hideKindLayout() {
        select_layout_kind.setVisibility(View.GONE)
        layout_select.hideSelectLayout()
    }

    override fun onBackPressed() {
        // Back first closes an open picker or filter panel. Only a back press with both closed
        // leaves the screen.
        if (layout_select.layoutSelect.getVisibility() == View.VISIBLE || select_layout_kind.getVisibility() == View.VISIBLE) {
            hideKindLayout()
        } else
            super.onBackPressed()
    }

    override fun finish() {
        // finish follows the same rule, so any finish call made while a panel is open only closes
        // the panel.
        if (layout_select.layoutSelect.getVisibility() == View.VISIBLE || select_layout_kind.getVisibility() == View.VISIBLE) {
            hideKindLayout()
        } else
            super.finish()
    }
}
