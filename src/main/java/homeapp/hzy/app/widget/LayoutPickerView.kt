/*
 * Wraps a RecyclerView in a 240dp-high frame and turns it into a vertical wheel picker that shows
 * the name of each KindInfoBean. The first call to initData or setData builds the adapter and
 * PickerLayoutManager over the given list; later calls only refresh the existing adapter. The
 * layout manager's selection callback writes the centred index into the public position field,
 * which callers read back to find the chosen item.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.layoutmanage.PickerLayoutManager
import homeapp.hzy.app.R

class LayoutPickerView @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {

    private lateinit var view: View
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    init {
        init(mContext, attributeSet)
    }


    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_view, this)
        // -1 is MATCH_PARENT, so the picker fills the parent's width at a fixed 240dp height.
        view.layoutParams = ViewGroup.LayoutParams(-1, StringUtil.dp2px(240f))
    }

    /**
     * Holds the index last reported by the picker's selection callback; it stays 0 until that
     * callback fires, and setData's scroll does not write it directly.
     */
    var position = 0
    fun initData(baseActivity: BaseActivity, list: ArrayList<KindInfoBean>) {
        if (mAdapter==null){
            val mRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_pick)
            mAdapter = initMainRecyclerAdapter(baseActivity, mRecyclerView, list)
        }else{
            // This branch refreshes rows from the list the adapter was first built with; the list
            // argument of this call is not handed to the adapter.
            mAdapter?.notifyDataSetChanged()
        }
    }

    fun setData(baseActivity: BaseActivity, list: ArrayList<KindInfoBean>, position:Int) {
        if (mAdapter==null){
            val mRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_pick)
            mAdapter = initMainRecyclerAdapter(baseActivity, mRecyclerView, list)
        }else{
            mAdapter?.notifyDataSetChanged()
        }
        // Runs after the adapter is attached or refreshed, so the target index exists in the
        // current data; an out-of-range position depends on RecyclerView's own handling.
        view.findViewById<RecyclerView>(R.id.recycler_view_pick).scrollToPosition(position)

    }

    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {

        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_pick_view, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    // Reads from the captured list, the same instance given to the adapter, so
                    // positions line up as long as that list is not replaced.
                    val info = list[position]
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.pick_text_item).text = info.name
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val layout = holder.itemView
            }
        })

        // orientation 1 = vertical, 5 visible items
        val manager = PickerLayoutManager(baseActivity, recyclerView, 1, false, 5, 0f, false, false)
        manager.setOnSelectedViewListener(object : PickerLayoutManager.OnSelectedViewListener {
            override fun onSelectedView(view: View, position: Int) {
                // The qualified reference is needed because the callback's position parameter
                // shadows the view's field; an unqualified assignment would not reach the field.
                this@LayoutPickerView.position = position
                LogUtil.show("=position:$position===view.pick_text_item?.text:${view.findViewById<TypeFaceTextView>(R.id.pick_text_item)?.text}====list[position].name:${list[position].name}", "pick")
            }
        })
        val animator = recyclerView.itemAnimator
        // Zero change duration stops notifyDataSetChanged from cross-fading rows. The !! throws a
        // NullPointerException if the RecyclerView's item animator has been set to null.
        animator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
