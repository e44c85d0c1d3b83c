/*
 * Shows a paged, vertically scrolling list of comments for one object id, with replies nested
 * under each comment, and lets the user add, reply to and delete comments. Setup reads the Bundle
 * arguments in onCreate, then onCreateView builds the root layout and requests page 1 through
 * requestData, whose MyHttpObserver fills mList and refreshes mAdapter. Scrolling to the bottom
 * requests further pages, the reply dialog posts new comments, and EventBus handlers edit mList in
 * place. The fragment and its HttpObserver subclasses share mList, mAdapter and the footer view;
 * the handlers return early until isInitRoot() reports the root as built, so they run only after
 * initView has assigned mAdapter.
 */
package homeapp.hzy.app.module.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.CommentEvent
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.widget.LayoutComment
import homeapp.hzy.app.widget.LayoutPerson

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class CommentListFragment: BaseFragment() {

    companion object {
        /**
         * @param eventType 这里是CommentListFragment的eventType
         * @param objectId 对象的id
         * @param isShowComment true显示回复框,false表示隐藏回复框
         */
        fun newInstance(eventType: String, objectId: Int, isShowComment: Boolean=false, isClearAlpha: Boolean=true): CommentListFragment {
            // The values travel in the fragment's argument Bundle so they are still there when the
            // system recreates the fragment; the keys must match the ones onCreate reads back.
            val mFragment = CommentListFragment()
            val bundle = Bundle()
            bundle.putString("eventType", eventType)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isShowComment", isShowComment)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            mFragment.arguments = bundle
            return mFragment
        }
    }
    /**
     * The string form of this adapter's hashCode is the tag passed to every row, and the event
     * handlers below act only on events carrying that same tag.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * Footer appended under the list that shows paging status; MyHttpObserver updates its text and
     * visibility when a page arrives or fails.
     */
    private lateinit var mViewBotLoadMore: View
    private var objectId = 0
    private var isShowComment = false
    private var eventType: String = ""
    private var isClearAlpha = true
    /**
     * One-shot flag so setUserVisibleHint builds and loads the page only the first time the
     * fragment becomes visible.
     */
    private var isFirstVisible = true
    /**
     * The same list instance is handed to the adapter, so every add or remove here must be
     * followed by a notify call or the RecyclerView drifts out of sync.
     */
    private val mList = ArrayList<DataInfoBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the field defaults stay: object id 0, reply bar hidden and
        // isClearAlpha true.
        if (arguments != null) {
            objectId = arguments!!.getInt("objectId")
            isShowComment = arguments!!.getBoolean("isShowComment")
            isClearAlpha = arguments!!.getBoolean("isClearAlpha")
            eventType = arguments!!.getString("eventType")
        }
    }
    /**
     * The base class receives the recycler view as the view to use for its empty-layout handling.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.recycler_view)
    }

    /**
     * 是否滑动到了顶部
     */
    private fun isSlideTop(): Boolean {
        // canScrollVertically(-1) is false when no more content lies above, so that case counts as
        // being at the top. Before the root exists it reports true.
        return if (isInitRoot()) {
            !mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).canScrollVertically(-1)
        } else {
            true
        }
    }
    private fun isSlideBottom(): Boolean {
        return if (isInitRoot()) {
            // Same test toward the bottom with direction 1; the scroll listener in initView uses
            // it to decide when to load the next page.
            !mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).canScrollVertically(1)
        } else {
            true
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_comment_list
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: DeleteCommentEvent) {
        // Delete requests raised from a comment detail screen are ignored here; only those from
        // this list reach the server call.
        if (event.isCommentDetail) {
            return
        }
        requestDeleteData(event.commentId)
    }

    private fun requestDeleteData(commentId: Int) {
        // The loading state turned on here is turned off in MyHttpObserverDelete.next once the
        // server confirms.
        setLoading(true)
        getMContext().addSub().add(HttpClient.create().deleteComment(commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverDelete(commentId, mContext, this)))
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: CommentEvent) {
        if (!isInitRoot()) {
            return
        }
        // Only events tagged with this list's adapter hash open the user page, so other comment
        // lists showing at the same time ignore the event.
        if (event.eventType == mAdapter.hashCode().toString()) {
            UserInfoActivity.newInstance(mContext, event.objectId)
        }
    }

    /**
     * 处理发给本列表adapter的刷新事件:1点赞,2关注,3新增,4删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (!isInitRoot()) {
            return
        }
        if (event.eventType == mAdapter.hashCode().toString()) {
            // operateType selects the change: 1 praise, 2 follow, 3 insert, 4 delete; any other
            // value is ignored.
            when (event.operateType) {
                1 -> {
                    // Comment ids are matched once: the first hit takes the praise flag and count
                    // from resultBean, and the loop stops there.
                    for (i in 0 until mList.size) {
                        val dataInfo = mList[i]
                        if (dataInfo.id == event.operateId) {
                            dataInfo.isPraise = (event.resultBean.result)
                            dataInfo.praiseNum = (event.resultBean.no)
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                            break
                        }
                    }
                }
                2 -> {
                    // No break here, because one user can author several comments in the list and
                    // each of them needs its follow state updated.
                    for (i in 0 until mList.size) {
                        val dataInfo = mList[i]
                        if (dataInfo.userInfo.userId == event.operateId) {
                            dataInfo.userInfo.isCare = (event.resultBean.result)
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
                3 -> {
                    // A new comment goes to the top of the list, and the empty view is swapped
                    // back to content in case the list had been empty.
                    if (event.dataInfoBean != null) {
                        mList.add(0, event.dataInfoBean!!)
                        mAdapter.notifyDataSetChanged()
                        mEmptyLayout?.showContent()
                    }
                }
                4 -> {
                    // The break after removeAt is required: the loop range is fixed when the loop
                    // starts, so with 3 items, removing index 1 and going on to i = 2 would read
                    // past the end.
                    for (i in 0 until mList.size) {
                        val dataInfo = mList[i]
                        if (dataInfo.id == event.operateId) {
                            mList.removeAt(i)
                            mAdapter.notifyDataSetChanged()
                            if (mList.isEmpty()) {
                                setNoDataView()
                            }
                            requestDataTemp()
                            break
                        }
                    }
                }
                else -> {

                }
            }
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy first load: it runs only once the view exists, the fragment is visible and this is
        // its first visibility. It then builds the root only if onCreateView has not built it
        // already.
        if (isInitView() && isVisibleToUser && isFirstVisible) {
            isFirstVisible = false
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Draft text kept between openings of the reply dialog. onDismiss saves it and a successful
     * add in MyHttpObserverAdd clears it.
     */
    private var content = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built and page 1 requested as soon as the view is created, so a
        // visibility change does not have to start the first load.
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        // The footer is inflated without a parent, so its layout params are set by hand. INVISIBLE
        // keeps its height reserved while it is hidden.
        mViewBotLoadMore = layoutInflater.inflate(R.layout.loadmore_footer, null)
        mViewBotLoadMore.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mViewBotLoadMore.findViewById<TypeFaceTextView>(R.id.load_tip_text).text = "正在加载..."
        mViewBotLoadMore.visibility = View.INVISIBLE
        mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBotLoadMore)


        // The bottom reply bar appears only when the fragment was created with isShowComment true.
        mView.findViewById<LinearLayout>(R.id.pinglun_bot_root_layout_dialog).visibility = if (isShowComment) View.VISIBLE else View.GONE
        mAdapter = initMainRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //滑动到底部加载更多
                if (!isLastPage() && isSlideBottom()) {
                    mViewBotLoadMore.findViewById<TypeFaceTextView>(R.id.load_tip_text).text = "正在加载..."
                    mViewBotLoadMore.visibility = View.VISIBLE
                    setLastPage(true)
                    requestData(false)
                }
            }
        })
        mView.findViewById<LinearLayout>(R.id.pinglun_bot_root_layout_dialog)
                .setOnClickListener{
                    initPinglunDialog()
                }
        mEmptyLayout?.setIsNest(true)
    }

    private fun initData() {
        // The loading view is shown first, and the first-page request then replaces it through
        // showContentView in MyHttpObserver.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }
    override fun retry() {
        super.retry()
        // Retry always restarts from page 1, so the observer clears mList before adding the new
        // page.
        requestData(true)
    }

    private fun initPinglunDialog(replyId: Int=0, contentHint: String = "我来说两句") {
        // The user must be logged in, and fast repeated clicks are dropped, before any dialog
        // opens.
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        if (FastClickUtil.isFastClick()) {
            return
        }
        // replyId 0 opens a top-level comment and any other value a reply. The saved draft is
        // prefilled so text survives closing and reopening the dialog.
        val mDialog = PinglunDialogFragment.newInstance(0, objectId, replyId, content, contentHint, isClearAlpha)
        mDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onDismiss(contentComment: CharSequence) {
                // The text is stored on dismiss, whether or not it was sent, so the next opening
                // can restore it.
                this@CommentListFragment.content = contentComment.toString()
            }

            override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int) {
                // The dialog hands back the full request fields, and they are forwarded unchanged
                // to the server call.
                requestAddComment(objectId, replyId, content, ateId, objectType)
            }
        }
        mDialog.show(childFragmentManager, PinglunDialogFragment::class.java.name)
    }

    private fun requestAddComment(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int) {
        // The loading state is shown and the soft keyboard hidden before the request;
        // MyHttpObserverAdd.next turns the loading state off.
        setLoading(true)
        AppUtil.hideInput(mContext)
        getMContext().addSub().add(HttpClient.create().addComment(objectId, replyId, content, ateId, objectType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverAdd(replyId, mContext, this)))
    }
    /**
     * Posted to open the reply dialog aimed at a given comment with its own hint text; the handler
     * below ignores it until the root is built.
     */
    class ReplyEvent {
        var replyId = 0
        var contentHint = ""
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ReplyEvent) {
        if (!isInitRoot()) {
            return
        }
        initPinglunDialog(event.replyId, event.contentHint)
    }

    /**
     * Asks for the next page of replies for one comment. datainfo is the list item whose nested
     * replies will grow.
     */
    class ReplyListEvent {
        var commentId = 0
        var datainfo: DataInfoBean? = null
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ReplyListEvent) {
        // isLoading guards against repeated taps starting parallel requests for the same comment.
        // MyHttpObserverReply clears it on both success and error.
        if (!isInitRoot() || event.datainfo == null || event.datainfo!!.isLoading) {
            return
        }
        // The flag is set before the row is redrawn, so the redraw can reflect the loading state.
        event.datainfo!!.isLoading = true
        for (index in 0 until mList.size) {
            val item = mList[index]
            if (item.id == event.datainfo!!.id) {
                mAdapter.notifyItemChanged(index)
                break
            }
        }
        requestReplyList(event.commentId, event.datainfo!!)
    }
    /**
     * Only commentId and isCommentDetail are read in this fragment.
     */
    class DeleteCommentEvent {
        var commentId: Int = 0
        var isFirstComment: Boolean = false
        var isCommentDetail: Boolean = false
    }

    /**
     * The activity and fragment are held through weak references, so a pending request does not
     * keep a closed screen alive; if either is gone, the result is dropped.
     */
    private class MyHttpObserverAdd(val replyId: Int, mContext: BaseActivity, mFragment: CommentListFragment): HttpObserver<DataInfoBean>(mContext, mFragment) {
        val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        val weakReferenceFragment = WeakReference<CommentListFragment>(mFragment)
        override fun next(t: BaseResponse<DataInfoBean>) {
            if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                return
            }
            val mContext = weakReferenceActivity.get()!!
            val mFragment = weakReferenceFragment.get()!!
            mFragment.setLoading(false)
            mFragment.content = ""
            mContext.showToastCenterText(if (replyId != 0) "回复成功" else "评论成功")
            if (t.data != null) {
                // A reply, which has a non-zero replyId, is inserted at the top of its parent's
                // commentList, with the parent found through the returned commentId. A top-level
                // comment is inserted at the top of mList itself.
                if (replyId != 0) {
                    for (node in 0 until mFragment.mList.size) {
                        if (mFragment.mList[node].id == t.data!!.commentId) {
                            mFragment.mList[node].commentList.add(0, t.data!!)
                            mFragment.mAdapter.notifyItemChanged(node)
                            break
                        }
                    }
                } else {
                    mFragment.mList.add(0, t.data!!)
                    mFragment.mAdapter.notifyDataSetChanged()
                    mFragment.mEmptyLayout?.showContent()
                }
            }
            mFragment.requestDataTemp()
        }

    }

    /**
     * isFirst means page 1, which replaces the list. isTemp skips all list and paging changes;
     * requestData always passes false for it.
     */
    private class MyHttpObserver(val isTemp: Boolean, val isFirst: Boolean, mContext: BaseActivity, mFragment: CommentListFragment): HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, mFragment) {
        val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        val weakReferenceFragment = WeakReference<CommentListFragment>(mFragment)
        override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
            if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                return
            }
            val mContext = weakReferenceActivity.get()!!
            val mFragment = weakReferenceFragment.get()!!
            mFragment.showContentView()
            if (t.data == null) {
                // With no data on a later page, the paging lock is released so the next scroll to
                // the bottom asks again.
                if (!isTemp && !isFirst) {
                    mFragment.setLastPage(false)
                }
                return
            }
            // The total count is broadcast as an insert event tagged with the fragment's eventType
            // argument rather than this adapter's hash. Its dataInfoBean stays null, so this
            // fragment's own insert branch would add nothing even if the tags matched.
            val event = AdapterRefreshEvent()
            event.eventType = mFragment.eventType
            event.operateId = mFragment.objectId
            event.operateType = 3
            event.resultBean.no = (t.data!!.total.toString())
            EventBus.getDefault().post(event)
            if (!isTemp) {
                // The page counter moves forward only on success. For example, requestData(true)
                // sets page 1, and success makes it 2, so the next scroll requests page 2.
                mFragment.setPageNum(mFragment.getPageNum() + 1)
                mFragment.setLastPage(t.data!!.isIsLastPage)
                if (isFirst) {
                    mFragment.mList.clear()
                }
                // The start index is taken before addAll, so with 10 items held and 10 more
                // received, the range insert is reported at position 10 with count 10.
                val position = mFragment.mList.size
                if (t.data!!.list != null) mFragment.mList.addAll(t.data!!.list)
                if (isFirst) {
                    mFragment.mAdapter.notifyDataSetChanged()
                } else if (t.data!!.list != null) {
                    mFragment.mAdapter.notifyItemRangeInserted(position, t.data!!.list.size)
                }
                if (mFragment.mList.isEmpty()) {
                    mFragment.setNoDataView()
                }
                mFragment.mViewBotLoadMore.findViewById<TypeFaceTextView>(R.id.load_tip_text).text = "加载完成"
                mFragment.mViewBotLoadMore.visibility = View.INVISIBLE
            }
        }

        /**
         * Paging requests made with isTemp true change nothing on error. For later pages the lock
         * is released and the footer stays visible with a failure text; a first-page failure
         * leaves the last-page flag as it was.
         */
        override fun error(errorInfo: String?) {
            super.error(errorInfo)
            if (!isTemp) {
                if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                    return
                }
                val mContext = weakReferenceActivity.get()!!
                val mFragment = weakReferenceFragment.get()!!

                if (!isFirst) {
                    mFragment.setLastPage(false)
                }
                mFragment.mViewBotLoadMore.findViewById<TypeFaceTextView>(R.id.load_tip_text).text = "加载失败"
                mFragment.mViewBotLoadMore.visibility = View.VISIBLE
            }

        }
    }

    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // Only a first load resets the page number. Later loads use whatever value the last
            // successful page left.
            setPageNum(1)
        }
        getMContext().addSub().add(HttpClient.create().commentList(objectId, getPageNum())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserver(false, isFirst, mContext, this)))
    }

    /**
     * Unlike the other observers, this one keeps a strong reference to the comment item it
     * updates, so the item itself is edited even if mList has been cleared since.
     */
    private class MyHttpObserverReply(val dataInfoBean: DataInfoBean, mContext: BaseActivity, mFragment: CommentListFragment): HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, mFragment) {
        val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        val weakReferenceFragment = WeakReference<CommentListFragment>(mFragment)
        override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
            if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                return
            }
            val mContext = weakReferenceActivity.get()!!
            val mFragment = weakReferenceFragment.get()!!
            dataInfoBean.isLoading = false
            if (t.data == null) {
                // Even with no data, the row is redrawn so it no longer shows the loading state.
                for (index in 0 until mFragment.mList.size) {
                    if (mFragment.mList[index].id == dataInfoBean.id) {
                        mFragment.mAdapter.notifyItemChanged(index)
                        break
                    }
                }
                return
            }
            // The item keeps its own reply page counter. isHasMore is 1 while more pages remain
            // and 0 once the server reports the last page.
            dataInfoBean.pageNum++
            dataInfoBean.isHasMore = if (t.data!!.isIsLastPage) 0 else 1
            dataInfoBean.commentList.addAll(t.data!!.list)
            for (index in 0 until mFragment.mList.size) {
                val item = mFragment.mList[index]
                if (item.id == dataInfoBean.id) {
                    mFragment.mAdapter.notifyItemChanged(index)
                    break
                }
            }
        }

        override fun error(errorInfo: String?) {
            super.error(errorInfo)
            if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                return
            }
            val mContext = weakReferenceActivity.get()!!
            val mFragment = weakReferenceFragment.get()!!
            dataInfoBean.isLoading = false
            for (index in 0 until mFragment.mList.size) {
                val item = mFragment.mList[index]
                if (item.id == dataInfoBean.id) {
                    mFragment.mAdapter.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    private fun requestReplyList(commentId: Int, dataInfoBean: DataInfoBean) {
        // Each comment pages its replies with its own pageNum, separate from the fragment's page
        // counter for top-level comments.
        getMContext().addSub().add(HttpClient.create().replyList(commentId, dataInfoBean.pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverReply(dataInfoBean, mContext, this)))
    }

    /**
     * On success, the comment with the matching id is removed from the list. If no item matches,
     * the list is left as it was and only the loading state is cleared.
     */
    private class MyHttpObserverDelete(val commentId: Int, mContext: BaseActivity, mFragment: CommentListFragment): HttpObserver<String>(mContext, mFragment) {
        val weakReferenceActivity = WeakReference<BaseActivity>(mContext)
        val weakReferenceFragment = WeakReference<CommentListFragment>(mFragment)
        override fun next(t: BaseResponse<String>) {
            if (weakReferenceActivity.get() == null || weakReferenceFragment.get() == null) {
                return
            }
            val mContext = weakReferenceActivity.get()!!
            val mFragment = weakReferenceFragment.get()!!
            mFragment.setLoading(false)
            for (index in 0 until mFragment.mList.size) {
                val item = mFragment.mList[index]
                // The break is needed for the same reason as in the event handler: after removeAt,
                // the fixed loop range would run past the end.
                if (item.id == commentId) {
                    mFragment.mList.removeAt(index)
                    mFragment.mAdapter.notifyDataSetChanged()
                    if (mFragment.mList.isEmpty()) {
                        mFragment.setNoDataView()
                    }
                    mFragment.requestDataTemp()
                    break
                }
            }
        }

    }

    private fun requestDataTemp() {

    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val dpRight = StringUtil.dp2px(12f)
        val dpTop = StringUtil.dp2px(8f)
        // The left inset of the reply block is the sum of three dp conversions: 38, 4 and 12 dp.
        val dpLeft = StringUtil.dp2px(38f)+StringUtil.dp2px(4f)+StringUtil.dp2px(12f)
        // 适配adapter
        @Suppress("IMPLICIT_CAST_TO_ANY")
        val adapter = object: BaseRecyclerAdapter<DataInfoBean>(R.layout.item_comment, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        val view = holder.itemView
                        val info = list[position]
                        // 设置内容
                        view.findViewById<LayoutPerson>(R.id.layout_person_comment).setData(info, baseActivity, hashCode().toString())
                        view.findViewById<LayoutPerson>(R.id.layout_person_comment).findViewById<LinearLayout>(R.id.person_root_layout).setPadding(dpRight, dpTop, dpRight, 0)
                        view.findViewById<LinearLayout>(R.id.layout_comment_parent).setPadding(dpLeft, 0, dpRight, 0)
                        // The person row's root layout is passed in as well, so the comment block
                        // can work with that view directly.
                        view.findViewById<LayoutComment>(R.id.layout_comment).setData(info, baseActivity, hashCode().toString(), view.findViewById<LayoutPerson>(R.id.layout_person_comment).findViewById(R.id.person_root_layout))
                    }
                }
            }

        }
        // setting LayoutManager
        val mLayoutManager = LinearLayoutManager(baseActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // 增加分割线
        val itemDecoration = LinearItemDecoration.Builder(mContext as Context?)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        //决解item更新 闪屏的现象
        val animator: RecyclerView.ItemAnimator = recyclerView.itemAnimator!!
        // A change duration of 0 removes the cross-fade on notifyItemChanged, so praise, follow
        // and reply updates redraw a row in place.
        animator.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        // The adapter is attached only after the layout manager and decoration are in place, and
        // it is returned so the caller can store it as mAdapter.
        recyclerView.setAdapter(adapter)
        return adapter
    }
}
