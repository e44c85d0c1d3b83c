/*
 * Binds selectable tag rows, each showing a KindInfoBean's name. The item's isSelect flag is
 * mirrored onto the text view's selected state, so the row's appearance can follow whether the tag
 * is chosen.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class MoreItemRecyclerAdapter(private val listData: ArrayList<KindInfoBean>, layoutId: Int, dataset: MutableList<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, dataset) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Rows are read from listData by position, not from the dataset given to the base adapter, so
     * both lists must agree in size and order.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = listData[position]
            val itemView = holder.itemView
            val baseTextView = itemView.findViewById<TypeFaceTextView>(R.id.select_tag_item_text)
            baseTextView.text = info.name
            val textView = itemView.findViewById<TypeFaceTextView>(R.id.select_tag_item_text)
            textView.isSelected = info.isSelect
        }
    }

}
