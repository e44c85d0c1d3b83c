/*
 * Shows the user's friend list as a paged, searchable list that also works as a person picker.
 * Search input sets keyWord and calls requestData, which fetches one page from friendList. Page 1
 * replaces mList and later pages are appended to it, and the adapter renders mList. When isAte or
 * isYuedan is set, tapping a row toggles its selection in mListId. The confirm button bound by
 * setConfirmText then posts one PublishEvent per selected person and finishes the host activity.
 * When isFromChat is set, a LayoutFriendTop header is added, and it takes over the loading,
 * content and no-data states from the fragment's own views.
 */
package homeapp.hzy.app.module.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.NewFriendListActivity
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.module.chat.PublishEvent
import homeapp.hzy.app.widget.LayoutFriendTop

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers

class FriendFragment : BaseFragment() {
    companion object {
        /**
         * Each flag goes into the arguments bundle under the key that onCreate reads back. Passing
         * no arguments gives a plain browsing list with no selection, no header and an empty ate
         * string.
         */
        fun newInstance(isAte: Boolean = false, ate: String = "", isYuedan: Boolean = false, objectId: Int = 0, isSelectSingle: Boolean = false, isFromChat: Boolean = false): FriendFragment {
            val fragment = FriendFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAte", isAte)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isYuedan", isYuedan)
            bundle.putBoolean("isFromChat", isFromChat)
            bundle.putBoolean("isSelectSingle", isSelectSingle)
            bundle.putString("ate", ate)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is assigned in initView, so requestData's success handler can only touch it after
     * initView has run.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<PersonInfoBean>
    /**
     * The same list instance is handed to initMainRecyclerAdapter, so clearing or appending here
     * changes what the adapter shows once it is notified.
     */
    val mList = arrayListOf<PersonInfoBean>()
    /**
     * Holds the currently selected people. Row taps rebuild it, page-1 reloads clear it, and
     * setConfirmText reads it in order.
     */
    val mListId = arrayListOf<PersonInfoBean>()
    var isAte = false
    var ate = ""
    var isYuedan = false
    var isFromChat = false
    var isSelectSingle = false
    /**
     * Only read in ateData, where a non-zero value selects event type 8 when isAte is false.
     */
    private var objectId = 0
    /**
     * This is held only so its click listener can be installed; it stays null until the host calls
     * setConfirmText.
     */
    private var confirmText: TextView? = null

    override fun getEmptyLayout(): View {
        return getMView().findViewById<SmartRefreshLayout>(R.id.srl)
    }

    /**
     * The arguments are read here, before onCreateView, so initView, initData and the adapter
     * already see the final mode flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        bundle?.let {
            isAte = bundle.getBoolean("isAte")
            isYuedan = bundle.getBoolean("isYuedan")
            isFromChat = bundle.getBoolean("isFromChat")
            isSelectSingle = bundle.getBoolean("isSelectSingle")
            objectId = bundle.getInt("objectId")
            ate = bundle.getString("ate")
        }
    }

    private lateinit var mViewTop: LayoutFriendTop

    /**
     * initRootLayout runs first because initData shows loading on views it creates.
     * setUserVisibleHint repeats the same pair, and only when isInitRoot is still false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return getMView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl_with_search
    }

    override fun initView(mView: View) {
        // The header must exist before initViewTop, retry and the request callbacks run, because
        // they use it even when it is never added to the list.
        mViewTop = LayoutFriendTop(getMContext())
        val editText = mView.findViewById<TypeFaceEditText>(R.id.search_edit)
        editText.hint = "请输入电话或昵称"
        //顶部搜索
        val sLayout = mView.findViewById<LinearLayout>(R.id.search_layout)
        sLayout.visibility = View.VISIBLE
        // Emoji input is filtered out and the query is capped at 100 characters.
        editText.filters = arrayOf<InputFilter>(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        // The image button, the text button and the keyboard search action all run the same steps:
        // hide the keyboard, read the box and reload from page 1.
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                //键盘隐藏
                AppUtil.hideInput(getMContext())
                val keyWord = mView.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                insertHistory(keyWord)
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.search_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                //键盘隐藏
                AppUtil.hideInput(getMContext())
                val keyWord = mView.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                insertHistory(keyWord)
            }
        }
        // Returning false leaves the touch to EditText, so focus and cursor placement still work
        // after setRect has checked for a tap on the clear icon.
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnTouchListener { v, event ->
            setRect(mView.findViewById<TypeFaceEditText>(R.id.search_edit), event)
            false
        }
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit re-evaluates the clear icon, so it appears as soon as there is text
                // and disappears when the box is empty.
                setDrawable(getMContext(), mView.findViewById<TypeFaceEditText>(R.id.search_edit), R.drawable.ic_delete_gray)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mView.findViewById<TypeFaceEditText>(R.id.search_edit).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(getMContext())
                val keyWord = mView.findViewById<TypeFaceEditText>(R.id.search_edit).text.toString()
                insertHistory(keyWord)
            }
            false
        }
        // The header is only shown in chat mode. Outside it, loading and empty states use the
        // fragment's own views, as the isFromChat checks below show.
        if (isFromChat) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addHeaderView(mViewTop)
        }
        mAdapter = initMainRecyclerAdapter(getMContext(), mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        // false keeps pageNum as it is, so the next page is requested instead of page 1.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
        initViewTop()
    }

    /**
     * An empty box removes all compound drawables. Otherwise the given drawable is put on the
     * right with 6dp of padding converted by StringUtil.dp2px.
     */
    fun setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6F)
        }
    }

    /**
     * The visible rect is narrowed to its rightmost 48dp, which is the area where the clear icon
     * sits. For example, if the rect spans 0..600 and dp2px(48f) gives 144, left becomes 456, and
     * a touch at x 500 inside the height clears the text.
     */
    fun setRect(editText: EditText, event: MotionEvent) {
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
     * Nothing is stored here. The keyword becomes the shared keyWord used by the request and by
     * the highlight in each row, and the list restarts at page 1.
     */
    fun insertHistory(keyword: String) {
        keyWord = keyword
        requestData()
    }


    /**
     * These listeners are bound even when the header is not attached. The no-data area calls
     * retry, so an empty or failed header state can be tapped to reload.
     */
    private fun initViewTop() {
        mViewTop.findViewById<LinearLayout>(R.id.tongxunlu_layout).setOnClickListener {
            if (!getMContext().isFastClick()) {
                //新的朋友（通讯录）
                NewFriendListActivity.newInstance(getMContext(), getMContext().getUserID())
            }
        }
        mViewTop.findViewById<LinearLayout>(R.id.guanzhu_layout).setOnClickListener {
            if (!getMContext().isFastClick()) {
                //我的关注
                NewFriendListActivity.newInstance(getMContext(), getMContext().getUserID(), "我的关注", 0)
            }
        }
        mViewTop.findViewById<LinearLayout>(R.id.no_data_layout).setOnClickListener {
            if (!getMContext().isFastClick()) {
                //点击空页面
                retry()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    //重试
    override fun retry() {
        // Loading is shown on the same view that will later receive content or failure. The error
        // handler only shows a failure view while that loading state is visible.
        if (!isFromChat) showLoading() else mViewTop.showLoading()
        requestData()
    }

    /**
     * This scrolls to the top and starts a refresh. Drag rate is set to 1 just for autoRefresh(0)
     * and then restored to 2.5, and nothing happens while refresh is disabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            if (getMView().findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
                getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                getMView().findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
                getMView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                getMView().findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * This lazily initializes when the fragment first becomes visible after its view exists. The
     * isInitRoot check keeps it from repeating what onCreateView already did.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    private fun initData() {
        if (!isFromChat) showLoading() else mViewTop.showLoading()
        requestData()
    }

    //@提醒
    private fun ateData(info: PersonInfoBean, ate: String) {
        val event = PublishEvent()
        // The event type is 6 in @ mode, else 8 when an objectId was passed, else 7. For example,
        // isAte false with objectId 5 gives 8.
        event.setType(if (isAte) 6 else if (objectId != 0) 8 else 7)
        event.setAteName(info.nickname)
        event.setAteId(info.userId)
        event.setAteValue(ate)
        event.setPersonInfoBean(info)
        EventBusUtil.post(event)
    }

    /**
     * Must be called after the host has the button. A tap with nothing selected only shows a
     * toast. Otherwise the first person in mListId carries the ate text, every later one carries
     * "@", and the host activity finishes.
     */
    fun setConfirmText(textView: TextView) {
        this.confirmText = textView
        confirmText?.setOnClickListener {
            if (!getMContext().isFastClick()) {
                if (mListId.isEmpty()) {
                    getMContext().showToast("请至少选中一个人")
                } else {
                    mListId.forEachIndexed { index, personInfoBean ->
                        if (index == 0) {
                            ateData(personInfoBean, ate)
                        } else {
                            ateData(personInfoBean, "@")
                        }
                    }
                    getMContext().finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * pageNum is reset only for a fresh load and advances after each successful page. A refresh
     * requests page 1 and leaves pageNum at 2, then load-more asks for 2 and leaves it at 3.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        getMContext().addSub().add(HttpClient.create().friendList(keyWord, getMContext().getUserID(), pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(getMContext(), this) {
                    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                        // Content is shown before the data check, so a response with null data
                        // still clears the loading state but leaves the list and the paging
                        // untouched.
                        if (!isFromChat) showContentView() else mViewTop.showContentView()
                        val infoBean = t.data
                        infoBean?.let {
                            pageNum++
                            isLastPage = infoBean.isIsLastPage
                            // Load-more is switched off once the server reports the last page.
                            // Both spinners are finished whichever one started this request.
                            getMView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                            getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            // A fresh page drops the old rows and selections. In single-select
                            // mode the first returned person is preselected, so confirm always has
                            // someone to send.
                            if (isFirst) {
                                mListId.clear()
                                mList.clear()
                                if (isSelectSingle) {
                                    if (!infoBean.list.isNullOrEmpty()) {
                                        infoBean.list[0].isSelectBase = true
                                        mListId.add(infoBean.list[0])
                                    }
                                }
                            }
                            // The old size is the insert position for appended rows. For example,
                            // with 20 rows and a 20-item page, rows 20 to 39 are inserted.
                            val start = mList.size
                            if (infoBean.list != null) mList.addAll(infoBean.list)
                            if (isFirst) {
                                mAdapter.notifyDataSetChanged()
                            } else if (infoBean.list != null) {
                                mAdapter.notifyItemRangeInserted(start, infoBean.list.size)
                            }
                            // This only triggers when the combined list is empty, so an empty
                            // later page leaves earlier rows visible.
                            if (mList.isEmpty()) {
                                if (!isFromChat) setNoDataView() else mViewTop.setNoDataView()
                            }
                            // The bottom view marks the end of the list. It is removed again
                            // whenever more pages remain, such as after a refresh.
                            if (isLastPage) {
                                getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(getMViewBottom())
                            } else {
                                getMView().findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(getMViewBottom())
                            }
                        }
                    }

                    override fun error(errorInfo: String?) {
                        // Both spinners are stopped as failed. A failure view replaces the list
                        // only while a loading state is showing, so a failed pull-to-refresh or
                        // load-more keeps the rows already shown.
                        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                        if (mViewTop.loadingIsVisible() || loadingIsVisible()) {
                            if (!isFromChat) setFailView(errorInfo) else mViewTop.setNoDataView(errorInfo ?: "")
                        }
                    }
                }))
    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // This is declared before assignment so the anonymous adapter can refer to itself when
        // refreshing all rows after a selection change.
        lateinit var adapter: BaseRecyclerAdapter<PersonInfoBean>
        adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.item_friend, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val view = holder.itemView
                    val info = list[position]
                    val tag = adapter.hashCode().toString()
                    // The selection icon is shown only in a selection mode. Its checked state
                    // always mirrors the person's isSelectBase flag.
                    if (isAte || isYuedan) {
                        view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    }
                    view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.isSelectBase
                    view.findViewById<LinearLayout>(R.id.message_root_layout).setOnClickListener {
                        if (isAte || isYuedan) {
                            // In single-select mode, tapping an unselected row clears every flag
                            // and makes this row the only entry. Tapping the selected row changes
                            // nothing, so there is never zero or two selections.
                            if (isSelectSingle) {
                                if (!info.isSelectBase) {
                                    mListId.clear()
                                    list.forEach {
                                        it.isSelectBase = false
                                    }
                                    info.isSelectBase = true
                                    mListId.add(info)
                                    adapter.notifyDataSetChanged()
                                }
                            } else {
                                // In multi-select mode, the row is toggled and mListId is rebuilt
                                // by scanning list order. So the first one sent on confirm is the
                                // topmost selected row, not the first one tapped.
                                info.isSelectBase = !info.isSelectBase
                                mListId.clear()
                                list.forEach {
                                    if (it.isSelectBase) {
                                        mListId.add(it)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // Outside selection modes, a row tap opens that user's detail page,
                            // guarded against double taps.
                            if (!baseActivity.isFastClick()) {
                                //跳转用户详情
                                UserInfoActivity.newInstance(baseActivity, info.userId)
                            }
                        }
                    }
                    val headerImg = view.findViewById<CircleImageView>(R.id.header_icon_message)
                    headerImg.setCircleImageUrl(info.headIcon)
                    //标签配置vip
                    val vipImg = view.findViewById<ImageView>(R.id.vip_tip_message)
                    vipImg.visibility = if (info.vipStatus != 0) View.VISIBLE else View.GONE
                    //昵称
                    val name = if (info.nickname.isNullOrEmpty()) getString(R.string.app_name) + "用户" else info.nickname
                    val nameText = view.findViewById<TypeFaceTextView>(R.id.name_message)
                    nameText.text = AppUtil.putStrSearch(baseActivity, keyWord, name, R.color.main_color)
                    // The verification row shows if either company or shop name exists. Each text
                    // inside it is hidden on its own when its value is empty.
                    view.findViewById<LinearLayout>(R.id.renzheng_layout).visibility = if (info.company.isNullOrEmpty() && info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    view.findViewById<TypeFaceTextView>(R.id.renzheng_text).visibility = if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
                    view.findViewById<TypeFaceTextView>(R.id.mendian_text).visibility = if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    view.findViewById<TypeFaceTextView>(R.id.renzheng_text).text = info.company ?: ""
                    view.findViewById<TypeFaceTextView>(R.id.mendian_text).text = info.shopName ?: ""
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(baseActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // 添加分割线
        val dividerItemDecoration = LinearItemDecoration.Builder(getMContext())
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                //分割线颜色
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(dividerItemDecoration)
        //关闭item变化动画
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

}
