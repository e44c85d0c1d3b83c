/*
 * Shows a refreshable, pageable list of BaseDataBean rows with a management mode, where the host
 * toggles a price footer and a delete footer. Row checkboxes and the select-all control keep each
 * bean's isSelectBase flag in step with mListId, and both are reset whenever data reloads.
 * Deleting asks for confirmation, removes the selected rows locally and tells a CarListActivity
 * host whether its edit control should stay visible. The layout and data are built in
 * onCreateView, or on first visibility if the root was not ready. initView must have created
 * mAdapter before requestData runs.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.CarListActivity
import homeapp.hzy.app.module.activity.GoodsDetailActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import kotlinx.android.synthetic.main.fragment_car_list.view.*
import kotlinx.android.synthetic.main.item_order_car.view.*

class CarListFragment : BaseFragment() {
    // The refresh layout is the view handed to the base class as this fragment's empty-state
    // layout.
    override fun getEmptyLayout(): View {
        return mView.srl
    }

    // Both values come from the arguments in onCreate; type 0 shows tip_text and num_layout in
    // every row, any other value hides them.
    private var status = 0
    var type = 0
    private lateinit var mAdapter: BaseRecyclerAdapter<BaseDataBean>
    // mList is the adapter's backing list, so changing it and calling notifyDataSetChanged redraws
    // the rows.
    val mList = ArrayList<BaseDataBean>()
    // Holds the selected bean objects themselves, not ids; every bean in it should have
    // isSelectBase set to true.
    val mListId = ArrayList<BaseDataBean>()


    companion object {
        // Both values go into the arguments Bundle, which Android restores when it recreates the
        // fragment; both default to 0.
        fun newInstance(type: Int = 0, status: Int = 0): CarListFragment {
            val fragment = CarListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            status = it.getInt("status")
            type = it.getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_car_list
    }

    // Runs only once the root layout exists, because every step touches views inside mView.
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (isInitRoot()) {
            val view: HeaderRecyclerView = mView.recycler_view
            view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    // Loads lazily: the root layout and first page are built only when the view is ready, the
    // fragment becomes visible and the root has not been set up yet.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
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

    // Gives the host its edit label: "管理" before the root exists or while the price footer shows,
    // and "完成" while the delete footer is visible.
    fun returnSubTitle(): String {
        if (!isInitRoot()) {
            return "管理"
        } else {
            if (mView.delete_layout_parent.visibility == View.VISIBLE) {
                return "完成"
            } else {
                return "管理"
            }
        }
    }

    private var bianjiText: TextView? = null

    // An empty list leaves the mode unchanged. The TextView is kept so requestDeleteComment can
    // set it back to "管理" after a delete.
    fun changeTextStatus(textview: TextView) {
        if (isInitRoot()) {
            bianjiText = textview
            if (!mList.isEmpty()) {
                if (mView.delete_layout_parent.visibility == View.VISIBLE) {
                    textview.text = "管理"
                    mView.delete_layout_parent.visibility = View.GONE
                    mView.price_layout_parent.visibility = View.VISIBLE

                } else {
                    textview.text = "完成"
                    mView.delete_layout_parent.visibility = View.VISIBLE
                    mView.price_layout_parent.visibility = View.GONE
                }
            }
        }
    }

    override fun initView(mView: View) {
        // delete_text is selected only while at least one row is selected, so an empty selection
        // shows a toast instead of the confirmation dialog.
        mView.delete_text.setOnClickListener {
            if (mView.delete_text.isSelected) {
                val appTipDialogFragment = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
                appTipDialogFragment.onDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDeleteComment()
                    }
                }
                appTipDialogFragment.show(childFragmentManager, AppTipDialogFragment::class.java.name)

            } else {
                showToast(mContext, "请至少选择一个")
            }

        }
        // The selected state of quanxuan_text means every row is selected. Clearing mListId before
        // refilling it keeps beans from being added twice.
        mView.quanxuan_text.setOnClickListener {
            if (!mView.quanxuan_text.isSelected) {
                mView.quanxuan_text.text = "清空"
                mView.quanxuan_text.isSelected = true
                mView.delete_text.isSelected = true
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = true
                    mListId.add(it)
                }
                mAdapter.notifyDataSetChanged()

            } else {
                mView.quanxuan_text.text = "全选"
                mView.quanxuan_text.isSelected = false
                mView.delete_text.isSelected = false
                mListId.clear()
                mList.forEach {
                    it.isSelectBase = false
                }
                mAdapter.notifyDataSetChanged()

            }

        }

        // mAdapter is lateinit, so it must be built here before requestData can be reached from a
        // refresh or load-more.
        mAdapter = initMainRecyclerAdapter(mContext, mView.recycler_view, mList)
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadmoreListener {
            requestData(false)
        }
    }

    // Joins the selected idBase values with commas and no leading comma, so ids 3 and 7 give
    // "3,7". It then leaves management mode and resets every selection control.
    internal fun requestDeleteComment() {
        setLoading(true)
        var ids = ""
        mListId.forEach {
            if (TextUtils.isEmpty(ids)) {
                ids += it.idBase
            } else {
                ids += ("," + it.idBase)
            }
        }

        setLoading(false)
        mView.delete_layout_parent.visibility = View.GONE
        mView.price_layout_parent.visibility = View.VISIBLE
        mView.quanxuan_text.text = "全选"
        mView.quanxuan_text.isSelected = false
        mView.delete_text.isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walk backwards so removals don't shift the remaining indices
        for (i in (mList.size - 1) downTo 0) {
            val bean = mList.get(i)
            // Every remaining row has isShowBianjiBase cleared, not just the removed ones.
            bean.isShowBianjiBase = false
            if (bean.isSelectBase) {
                mList.removeAt(i)
            }
        }

        mAdapter.notifyDataSetChanged()
        // Once the last row is deleted the empty view is shown, and bianjiVisibility then hides
        // the host's edit control.
        if (mList.isEmpty()) {
            setNoDataView()
        }

        bianjiVisibility()
    }

    private fun initData() {
        showLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }

    }

    // Reloads only for a logged-in user; otherwise the base retry is skipped as well.
    override fun retry() {
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }


    // Fills the list with placeholder items
    private fun requestData(isFirst: Boolean) {
        // Only a refresh resets the page number. Both refresh and load-more clear the list and
        // selection, then add ten new beans (0..9 inclusive). Old selections therefore cannot
        // point at beans that are no longer shown.
        if (isFirst) {
            setPageNum(1)
        }

        mList.clear()
        mListId.clear()
        mView.quanxuan_text.text = "全选"
        mView.quanxuan_text.isSelected = false
        mView.delete_text.isSelected = false
        for (i in 0..9) {
            mList.add(BaseDataBean())
        }
        mAdapter.notifyDataSetChanged()
        showContentView()
        bianjiVisibility()
    }

    // Only a CarListActivity host is told anything; the control is GONE when mList is empty and
    // VISIBLE otherwise.
    private fun bianjiVisibility() {
        if (null != activity) {
            val context = mContext
            if (context is CarListActivity) {
                context.setBianjiVisibility(if (mList.isEmpty()) View.GONE else View.VISIBLE)
            }


        }
    }

    // The adapter and the item-click listener read the same list object passed in, so positions
    // match mList.
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {

        val mAdapter: BaseRecyclerAdapter<BaseDataBean> = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_order_car, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val info = list.get(position)
                    val view = holder.itemView
                    val selectImg = view.select_tip_img
                    // The image is set from the bean's flag on each bind, so selection survives
                    // scrolling and notifyDataSetChanged.
                    selectImg.isSelected = info.isSelectBase

                    view.jian_img.setOnClickListener {
                        // The quantity lives only in num_text, not in the bean, and cannot drop
                        // below 1: at 3 a tap gives 2, while at 1 it stays 1.
                        var num = view.num_text.text.toString().toInt()
                        if (num > 1) {
                            view.num_text.text = "${--num}"
                        }

                    }

                    view.jia_img.setOnClickListener {
                        var num = view.num_text.text.toString().toInt()
                        view.num_text.text = "${++num}"
                    }

                    if (type == 0) {
                        view.tip_text.visibility = View.VISIBLE
                        view.num_layout.visibility = View.VISIBLE
                    } else {
                        view.tip_text.visibility = View.GONE
                        view.num_layout.visibility = View.GONE
                    }

                    // Keeps the bean flag and mListId in step, then updates the footer: any
                    // selection enables delete_text, and selecting all rows (10 of 10) switches
                    // quanxuan_text to "清空".
                    view.select_tip_img.setOnClickListener {
                        if (selectImg.isSelected) {
                            view.select_tip_img.isSelected = false
                            info.isSelectBase = false
                            mListId.remove(info)

                        } else {
                            view.select_tip_img.isSelected = true
                            info.isSelectBase = true
                            mListId.add(info)

                        }
                        if (mListId.size > 0) {
                            mView.delete_text.isSelected = true
                            if (mListId.size == list.size) {
                                mView.quanxuan_text.isSelected = true
                                mView.quanxuan_text.text = "清空"
                            } else {
                                mView.quanxuan_text.isSelected = false
                                mView.quanxuan_text.text = "全选"
                            }
                        } else {
                            mView.delete_text.isSelected = false
                            mView.quanxuan_text.isSelected = false
                            mView.quanxuan_text.text = "全选"
                        }
                    }

                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick drops rapid repeat taps before the goods detail screen is opened.
                if (!baseActivity.isFastClick()) {
                    val bean = list.get(position)
                    GoodsDetailActivity.newInstance(mContext)
                }
            }
        })

        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = (LinearLayoutManager.VERTICAL)

        // Divider lines use gray_e1 and span the full width, with no line after the last item.
        val itemDecoration = LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(0f)
                .setRightPadding(0f)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()

        recyclerView.addItemDecoration(itemDecoration)

        // A change duration of 0 makes notifyDataSetChanged updates, such as selection toggles,
        // redraw without the change animation.
        val itemAnimator = recyclerView.getItemAnimator()!!
        itemAnimator.setChangeDuration(0)


        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
