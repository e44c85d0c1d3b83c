/*
 * Binds KindInfoBean rows to a RecyclerView through the base adapter; each row shows the item's
 * name in a tag text view whose selected state follows isSelect.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class MoreItemRecyclerAdapter(private val list: ArrayList<KindInfoBean>, layoutId: Int, datas: List<KindInfoBean>)
    :BaseRecyclerAdapter<KindInfoBean>(layoutId, datas) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Only MainViewHolder holders are filled, and getViewHolder here always creates one.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_tag_item_text).text = info.name
            // isSelected is set on every bind, so a recycled view does not keep the state of the
            // item it showed before.
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_tag_item_text).isSelected = info.isSelect
        }
    }

}
