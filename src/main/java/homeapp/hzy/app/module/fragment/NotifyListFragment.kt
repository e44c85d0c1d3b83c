/*
 * Shows one type of notification as a paged list inside a SmartRefreshLayout, with pull-to-refresh
 * and load-more, and lets the user pick several rows and delete them in one request. Selection is
 * held in three places kept in step: the showBianjiBase and selectBase flags on each bean in
 * mList, the mListId list of chosen beans, and the selected state of the quanxuan_text and
 * delete_text views. Callers outside the class drive selection mode through changeTextStatus and
 * read the matching label from returnSubTitle. requestData and requestDeleteComment both change
 * mList, then refresh the adapter, the empty view and the host's button through bianjiVisibility.
 * The layout is built and the first page requested in onCreateView, or later in setUserVisibleHint
 * if the root was not yet initialised.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.NotifyListInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.SysNotifyListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.ContentDialogFragment

import rx.android.schedulers.AndroidSchedulers

/**
 * 消息通知
 */
class NotifyListFragment : BaseFragment() {
    /**
     * Gives the label an outside button should show: "完成" while the delete bar is visible,
     * otherwise "管理". Before the root is initialised the bar is never read and "管理" is returned.
     */
    fun returnSubTitle(): String {
        var subTitle = ""
        if (!isInitRoot()) {
            subTitle = "管理"
        } else {
            /**删除栏是否显示*/
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                subTitle = "完成"
            } else {
                subTitle = "管理"
            }
        }
        return subTitle
    }

    /**
     * Toggles selection mode and stores the given button in bianjiText so that
     * requestDeleteComment can reset its label later. The button is stored before the empty check,
     * so it is kept even when there are no rows, but an empty list changes nothing else.
     */
    fun changeTextStatus(textview: TextView) {
        if (!isInitRoot()) {
            return
        }
        bianjiText = textview
        if (mList.isEmpty()) {
            return
        }
        /**删除栏是否显示*/
        if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
            textview.text = "管理"
            mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (item in mList) {
                item.showBianjiBase = false
                item.selectBase = false
            }
            mAdapter.notifyDataSetChanged()

        } else {
            // Entering the mode shows the bar and sets showBianjiBase on every row.
            // notifyDataSetChanged rebinds all rows, so the adapter slides each content layout
            // right and shows its select button.
            textview.text = "完成"
            mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (item in mList) {
                item.showBianjiBase = true
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    /***已选择的条目*/
    val mListId = arrayListOf<NotifyListInfoBean>()
    /**
     * 视图是否可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Lazy start for a page that becomes visible later: when the view exists, the page is
        // visible and the root is not initialised, it builds the layout and loads the first page.
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    /**
     * Stays null until changeTextStatus has run with the root initialised; requestDeleteComment
     * checks it before changing the label.
     */
    private var bianjiText: TextView? = null
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(mView: View) {
        val root = mView
        // The selected state of delete_text is the "at least one row chosen" flag. When it is set,
        // a confirmation dialog opens and only its confirm callback starts the delete request;
        // otherwise a toast asks for a selection.
        root.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            val temp = root.findViewById<TypeFaceTextView>(R.id.delete_text)
            if (temp.isSelected) {
                /**可以删除了*/
                val dialog = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                })
                dialog.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            } else {
                mContext.showToast("请至少选择一个")
            }
        }
        root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            val temp = root.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
            // A selected select-all view means everything is chosen, so a tap clears all choices.
            // Otherwise mListId is cleared before every item is added, so it never holds
            // duplicates.
            if (temp.isSelected) {
                /**不是全选*/
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (item in mList) {
                    item.selectBase = false
                }
                mAdapter.notifyDataSetChanged()
            } else {
                /**全选*/
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                root.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                root.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                mListId.clear()
                for (item in mList) {
                    item.selectBase = true
                    mListId.add(item)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // The adapter wraps mList itself, so the list shows whatever mList holds once a notify
        // call is made.
        mAdapter = initMainRecyclerAdapter(mContext, root.findViewById(R.id.recycler_view), mList)
        // Pull-to-refresh restarts at page 1, while load-more goes on from the current pageNum.
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        root.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
    }

    /***请求删除已选择的通知*/
    fun requestDeleteComment() {
        setLoading(true)
        // Joins the chosen ids with commas in selection order. For example, ids 5, 9 and 12 give
        // "5,9,12"; the empty check keeps a comma off the front.
        var ids = "";
        for (item in mListId) {
            if (TextUtils.isEmpty(ids)) {
                ids += item.id
            } else {
                ids += "," + item.id
            }
        }
        // The result is observed on the main thread, so next can change views directly.
        mContext.addSub().add(HttpClient.create().deleteNotify(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    // On success it leaves selection mode the same way changeTextStatus does and
                    // resets the outside button's label through bianjiText.
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        /**改变父集的管理按钮*/
                        if (bianjiText != null) {
                            bianjiText!!.text = "管理"
                        }
                        mListId.clear()
                        // Walks backwards so removeAt(i) only shifts rows already visited. Removal
                        // uses each item's selectBase flag, because mListId was cleared just
                        // above.
                        for(i in mList.size-1 downTo 0){
                            val item = mList[i]
                            item.showBianjiBase = false
                            if (item.selectBase) {
                                /**已选择的要删除的需要删除*/
                                mList.removeAt(i)
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                        // If every row was deleted, the no-data view is shown, and
                        // bianjiVisibility then hides the host's button.
                        if (mList.isEmpty()) {
                            setNoDataView()
                        }
                        bianjiVisibility()
                    }
                }))
    }

    /**
     * Set from the arguments and used as the title in every row and in the detail dialog, because
     * rows do not show a title of their own.
     */
    var title = ""
    /**
     * Drawable resource set as the background of each row's icon and passed to the detail dialog.
     */
    var imgResource: Int = 0

    private lateinit var mAdapter: BaseRecyclerAdapter<NotifyListInfoBean>
    val mList = arrayListOf<NotifyListInfoBean>()
    /**
     * Sent to notifyList to choose which notifications the server returns.
     */
    private var type: Int = 0

    /**
     * The refresh layout is the view the base class swaps for its empty and loading states.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    /**
     * Reads back the keys that newInstance writes, so the key strings in both places must match.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            title = bundle.getString("title")
            type = bundle.getInt("type")
            imgResource = bundle.getInt("imgResource")
        }
    }

    companion object {
        /**
         * Passes the values through fragment arguments rather than fields, so Android restores
         * them when it recreates the fragment.
         */
        fun newInstance(type: Int, title: String, imgResource: Int): NotifyListFragment {
            val fragment = NotifyListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("imgResource", imgResource)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root and loads at once. setUserVisibleHint repeats this only while
        // isInitRoot() is false.
        initRootLayout()
        initData()
        return mView
    }

    private fun initData() {
        // Shows the loading state and then requests page 1.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    /**
     * 监听Bottom刷新
     */
    override fun clickBottomRefresh() {
        // Scrolls to the top and starts a refresh with no delay. The header drag rate is set to 1
        // for the autoRefresh call and then put back to 2.5.
        super.clickBottomRefresh()
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun retry() {
        // Retries only for a logged-in user, and then always from page 1.
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }

    private fun requestData(isFirst: Boolean) {
        // pageNum goes up by one after each response with data. For example, a refresh asks for
        // page 1 and leaves pageNum at 2, so the next load-more asks for page 2 and leaves it at
        // 3.
        if (isFirst) {
            pageNum = 1
        }
        mContext.addSub().add(HttpClient.create().notifyList(type, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<NotifyListInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<BasePageInfoBean<NotifyListInfoBean>>) {
                        showContentView()
                        val data = t.data
                        if (data != null) {
                            pageNum++
                            isLastPage = data.isIsLastPage
                            // Load-more is switched off once the server reports the last page.
                            // Both finish calls end whichever indicator started this request.
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                            mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                            // A first-page response throws away the old rows and the whole
                            // selection before the new rows are added.
                            if (isFirst) {
                                mList.clear()
                                mListId.clear()
                                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                            }
                            // The size is taken before addAll, so the insert notice covers only
                            // the new rows. For example, 20 existing rows plus 10 new ones give an
                            // insert at 20 with a count of 10.
                            val position = mList.size
                            if (data.list != null) mList.addAll(data.list)

                            if (isFirst) {
                                mAdapter.notifyDataSetChanged()
                            } else if (data.list != null) {
                                mAdapter.notifyItemRangeInserted(position, data.list.size)
                            }
                            if (mList.isEmpty()) {
                                setNoDataView()
                            }
                            bianjiVisibility()
                            // The bottom footer appears only when the last page has been reached
                            // and is removed on other pages.
                            if (isLastPage) {
                                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                            } else {
                                mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                            }
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        // Ends both indicators with a failure flag, so the user can pull again to
                        // retry.
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                    }
                }))
    }

    /**
     * 编辑模式是否显示（没有数据的时候不显示）
     */
    fun bianjiVisibility() {
        // Acts only while the fragment is attached and its context is a SysNotifyListActivity. The
        // host's button is hidden when mList is empty and shown otherwise.
        if (activity != null && mContext is SysNotifyListActivity) {
            val sysNotifyListActivity = mContext as SysNotifyListActivity
            sysNotifyListActivity.setBianjiVisibility(if (mList.isEmpty()) View.GONE else View.VISIBLE)
        }
    }

    /**
     * 通知列表适配器（状态为0时显示未读标记）
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<NotifyListInfoBean>): BaseRecyclerAdapter<NotifyListInfoBean> {
        // Adds 12dp of top padding to the list before the adapter is attached.
        recyclerView.setPadding(0, StringUtil.dp2px(12f), 0, 0)
        val mAdapter = object : BaseRecyclerAdapter<NotifyListInfoBean>(R.layout.item_message, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list[position]
                    val root = holder.itemView
                    // Distance a row's content shifts in selection mode, 22dp plus 12dp.
                    val distance = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)

                    // Both animations have zero duration, so they only place the content. Outside
                    // selection mode the move starts from the current translation, so a row
                    // already at 0 stays where it is.
                    if (info.showBianjiBase) {
                        //编辑模式 -> 内容右移并显示选择按钮
                        ViewAnimator.animate(root.findViewById<LinearLayout>(R.id.content_layout))
                                .translationX(0f, distance.toFloat())
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0L)
                                .start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        //非编辑模式 -> 内容复位并隐藏选择按钮
                        ViewAnimator.animate(root.findViewById<LinearLayout>(R.id.content_layout))
                                .translationX(root.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f)
                                .interpolator(AccelerateDecelerateInterpolator())
                                .duration(0L)
                                .start()
                        root.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }

                    // The select button's state is set from selectBase on every bind, so a
                    // recycled view shows this row's choice and not the previous row's.
                    root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = info.selectBase
                    root.findViewById<ImageView>(R.id.message_img).setBackgroundResource(imgResource)
                    root.findViewById<TypeFaceTextView>(R.id.message_title_text).text = title
                    root.findViewById<TypeFaceTextView>(R.id.message_time_text).text = info.createTime.toSumTime()
                    // A status of 0 shows the unread dot; any other status hides it.
                    if (info.status == 0) {
                        root.findViewById<ImageView>(R.id.message_unread_tip_img).visibility = View.VISIBLE
                    } else {
                        root.findViewById<ImageView>(R.id.message_unread_tip_img).visibility = View.GONE
                    }
                    root.findViewById<TypeFaceTextView>(R.id.message_content_text).text = info.content ?: ""
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // In selection mode a tap toggles the row and keeps the button, the bean's selectBase
            // and mListId in step. Outside the mode it opens the detail dialog.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val root = holder.itemView
                /**编辑模式*/
                if (info.showBianjiBase) {
                    if (root.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        /**取消选择*/
                        root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.selectBase = false
                        mListId.remove(info)
                    } else {
                        root.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.selectBase = true
                        mListId.add(info)
                    }
                    // Recomputes the bottom bar after each tap. Delete is enabled when anything is
                    // chosen, and select-all switches to "清空" only when every row is chosen, for
                    // example 3 of 3.
                    if (mListId.size > 0) {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        if (mListId.size == list.size) {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                        } else {
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        }
                    } else {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    }

                } else {
                    /**非编辑模式，弹出内容详情*/
                    if (baseActivity.isFastClick()) {
                        return
                    }
                    val dialog = ContentDialogFragment.newInstance(info.content
                            ?: "", title, imgResource)
                    dialog.show(baseActivity.supportFragmentManager, ContentDialogFragment::class.java.name)
                }
            }
        })
        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Setting changeDuration to 0 stops the whole-list rebinds done by notifyDataSetChanged
        // from cross-fading rows.
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
