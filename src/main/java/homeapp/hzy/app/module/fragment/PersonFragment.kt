/*
 * A fragment that shows a paged list of people in a pull-to-refresh list, with a search box above
 * it. newInstance puts the mode, list type and user id into the arguments, and onCreate reads them
 * back. onCreateView builds the root and, outside search mode, loads the first page straight away.
 * requestData chooses one of three server calls, searchPerson, careList or fansList, from
 * isSearchVod and type. Every successful response goes through the same page handling: advance
 * pageNum, record isLastPage, replace or append rows in mList, notify the adapter and toggle the
 * bottom footer. mList is the same list the adapter built in initMainRecyclerAdapter reads, so
 * rows and clicks index straight into it.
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
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UserInfoActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * Holds all of its list state in fields (mList, pageNum, isLastPage, keyWord), so refreshes,
 * load-more and searches all act on a single list.
 */
class PersonFragment  : BaseFragment() {
    /**
     * Returns the refresh layout from the inflated root as the empty layout. mView must already be
     * set, or the !! throws.
     */
    override fun getEmptyLayout(): View {
        return mView!!.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    /**
     * Picks the request in requestData and controls the unread dot in rows. The default 0 equals
     * TYPE_CARE.
     */
    private var type=0
    /**
     * Sent with careList and fansList requests. The search request does not use it.
     */
    private var userId = 0
    companion object {
        /**
         * The bundle keys written here must match the ones onCreate reads. A missing key falls
         * back to false or 0 there.
         */
        fun newInstance(isSearchVod : Boolean=false,type:Int=0,userId :Int=0) : PersonFragment{
            val fragment = PersonFragment()
            val bundle = Bundle()
            bundle.putBoolean("isSearchVod",isSearchVod)
            bundle.putInt("type",type)
            bundle.putInt("userId",userId)
            fragment.arguments = bundle
            return fragment
        }
        /**关注*/
        const val TYPE_CARE=0
        /**粉丝*/
        const val TYPE_FANS=1
        /**新朋友*/
        const val TYPE_NEW_FRIEND=2
    }

    /**
     * When true, the fragment's own search bar is hidden, initData skips the first load, and
     * requestData calls searchPerson instead of a care or fans list.
     */
    private var isSearchVod = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments, the defaults stay in place: not search mode, TYPE_CARE and userId 0.
        if(bundle!=null){
            isSearchVod = bundle.getBoolean("isSearchVod")
            userId = bundle.getInt("userId")
            type = bundle.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl_with_search
    }

    /**
     * Runs only after the root is built and while pull-to-refresh is enabled. It scrolls to the
     * top and then starts a refresh with no delay.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(isInitRoot()){
            if (mView!!.findViewById<SmartRefreshLayout>(R.id.srl).isEnableRefresh) {
                mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
                // The header drag rate is set to 1.0 just for the autoRefresh call and put back to
                // 2.5 right after it.
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * Reacts only to events whose eventType equals this adapter's hashCode string. The care button
     * in each row passes that same string to requestCare, so events raised from another list's
     * adapter are filtered out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if(isInitRoot()){
            val eventType = event.eventType
            if (eventType == mAdapter.hashCode().toString()) {
                event.operateType
            }
        }

    }
    /**
     * Lazy-load path: the first time the fragment becomes visible after its view exists and the
     * root is not yet built, it builds the root and loads data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser && !isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }





    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the root and starts loading at once, so the lazy path in setUserVisibleHint only
     * fires when isInitRoot still reports false. It returns mView, the root the base class holds.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Shows the right-hand clear icon only while the box has text. For example, typing "a" adds
     * the icon with 6dp padding, and deleting back to empty removes every compound drawable.
     */
    internal fun setDrawable(mContext: Context, editText: EditText, rightResource: Int) {
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.resources.getDrawable(rightResource), null)
            editText.compoundDrawablePadding = StringUtil.dp2px(6f)
        }
    }

    /**
     * Decides whether a touch landed on the clear icon. getLocalVisibleRect gives a view-local
     * rect, and its left edge is moved to the width minus 48dp. Example: with a visible rect from
     * 0 to 600 px and 48dp equal to 144 px, left becomes 456, so a touch with x from 456 to 600
     * and y inside the box clears the text. It runs on every touch event, not only on taps.
     */
    internal fun setRect(editText: EditText, event: MotionEvent) {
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
     * Stores the keyword that every request sends and every row passes to putStrSearch, then
     * reloads from page one. An empty string is sent as it is.
     */
    internal fun insertHistory(keyword: String) {
        keyWord = keyword
        requestData(true)
    }

    /**
     * Wires up the search box (hint, emoji filter, 100-character limit, clear icon and three ways
     * to submit) and then the list and its refresh callbacks.
     */
    override fun initView(mView: View) {
        (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).hint="请输入电话或昵称"
        val layout = mView.findViewById<LinearLayout>(R.id.search_layout)
        // In search mode the fragment's own search bar is hidden, and keywords arrive through
        // insertHistory from outside.
        layout.visibility = if (isSearchVod) View.GONE else View.VISIBLE
        (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).filters = arrayOf(AppUtil.getInputFilterEmoji(),
                InputFilter.LengthFilter(100))
        (mView.findViewById<ImageButton>(R.id.search_imgbtn)).setOnClickListener {
            // FastClickUtil stops a quick double tap from sending the same search twice.
            if (!FastClickUtil.isFastClick()) {
                AppUtil.hideInput(mContext!!)
                // The text from the box is used without trimming, so spaces are part of the
                // keyword.
                val keyword = (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).text!!.toString()
                insertHistory(keyword)
            }
        }
        (mView.findViewById<TypeFaceTextView>(R.id.search_text)).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                AppUtil.hideInput(mContext!!)
                val keyword = (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).text!!.toString()
                insertHistory(keyword)
            }
        }

        (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).setOnTouchListener(View.OnTouchListener { v, event ->
            setRect(mView.findViewById<TypeFaceEditText>(R.id.search_edit), event)
            // Returning false leaves the touch unconsumed, so the EditText still moves the cursor
            // and opens the keyboard.
            false
        })
        (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Re-evaluates the clear icon after every edit, including a clear done by setRect.
            override fun afterTextChanged(s: Editable?) {
                setDrawable(mContext!!, (mView.findViewById<TypeFaceEditText>(R.id.search_edit)), R.drawable.ic_delete_gray)
            }
        })
        (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action submits. Other editor actions fall through.
                AppUtil.hideInput(mContext!!)
                val keyword = (mView.findViewById<TypeFaceEditText>(R.id.search_edit)).text!!.toString()
                insertHistory(keyword)
            }
            // Returning false leaves the editor action unconsumed, so the IME's default handling
            // for it still runs.
            false
        }

        // The adapter must be assigned here, before any request can finish, because every response
        // handler notifies mAdapter, and reading a lateinit before it is set throws.
        mAdapter = initMainRecyclerAdapter(mContext!!, mView.findViewById<HeaderRecyclerView>(R.id.recycler_view), mList)
        (mView.findViewById<SmartRefreshLayout>(R.id.srl)).setOnRefreshListener {
            // A pull-down refresh restarts at page one and replaces the list.
            requestData(true)
        }
        (mView.findViewById<SmartRefreshLayout>(R.id.srl)).setOnLoadmoreListener {
            // Load-more asks for the current pageNum and appends what comes back.
            requestData(false)
        }
    }



    /**
     * Called from outside to rerun the current search. A full-screen loading view is shown when
     * there are no rows yet; otherwise a lighter loading state is shown, and only while the
     * fragment is visible. It always reloads page one.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (isInitRoot()) {
            if(mList.isEmpty()){
                showLoading()
            }else{
                if(isUserVisible()){
                    setLoading(true)
                }
            }
            requestData(true)
        }

    }
    /**
     * In search mode nothing loads until a keyword is submitted.
     */
    private fun initData() {
        if(!isSearchVod){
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
     * Retries from page one with the full loading view, whatever the mode.
     */
    override fun retry() {
        showLoading()
        requestData(true)
    }
    /**
     * The adapter keeps this same list, so it must only be changed together with a matching
     * adapter notify call.
     */
    val mList = ArrayList<PersonInfoBean>()
    /**
     * Resets to page one on a first load. pageNum then advances only on a successful response that
     * carries data. Example: the first load requests page 1 and leaves pageNum at 2, so the next
     * load-more requests 2. An error leaves pageNum alone, so a retried load-more asks for the
     * same page again.
     */
    internal fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        // Search results come from searchPerson, which takes the keyword and page but no userId.
        if (isSearchVod){//search
            mContext!!.addSub().add(HttpClient.create().searchPerson(keyWord,pageNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext,
                            this) {
                        override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                            showContentView()
                            // Clears the loading state that requestSearchData sets. The care and
                            // fans branches do not call this.
                            setLoading(false)
                            // When data is null, the list, the page number and the footer all stay
                            // as they are.
                            if (t.data != null) {
                                pageNum++
                                isLastPage = t.data.isIsLastPage
                                // Turns off load-more once the server reports the last page.
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                // A first page replaces the rows, and later pages are appended.
                                if (isFirst) {
                                    mList.clear()
                                }
                                // The position is taken before addAll so the insert range starts
                                // at the first new row. Example: with 20 rows and a page of 20,
                                // rows 20 to 39 are reported as inserted.
                                val position = mList.size
                                if (t.data.list != null) mList.addAll(t.data.list)
                                if (isFirst) {
                                    mAdapter.notifyDataSetChanged()
                                } else {
                                    if (t.data.list != null) {
                                        mAdapter.notifyItemRangeInserted(position, t.data.list.size)
                                    }
                                }

                                // The no-data view shows only when the list is still empty after
                                // merging, for example when a first page comes back with no rows.
                                if (mList.isEmpty()) {
                                    setNoDataView()
                                }
                                // The bottom footer view is shown only on the last page and is
                                // removed again when more pages remain.
                                if (isLastPage) {
                                    mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                } else {
                                    mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                }
                            }

                        }

                        // After the base error handling, both indicators are finished as failed.
                        // The rows and pageNum are not touched.
                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                            mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                        }
                    }))
        }else{
            // The care list for userId is filtered by keyWord and paged the same way as search
            // results.
            if(type== TYPE_CARE){
                mContext!!.addSub().add(HttpClient.create().careList(keyWord,userId,pageNum)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                                showContentView()
                                if (t.data != null) {
                                    pageNum++
                                    isLastPage = t.data.isIsLastPage
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                    if (isFirst) {
                                        mList.clear()
                                    }
                                    val position = mList.size
                                    if (t.data.list != null) mList.addAll(t.data.list)
                                    if (isFirst) {
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        if (t.data.list != null) {
                                            mAdapter.notifyItemRangeInserted(position, t.data.list.size)
                                        }
                                    }

                                    if (mList.isEmpty()) {
                                        setNoDataView()
                                    }
                                    if (isLastPage) {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                    } else {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                    }
                                }

                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                            }
                        }))
            }else if(type== TYPE_FANS){

                // The fans list for userId is paged with the same handling as the care branch.
                mContext!!.addSub().add(HttpClient.create().fansList(keyWord,userId,pageNum)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                                showContentView()

                                if (t.data != null) {
                                    pageNum++
                                    isLastPage = t.data.isIsLastPage
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                    if (isFirst) {
                                        mList.clear()
                                    }
                                    val position = mList.size
                                    if (t.data.list != null) mList.addAll(t.data.list)
                                    if (isFirst) {
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        if (t.data.list != null) {
                                            mAdapter.notifyItemRangeInserted(position, t.data.list.size)
                                        }
                                    }

                                    if (mList.isEmpty()) {
                                        setNoDataView()
                                    }
                                    if (isLastPage) {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                    } else {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                    }
                                }

                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                            }
                        }))
            }else{
                // Any other type, including TYPE_NEW_FRIEND, also calls fansList. The type still
                // affects the unread dot in rows.
                mContext!!.addSub().add(HttpClient.create().fansList(keyWord,userId,pageNum)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                                showContentView()
                                if (t.data != null) {
                                    pageNum++
                                    isLastPage = t.data.isIsLastPage
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                                    mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                                    if (isFirst) {
                                        mList.clear()
                                    }
                                    val position = mList.size
                                    if (t.data.list != null) mList.addAll(t.data.list)
                                    if (isFirst) {
                                        mAdapter.notifyDataSetChanged()
                                    } else {
                                        if (t.data.list != null) {
                                            mAdapter.notifyItemRangeInserted(position, t.data.list.size)
                                        }
                                    }

                                    if (mList.isEmpty()) {
                                        setNoDataView()
                                    }
                                    if (isLastPage) {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                                    } else {
                                        mView!!.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                                    }
                                }

                            }

                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                                mView!!.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                            }
                        }))
            }
        }

    }

    /**
     * Its hashCode string is the tag that links requestCare calls to AdapterRefreshEvent handling
     * in eventInfo.
     */
    lateinit internal var mAdapter: BaseRecyclerAdapter<PersonInfoBean>
    /**
     * Builds the adapter over the shared list, sets its click handling, and attaches a vertical
     * layout manager and a divider to the recycler.
     */
    private fun initMainRecyclerAdapter(mContext: BaseActivity, recycler: HeaderRecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Declared before it is assigned so the care-button click inside its own object body can
        // refer to adapter.hashCode().
        lateinit var adapter: BaseRecyclerAdapter<PersonInfoBean>
        adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.item_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }


            // Binds a row from list[position]. The unread dot shows only for TYPE_NEW_FRIEND rows
            // whose isRead is 0, and INVISIBLE keeps its space in the layout.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]

                    (holder.itemView.findViewById<ImageView>(R.id.notify_unread_tip_img)).visibility=if(type== TYPE_NEW_FRIEND&&info.isRead==0) View.VISIBLE else View.INVISIBLE
                    val headerIcon = holder.itemView.findViewById<CircleImageView>(R.id.header_icon_person)
                    headerIcon.setCircleImageUrl(info.headIcon)//获取头像

                    // A null or empty nickname is replaced by the app name plus "用户". The name is
                    // passed with keyWord and main_color to AppUtil.putStrSearch.
                    var nicheng:String=if(info.nickname.isNullOrEmpty()) getString(R.string.app_name)+"用户" else info.nickname
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.name_person)).text= AppUtil.putStrSearch(mContext, keyWord, nicheng, R.color.main_color)

                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.sign_person)).text = info.sign
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.sign_person)).visibility=View.GONE
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.care_text_person)).visibility=if(info.userId==this@PersonFragment.mContext!!.userID) View.GONE else View.VISIBLE
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.care_text_person)).text = if (info.isCare != 0)
                        "取消关注"
                    else
                        "+关注"

                        (holder.itemView.findViewById<TypeFaceTextView>(R.id.care_text_person)).isSelected = info.isCare != 0
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.care_text_person)).setOnClickListener {
                        // Passes the target user, the care button and the adapter's hash string,
                        // which is the tag eventInfo compares against. The button is hidden on the
                        // row for the current user, and its text and selected state follow isCare
                        // being non-zero.
                        this@PersonFragment.mContext!!.requestCare(info.userId,
                                holder.itemView.findViewById<TypeFaceTextView>(R.id.care_text_person), adapter.hashCode().toString())
                    }
                    (holder.itemView.findViewById<LinearLayout>(R.id.renzheng_layout)).visibility=if(info.company.isNullOrEmpty()&&info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.renzheng_text)).visibility=if(info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.mendian_text)).visibility=if(info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.renzheng_text)).text=if(info.company!=null) info.company else "";
                    (holder.itemView.findViewById<TypeFaceTextView>(R.id.mendian_text)).text=if(info.shopName!=null)info.shopName else ""
                }
            }
        }
        // A row tap opens UserInfoActivity for that row's user. It reads from the same shared list
        // the rows are bound from.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps arriving too quickly after the last one are ignored, so the screen does not
                // open twice.
                if (!mContext.isFastClick()) {
                    val info = list[position]
                        UserInfoActivity.newInstance(mContext, info.userId)

                }
            }

            // Long presses are left to the default adapter behaviour.
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)

            }

        })
        // A vertical linear layout gives one person per row.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // The divider is gray, with 12dp of padding on each side and dp_05 thickness, and no line
        // after the last row.
        val decoration = LinearItemDecoration.Builder(mContext)
                .setColorResource(R.color.gray_e1)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setSpan(R.dimen.dp_05)
                .setShowLastLine(false)
                .build()
        recycler.addItemDecoration(decoration)
        // A zero change duration makes updated rows redraw without an animated transition.
        recycler.itemAnimator!!.changeDuration = 0
        recycler.layoutManager = manager
        // The adapter is set after the layout manager and decoration are in place.
        recycler.setAdapter(adapter)
        return adapter
    }

}
