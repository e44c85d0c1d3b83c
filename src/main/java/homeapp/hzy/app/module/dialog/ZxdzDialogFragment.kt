/*
 * Shows a dialog with a fixed vertical list of five entries, each built as a BaseDataBean holding
 * an image resource, a title, an optional subtitle and a type constant. onCreate reads isCancel
 * from the arguments. initView applies it to outside touches and the back key, makes back_img
 * dismiss the dialog, fills mList and then builds the adapter over that same list. onStart
 * measures the root layout and sizes the window to its natural height at full width. A tap on an
 * item is guarded against rapid repeats and is then routed by the item's typeBase to a matching
 * branch.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration

import homeapp.hzy.app.R

import kotlinx.android.synthetic.main.fragment_dialog_zxdz.view.*
import kotlinx.android.synthetic.main.item_zxdz.view.*

class ZxdzDialogFragment : BaseDialogFragment() {
    // 无内容布局 如： 有数据、没有数据、网络异常、无网络
    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    private var mAdapter: BaseRecyclerAdapter<BaseDataBean>? = null
    private var isCancel = true

    // The five constants must stay distinct, because the item click handler tells the entries
    // apart only by comparing typeBase against them.
    private val TYPE_SNZX = 1
    private val TYPE_SWZX = 2
    private val TYPE_JJJDCZ = 3
    private val TYPE_LXSG = 4
    private val TYPE_LFCT = 5

    // Passed by reference to the adapter, which reads entries by position straight from this list,
    // so changes to mList appear after the adapter is notified.
    private val mList = ArrayList<BaseDataBean>()

    companion object {
        // Unlike the countdown dialog, the default here is cancelable by outside touch and by the
        // back key.
        fun newInstance(isCancel: Boolean = true): ZxdzDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            val fragment = ZxdzDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
        }
    }

    // 获得ViewLayoutID
    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_zxdz
    }

    // 如果需要使用UserVisibleHint， override下面方法即可
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            // The isInitRoot check keeps the root from being built twice when the visibility hint
            // arrives after onCreateView has already built it.
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    private fun initListData() {
        // Clearing first means a repeated call rebuilds the five entries instead of appending
        // duplicates; the order of the add calls is the display order.
        mList.clear()
        var bean = BaseDataBean()
        bean?.imgResourceBase = R.drawable.dzxz_shinei
        bean?.titleBase = "室内装修"
        bean?.typeBase = TYPE_SNZX
        mList.add(bean)
        var bean1 = BaseDataBean()
        bean1?.imgResourceBase = R.drawable.dzxz_shiwai
        bean1?.titleBase = "室外装修"
        bean1?.typeBase = TYPE_SWZX
        mList.add(bean1)
        var bean2 = BaseDataBean()
        bean2?.imgResourceBase = R.drawable.dzxz_jiajujiadian
        bean2?.titleBase = "家具家电拆装"
        bean2?.typeBase = TYPE_JJJDCZ
        mList.add(bean2)
        var bean3 = BaseDataBean()
        bean3?.imgResourceBase = R.drawable.dzxz_lingxingshigong
        bean3?.titleBase = "零星施工"
        // Only this entry sets a subtitle; the others leave subTitleBase null, which the adapter
        // shows as an empty string.
        bean3?.subTitleBase = "(通地暖、改水电等)"
        bean3?.typeBase = TYPE_LXSG
        mList.add(bean3)
        var bean4 = BaseDataBean()
        bean4?.imgResourceBase = R.drawable.dzxz_liangfangchutu
        bean4?.titleBase = "量房出图"
        bean4?.typeBase = TYPE_LFCT
        mList.add(bean4)
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog.setCanceledOnTouchOutside(isCancel)
        // When isCancel is false, true is returned for the back key, so the key is consumed and
        // the dialog stays open.
        dialog.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && isCancel == false }
        mView.back_img.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                dismiss()

            }
        }
        initListData()
        // Must come after initListData, so the adapter is created over an already filled list.
        mAdapter = initMainRecyclerAdapter(mContext, mView.recycler_view, mList)
    }

    override fun onStart() {
        super.onStart()
        // Measuring with 0 for both specs is MeasureSpec.UNSPECIFIED with size 0, so
        // measuredHeight is the content's natural height, including all five rows.
        mView.root_layout.measure(0, 0)
        //设置宽度为屏宽、居中显示，高度为内容测量高度。
        setDialogHeight(mView.root_layout.measuredHeight, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)
    }

    // 在view初始化之后 加载数据
    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    // 默认重试处理 如果特殊请重写
    override fun retry() {
        super.retry()

    }
    /**显示列表**/
    private fun initMainRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: RecyclerView,
        list: ArrayList<BaseDataBean>
    ): BaseRecyclerAdapter<BaseDataBean> {
        // With nested scrolling off, the list does not take part in nested scrolls with its
        // parent.
        recyclerView?.setNestedScrollingEnabled(false)
        val mainRecyclerAdapter =
            object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_zxdz, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        holder.itemView.let { it1 ->
                            val bean = list[position]
                            it1.list_img.setBackgroundResource(bean.imgResourceBase)
                            it1.list_text.text = bean.titleBase
                            // An empty string clears any subtitle left on a reused view holder
                            // when this entry has none.
                            it1.list_tip_text.text = bean.subTitleBase ?: ""
                        }
                    }
                }
            }
        mainRecyclerAdapter?.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)

            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Uses the activity's fast-click check, so a quick second tap on an item is
                // ignored.
                if (!baseActivity.isFastClick()) {
                    val bean = list[position]
                    // Selects the branch by the type constant stored on the bean, not by position,
                    // so reordering initListData does not change which branch an entry reaches.
                    when (bean.typeBase) {
                        TYPE_SNZX -> {

                        }
                        TYPE_SWZX -> {

                        }
                        TYPE_JJJDCZ -> {

                        }
                        TYPE_LXSG -> {
                        }
                        TYPE_LFCT -> {

                        }
                    }
                }
            }
        })
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Builds a divider of span dp_05 and gray_e1 color, inset by dp_12 on both sides, with
        // setShowLastLine(false) applied to the last row.
        val itemDecoration = LinearItemDecoration.Builder(baseActivity)
            .setShowLastLine(false)
            .setSpan(R.dimen.dp_05)
            .setRightPadding(R.dimen.dp_12)
            .setLeftPadding(R.dimen.dp_12)
            .setColorResource(R.color.gray_e1)
            .build()
        recyclerView?.addItemDecoration(itemDecoration)
        val itemAnimator: RecyclerView.ItemAnimator = recyclerView.getItemAnimator()!!
        // A change duration of 0 makes changed items redraw at once instead of cross-fading.
        itemAnimator.setChangeDuration(0)
        recyclerView?.setLayoutManager(layoutManager)
        // The layout manager is set before the adapter, so the list has its vertical layout when
        // binding starts.
        recyclerView?.setAdapter(mainRecyclerAdapter)
        return mainRecyclerAdapter
    }

}
