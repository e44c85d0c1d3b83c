/*
 * Shows one paged list of ChuShouZuInfoBean rows, and the integer type set through newInstance
 * decides its request, its search routing and its bulk action. onCreate reads the arguments.
 * onCreateView, or setUserVisibleHint on first visibility, calls initRootLayout and initData;
 * initView wires the search box, the select-all and action buttons and builds the adapter.
 * requestData picks collectListChuzushou, zushouShareList or zushouList from the type predicates
 * and hands the reply to a subscriber holding this fragment. mList holds the rows and mListId the
 * selected ones, while the visibility of delete_layout_parent marks selection mode, which
 * changeTextStatus, reset, the select-all button and requestDeleteComment keep in step; EventBus
 * events either reload page one or update one row's collect flag.
 */
package homeapp.hzy.app.module.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getCompanyId
import cn.beldarix.baseframe.util.getQuyuId
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.GongxFangyListActivity
import homeapp.hzy.app.module.activity.HuishouzhanListActivity
import homeapp.hzy.app.module.activity.MainSearchActivity
import homeapp.hzy.app.module.activity.MendianFangyListActivity

import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class MainListChusFragment : BaseFragment() {
    internal lateinit var mAdapter: BaseRecyclerAdapter<ChuShouZuInfoBean>
    /**
     * Chooses the branch in requestData, the bulk action in requestDeleteComment, the search-box
     * routing and the delete_text label. The is* predicates below classify it, and one value can
     * fall into several sets: 300 is in the main-bot, share, user, other-user and isChushou sets.
     */
    internal var type = 0
    /**
     * Passed unchanged to both zushouShareList and zushouList.
     */
    var givenTag = 0
    //点击删除的标记
    internal var actionLabel = "共享"
    //是否是顶级菜单
    private var isMainBot = false
    //是否是搜索用的
    private var isSearch = false

    /**
     * Filter values sent as strings to both list requests, each starting as "-1"; a main-bot
     * fragment replaces areaId in initView with the getQuyuId value saved in shared preferences.
     */
    var areaId = "-1"
    var estateType = "-1"
    var apartmentLayoutId = "-1"
    var minPrice = "-1"
    var maxPrice = "-1"
    var ascription = "-1"
    var storeyLevel = "-1"
    var minMeasureArea = "-1"
    var maxMeasureArea = "-1"
    var renovation = "-1"
    var direction = "-1"
    var leaseType = "-1"
    var payType = "-1"
    /**
     * mendianId and shijianId are sent only by zushouList. faburenId becomes the user id through
     * toInt() for other-user share lists and for store lists, so there it must hold a whole number
     * or toInt throws NumberFormatException.
     */
    var mendianId = "-1"
    var faburenId = "-1"
    var shijianId = "-1"
    /**
     * Sent only by zushouList, together with the "-1" filters above.
     */
    var beginTime = ""
    var endTime = ""

    /**
     * Empty marker type posted through EventBus; its handler eventInfo(RefreshData) reloads page
     * one.
     */
    class RefreshData

    companion object {
        /**
         * The three values go into the arguments bundle so onCreate can read them back; both flags
         * default to false.
         */
        fun newInstance(type: Int, isMainBot: Boolean = false, isSearch: Boolean = false): MainListChusFragment {
            val fragment = MainListChusFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isMainBot", isMainBot)
            args.putBoolean("isSearch", isSearch)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The refresh layout is handed to the base class as the view used for the empty state.
     */
    override fun getEmptyLayout(): View = mView.findViewById(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            isMainBot = it.getBoolean("isMainBot")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl_with_search
    }

    /**
     * Acts only once the root layout exists: scrolls to the first row, starts a refresh with no
     * delay while the header drag rate is 1, then sets the rate back to 2.5.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy start: a fragment whose view is ready but whose root layout is not yet built builds it
     * and loads data the first time it becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the root layout and starts the first load as soon as the view is created, then
     * returns the base class's mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Label for the host's manage button: "取消" while delete_layout_parent is visible, otherwise
     * "管理", which is also the answer before the root layout exists.
     */
    fun returnSubTitle(): String {
        if (!isInitRoot()) {
            return "管理"
        }
        if (mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
            return "取消"
        } else
            return "管理"
    }

    /**
     * Toggles selection mode, reading the visibility of delete_layout_parent as the current state.
     * The text view is kept in bianjiText so the bulk-action handlers can set it back to "管理";
     * with an empty list only that is stored. Both ways clear mListId and reset the select-all
     * button. Leaving also clears each row's isSelectBase, while entering only turns on each row's
     * edit state.
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot()) {
            bianjiText = textview
            if (mList.isEmpty()) {

            } else if (mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                textview.text = "管理"
                mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.GONE
                textview.visibility = View.VISIBLE
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (item in mList) {
                    item.setShowBianjiBase(false)
                    item.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            } else {
                textview.text = "取消"
                mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                textview.visibility = View.VISIBLE
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (item in mList) {
                    item.setShowBianjiBase(true)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Manage button last passed to changeTextStatus; null until then, so the ?. calls in the
     * success handlers skip it.
     */
    private var bianjiText: TextView? = null
    /**
     * Forces selection mode off whatever the current state, unless the list is empty; the steps
     * match the leaving branch of changeTextStatus, but bianjiText is not updated.
     */
    fun reset(textview: TextView) {
        if (isInitRoot()) {
            if (mList.isEmpty()) {

            } else {
                textview.text = "管理"
                mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.GONE
                textview.visibility = View.VISIBLE
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (item in mList) {
                    item.setShowBianjiBase(false)
                    item.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 输入框有内容时显示右侧图标
     */
    internal fun setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
        // The right-hand drawable shows only while the field has text, with 6dp padding. The touch
        // listener clears the text only when compoundDrawables[2] is non-null, so clearing depends
        // on this icon.
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6f)
        }
    }

    /**
     * 点击输入框右侧区域时清空内容
     */
    internal fun setRect(editText: EditText, event: MotionEvent) {
        // The hit area is the right 48dp of the field. getLocalVisibleRect gives the visible part
        // in the field's own coordinates. With left 0 and right 300, and 48dp being 144px at
        // density 3, left becomes 156, so a tap at x 200 clears the text and one at x 100 does
        // not.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val rect = Rect()
        editText.getLocalVisibleRect(rect)
        rect.left = rect.right - rect.left - StringUtil.dp2px(48f)
        if (rect.contains(x, y)) {
            editText.setText("")
        }
    }

    /**
     * Stores the keyword through setKeyWord, then loads page one, which reads it back with
     * getKeyWord.
     */
    internal fun insertHistory(keyword: String) {
        setKeyWord(keyword)
        requestData(true)
    }

    override fun initView(mView: View) {
        if (isMainBot) {
            areaId = sharedPreferences(mContext).getQuyuId()
        }
        // The sort icon is hidden for main-bot, collect and delete lists.
        mView.findViewById<ImageView>(R.id.paixu).visibility = if (isMainBot || isRequestCollectList() || isRequestDeleteList()) View.GONE else View.VISIBLE
        mView.findViewById<ImageView>(R.id.paixu).setOnClickListener {

        }
        // The search bar is hidden for main-bot and search-mode fragments; input passes AppUtil's
        // emoji filter and is cut at 100 characters.
        mView.findViewById<LinearLayout>(R.id.search_layout).visibility = if (isMainBot || isSearch) View.GONE else View.VISIBLE
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        // Routes by type. 23/24 set HuishouzhanListActivity to status 2 and 29/30 set
        // GongxFangyListActivity to status 2. 27/28, 11/12 and 9/10 do nothing. Any other type
        // casts the activity to MainSearchActivity and sets status 1, returning early when the
        // fragment has no activity.
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (type == 24 || type == 23) {
                (activity as HuishouzhanListActivity).changeStatus(2)
            } else if (type == 28 || type == 27) {
            } else if (type == 30 || type == 29) {
                (activity as GongxFangyListActivity).changeStatus(2)
            } else if (type == 12 || type == 11) {
            } else if (type != 10 && type != 9) {
                ((activity ?: return@setOnClickListener) as MainSearchActivity).changeStatus(1)
            }
        }
        // Same routing as the search icon above.
        mView.findViewById<TypeFaceTextView>(R.id.search_text).setOnClickListener {
            if (type == 24 || type == 23) {
                (activity as HuishouzhanListActivity).changeStatus(2)
            } else if (type == 28 || type == 27) {
            } else if (type == 30 || type == 29) {
                (activity as GongxFangyListActivity).changeStatus(2)
            } else if (type == 12 || type == 11) {
            } else if (type != 10 && type != 9) {
                ((activity ?: return@setOnClickListener) as MainSearchActivity).changeStatus(1)
            }

        }
        // On a finger lift inside the icon area the text is cleared first; then the touch is
        // routed by type like the search icon. The returned Boolean decides who handles the touch:
        // only 27/28 return false, which leaves normal editing to the EditText, and every other
        // type consumes it.
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && mView.findViewById<TypeFaceEditText>(R.id.search_edit).compoundDrawables[2] != null) {
                setRect(mView.findViewById(R.id.search_edit), event)
            }
            if (type == 24 || type == 23) {
                (activity as HuishouzhanListActivity).changeStatus(2)
                true
            } else if (type == 28 || type == 27) {
                false
            } else if (type == 30 || type == 29) {
                (activity as GongxFangyListActivity).changeStatus(2)
                true
            } else if (type == 12 || type == 11) {
                true
            } else if (type != 10 && type != 9) {
                ((activity ?: return@setOnTouchListener true) as MainSearchActivity).changeStatus(1)
                true
            } else {
                true
            }
        }
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                setDrawable(mContext, mView.findViewById(R.id.search_edit), R.mipmap.cha)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // The keyboard's search action stores the typed text as the keyword and reloads page one;
        // other actions are not consumed.
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setKeyWord(mView.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString())
                requestData(true)
                true
            } else {
                false
            }
        }

        // Types not listed here keep the button text from the layout, and actionLabel keeps "共享".
        if (type == 28 || type == 27) {
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).text = "添加完成"
            actionLabel = "添加"
        } else if (type == 30 || type == 29) {
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).text = "一键共享"
            actionLabel = "共享"
        } else if (type == 11 || type == 12) {
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).text = "彻底删除"
            actionLabel = "彻底删除"
        }
        // The bulk action runs only when at least one row is selected; requestDeleteComment picks
        // the request by type.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (!mListId.isEmpty()) {
                requestDeleteComment()
            }
        }

        // When every row is selected (mListId and mList have the same size) this clears the
        // selection; otherwise it selects all rows. mListId is cleared before refilling so no row
        // enters it twice: with 3 rows and 1 selected, it ends with all 3.
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            if (mListId.size == mList.size) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mListId.clear()
                for (item in mList) {
                    item.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "取消全选"
                mListId.clear()
                for (item in mList) {
                    item.isSelectBase = true
                    mListId.add(item)
                }
                mAdapter.notifyDataSetChanged()
            }

        }
        // The third argument to initSrlRecycler is false only for main-bot fragments.
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        mContext.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), if (isMainBot) false else true)
        // Pull-down reloads from page one, while load-more asks for the next page with isFirst
        // false.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /**
     * Bulk action on the rows in mListId, chosen by type: 27/28 call addShareFangyuan, 29/30 call
     * shareFangyuanSecond with 1, and 11/12 or collect types delete or un-collect. Other types, 9
     * and 10 among them, send nothing. Each branch joins the ids with commas, so selected ids 3, 7
     * and 9 give "3,7,9".
     */
    internal fun requestDeleteComment() {
        if (type == 28 || type == 27) {
            val typeTemp: Int
            // Type 28 is in isChushou, so it sends 0; type 27 sends 1.
            if (isChushou()) {
                typeTemp = 0
            } else {
                typeTemp = 1
            }
            setLoading(true)
            var reids = ""
            for (item in mListId) {
                if (TextUtils.isEmpty(reids)) {
                    reids += item.id
                } else {
                    reids += ",${item.id}"
                }
            }
            mContext.addSub().add(HttpClient.create().addShareFangyuan(reids, typeTemp).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                // On success, selection mode closes, the manage button returns, and each row that
                // was selected is marked with setIsUserShare(1) and stays in the list.
                override fun next(t: BaseResponse<String>) {
                    setLoading(false)
                    mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.GONE
                    mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager).visibility = View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    bianjiText?.text = "管理"
                    mListId.clear()
                    for (index in (mList.size - 1) downTo 0) {
                        val item = mList[index]
                        item.setShowBianjiBase(false)
                        if (item.isSelectBase) {
                            item.setIsUserShare(1)
                        }
                        item.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        setNoDataView()
                    }
                    // Recomputes the manager bar from the updated list.
                    bianjiVisibility()
                    showToastCenterText(mContext, "添加成功")
                }
            }))
        } else if (type == 30 || type == 29) {
            setLoading(true)
            var reids = ""
            for (item in mListId) {
                if (TextUtils.isEmpty(reids)) {
                    reids += item.id
                } else {
                    reids += ",${item.id}"
                }
            }
            mContext.addSub().add(HttpClient.create().shareFangyuanSecond(reids, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                // Unlike the 27/28 branch, this handler leaves the delete bar and the rows' edit
                // state as they are; bianjiVisibility then puts a GongxFangyListActivity host
                // straight back into selection mode with nothing selected.
                override fun next(t: BaseResponse<String>) {
                    setLoading(false)
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    bianjiText?.text = "管理"
                    mListId.clear()
                    for (index in (mList.size - 1) downTo 0) {
                        val item = mList[index]
                        if (item.isSelectBase) {
                            item.setIsUserShare(1)
                        }
                        item.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        setNoDataView()
                    }
                    bianjiVisibility()
                    showToastCenterText(mContext, "共享成功")
                }
            }))
        } else if (type == 12 || type == 11 || isRequestCollectList()) {
            setLoading(true)
            var reids = ""
            for (item in mListId) {
                if (TextUtils.isEmpty(reids)) {
                    reids += item.id
                } else {
                    reids += ",${item.id}"
                }
            }
            // Favourites are un-collected one by one (leaseSell/collect toggles), then leave the list as deleted rows do.
            val request = if (!isRequestCollectList()) HttpClient.create().deleteContentWuli(reids) else Observable.from(ArrayList(mListId))
                    .concatMap { HttpClient.create().collectContent(it.entityId, if (isChushou()) 0 else 1, it.collectUserShareId) }
                    .last().map { BaseResponse<String>().apply { status = it.status; msg = it.msg } }
            mContext.addSub().add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                override fun next(t: BaseResponse<String>) {
                    setLoading(false)
                    mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.GONE
                    mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager).visibility = View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    bianjiText?.text = "管理"
                    mListId.clear()
                    // Walks backwards so removeAt never shifts rows not yet visited: with rows a,
                    // b, c and a and c selected, index 2 removes c, index 1 keeps b, index 0
                    // removes a, leaving b.
                    for (index in (mList.size - 1) downTo 0) {
                        val item = mList[index]
                        item.setShowBianjiBase(false)
                        if (item.isSelectBase) {
                            mList.removeAt(index)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        setNoDataView()
                    }
                    bianjiVisibility()
                    showToastCenterText(mContext, "删除成功")
                }
            }))
        }
    }


    /**
     * Search-mode fragments skip the first load and wait for requestSearchData.
     */
    private fun initData() {
        if (!isSearch) {
            showLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }


    /**
     * Retrying from the base class reloads page one.
     */
    override fun retry() {
        super.retry()
        requestData(true)
    }

    /**
     * Handles only events whose eventType equals this adapter's hashCode as text, the same value
     * the adapter's getFollowType returns, and only operateType 5, matching its getOperateType.
     * The row is found by entityId, or by id when entityId is 0. Its collect flag is set from
     * resultBean.result and the search stops at the first match. The row is redrawn here only when
     * AppManager.isForeground reports the host activity as not in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    fun eventInfo(event: AdapterRefreshEvent) {
        LogUtil.show("=====AppManager.isForeground(mContext, mContext::class.java.name):" + AppManager.isForeground(mContext, mContext::class.java.name) + "=====mContext::class.java.name====" + mContext::class.java.name + "===", "appmanager")
        when (event.eventType) {
            mAdapter.hashCode().toString() -> {
                when (event.operateType) {
                    5 -> {
                        for (index in 0 until mList.size) {
                            val item = mList[index]
                            val itemId: Int
                            if (item.entityId == 0) {
                                itemId = item.id
                            } else {
                                itemId = item.entityId
                            }
                            if (itemId == event.operateId) {
                                val resultBean = event.resultBean
                                item.setIsCollect(resultBean.result)
                                if (!AppManager.isForeground(mContext, mContext::class.java.name)) {
                                    mAdapter.notifyItemChanged(index)
                                }
                                break
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reloads page one once the root layout exists; events that arrive earlier are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    fun eventInfo(event: RefreshData) {
        if (isInitRoot()) {
            requestData(true)
        }
    }

    /**
     * 外部调用的搜索请求
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (isInitRoot()) {
            if (isSearch) {
                if (mList.isEmpty()) {
                    showLoading()
                } else {
                    isUserVisible()
                }

            }
            requestData(isFirst)
        }
    }

    //首页
    private fun isMainBotList(): Boolean {
        return when (type) {
            31, 32 -> true
            33, 34 -> true
            290, 300 -> true
            else -> false
        }
    }

    //收藏
    internal fun isRequestCollectList(): Boolean {
        return when (type) {
            5, 6, 7 -> true
            8 -> true
            else -> false
        }
    }

    //分享
    private fun isRequestShareList(): Boolean {
        return when (type) {
            15, 16 -> true
            29, 30 -> true
            31, 32 -> true
            33, 34 -> true
            130, 140 -> true
            170, 180 -> true
            290, 300 -> true
            else -> false
        }
    }

    //是否是出售的
    internal fun isChushou(): Boolean {
        return when (type) {
            4, 8, 12, 16 -> true
            20, 24, 28, 30 -> true
            34, 200, 300 -> true
            else -> false
        }
    }

    //是否是求购的
    private fun isQiugou(): Boolean {
        return when (type) {
            1, 5, 9, 13, 17 -> true
            21, 31, 130, 170 -> true
            else -> false
        }
    }

    //用发布人ID查询
    private fun isRequestOtherUserList(): Boolean {
        return when (type) {
            290, 300 -> true
            else -> false
        }
    }

    //只用自己的userid查询
    private fun isRequestUserList(): Boolean {
        return when (type) {
            5, 6, 7, 8 -> true
            13, 14, 15, 16 -> true
            17, 18, 19, 20 -> true
            29, 30 -> true
            130, 140, 170, 180 -> true
            190, 200 -> true
            290, 300 -> true
            else -> false
        }
    }

    //只用指定的经纪人ID
    private fun isRequestMendianList(): Boolean {
        return when (type) {
            21, 22, 23, 24 -> true
            27, 28 -> true
            else -> false
        }
    }

    //请求删除的
    internal fun isRequestDeleteList(): Boolean {
        return when (type) {
            9, 10, 11 -> true
            12 -> true
            else -> false
        }
    }

    //查询共享的列表
    private fun isRequestMendianShareList(): Boolean {
        return when (type) {
            27, 28 -> true
            190, 200 -> true
            else -> false
        }
    }

    /**
     * isFirst resets the page to 1 before getPageNum is read and is also handed to the subscriber.
     * Branch order decides the request: collect types first, then share types, then zushouList for
     * the rest.
     */
    fun requestData(isFirst: Boolean) {
        if (isFirst) {
            setPageNum(1)
        }
        if (isRequestCollectList()) {
            val typeTemp: Int
            if (isChushou()) {
                typeTemp = 0
            } else {
                typeTemp = 1
            }
            mContext.addSub().add(HttpClient.create()
                    .collectListChuzushou(typeTemp, getPageNum(), getKeyWord())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChuShouListSubscriber(this, isFirst, mContext, this)))
        } else if (isRequestShareList()) {
            // Type 300 gives typeTemp 0, userId1 from faburenId, share 1 and isRemark null; type
            // 30 gives typeTemp 0, the signed-in user's id, share -1 and isRemark 1.
            val typeTemp: Int
            if (isChushou()) {
                typeTemp = 0
            } else {
                typeTemp = 1
            }
            val userId: Int
            if (isRequestUserList()) {
                userId = mContext.getUserID()
            } else {
                userId = -1
            }
            val userId1: Int
            if (isRequestOtherUserList()) {
                userId1 = faburenId.toInt()
            } else {
                userId1 = userId
            }
            val share: Int
            if (isMainBotList()) {
                share = 1
            } else {
                share = -1
            }
            val isRemark: Int?
            if (isRequestUserList()) {
                if (isRequestOtherUserList()) {
                    isRemark = null
                } else {
                    isRemark = 1
                }
            } else {
                isRemark = null
            }
            mContext.addSub().add(HttpClient.create()
                    .zushouShareList(typeTemp, getPageNum(), givenTag, userId1, share, getKeyWord(), areaId, estateType, apartmentLayoutId, minPrice, maxPrice, ascription, storeyLevel, minMeasureArea, maxMeasureArea, renovation, direction, leaseType, payType, isRemark)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareListSubscriber(this, isFirst, mContext, this)))
        } else {
            // Type 12 gives typeTemp 0, userId1 -1, isShare 0, entryType 3, companyId -1, isDelete
            // 1 and isRemark null. Type 28 gives userId1 from faburenId, isShare 1, entryType 2,
            // companyId from shared preferences and isDelete 0.
            val typeTemp: Int
            if (isChushou()) {
                typeTemp = 0
            } else {
                typeTemp = 1
            }
            val userId: Int
            if (isRequestUserList()) {
                userId = mContext.getUserID()
            } else {
                userId = -1
            }
            val userId1: Int
            if (isRequestMendianList()) {
                userId1 = faburenId.toInt()
            } else {
                userId1 = userId
            }
            val isShare: Int
            if (isRequestMendianShareList()) {
                isShare = 1
            } else {
                isShare = 0
            }

            val entryType: Int
            if (isRequestMendianList()) {
                entryType = 2
            } else if (isRequestUserList()) {
                entryType = 1
            } else if (isRequestDeleteList()) {
                entryType = 3
            } else {
                entryType = -1
            }

            val companyId: Int
            if (isRequestMendianList()) {
                companyId = sharedPreferences(mContext).getCompanyId()
            } else {
                companyId = -1
            }


            val isDelete: Int
            if (isRequestDeleteList()) {
                isDelete = 1
            } else {
                isDelete = 0
            }
            val isRemark: Int?
            if (isRequestUserList()) {
                if (isRequestOtherUserList()) {
                    isRemark = null
                } else {
                    isRemark = 1
                }
            } else {
                isRemark = null
            }
            mContext.addSub().add(HttpClient.create()
                    .zushouList(typeTemp, getPageNum(), entryType, givenTag, userId1, isShare, getKeyWord(), areaId, estateType, apartmentLayoutId, minPrice, maxPrice, ascription, storeyLevel, minMeasureArea, maxMeasureArea, renovation, direction, leaseType, payType, mendianId, shijianId, beginTime, endTime, isDelete, companyId, isRemark)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MendianListSubscriber(this, isFirst, mContext, this)))
        }
    }

    /**
     * Sets the manager bar by host activity and does nothing once the fragment has no activity. A
     * MendianFangyListActivity host with 27/28 shows the bar only for a non-empty list and wires
     * confirm_text_manager to changeTextStatus, which stores that button as bianjiText. A
     * GongxFangyListActivity host with 29/30 opens selection mode at once, with nothing selected
     * and the confirm button hidden. Other hosts or types hide the bar or leave it as it is.
     */
    internal fun bianjiVisibility() {

        if (activity != null) {
            if (mContext is MendianFangyListActivity) {
                if (type == 28 || type == 27) {
                    mView.findViewById<FrameLayout>(R.id.manager_layout).visibility = if (mList.isEmpty()) View.GONE else View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager).setOnClickListener {
                        changeTextStatus(mView.findViewById(R.id.confirm_text_manager))
                    }
                } else {
                    mView.findViewById<FrameLayout>(R.id.manager_layout).visibility = View.GONE
                }
            } else if (mContext is GongxFangyListActivity) {
                if (type == 30 || type == 29) {
                    mView.findViewById<FrameLayout>(R.id.manager_layout).visibility = if (mList.isEmpty()) View.GONE else View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager).text = "取消"
                    mView.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager).visibility = View.GONE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    for (item in mList) {
                        item.setShowBianjiBase(true)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            } else if (mContext is HuishouzhanListActivity) {

            }
        }
    }

    /**
     * All loaded rows; the adapter is built over this same list object.
     */
    internal val mList = ArrayList<ChuShouZuInfoBean>()
    /**
     * Rows currently selected, kept as bean objects; requestDeleteComment reads their id, and the
     * collect path also reads entityId and collectUserShareId.
     */
    internal val mListId = ArrayList<ChuShouZuInfoBean>()
    /**
     * The label arrays and number formats are made once here and passed into MainRecyclerAdapter
     * for row binding; "0" prints whole numbers and "0.0" one decimal place.
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<ChuShouZuInfoBean>): BaseRecyclerAdapter<ChuShouZuInfoBean> {
        val arrLouceng = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
        val arrChanquan = arrayOf("不满两年", "满两年", "满五唯一", "可抵押")
        val arrFukuan = arrayOf("押一付一", "押一付三", "押一付六", "年付")
        val arrZhuangxiu = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
        val dp6 = StringUtil.dp2px(6f)
        val itemMaxWidth = StringUtil.dp2px(120f)
        val format = DecimalFormat("0")
        val df = DecimalFormat("0.0")


        // 适配器需要引用自身，通过引用对象在创建后赋值
        val mAdapterTemp = Ref.ObjectRef<BaseRecyclerAdapter<ChuShouZuInfoBean>>()
        // The overrides tie the adapter to this fragment. getOperateType 5 and getFollowType, the
        // adapter object's own hashCode, are the values eventInfo filters on. Each delete or share
        // callback starts the matching request with the row id and either the position or the
        // bean.
        mAdapterTemp.element = object : MainRecyclerAdapter(this@MainListChusFragment, list, dp6, arrLouceng, format, df, arrChanquan, arrFukuan, arrZhuangxiu, itemMaxWidth, baseActivity, mAdapterTemp, R.layout.item_main_list_chushou, list) {
            override fun setShowAdapterRefresh(): Boolean {
                return true
            }

            override fun getOperateType(): Int {
                return 5
            }

            override fun getFollowType(): Int {
                return hashCode()
            }

            override fun deleteLuojiData(objectId: Int, pos: Int) {
                requestDeleteLuoji(objectId, pos)
            }

            override fun deleteData(objectId: Int, pos: Int) {
                requestDeleteData(objectId, pos)

            }

            override fun shareLuojiData(objectId: Int, info: ChuShouZuInfoBean) {
                requestShareDataWaibu(objectId, info)
            }

            override fun shareData(objectId: Int, info: ChuShouZuInfoBean, isShare: Int) {
                requestShareData(objectId, info, isShare)
            }

            override fun deleteShareFangyuan(objectId: Int, info: ChuShouZuInfoBean, pos: Int) {
                requestDeleteShareFangyuan(objectId, info, pos)
            }

        }

        val mRecyclerViewManager: ScrollLinearLayoutManager = ScrollLinearLayoutManager(baseActivity)
        mRecyclerViewManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12).setShowLastLine(false).setColorResource(R.color.gray_e1).build())
        // A change duration of 0 makes notifyItemChanged redraw a row at once instead of
        // cross-fading; itemAnimator may be null, hence the safe call.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.setLayoutManager(mRecyclerViewManager)
        recyclerView.setAdapter(mAdapterTemp.element)
        // Returns the same object set on the RecyclerView, so mAdapter and the view share one
        // adapter.
        return mAdapterTemp.element
    }


    /**
     * Deletes one row through the same deleteContentWuli endpoint the bulk delete uses, with a
     * single id instead of a comma list; the position goes to DeleteDataSubscriber.
     */
    private fun requestDeleteData(objectId: Int, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContentWuli(objectId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteDataSubscriber(this, pos, mContext, this)))
    }

    /**
     * isShare is passed both to updateChushouZuShare and to ShareDataSubscriber, along with the
     * bean.
     */
    internal fun requestShareData(objectId: Int, info: ChuShouZuInfoBean, isShare: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().updateChushouZuShare(objectId, isShare).observeOn(AndroidSchedulers.mainThread()).subscribe(ShareDataSubscriber(this, info, isShare, mContext, this)))
    }

    /**
     * Single-row form of the 29/30 bulk share: shareFangyuanSecond with one id and the value 1.
     */
    internal fun requestShareDataWaibu(objectId: Int, info: ChuShouZuInfoBean) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().shareFangyuanSecond(objectId.toString(), 1).observeOn(AndroidSchedulers.mainThread()).subscribe(ShareDataWaibuSubscriber(this, info, mContext, this)))
    }

    /**
     * Uses deleteContentLuoji, a different endpoint from the deleteContentWuli of
     * requestDeleteData; the position goes to DeleteLuojiSubscriber.
     */
    internal fun requestDeleteLuoji(objectId: Int, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContentLuoji(objectId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteLuojiSubscriber(this, pos, mContext, this)))
    }

    /**
     * These helpers build a listener for one row and call its onClick at once; the cast holds
     * because initMainRecyclerAdapter creates mAdapter as a MainRecyclerAdapter subclass.
     */
    internal fun doWhenItemClick(holder: RecyclerView.ViewHolder, bean: ChuShouZuInfoBean) = ChusItemClickListener(mAdapter as MainRecyclerAdapter, bean, holder, holder.itemView).onClick(holder.itemView)

    internal fun onItemShareClick(bean: ChuShouZuInfoBean, holder: RecyclerView.ViewHolder, view: View) = ShareToggleClickListener(mAdapter as MainRecyclerAdapter, bean, holder, view).onClick(view)

    internal fun onItemOffClick(bean: ChuShouZuInfoBean, holder: RecyclerView.ViewHolder, view: View) = TakeOffClickListener(mAdapter as MainRecyclerAdapter, bean, holder, view).onClick(view)

    internal fun onItemDeleteClick(bean: ChuShouZuInfoBean, holder: RecyclerView.ViewHolder, view: View) = DeleteShareClickListener(mAdapter as MainRecyclerAdapter, bean, holder, view).onClick(view)

    // 外部共享: the row is found again by its id
    internal fun onBlockBianji(id: Int) {
        // Skipped when isFastClick reports a repeat tap; first throws NoSuchElementException when
        // no row in mList has this id.
        if (!mContext.isFastClick()) requestShareDataWaibu(id, mList.first { it.id == id })
    }

    /**
     * The position goes to DeleteShareFangyuanSubscriber together with this fragment.
     */
    internal fun requestDeleteShareFangyuan(objectId: Int, info: ChuShouZuInfoBean, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteShareFangyuan(objectId.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteShareFangyuanSubscriber(this, pos, mContext, this)))
    }


}
