/*
 * A FrameLayout that shows a 240dp-high grid of KindInfoBean items and lets the user pick one item
 * or up to multiMaxNum items. Taps change each item's isSelect flag through the adapter's click
 * listener, while isConfirmSelect is written only by the read methods (getSelectData, getSelectId,
 * getSelectName and their property forms), clearSelectData and selectFirstData. The adapter is
 * built on the first initData or setData call, so the other methods do nothing until then. Every
 * read falls back to the first item when nothing is selected and the list is not empty.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class LayoutPickerGridView(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext,attributeSet) {

    init {
        // This init block runs before the field initializers below it. That is harmless only
        // because init touches just the lateinit view.
        init(mContext, attributeSet)
    }
    private lateinit var view:View

    var isSelectSingle = false
    /**
     * When false, every tap shows a toast and changes no selection.
     */
    var isAllowSelect = true
    /**
     * Cap for multi-select mode. The next pick past it deselects the oldest pick.
     */
    var multiMaxNum = 2
    /**
     * Holds multi-select picks in click order so the oldest can be dropped. Only the click handler
     * and clearSelectData change it.
     */
    val mListSelectKind = arrayListOf<KindInfoBean>()
    private var mAdapter:BaseRecyclerAdapter<KindInfoBean>?=null
    private var mListener: SelectListener?=null
    private fun init(mContext: Context, attributeSet: AttributeSet?){
        // Inflating with this as root attaches the layout and returns this FrameLayout, so view is
        // the widget itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_grid_view,this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtil.dp2px(240f))
    }

    /**
     * initData and setData behave the same. Only the first call uses list and spanCount. Later
     * calls keep the original list and only refresh rows, while still replacing the listener and
     * the mode.
     */
    fun initData(baseActivity:BaseActivity, list:ArrayList<KindInfoBean>,isSelectSingle:Boolean=true, spanCount:Int=4, mListener: SelectListener?=null) {
        this.mListener = mListener
        if (mAdapter==null) {
            val recyclerPick = view.findViewById<RecyclerView>(R.id.recycler_view_pick)
            mAdapter = initMainRecyclerAdapter(baseActivity,recyclerPick, list, spanCount)
        }else{
            mAdapter?.notifyDataSetChanged()
        }
        // Set after the adapter exists. The click handler reads it only at tap time, so the order
        // does not matter.
        this.isSelectSingle = isSelectSingle
    }

    fun setData(baseActivity:BaseActivity, list:ArrayList<KindInfoBean>,isSelectSingle:Boolean=true, spanCount:Int=4, mListener: SelectListener?=null) {
        this.mListener = mListener
        if (mAdapter == null) {
            val recyclerPick = view.findViewById<RecyclerView>(R.id.recycler_view_pick)
            mAdapter = initMainRecyclerAdapter(baseActivity,recyclerPick, list, spanCount)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
        this.isSelectSingle = isSelectSingle
    }

    /**
     * Leaves nothing selected. A later read therefore returns the first item through the fallback.
     */
    fun clearSelectData() {
        mAdapter?.list?.forEach {
            it.isSelect = false
            it.isConfirmSelect = false
        }
        mListSelectKind.clear()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Marks item 0 on both flags and leaves the other items' flags as they are.
     */
    fun selectFirstData() {
        mAdapter?.apply {
            if (list.isNotEmpty()) {
                list[0].isConfirmSelect = true
                list[0].isSelect = true
            }
            notifyDataSetChanged()
        }
    }
    /**
     * Also syncs isConfirmSelect to isSelect on every item. Example: items A, B and C with none
     * selected return [A]; A gets isConfirmSelect true but its isSelect stays false.
     */
    fun getSelectData(): ArrayList<KindInfoBean> {
        val listKinds = ArrayList<KindInfoBean>()
        mAdapter?.apply {
            list.forEach {
                if (it.isSelect) {
                    it.isConfirmSelect = true
                    listKinds.add(it)
                } else {
                    it.isConfirmSelect = false
                }
            }
            // nothing selected: fall back to the first item
            if (listKinds.isEmpty() && list.isNotEmpty()) {
                list[0].isConfirmSelect = true
                listKinds.add(list[0])
            }
        }
        return listKinds
    }

    /**
     * In single mode the last selected id in list order wins. In multi mode the ids are joined
     * with commas in list order, not click order. For example, B and D selected give "idB,idD". A
     * null id contributes nothing.
     */
    fun getSelectId():String{
        var isS = ""
        mAdapter?.apply {
            if (isSelectSingle) {
                list.forEach {
                    if (it.isSelect) {
                        it.isConfirmSelect = true
                        isS = it.id ?: ""
                    } else {
                        it.isConfirmSelect = false
                    }
                }
            } else {
                list.forEach {
                    if (it.isSelect) {
                        it.isConfirmSelect = true
                        isS = if (isS.isEmpty()) {
                            it.id ?: ""
                        } else {
                            isS + "," + (it.id ?: "")
                        }
                    } else {
                        it.isConfirmSelect = false
                    }
                }
            }
            // This fallback also applies when the selected items have only null ids.
            if (isS.isEmpty() && list.isNotEmpty()) {
                list[0].isConfirmSelect = true
                isS = list[0].id ?: ""
            }
        }
        return isS
    }
    /**
     * JvmName renames these getters so they do not clash on the JVM with the explicit getSelect*
     * functions. Each read repeats the full scan and its isConfirmSelect side effects.
     */
    val selectData: ArrayList<KindInfoBean> @JvmName("selectDataValue") get() = getSelectData()
    val selectId: String @JvmName("selectIdValue") get() = getSelectId()
    val selectName: String @JvmName("selectNameValue") get() = getSelectName()

    /**
     * Works like getSelectId but collects names instead of ids.
     */
    fun getSelectName():String{
        var isS = ""
        mAdapter?.apply {
            if (isSelectSingle) {
                list.forEach {
                    if (it.isSelect) {
                        it.isConfirmSelect = true
                        isS = it.name ?: ""
                    } else {
                        it.isConfirmSelect = false
                    }
                }
            } else {
                list.forEach {
                    if (it.isSelect) {
                        it.isConfirmSelect = true
                        isS = if (isS.isEmpty()) {
                            it.name ?: ""
                        } else {
                            isS + "," + (it.name ?: "")
                        }
                    } else {
                        it.isConfirmSelect = false
                    }
                }
            }
            if (isS.isEmpty() && list.isNotEmpty()) {
                list[0].isConfirmSelect = true
                isS = list[0].name ?: ""
            }
        }
        return isS
    }

    /**
     * Sets isSelect so only item 0 is selected. It leaves isConfirmSelect and mListSelectKind
     * untouched.
     */
    fun reset(){
        mAdapter?.apply {
            list.forEachIndexed { index, it ->
                it.isSelect = index==0
            }
            notifyDataSetChanged()
        }
    }
    private fun initMainRecyclerAdapter(baseActivity:BaseActivity, recyclerView: RecyclerView, list:ArrayList<KindInfoBean>, spanCount:Int): BaseRecyclerAdapter<KindInfoBean> {
        val mainRecyclerAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view_more_item, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    // Binds the label and mirrors isSelect into the text view's selected state.
                    val data = list[position]
                    val viewItem = holder.itemView
                    viewItem.findViewById<TypeFaceTextView>(R.id.select_more_item_text).text = data.name
                    viewItem.findViewById<TypeFaceTextView>(R.id.select_more_item_text).isSelected = data.isSelect
                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }
        mainRecyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val itemData = list[position]
                if (!isAllowSelect) {
                    baseActivity.showToast("输入和选择只能二选一")
                    return
                }
                // In single mode, tapping the already selected item does nothing and does not call
                // the listener. The listener fires only when the selection moves.
                if (isSelectSingle) {
                    if (!itemData.isSelect) {
                        list.forEach {
                            it.isSelect = false
                        }
                        itemData.isSelect = true
                        mainRecyclerAdapter.notifyDataSetChanged()
                        mListener?.let {
                            it.onSelect(itemData)
                        }
                    }
                }else{
                    if (itemData.isSelect) {
                        // Counts the current picks so the last one can be kept.
                        var selectNum = 0
                        list.forEach {
                            if (it.isSelect) {
                                selectNum++
                            }
                        }
                        // the last selected item cannot be deselected
                        if (selectNum != 1) {
                            itemData.isSelect = false
                            mListSelectKind.remove(itemData)
                            mainRecyclerAdapter.notifyDataSetChanged()
                        }
                    } else {
                        var selectNum = 0
                        list.forEach {
                            if (it.isSelect) {
                                selectNum++
                            }
                        }
                        // limit reached: drop the earliest selected item
                        if (selectNum >= multiMaxNum) {
                            // Drops queue entries whose isSelect was cleared outside this handler,
                            // for example by reset. Without this, a stale entry could be "evicted"
                            // while a real pick stays selected.
                            mListSelectKind.removeAll { !it.isSelect }
                            // If the queue is empty, the first selected item in list order is
                            // dropped instead. This happens when the picks came from reset or
                            // selectFirstData.
                            val kindInfoBean = if (mListSelectKind.isNotEmpty()) mListSelectKind.removeAt(0) else list.firstOrNull { it.isSelect }
                            kindInfoBean?.isSelect = false

                        }
                        itemData.isSelect = true
                        mListSelectKind.add(itemData)
                        mainRecyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // Vertical grid with spanCount columns per row.
        val linearLayoutManager = GridLayoutManager(baseActivity, spanCount)
        linearLayoutManager.orientation = GridLayoutManager.VERTICAL

        val itemAnimator = recyclerView.itemAnimator
        // The !! throws if the RecyclerView has no item animator. A zero change duration means
        // rows redraw without a change animation.
        itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mainRecyclerAdapter
        return mainRecyclerAdapter
    }

    /**
     * onSelect has an empty default body, so implementers may skip it. It is called only in
     * single-select mode; multi-select taps never call it.
     */
    interface SelectListener {
        fun onSelect(info: KindInfoBean) {
        }
    }
}
