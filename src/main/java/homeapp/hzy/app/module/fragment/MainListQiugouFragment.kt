/*
 * Shows a paged, pull-to-refresh list of QiuGouzuInfoBean rows, with an optional search bar and a
 * manage mode for picking rows and deleting them. The integer type passed through newInstance
 * decides which server query is used. onCreate reads the arguments, and onCreateView (or a later
 * setUserVisibleHint) builds the root layout and starts the first load. initView wires the search
 * listeners, the adapter over mList and the refresh callbacks, which all lead into requestData.
 * requestData sorts type through the is… predicates into the collect, share or plain list
 * endpoint, and subscriber classes fill mList with the results. Row actions from the adapter come
 * back through requestDeleteStatusRefresh and requestOutExternal; each sets loading and issues one
 * request.
 */
package homeapp.hzy.app.module.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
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
import cn.beldarix.baseframe.basebean.ResultBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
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
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import homeapp.hzy.app.R

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class MainListQiugouFragment : BaseFragment() {

    /**
     * Both flags come only from the arguments: either one hides the search bar, and isSearch also
     * stops initData from loading until a keyword is given.
     */
    private var isSearch = false
    private var isMainBot = false
    lateinit var mAdapter: BaseRecyclerAdapter<QiuGouzuInfoBean>
    /**
     * The is… predicates test type against fixed sets, and one value can sit in several sets; for
     * example 30 counts as share, user and chushou at once.
     */
    internal var type = 0
    /**
     * The manage/done label last passed to changeTextStatus, kept so that requestDeleteComment can
     * leave manage mode after a delete.
     */
    private var bianjiText: TextView? = null
    /**
     * Sent unchanged as a parameter of both the share list and the plain list requests.
     */
    var givenTag: Int = 0
    /**
     * 区域ID
     */
    var areaId = "-1"
    /**
     * 门店ID
     */
    var mendianId = "-1"
    /**
     * 发布人ID
     */
    var faburenId = "-1"
    /**
     * 时间ID
     */
    var shijianId = "-1"
    /**
     * 开始时间
     */
    var beginTime = ""
    /**
     * 结束时间
     */
    var endTime = ""

    /**
     * mList is the list handed to the adapter, and code here follows every change to it with a
     * notify call.
     */
    val mList = java.util.ArrayList<QiuGouzuInfoBean>()
    /**
     * Rows picked in manage mode; it is cleared each time manage mode is entered or left, so
     * selections never carry over.
     */
    val mListId = java.util.ArrayList<QiuGouzuInfoBean>()

    companion object {

        // With the defaults the search bar is shown and the first page loads by itself.
        fun newInstance(type: Int, isMainBot: Boolean = false, isSearch: Boolean = false): MainListQiugouFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isMainBot", isMainBot)
            args.putBoolean("isSearch", isSearch)
            val fragment = MainListQiugouFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        // Hands the base class the SmartRefreshLayout as the view it uses as the empty layout.
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, type stays 0 and both flags stay false.
        val args = arguments
        if (args != null) {
            type = args.getInt("type")
            isMainBot = args.getBoolean("isMainBot")
            isSearch = args.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl_with_search
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Views can only be looked up once the root layout is built. The drag rate is lowered to
        // 1.0 only for the programmatic autoRefresh and then put back to 2.5 for manual pulls.
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy path: if the view exists but the root layout was not built yet, it is built and
        // loaded the first time the page becomes visible.
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    fun returnSubTitle(): String {
        // The label follows the delete panel, giving "完成" while it is shown and "管理" otherwise,
        // including before the root exists.
        return if (!isInitRoot()) {
            "管理"
        } else {
            val deleteLayout: FrameLayout = mView.findViewById<FrameLayout>(R.id.delete_layout_parent)
            (if (deleteLayout.visibility == View.VISIBLE) "完成" else "管理")
        }
    }

    fun changeTextStatus(textview: TextView) {

        // The label is recorded even when the list is empty, but an empty list cannot enter manage
        // mode because of the early return below.
        if (!isInitRoot())
            return

        bianjiText = textview

        val root = mView
        if (mList.isEmpty())
            return
        val deleteLayout: FrameLayout = root.findViewById<FrameLayout>(R.id.delete_layout_parent)
        // Panel shown means we are leaving manage mode: reset the labels, clear the picks and hide
        // the per-row checkboxes. The else branch enters manage mode and only sets
        // isShowBianjiBase, since isSelectBase is reset on the way out.
        if (deleteLayout.visibility == View.VISIBLE) {
            textview.text = "管理"
            deleteLayout.visibility = View.GONE
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false

            mListId.clear()
            for (item in mList) {
                item.isShowBianjiBase = false
                item.isSelectBase = false
            }
            mAdapter.notifyDataSetChanged()
        } else {
            textview.text = "完成"
            root.findViewById<FrameLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear();
            for (item in mList) {
                item.isShowBianjiBase = true
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    internal fun setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
        // The right-hand clear icon shows only when there is text, with 6dp of padding beside it.
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6.0f)
        }
    }

    internal fun setRect(editText: EditText, event: MotionEvent) {
        val iconX = event.x.toInt()
        val iconY = event.y.toInt()
        val rect = Rect()
        // The hit area is the visible rect with its left edge moved to width minus 48dp. For
        // example, a rect of 0..1080 at density 3 gives left = 1080 - 144 = 936, so only touches
        // with x from 936 to 1079 inside the rect's height clear the text.
        editText.getLocalVisibleRect(rect)
        // only the rightmost 48dp (the clear icon) counts as a hit
        rect.left = rect.right - rect.left - StringUtil.dp2px(48.0f)
        if (rect.contains(iconX, iconY)) {
            editText.setText("")
        }
    }

    internal fun insertHistory(keyword: String) {
        // keyWord is the shared search term that requestData sends; setting it and reloading page
        // 1 applies the search.
        keyWord = keyword
        requestData(true)
    }

    override fun initView(mView: View) {

        if (isMainBot) {
            // On the home list, the stored area id replaces the default "-1" before any request is
            // sent.
            areaId = getQuyuId(sharedPreferences(mContext))
        }

        //搜索
        mView.findViewById<LinearLayout>(R.id.search_layout).visibility = if (isMainBot || isSearch) View.GONE else View.VISIBLE
        // Typed search text is limited to 100 characters, and emoji are filtered out.
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(SearchClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.search_text).setOnClickListener(MainListQiugouFragmentSearchClickListener(mView, this))
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnTouchListener(MainListQiugouFragmentSearchTouchListener(mView, this))
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).addTextChangedListener(MainListQiugouFragmentSearchTextWatcher(mView, this))
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnEditorActionListener(MainListQiugouFragmentSearchEditorActionListener(mView, this))



        //管理
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener(MainListQiugouFragmentDeleteClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener(MainListQiugouFragmentSelectAllClickListener(mView, this))

        val recyclerView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(mContext, recyclerView, mList)
        // The refresh listeners below both go to requestData: true resets to page 1, and false
        // keeps the current pageNum.
        mContext.initSrlRecycler(mView.findViewById<SmartRefreshLayout>(R.id.srl), mView.findViewById<HeaderRecyclerView>(R.id.recycler_view), !isMainBot)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }

        })
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                requestData(false)
            }
        })
    }

    /**
     * Acts only for the collect types 5–8; for any other type nothing happens.
     */
    internal fun requestDeleteComment() {
        // Favourites: each chosen one is un-collected (leaseSell/collect toggles), then leaves the list.
        if (isRequestCollectList()) {
            setLoading(true)
            // The selection is copied first, so the later changeTextStatus call, which clears
            // mListId, cannot change which rows get removed.
            val gone = ArrayList(mListId)
            // concatMap sends one collect call per picked row, one after another, using code 2 for
            // 求购 and 3 otherwise. last() passes on only the final response, so the success path
            // runs once after all calls finish; with an empty selection last() signals an error
            // instead of calling next.
            mContext.addSub().add(Observable.from(gone).concatMap { HttpClient.create().collectContent(it.entityId, if (isQiugou()) 2 else 3, 0) }.last()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<ResultBean>(mContext, this) {
                        override fun next(t: BaseResponse<ResultBean>) {
                            setLoading(false)
                            // Manage mode is left while mList still holds the rows; removing them
                            // first could empty the list, and changeTextStatus would then return
                            // early and stay in manage mode.
                            bianjiText?.let { changeTextStatus(it) }
                            mList.removeAll(gone)
                            mAdapter.notifyDataSetChanged()
                            if (mList.isEmpty()) {
                                setNoDataView()
                            }
                            showToastCenterText(mContext, "删除成功")
                        }
                    }))
        }
    }

    private fun initData() {

        // Search instances do not load here and wait for a keyword.
        if (!isSearch) {
            showLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
    }

    override fun retry() {
        super.retry()
        // A retry always starts again from page 1.
        requestData(true)
    }

    /**
     * 是否为首页mainbot接口
     */
    private fun isMainBotList(): Boolean {
        // Home types are also share types, so requestData sends them to the share endpoint with
        // isShare 1.
        return when (type) {
            31, 32, 33, 34, 130, 140, 170, 180 -> true
            else -> false
        }
    }

    /**
     * 是否为收藏接口
     */
    private fun isRequestCollectList(): Boolean {
        return when (type) {
            // Checked first in requestData, so these types always use the collect endpoint
            // whatever other sets they match.
            5, 6, 7, 8 -> true
            else -> false
        }
    }

    /**
     * 是否为共享接口
     */
    private fun isRequestShareList(): Boolean {
        return when (type) {
            // Covers all the home types plus 15, 16, 29, 30, 290 and 300; every one of these goes
            // to the share endpoint.
            15, 16, 29, 30, 31, 32, 33, 34, 130, 140, 170, 180, 290, 300 -> true
            else -> {
                false
            }
        }
    }

    /**
     * 是否为出售接口
     */
    private fun isChushou(): Boolean {
        return when (type) {
            4, 8, 12, 16, 20, 24, 28, 30, 34, 200, 300 -> true
            else -> false
        }
    }

    /**
     * 是否为求购接口
     */
    internal fun isQiugou(): Boolean {
        return when (type) {
            // Picks the request codes: 2 or 3 for the collect and share endpoints, and 0 or 1 for
            // the plain list.
            1, 5, 9, 13, 17, 21, 31, 130, 170 -> true
            else -> false
        }
    }

    /**
     * 是否为个人接口
     */
    private fun isRequestUserList(): Boolean {
        return when (type) {
            // For user types, requests carry the logged-in user id and, in most branches, isRemark
            // 1.
            5, 6, 7, 8, 13, 14, 15, 16, 17, 18, 19, 20, 29, 30,
            130, 140, 170, 180, 190, 200, 290, 300 -> true
            else -> false
        }
    }

    /**
     * 是否为门店接口
     */
    private fun isRequestMendianList(): Boolean {
        return when (type) {
            // Mendian types replace the user id with faburenId and send the stored company id.
            21, 22, 23, 24, 27, 28 -> true
            else -> false
        }
    }

    /**
     * 是否为门店共享接口
     */
    private fun isRequestMendianShareList(): Boolean {
        return when (type) {
            // Sends isShare 1 on the plain list; all other plain-list types send 0.
            27, 28, 190, 200 -> true
            else -> false
        }
    }

    /**
     * 是否为删除列表接口
     */
    internal fun isRequestDeleteList(): Boolean {
        return when (type) {
            // Types 9–12 get entryType 3 and deleteFlag 1 on the plain list request.
            9, 10, 11, 12 -> true
            else -> false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        LogUtil.show("=====AppManager.isForeground(mContext, mContext::class.java.name):${AppManager.isForeground(mContext, mContext::class.java.name)}=====mContext::class.java.name====${mContext::class.java.name}===", "appmanager")
        // Only events tagged with this adapter's hashCode are handled, so events from other lists
        // are ignored. For operateType 5, the first row whose id matches (entityId, or id when
        // entityId is 0) takes the new collect flag. That row is redrawn only when AppManager
        // reports the context's activity as not in the foreground.
        if (event.eventType == mAdapter.hashCode().toString()) {
            when (event.operateType) {
            // 收藏
                5 -> {
                    for (i in 0..(mList.size - 1)) {
                        val item = mList.get(i)
                        val itemId = if (item.entityId == 0) item.id else item.entityId
                        if (itemId == event.operateId) {
                            val resultBean = event.resultBean as ResultBean
                            item.isCollect = resultBean.result
                            if (!AppManager.isForeground(mContext, mContext::class.java.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                            break
                        }
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainListChusFragment.RefreshData) {

        // A RefreshData event reloads page 1, but only after the root layout exists.
        if (isInitRoot()) {
            requestData(true)
        }
    }

    override fun requestSearchData(isFirst: Boolean) {
        if (isInitRoot()) {
            // A search instance with an empty list shows the full loading view; otherwise it calls
            // isUserVisible before requesting.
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

    fun requestData(isFirst: Boolean) {

        if (isFirst) {
            // A first load resets pageNum to 1; a load-more keeps the current value.
            pageNum = 1
        }

        if (isRequestCollectList()) {
            var typeTemp = if (isQiugou()) 2 else 3
            mContext.addSub().add(HttpClient.create().collectListQiugouzu(typeTemp, pageNum, keyWord)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CollectListSubscriber(this, isFirst, mContext, this)))
        } else if (isRequestShareList()) {
            // Example with type 31: isQiugou, so typeTemp is 2. It is not a user type, so userId
            // is -1 and isRemark is null, and as a home type it gets isShare 1. Type 15 gives
            // typeTemp 3, the user's id, isShare -1 and isRemark 1.
            var typeTemp = if (isQiugou()) 2 else 3
            val userId = if (isRequestUserList()) mContext.getUserID() else -1
            var isShare: Int = if (isMainBotList()) 1 else -1

            var isRemark: Int? = if (isRequestUserList()) 1 else null
            mContext.addSub().add(HttpClient.create().qiugouZuShareList(typeTemp, pageNum, areaId, givenTag, userId, isShare, keyWord, isRemark)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MainListQiugouFragmentRequestObserver2(this, isFirst, mContext, this)))
        } else {
            var typeTemp = if (isQiugou()) 0 else 1

            var userId = if (isRequestUserList()) mContext.getUserID() else -1
            if (isRequestMendianList()) {
                // faburenId must hold an integer string, and its default "-1" gives -1; text that
                // is not a number makes toInt throw NumberFormatException.
                userId = faburenId.toInt()
            }

            val isRemark: Int? = if (isRequestUserList()) if (isRequestMendianList()) null else 1 else null

            val isShare = if (isRequestMendianShareList()) 1 else 0
            val entryType: Int
            // The first match wins: mendian gives 2, then user gives 1, then delete gives 3, else
            // -1. For example, type 9 gets entryType 3 with deleteFlag 1, and type 21 gets 2 with
            // the stored company id.
            when {
                isRequestMendianList() -> {
                    entryType = 2
                }
                isRequestUserList() -> {
                    entryType = 1
                }
                isRequestDeleteList() -> {
                    entryType = 3
                }
                else -> {
                    entryType = -1
                }
            }
            val companyId = if (isRequestMendianList()) getCompanyId(sharedPreferences(mContext)) else -1

            val deleteFlag = if (isRequestDeleteList()) 1 else 0

            mContext.addSub().add(HttpClient.create().qiugouZuList(typeTemp, pageNum, entryType, givenTag,
                    userId, isShare, keyWord, mendianId, shijianId, beginTime, endTime, deleteFlag, companyId, isRemark)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListSubscriber(this, isFirst, mContext, this)))

        }

    }

    internal fun bianjiVisibility() {


    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView,
                                        list: ArrayList<QiuGouzuInfoBean>): BaseRecyclerAdapter<QiuGouzuInfoBean> {
        //内边距
        val dp6 = StringUtil.dp2px(6.0f)
        // The 6dp top padding spaces the first row away from the top of the list.
        recyclerView.setPadding(0, dp6, 0, 0)
        // the adapter needs a reference to itself, so it is handed over through a holder
        val adapterRef = Ref.ObjectRef<BaseRecyclerAdapter<QiuGouzuInfoBean>>()
        // element is set only after the constructor returns, so the adapter must not read
        // adapterRef while it is being built.
        adapterRef.element = MainListQiugouRecyclerAdapter(this, list, baseActivity, adapterRef, R.layout.item_main_list_qiugou, list)
        val mAdapter: BaseRecyclerAdapter<QiuGouzuInfoBean> = adapterRef.element

        val manager = ScrollLinearLayoutManager(baseActivity)
        manager.orientation = RecyclerView.VERTICAL

        // A change duration of 0 removes the change animation, so notifyItemChanged redraws a row
        // straight away.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Hard delete by id; DeleteSubscriber gets pos so it can update that row.
     */
    private fun requestDeleteData(objectId: Int, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContentWuliQiugou(objectId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteSubscriber(this, pos, mContext, this)))
    }

    /**
     * The type parameter here is the share code (2 for 求购, 3 otherwise) passed to
     * addShareFangyuan; it is not the fragment's type field.
     */
    internal fun requestQiugouWaibu(objectId: Int, info: QiuGouzuInfoBean, type: Int, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().addShareFangyuan(objectId.toString(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WaibuSubscriber(this, type, pos, mContext, this)))
    }

    /**
     * strTemp is passed to WaibuCancelSubscriber along with pos; the request itself only needs the
     * id.
     */
    internal fun requestQiugouWaibuCancel(objectId: Int, info: QiuGouzuInfoBean, strTemp: String, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteShareFangyuan(objectId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WaibuCancelSubscriber(this, strTemp, pos, mContext, this)))
    }

    internal fun requestRefreshFangyuanWaibu(objectId: Int, info: QiuGouzuInfoBean, pos: Int) {
        setLoading(true)
        // On success this only hides loading and shows a toast; the list is not reloaded.
        mContext.addSub().add(HttpClient.create().shareFangyuanSecond(objectId.toString(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        this@MainListQiugouFragment.setLoading(false)
                        showToastCenterText(this@MainListQiugouFragment.mContext, "刷新成功")
                    }

                }))
    }

    internal fun requestRefreshFangyuanNeibu(objectId: Int, info: QiuGouzuInfoBean, pos: Int) {
        setLoading(true)
        // Same as the external refresh, but it updates the share time through
        // updateQiugouzuShareTime.
        mContext.addSub().add(HttpClient.create().updateQiugouzuShareTime(objectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        this@MainListQiugouFragment.setLoading(false)
                        showToastCenterText(this@MainListQiugouFragment.mContext, "刷新成功")
                    }

                }))
    }

    // mode 1 刷新 (13/14: internal, else external), 2 删除; objectId is the row's entityId, or its id when 0
    internal fun requestDeleteStatusRefresh(mode: Int, objectId: Int, userId: Int, flag: Int) {
        // objectId must match a row in mList; with no match indexOfFirst gives -1 and mList[pos]
        // throws IndexOutOfBoundsException. Mode 2 sends objectId to the soft delete, while both
        // refresh calls use the row's id.
        val pos = mList.indexOfFirst { (if (it.entityId == 0) it.id else it.entityId) == objectId }
        val info = mList[pos]
        if (mode == 2) {
            requestDeleteLuoji(objectId, pos)
        } else if (type == 14 || type == 13) {
            requestRefreshFangyuanNeibu(info.id, info, pos)
        } else {
            requestRefreshFangyuanWaibu(info.id, info, pos)
        }
    }

    // toWaibu 1: internal need made external (2 求购, 3 求租); 0: the external share is cancelled (strTemp names it)
    internal fun requestOutExternal(a: Int, b: Int, strTemp: String, objectId: Int, fromShareUser: PersonInfoBean, toWaibu: Int, pos: Int) {
        // pos must be a valid index into mList, because the row is read before either request is
        // sent.
        val info = mList[pos]
        if (toWaibu == 1) {
            requestQiugouWaibu(objectId, info, if (isQiugou()) 2 else 3, pos)
        } else {
            requestQiugouWaibuCancel(objectId, info, strTemp, pos)
        }
    }

    /**
     * Soft delete by id; LuojiSubscriber gets pos so it can update that row.
     */
    internal fun requestDeleteLuoji(objectId: Int, pos: Int) {
        setLoading(true)
        mContext.addSub().add(HttpClient.create().deleteContentLuojiQiugou(objectId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LuojiSubscriber(this, pos, mContext, this)))
    }

}
