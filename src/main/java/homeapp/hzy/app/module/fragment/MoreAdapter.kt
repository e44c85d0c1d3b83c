/*
 * Shows each top-level KindInfoBean in listData as a title row, with a nested grid of its items
 * built by MainFragment.initMoreItemRecyclerAdapter. Rows are read from listData by position, not
 * from the datas given to the base adapter. Tapping an unselected title clears isSelect on every
 * entry and every child in listData, marks that entry, and then refreshes both the inner adapter
 * and the outer adapter held in the Ref. Binding reads mAdapter.element, so the Ref must be filled
 * before any row is bound.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

import kotlin.jvm.internal.Ref

class MoreAdapter(private val fragment: MainFragment, private val listData: ArrayList<KindInfoBean>, private val itemWidth: Int, private val baseActivity: BaseActivity, private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<KindInfoBean>>, layoutId: Int, datas: MutableList<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, datas) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = listData[position]
            // Titles containing 乡镇 or 周边 are shown disabled, and the click handler below also
            // refuses to select them.
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).isEnabled = !(info.name.contains("乡镇") || info.name.contains("周边"))
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).text = info.name
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).viewSetLayoutParamsWh(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            //初始化内层适配器
            val innerAdapter: BaseRecyclerAdapter<*> = fragment.initMoreItemRecyclerAdapter(baseActivity, holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_more_item), info.items, if (info.spanSizeBase == 0) 4 else info.spanSizeBase, listData, mAdapter.element)
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).isSelected = info.isSelect

            //直接点击
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_title_text).setOnClickListener {
                if (info.name.contains("乡镇") || info.name.contains("周边")) {
                    return@setOnClickListener
                }
                // Tapping an already selected title does nothing, so a selection is never toggled
                // off here.
                if (!info.isSelect) {//点击的是未选择的
                    //所有的子集取消选择
                    listData.forEach {
                        it.isSelect = false
                        it.items.forEach {
                            it.isSelect = false
                        }
                    }
                    info.isSelect = true
                    // The outer refresh rebinds every row, so the other groups redraw their
                    // cleared children as well as this one.
                    innerAdapter.notifyDataSetChanged()
                    mAdapter.element.notifyDataSetChanged()
                }
            }
        }
    }
}
