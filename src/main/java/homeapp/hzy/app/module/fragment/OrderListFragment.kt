/*
 * Shows a vertical list of order rows inside a pull-to-refresh layout and lets the user enter an
 * edit mode, select rows one by one or all at once, and remove them after a confirmation dialog.
 * Each bean's isShowBianjiBase and isSelectBase flags decide how its row is drawn, mListId mirrors
 * the selected beans, and the visibility of delete_layout_parent is what records whether edit mode
 * is on. The hosting OrderListActivity passes its button TextView to changeTextStatus to toggle
 * the mode, and bianjiVisibility tells it whether that button should show. requestData fills the
 * list and runs when the view is created, and again on refresh, load-more, retry and
 * clickBottomRefresh.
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
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import com.github.florent37.viewanimator.ViewAnimator
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.OrderDetailActivity
import homeapp.hzy.app.module.activity.OrderListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class OrderListFragment : BaseFragment() {

    companion object {
        /**
         * type and status go into the arguments bundle so onCreate can read them back, even when
         * the system recreates the fragment.
         */
        fun newInstance(type: Int = 0, status: Int = 0): OrderListFragment {
            val homeFragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("status", status)
            homeFragment.arguments = bundle
            return homeFragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)
    }

    private var status = 0
    /**
     * In each row, tip_text is visible only when this is 0 and hidden for any other value.
     */
    var type = 0

    val mList = ArrayList<BaseDataBean>()
    /**
     * Holds the same bean objects that are in mList, never copies. Its size is compared with the
     * list size to choose between 全选 and 清空, and a non-empty mListId marks delete_text as
     * selected.
     */
    val mListId = ArrayList<BaseDataBean>()//已选中的条目
    /**
     * Assigned in initView. requestData, changeTextStatus and the click handlers all call it, so
     * initView must run before any of them.
     */
    lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>//适配器

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getInt returns 0 for a missing key, which matches the defaults of newInstance.
            status = bundle.getInt("status")
            type = bundle.getInt(
                "type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_srl
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Does nothing until the root layout is built, because every step looks views up in mView.
        if (isInitRoot()) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is 1.0 only around the zero-delay autoRefresh and is set back to 2.5
            // for the user's own pulls.
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isInitRoot check means that if onCreateView already built the layout and loaded
        // data, a later visibility change does not do it a second time.
        if (isInitView()) {
            if (isVisibleToUser) {
                //第一次加载界面时走这里，切换fragment时不走这里，再其他地方要加载fragment数据直接也走这里
                //解决第一个fragment显示时数据没请求报错问题
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the layout and loads data every time the view is created. The setUserVisibleHint
        // path relies on isInitRoot to skip repeating this.
        initRootLayout()
        initData()
        return mView
    }

    /**
     * 返回编辑按钮当前应显示的文字
     */
    fun returnSubTitle(): String {
        // Gives 管理 unless the root is built and the bottom delete panel is visible, in which case
        // it gives 完成. The panel's visibility is the only record of edit mode.
        var subTitle = "管理"
        if (isInitRoot()) {
            if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
                subTitle = "完成"
            }
        }
        return subTitle
    }
    private var bianjiText: TextView? = null

    /**
     * 切换管理、完成状态
     */
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot()) {
            // Kept so that requestDeleteComment and requestData can later reset the host's button
            // text to 管理.
            bianjiText = textview
            val mView = mView
            // With an empty list the call changes nothing, so edit mode cannot be entered when
            // there are no rows.
            if (mList.isNotEmpty()) {
                // Both branches reset select-all and delete to unselected and clear mListId, so
                // whichever mode is entered starts with nothing selected.
                if (mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {//如果完成
                    //隐藏下面管理布局
                    textview.text = "管理"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    //初始状态
                    for (bean in mList) {
                        // Leaving edit mode clears each bean's selection flag as well as its edit
                        // flag, so every row slides back and its selection image is cleared on
                        // rebind.
                        bean.isShowBianjiBase = false
                        bean.isSelectBase = false
                    }
                    mAdapter.notifyDataSetChanged()
                } else {//如果管理
                    //出现下面管理布局
                    textview.text = "完成"
                    mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                    mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                    mListId.clear()
                    //所有item显示编辑状态
                    for (bean in mList) {
                        bean.isShowBianjiBase = true
                    }
                    mAdapter.notifyDataSetChanged()//刷新适配器
                }
            }
        }
    }


    override fun initView(mView: View) {
        //删除
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            // The selected state of delete_text doubles as the flag that at least one row is
            // chosen. The select-all handler and the item click keep it in step with mListId.
            if (mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
                val dialog = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // Rows are removed only after the user confirms in the dialog. Dismissing
                        // the dialog any other way keeps the selection.
                        requestDeleteComment()
                    }
                })
                dialog.show(childFragmentManager, AppTipDialogFragment::class.java.name)
            }else{
                showToast(mContext,"请至少选择一个")
            }
        }
        //全选
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            //点击文字变为可以删除的按钮，全选变为清空
            if (mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                mListId.clear()
                for (bean in mList) {
                    bean.isSelectBase = false
                }
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                //初始化全部选中
                mListId.clear()
                for (bean in mList) {
                    bean.isSelectBase = true
                    mListId.add(bean)
                }
            }
            //刷新适配器
            mAdapter.notifyDataSetChanged()
        }
        val mContext = mContext
        val recyclerView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(mContext, recyclerView, mList)
        // Refresh passes true, which sets pageNum back to 1. Load-more passes false, which leaves
        // pageNum as it is.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener { requestData(false) }
    }

    /**
     * 删除请求
     */
     fun requestDeleteComment() {
        //拼接请求的ids
        setLoading(true)
        // Joins the selected ids with commas. For ids 3, 7 and 9 the loop builds "3,7,9", and the
        // isEmpty check keeps a comma from coming before the first id.
        var ids = ""
        for (bean in mListId) {
            if (TextUtils.isEmpty(ids)) {
                ids += bean.idBase
            } else {
                ids = ids + "," + bean.idBase
            }
        }
        setLoading(false)
        //刷新界面信息
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        if (bianjiText != null) {
            bianjiText?.text = "管理"
        }
        mListId.clear()
        // mListId is already cleared at this point, so rows are picked by each bean's isSelectBase
        // flag. The loop runs from the end so removeAt does not shift indexes it has yet to visit.
        // With rows 0 to 4 and rows 1 and 3 selected, row 3 is removed first and row 1 still
        // points at the right bean.
        for (i in mList.size - 1 downTo 0) {
            val bean = mList[i]
            bean.isShowBianjiBase = false
            if (bean.isSelectBase) {
                //逆序删除
                mList.removeAt(i)
            }
        }
        mAdapter.notifyDataSetChanged()
        //完成界面刷新，无列表数据时，显示空布局
        if (mList.isEmpty()) {
            // The no-data view is shown only when every row was removed.
            setNoDataView()
        }
        // Lets the host hide its edit button once the list is empty.
        bianjiVisibility()//编辑按钮显示状态
    }

    private fun initData() {
        // showLoading comes first. requestData ends by calling showContentView, which replaces it.
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    /**
     * 重写重试方法，登陆后才能调用
     */
    override fun retry() {
        // When the user is not logged in, retry does nothing at all, not even the base behaviour.
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }

    private fun requestData(isFirst: Boolean) {
        // Only the refresh path resets pageNum.
        if (isFirst) {
            pageNum = 1
        }
        // Both paths clear mList and mListId and reset the edit controls. They then add ten new
        // BaseDataBean objects (0..9 is inclusive), so after any load the list holds exactly 10
        // rows and edit mode is off.
        mList.clear()
        mListId.clear()
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        for (i in 0..9) {
            mList.add(BaseDataBean())
        }
        mAdapter.notifyDataSetChanged()
        showContentView()
        bianjiVisibility()
    }


    private fun bianjiVisibility() {
        // Does nothing while the fragment is not attached to an activity, or when the context is
        // not an OrderListActivity.
        activity?.run {
            if (mContext is OrderListActivity) {
                (mContext as OrderListActivity).setBianjiVisibility(if (mList.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                })
            }
        }
    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // The adapter is built on the same list object as mList. Changes to mList followed by
        // notifyDataSetChanged therefore show up directly.
        val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_order, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view) //设置ViewHolder
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as? MainViewHolder)?.run {
                    val bean = list[position]
                    val view = holder.itemView
                    // The distance the content slides right to make room for select_tip_img. At a
                    // density of 2.0 this is about 44 + 24 = 68 px.
                    val translationX = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
                    if (bean.isShowBianjiBase) {
                        // duration(0) applies the shift at once on every bind. The else branch
                        // moves the row from wherever it currently is back to 0, so a recycled
                        // holder never keeps an offset from an earlier row.
                        ViewAnimator.animate(view.findViewById<LinearLayout>(R.id.content_layout))
                            .translationX(0f, translationX.toFloat())
                            .interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
                    } else {
                        ViewAnimator.animate(view.findViewById<LinearLayout>(R.id.content_layout))
                            .translationX(view.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f)
                            .interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                        view.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
                    }
                    // The selection image is set from the bean on every bind, so recycled rows
                    // match their data.
                    view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = bean.isSelectBase
                    if(type == 0){
                        view.findViewById<TypeFaceTextView>(R.id.tip_text).visibility = View.VISIBLE
                    }else{
                        view.findViewById<TypeFaceTextView>(R.id.tip_text).visibility = View.GONE
                    }
                }
            }
        }
        // In edit mode a tap toggles the row's selection and updates mListId and the bottom
        // controls. Outside edit mode it opens the order detail.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                val view = holder.itemView
                if (bean.isShowBianjiBase) {//如果正在编辑显示编辑状态
                    if (view.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {//如果已经选择了
                        // The image state is changed on the clicked view itself instead of calling
                        // notify for the row.
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        bean.isSelectBase = false
                        mListId.remove(bean)
                    } else {
                        view.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        bean.isSelectBase = true
                        mListId.add(bean)
                    }
                    if (mListId.isNotEmpty()) {
                        mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        //根据条目数设置文档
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
                } else {//如果不是编辑状态
                    if (!baseActivity.isFastClick()) {
                        // Opened only when baseActivity.isFastClick() returns false.
                        OrderDetailActivity.newInstance(baseActivity, "")
                    }
                }
            }
        })
        //线性布局管理器
        val linearLayoutManager = LinearLayoutManager(baseActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        //分隔线
        val itemDecoration = LinearItemDecoration.Builder(mContext)
            .setSpan(R.dimen.dp_05)
            .setLeftPadding(0f)
            .setRightPadding(0f)
            .setShowLastLine(false)
            .setColorResource(R.color.gray_e1)
            .build()
        // Draws dividers in gray_e1 with no padding at either side and no line after the last row.
        recyclerView.addItemDecoration(itemDecoration)
        //解决点击条目，进行局部刷新在点击其他条目时图片闪烁问题
        val simpleItemAnimator = recyclerView.itemAnimator!!
        // A change duration of 0 turns off the change crossfade. The !! above throws
        // NullPointerException if the RecyclerView has no item animator.
        simpleItemAnimator.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
