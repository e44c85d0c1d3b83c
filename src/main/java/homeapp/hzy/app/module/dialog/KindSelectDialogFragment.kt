/*
 * Shows a selection dialog over a list of KindInfoBean entries, in either a grouped multi-level
 * picker (isLeixing) or a flat LayoutPickerGridView, optionally with floor range fields.
 * newInstance hands the list over as a sticky KindListEvent, which eventInfo copies into mList,
 * and puts the mode flags in the arguments that onCreate reads back. initView restores each
 * entry's working isSelect flag from its committed isConfirmSelect flag, selects the first entry
 * when nothing is committed, and wires the confirm buttons. A confirm passes either a floor String
 * or a list of selected entries to mOnDismissListener.onConfirmClick, then dismisses. onStart
 * removes all sticky events, so the list is consumed once.
 */
package homeapp.hzy.app.module.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutPickerGridView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KindSelectDialogFragment : BaseDialogFragment() {

    /**
     * The layout with id root_layout inside mView serves as the empty-state container.
     */
    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    /**
     * Carries the entries from newInstance to eventInfo through the sticky event bus.
     */
    class KindListEvent {
        val list = ArrayList<KindInfoBean>()
    }

    //选择单个
    private var isSelectSingle = false

    //是否选择装修
    private var isLeixing = false

    //是否选择楼层
    private var isLouceng = false

    //是否选择别墅
    private var isBieshu = false

    //楼层字符串
    private var loucengStr = ""

    /**
     * Holds the entries shared by both modes; their isSelect (working) and isConfirmSelect
     * (committed) flags are changed in place.
     */
    private val mList = ArrayList<KindInfoBean>()
    /**
     * Only assigned in isLeixing mode; getSelectDataZhuangx reads its list on confirm.
     */
    private var mAdapterZhuangx: BaseRecyclerAdapter<KindInfoBean>? = null

    //点击空白处是否可以取消
    private var isCancel = true

    /**
     * Keys match those written by newInstance; with no arguments every flag keeps its field
     * default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        arguments?.run {
            loucengStr = getString("loucengStr")
            // getBoolean yields false for a missing key, so without the key the dialog becomes
            // non-cancelable.
            isCancel = getBoolean("isCancel")

            //选择单个
            isSelectSingle = getBoolean("isSelectSingle")
            //是否选择装修
            isLeixing = getBoolean("isLeixing")
            //是否选择楼层
            isLouceng = getBoolean("isLouceng")
            //是否别墅
            isBieshu = getBoolean("isBieshu")
        }
    }

    /**
     * Only references are copied, so flag changes made here are visible on the caller's
     * KindInfoBean objects too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: KindListEvent) {
        mList.clear()
        mList.addAll(event.list)
    }

    override fun getLayoutId() = R.layout.fragment_dialog_kind_select

    /**
     * Builds the root layout when the view exists, the fragment becomes visible and the root has
     * not yet been built.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun initView(mView: View) {
        // isCancel governs taps outside the dialog and, in the key listener below, the back key.
        dialog.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the back key, so a non-cancelable dialog cannot be closed with
        // it.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                true
            } else {
                false
            }
        })

        // A touch-down on view_temp dismisses the dialog; returning false leaves the event
        // unconsumed.
        mView.findViewById<View>(R.id.view_temp).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dismiss()
                    }
                    else -> {
                    }
                }
                return false
            }
        })
        if (isLouceng) {

            var min = ""
            var max = ""
            // Splits at the first hyphen: "3-10" gives min "3" and max "10", "5" gives min "5" and
            // max "", and "1-2-3" gives min "1" and max "2-3".
            if (loucengStr.isNotEmpty()) {
                if (loucengStr.contains("-")) {
                    min = loucengStr.substring(0, loucengStr.indexOf("-"))
                    max = loucengStr.substring(loucengStr.indexOf("-") + 1)
                } else {
                    min = loucengStr
                }
            }

            mView.findViewById<TypeFaceTextView>(R.id.louceng_min).text = min
            mView.findViewById<TypeFaceTextView>(R.id.louceng_max).text = max

            mView.findViewById<LinearLayout>(R.id.louceng_layout).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.louceng_tip_view).visibility = View.VISIBLE
            mView.findViewById<TypeFaceTextView>(R.id.louceng_tip_text).visibility = View.VISIBLE

            // In villa mode the max field is shown and the grid is made INVISIBLE, keeping its
            // space; otherwise the max field is gone and the grid is shown.
            if (isBieshu) {
                mView.findViewById<TypeFaceTextView>(R.id.louceng_tip_text).text = "(别墅类型，只能输入楼层)"
                mView.findViewById<TypeFaceTextView>(R.id.louceng_ti_text).visibility = View.VISIBLE
                mView.findViewById<TypeFaceTextView>(R.id.louceng_max).visibility = View.VISIBLE
                mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).visibility = View.INVISIBLE
            } else {
                mView.findViewById<TypeFaceTextView>(R.id.louceng_tip_text).text = "(输入楼层和选择楼层，二选一)"
                mView.findViewById<TypeFaceTextView>(R.id.louceng_ti_text).visibility = View.GONE
                mView.findViewById<TypeFaceTextView>(R.id.louceng_max).visibility = View.GONE
                mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).visibility = View.VISIBLE
            }

            mView.findViewById<TypeFaceTextView>(R.id.louceng_min).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Typed floor text and grid selection exclude each other: text clears and locks
                // the grid, and emptying the text selects the grid's first entry and unlocks it.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && s.isNotEmpty()) {
                        mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).clearSelectData()
                        mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).isAllowSelect = false
                    } else {
                        mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).selectFirstData()
                        mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).isAllowSelect = true
                    }
                }
            })
        } else {
            mView.findViewById<LinearLayout>(R.id.louceng_layout).visibility = View.GONE
            mView.findViewById<View>(R.id.louceng_tip_view).visibility = View.GONE
            mView.findViewById<TypeFaceTextView>(R.id.louceng_tip_text).visibility = View.GONE
        }

        // Grouped mode: each entry in mList is a group whose items are the selectable children.
        if (isLeixing) {
            mView.findViewById<LinearLayout>(R.id.select_layout_quyu).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.select_layout_zhuangx).visibility = View.VISIBLE
            //恢复状态
            var count = 0
            // Resets every child's working flag to its committed flag and counts the committed
            // ones.
            mList.forEach {
                it.items.forEach {
                    it.isSelect = it.isConfirmSelect
                    if (it.isSelect) {
                        count++
                    }
                }
            }
            //如果都没有选中 默认选择第一个
            if (count == 0 && mList.isNotEmpty()) {
                if (mList[0].items.isNotEmpty()) {
                    mList[0].items[0].isSelect = true
                    mList[0].items[0].isConfirmSelect = true
                }
            }
            mAdapterZhuangx = initMoreRecyclerAdapter(mContext, mView.findViewById(R.id.recycler_view_zhuangx), mList)
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text_zhuangx).setOnClickListener {
                // The confirm is skipped when mContext.isFastClick() reports true.
                if (!mContext.isFastClick()) {
                    // This call also commits the working flags, so the next opening restores this
                    // selection.
                    var list = getSelectDataZhuangx(mAdapterZhuangx)
                    mOnDismissListener?.onConfirmClick(list)
                    dismiss()
                }
            }
        } else {
            // Flat mode: the entries of mList are selected directly in the grid.
            mView.findViewById<LinearLayout>(R.id.select_layout_quyu).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.select_layout_zhuangx).visibility = View.GONE
            //特做处理
            if (isLouceng) {
                //楼层 手填和选中楼层二选一
                if (loucengStr.isEmpty()) {
                    var count = 0
                    mList.forEach {
                        it.isSelect = it.isConfirmSelect
                        if (it.isSelect) {
                            count++
                        }
                    }
                    //如果都没有选中 默认选择第一个
                    if (count == 0 && mList.isNotEmpty()) {
                        mList[0].isSelect = true
                        mList[0].isConfirmSelect = true
                    }
                    mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).isAllowSelect = true
                } else {
                    mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).isAllowSelect = false
                }
            } else {
                // The grid's selected list is rebuilt from the committed flags before initData
                // receives the entries.
                mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).mListSelectKind.clear()
                //恢复状态
                var count = 0
                mList.forEach {
                    it.isSelect = it.isConfirmSelect
                    if (it.isSelect) {
                        count++
                        mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).mListSelectKind.add(it)
                    }
                }
                //如果都没有选中 默认选择第一个
                if (count == 0 && mList.isNotEmpty()) {
                    mList[0].isSelect = true
                    mList[0].isConfirmSelect = true
                    mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).mListSelectKind.add(mList[0])
                }
            }
            mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).initData(mContext, mList, isSelectSingle)
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text_quyu).setOnClickListener {
                if (!mContext.isFastClick()) {
                    //允许输入楼层
                    if (isLouceng) {
                        val min = mView.findViewById<TypeFaceTextView>(R.id.louceng_min).text.toString()
                        val max = mView.findViewById<TypeFaceTextView>(R.id.louceng_max).text.toString()
                        // Rebuilds the "min-max" form parsed above, e.g. "3" and "10" give "3-10";
                        // with one side empty the other side alone is used.
                        var str = if (min.isNotEmpty() && max.isNotEmpty()) {
                            "$min-$max"
                        } else if (min.isNotEmpty()) {
                            min
                        } else {
                            max
                        }
                        // Typed floor text takes precedence; the grid's selection is sent only
                        // when both fields are empty.
                        if (str.isNotEmpty()) {
                            mOnDismissListener?.onConfirmClick(str)
                        } else {
                            //选择数据回调
                            var list = mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).getSelectData()
                            mOnDismissListener?.onConfirmClick(list)
                        }
                    } else {
                        //选择数据回调
                        var list = mView.findViewById<LayoutPickerGridView>(R.id.layout_pick_view_quyu).getSelectData()
                        mOnDismissListener?.onConfirmClick(list)
                    }
                    dismiss()
                }
            }
        }


        // These handlers are attached in every mode; each opens an input dialog limited to 11
        // characters with isInputNumber set to true.
        mView.findViewById<TypeFaceTextView>(R.id.louceng_min).setOnClickListener {
            openInputContentDialog(mView.findViewById<TypeFaceTextView>(R.id.louceng_min), 11, true)
        }
        mView.findViewById<TypeFaceTextView>(R.id.louceng_max).setOnClickListener {
            openInputContentDialog(mView.findViewById<TypeFaceTextView>(R.id.louceng_max), 11, true)
        }
    }

    //打开输入内容的弹窗
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false) {
        if (!mContext.isFastClick()) {
            val inputContentDialogFragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber)
            inputContentDialogFragment.setClearAlpha(false)
            inputContentDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            }
            // Shown through childFragmentManager, so the input dialog is nested under this
            // fragment.
            inputContentDialogFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    companion object {
        /**
         * Defaults give a cancelable flat picker with no floor input; the list must be posted
         * before the fragment exists so that eventInfo can receive it.
         */
        fun newInstance(list: ArrayList<KindInfoBean>, isSelectSingle: Boolean, isLeixing: Boolean = false, isLouceng: Boolean = false, isBieshu: Boolean = false, loucengStr: String = "", isCancel: Boolean = true): KindSelectDialogFragment {
            //先发送粘性事件 由eventInfo接收列表数据
            val event = KindListEvent()
            event.list.addAll(list)
            EventBusUtil.postSticky(event)
            val kindSelectDialogFragment = KindSelectDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLouceng", isLouceng)
            bundle.putBoolean("isBieshu", isBieshu)
            bundle.putString("loucengStr", loucengStr)
            bundle.putBoolean("isLeixing", isLeixing)
            bundle.putBoolean("isSelectSingle", isSelectSingle)
            bundle.putBoolean("isCancel", isCancel)
            kindSelectDialogFragment.arguments = bundle
            return kindSelectDialogFragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard appears.
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()

        return mView
    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    override fun onStart() {
        super.onStart()
        //移除所有粘性事件
        EventBusUtil.removeAllSticky()
        //设置默认高度
        setDefaultHeight()
    }


    override fun retry() {
        super.retry()
    }


    //选择装修
    private fun getSelectDataZhuangx(adapter: BaseRecyclerAdapter<KindInfoBean>?): ArrayList<KindInfoBean> {
        val list = ArrayList<KindInfoBean>()
        adapter?.let { it ->
            it.list.forEach {
                it.items.forEach {
                    if (it.isSelect) {
                        it.isConfirmSelect = true
                        list.add(it)
                    } else {
                        it.isConfirmSelect = false
                    }
                }
            }
            //如果都没有选中 默认选择第一个
            if (list.isEmpty() && it.list.isNotEmpty()) {
                if (it.list[0].items.isNotEmpty()) {
                    it.list[0].items[0].isConfirmSelect = true
                    list.add(it.list[0].items[0])
                }
            }
        }
        return list
    }

    /**
     * Builds a vertical list of groups; each bound row creates a four-column inner grid for that
     * group's items and passes the whole group list and this adapter to it.
     */
    private fun initMoreRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    var info = list[position]
                    val itemView = holder.itemView
                    itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).setText(info.name)
                    // A new inner adapter is created every time a row is bound.
                    initMoreItemRecyclerAdapter(baseActivity, itemView.findViewById(R.id.recycler_view_more_item), info.items, 4, list, this)
                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }

        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator!!
        // A zero change duration turns off the change animation that notifyDataSetChanged would
        // otherwise play; the !! throws if the RecyclerView has no item animator.
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    private fun initMoreItemRecyclerAdapter(
        baseActivity: BaseActivity,
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>,
        spanCount: Int,
        outList: ArrayList<KindInfoBean>,
        outAdapter: BaseRecyclerAdapter<KindInfoBean>

    ): BaseRecyclerAdapter<KindInfoBean> {

        // Nested scrolling is disabled so the inner grid scrolls with the outer list.
        recyclerView.isNestedScrollingEnabled = false

        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more_item, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    var info = list[position]
                    val itemView = holder.itemView
                    itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).setText(info.name)
                    itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).isSelected = info.isSelect
                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                list[position].apply {
                    // Single mode: tapping an unselected child clears every child in every group,
                    // selects it and refreshes both adapters; tapping the selected child does
                    // nothing.
                    if (isSelectSingle) {
                        if (!this.isSelect) {
                            outList.forEach {
                                it.items.forEach {
                                    it.isSelect = false
                                }
                            }
                            this.isSelect = true
                            mAdapter.notifyDataSetChanged()
                            outAdapter.notifyDataSetChanged()
                        }
                    } else {
                        if (this.isSelect) {
                            // The count covers all groups and includes this child, so with two
                            // selected the tap deselects it, and when it is the only one it stays
                            // selected, keeping at least one selection.
                            var cout = 0
                            outList.forEach {
                                it.items.forEach {
                                    if (it.isSelect) {
                                        cout++
                                    }
                                }
                            }
                            if (cout != 1) {
                                this.isSelect = false
                                mAdapter.notifyDataSetChanged()
                            }
                        } else {
                            // Selecting in multi mode refreshes only this group's grid, since
                            // other groups are untouched.
                            this.isSelect = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })

        val manager = GridLayoutManager(baseActivity, spanCount)
        manager.orientation = GridLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
