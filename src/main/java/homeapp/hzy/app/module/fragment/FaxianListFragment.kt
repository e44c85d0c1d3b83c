/*
 * Shows a paged, pull-to-refresh list of posts fetched through HttpClient.dongtaiList, with three
 * row layouts and an edit mode for picking and deleting posts in bulk. newInstance packs the
 * filter arguments into a Bundle and onCreate reads them back. initView then wires the refresh
 * layout, the select-all and delete buttons, and the adapter built by initMainRecyclerAdapter.
 * requestData fills mList page by page, while mListId tracks the beans whose isSelectBase flag is
 * set and is consumed by requestDeleteComment. EventBus AdapterRefreshEvents that carry this
 * adapter's hash patch like, follow, comment and delete changes into mList without a reload.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.expandtextview.ExpandTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.layoutmanage.ScrollLinearLayoutManager

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FaxianDetailActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.adapter.MultiTypeRecyclerAdapter
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.LayoutContentNineImg
import homeapp.hzy.app.widget.LayoutLikeComment
import homeapp.hzy.app.widget.LayoutPerson
import homeapp.hzy.app.widget.LayoutSingleImg
import homeapp.hzy.app.widget.LayoutThreeImg

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class FaxianListFragment : BaseFragment() {
    /**
     * Overwritten in onCreate from the arguments; when true, bound rows hide view_person and show
     * view_person_right_layout.
     */
    var isFromMine = false
    /**
     * In search mode nothing loads on creation, and loading waits for requestSearchData.
     */
    private var isSearch = false
    private var isCare = false


    /**
     * Backing list handed to the adapter by reference, so every change made here must be followed
     * by a notify call on mAdapter.
     */
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Beans picked for bulk delete. The select-all button, row clicks and the exit paths keep it
     * in step with each bean's isSelectBase, and it is cleared whenever edit mode ends or the
     * first page reloads.
     */
    private val mListId = ArrayList<DataInfoBean>()

    /**
     * Sent to dongtaiList as the filter id, and 0 when the caller gives none.
     */
    private var objectId = 0

    companion object {
        /**
         * Arguments go through a Bundle so the framework can restore them when it recreates the
         * fragment; onCreate reads them back with the same keys.
         */
        fun newInstance(objectId: Int = 0, isFromMine: Boolean = false, isSearch: Boolean = false, isCare: Boolean = false): FaxianListFragment {
            val args = Bundle()
            val fragment = FaxianListFragment()
            args.putInt("objectId", objectId)
            args.putBoolean("isFromMine", isFromMine)
            args.putBoolean("isSearch", isSearch)
            args.putBoolean("isCare", isCare)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, the field defaults stay as declared.
        if (bundle != null) {
            objectId = bundle.getInt("objectId")
            isFromMine = bundle.getBoolean("isFromMine")
            isSearch = bundle.getBoolean("isSearch")
            isCare = bundle.getBoolean("isCare")
        }
    }

    /**
     * Reloads from page 1 when user info changes, but only once the root layout exists, because
     * requestData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent) {
        if (isInitRoot()) {
            requestData(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (isInitRoot()) {
            // Rows pass this adapter's hashCode string as eventType to their child layouts and to
            // FaxianDetailActivity, so this check keeps out events raised through other adapters.
            if (event.eventType != mAdapter.hashCode().toString()) return
            when (event.operateType) {
            //点赞
                1 -> {
                    // Like: finds the post by id, copies the result flag and the count from
                    // resultBean, and stops at the first match.
                    var i = 0
                    val size = mList.size
                    while (i < size) {
                        val infoBean = mList[i]
                        if (infoBean.id == event.operateId) {
                            infoBean.isPraise = event.resultBean.result
                            infoBean.praiseNum = event.resultBean.no
                            // The row is redrawn only when AppManager.isForeground returns false
                            // for this context's class name; otherwise only the bean changes and
                            // the row shows the new values on its next bind.
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                            break
                        }
                        i++
                    }
                }


            //关注
                2 -> {
                    // Follow: posts are matched by the author's user id and the loop has no break,
                    // so every post by that user in the list gets the new isCare value.
                    var i = 0
                    val size = mList.size
                    while (i < size) {
                        val infoBean = mList[i]
                        val userInfo = infoBean.userInfo
                        if (userInfo.id == event.operateId) {
                            userInfo.isCare = event.resultBean.result
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                        }
                        i++
                    }
                }



            //评论
                3 -> {
                    // Comment: only the comment count changes, taken from resultBean.no, and only
                    // the first matching post is touched.
                    var i = 0
                    val size = mList.size
                    while (i < size) {
                        val infoBean = mList[i]
                        if (infoBean.id == event.operateId) {
                            infoBean.commentNum = event.resultBean.no
                            if (!AppManager.isForeground(mContext, mContext.javaClass.name)) {
                                mAdapter.notifyItemChanged(i)
                            }
                            break
                        }
                        i++
                    }
                }



            //删除
                4 -> {
                    // Delete: removes the matched post and redraws the whole list. The break is
                    // needed because the loop's cached size would otherwise read past the
                    // shortened list.
                    var i = 0
                    val size = mList.size
                    while (i < size) {
                        val infoBean = mList[i]
                        if (infoBean.id == event.operateId) {
                            mList.removeAt(i)
                            mAdapter.notifyDataSetChanged()
                            if (mList.isEmpty()) {
                                setNoDataView()
                            }
                            break
                        }
                        i++
                    }

                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            // Scrolls to the top and triggers a refresh with no delay. The max drag rate is set to
            // 1 only around autoRefresh(0) and then put back to 2.5, so manual pulls keep the
            // larger rate.
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy path: if the view exists but the root layout has not been set up, becoming visible
        // sets it up and starts the first load. The isInitRoot check keeps this from running
        // twice.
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

    /**
     * Label for the host's edit button. It is '管理' before the root layout exists or while the
     * delete bar is hidden, and '完成' while the bar is shown.
     */
    fun returnSubTitle(): String {
        if (!isInitRoot()) return "管理"
        val deleteLayoutParent: LinearLayout = mView.findViewById(R.id.delete_layout_parent)
        return if (deleteLayoutParent.visibility == View.VISIBLE) "完成" else "管理"
    }


    /**
     * Host's edit button, stored by changeTextStatus so the delete and reload paths can set its
     * text back to '管理'.
     */
    private var bianjiText: TextView? = null

    /**
     * Toggles edit mode and uses the delete bar's visibility as the mode flag. The button is
     * stored even when the list is empty, but with no rows nothing else changes. Both directions
     * reset the select-all and delete buttons and clear mListId. Leaving clears every
     * isSelectBase, and entering sets isShowBianjiBase on every bean so each row shifts to show
     * its checkbox.
     */
    fun changeTextStatus(textview: TextView) {
        if (!isInitRoot()) return
        bianjiText = textview
        if (mList.isEmpty()) return
        val layout = mView.findViewById<LinearLayout>(R.id.delete_layout_parent)
        if (layout.visibility == View.VISIBLE) {
            textview.text = "管理"
            layout.visibility = View.GONE
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (infoBean: DataInfoBean in mList) {
                infoBean.isShowBianjiBase = false
                infoBean.isSelectBase = false
            }
            mAdapter.notifyDataSetChanged()

        } else {
            textview.text = "完成"
            layout.visibility = View.VISIBLE
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (infoBean: DataInfoBean in mList) {
                infoBean.isShowBianjiBase = true
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initView(mView: View) {
        // The selected state of delete_text also means that at least one row is picked. Only then
        // is the confirm dialog shown, and confirming runs requestDeleteComment.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                    val dialog = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                    dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestDeleteComment()
                        }

                    })
                    dialog.show(childFragmentManager, AppTipDialogFragment::class.java.name)
                } else {
                    showToast(mContext, "请至少选择一个")
                }
            }
        })
        // Select-all toggle. When unselected, it marks every bean, fills mListId with all of mList
        // and changes the label to '清空'. When selected, it unmarks every bean, empties mListId and
        // changes the label back to '全选'.
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                    mListId.clear()
                    for (infoBean: DataInfoBean in mList) {
                        infoBean.isSelectBase = true
                        mListId.add(infoBean)
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    for (infoBean: DataInfoBean in mList) {
                        infoBean.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        val recyclerView: HeaderRecyclerView = mView.findViewById(R.id.recycler_view)
        // The adapter is created here and stored in the lateinit mAdapter, so every method that
        // uses mAdapter must run after initView.
        mAdapter = initMainRecyclerAdapter(mContext, recyclerView, mList)
        mContext.initSrlRecycler(mView.findViewById(R.id.srl), recyclerView, !isFromMine)
        // Pull-down reloads page 1, and load-more asks for the next page using the current
        // pageNum.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }
    }

    //删除选中的数据
    private fun requestDeleteComment() {
        setLoading(true)
        // Joins the picked ids with commas, so ids 5, 8 and 13 give '5,8,13'. The first id gets no
        // leading comma because ids is still empty at that point.
        var ids = ""
        for (infoBean: DataInfoBean in mListId) {
            if (TextUtils.isEmpty(ids)) {
                ids += infoBean.id
            } else {
                ids += ",${infoBean.id}"
            }
        }
        mContext.addSub().add(HttpClient.create().deleteContent(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    // On success the fragment leaves edit mode and resets the buttons and the
                    // host's label before pruning the list.
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        val deleteLayoutParent: LinearLayout = mView.findViewById(R.id.delete_layout_parent)
                        deleteLayoutParent.visibility = View.GONE
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        bianjiText?.text = "管理"
                        mListId.clear()
                        // Walks backwards so that removeAt does not shift rows not yet visited.
                        // For [A picked, B, C picked] it removes C at 2, keeps B at 1 and removes
                        // A at 0, leaving [B]. Every row also loses its edit flag.
                        for (i in (mList.size - 1) downTo 0) {
                            val bean = mList[i]
                            bean.isShowBianjiBase = false
                            if (bean.isSelectBase) {
                                mList.removeAt(i)
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                        if (mList.isEmpty()) {
                            setNoDataView()
                        }
                        bianjiVisibility()
                    }
                }))
    }

    private fun initData() {

        // In search mode the first load is left to requestSearchData.
        if (!isSearch) {
            showLoading()
            requestData(true)
        }
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return

    }

    override fun retry() {
        super.retry()
        requestData(true)
    }

    /**
     * In search mode the full loading view is shown while nothing is listed yet, and the lighter
     * indicator appears only if the fragment is visible to the user. Other modes just load.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        if (isSearch) {
            if (mList.isEmpty()) {
                showLoading()
            } else if (isUserVisible()) {
                setLoading(true)
            }
        }
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean) {
        // A first request restarts at page 1. pageNum advances only after a successful response,
        // so a failed load-more asks for the same page again.
        if (isFirst) pageNum = 1
        val type = if (isFromMine) 0 else 0
        mContext.addSub().add(HttpClient.create().dongtaiList(type, pageNum, objectId, keyWord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                        showContentView()
                        setLoading(false)
                        val bean = t.data
                        // A null payload returns here, before pageNum, the load-more switch and
                        // the refresh state are updated.
                        if (bean == null) return
                        pageNum++
                        isLastPage = bean.isIsLastPage
                        // Load-more is switched off once the last page has arrived.
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!isLastPage)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        // A fresh first page also ends edit mode and drops any selection, because
                        // the beans they referred to are about to be discarded.
                        if (isFirst) {
                            mList.clear()
                            mListId.clear()
                            mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                            mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                            bianjiText?.text = "管理"
                        }
                        // The old size is the insert position. With 10 rows and a 10-item page,
                        // rows 10 to 19 are reported as inserted instead of the whole list being
                        // redrawn.
                        val position = mList.size
                        if (bean.list != null) mList.addAll(bean.list)
                        if (isFirst) {
                            mAdapter.notifyDataSetChanged()
                        } else {
                            if (bean.list != null) {
                                mAdapter.notifyItemRangeInserted(position, bean.list.size)
                            }
                        }
                        if (mList.isEmpty()) {
                            setNoDataView()
                        }
                        bianjiVisibility()
                        // The mViewBottom footer is attached after the last page and removed while
                        // more pages remain.
                        if (isLastPage) {
                            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(mViewBottom)
                        } else {
                            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(mViewBottom)
                        }
                    }

                    // Both spinners are ended and flagged as failed, and pageNum stays unchanged.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
                        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
                    }
                }))
    }


    fun bianjiVisibility() {
    }

    /**
     * Assigned in initView, and reading it before then throws.
     */
    private lateinit var mAdapter: MultiTypeRecyclerAdapter

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<DataInfoBean>): MultiTypeRecyclerAdapter {
        // Three row layouts. The post layout gets the edit-mode and click handling, and the two
        // article layouts only pass the bean to their own widgets.
        val adapter = object : MultiTypeRecyclerAdapter(R.layout.item_dongtai, R.layout.layout_wenzhang_three, R.layout.layout_wenzhang_single, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val infoBean = list[position]
                    val view = holder.itemView
                    // This hash is the eventType that the row widgets and the detail screen send
                    // back in AdapterRefreshEvent, and eventInfo matches against it.
                    val eventType = this.hashCode().toString()
                    when (this.getItemViewType(position)) {
                        MultiTypeRecyclerAdapter.ITEM_TYPE_DONGTAI -> {
                            // Edit-mode shift of dp2px(22) plus dp2px(12), the distance
                            // content_layout moves right to expose select_tip_img. Both branches
                            // run on every bind with duration 0, so a recycled row jumps at once
                            // to its current bean's position and checkbox visibility.
                            val startTranslationX = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
                            //是否批量删除
                            if (infoBean.isShowBianjiBase) {
                                //显示管理界面
                                ViewAnimator.animate(view.findViewById<LinearLayout>(R.id.content_layout))
                                        .translationX(0f, startTranslationX.toFloat())
                                        .interpolator(AccelerateDecelerateInterpolator()).duration(0)
                                        .start()
                                view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                            } else {
                                //隐藏管理界面
                                ViewAnimator.animate(view.findViewById<LinearLayout>(R.id.content_layout))
                                        .translationX(view.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f)
                                        .interpolator(AccelerateDecelerateInterpolator()).duration(0)
                                        .start()
                                view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                            }
                            // The checkbox state comes from the bean, so picks survive scrolling
                            // and rebinding.
                            view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = infoBean.isSelectBase
                            view.findViewById<LayoutPerson>(R.id.layout_person).setData(infoBean, mContext, eventType, isFromMine)
                            // With isFromMine the person row hides view_person and shows
                            // view_person_right_layout, and otherwise the reverse.
                            view.findViewById<LayoutPerson>(R.id.layout_person).findViewById<TypeFaceTextView>(R.id.view_person).visibility = if (isFromMine) View.GONE else View.VISIBLE
                            view.findViewById<LayoutPerson>(R.id.layout_person).findViewById<LinearLayout>(R.id.view_person_right_layout).visibility = if (isFromMine) View.VISIBLE else View.GONE
                            view.findViewById<LayoutContentNineImg>(R.id.layout_content_nine).setData(infoBean, mContext, false)
                            // Tapping the text opens the detail screen only outside edit mode and
                            // only when isFastClick returns false. In edit mode the tap does
                            // nothing here.
                            view.findViewById<LayoutContentNineImg>(R.id.layout_content_nine).findViewById<ExpandTextView>(R.id.content_text_nine_image).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (!infoBean.isShowBianjiBase)
                                        if (!baseActivity.isFastClick())FaxianDetailActivity.newInstance(baseActivity, infoBean.id, eventType, infoBean)
                                }

                            })
                            view.findViewById<LayoutLikeComment>(R.id.layout_like_comment).setData(infoBean, mContext, eventType)
                            // In edit mode, a tap on the content is passed to the row's root view
                            // through performClick instead of opening the detail screen.
                            view.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (infoBean.isShowBianjiBase) view.performClick()
                                    else if (!baseActivity.isFastClick()) FaxianDetailActivity.newInstance(baseActivity, infoBean.id, eventType, infoBean)
                                }

                            })

                        }
                        MultiTypeRecyclerAdapter.ITEM_TYPE_WENZHANG_THREE -> {
                            view.findViewById<LayoutThreeImg>(R.id.layout_three_img).setData(infoBean, baseActivity, eventType)

                        }
                        else -> {
                            view.findViewById<LayoutSingleImg>(R.id.layout_single_img).setData(infoBean, baseActivity, eventType)

                        }
                    }

                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }
        // Outside edit mode a row click does nothing here. In edit mode it flips the checkbox and
        // the bean's flag together and adds or removes the bean in mListId. The buttons then
        // follow the count: with 3 rows and 2 already picked, picking the third makes 3 equal
        // list.size, and the select-all label changes to '清空'.
        adapter.setOnItemClickListener(object : MultiTypeRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val infoBean = list[position]
                val view = holder.itemView
                if (infoBean.isShowBianjiBase) {
                    val isSelected = view.findViewById<ImageButton>(R.id.select_tip_img).isSelected
                    val deleteText = mView.findViewById<TypeFaceTextView>(R.id.delete_text)
                    val quanxuanText = mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
                    if (isSelected) {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        infoBean.isSelectBase = false
                        mListId.remove(infoBean)
                    } else {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        infoBean.isSelectBase = true
                        mListId.add(infoBean)
                    }
                    if (mListId.size > 0) {
                        deleteText.isSelected = true
                        if (mListId.size == list.size) {
                            quanxuanText.isSelected = true
                            quanxuanText.text = "清空"
                        } else {
                            quanxuanText.isSelected = false
                            quanxuanText.text = "全选"
                        }
                    } else {
                        deleteText.isSelected = false
                        quanxuanText.isSelected = false
                        quanxuanText.text = "全选"
                    }
                }

            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

        })

        // Plain vertical list.
        val manager = ScrollLinearLayoutManager(baseActivity)
        manager.orientation = RecyclerView.VERTICAL

        // Divider between rows, inset by dp_12 on both sides and omitted after the last row.
        val itemDecoration = LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        // changeDuration 0 stops notifyItemChanged from cross-fading rows, so like, follow and
        // comment updates show at once. The !! throws if the recycler has no item animator.
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.setAdapter(adapter)
        return adapter
    }
}
