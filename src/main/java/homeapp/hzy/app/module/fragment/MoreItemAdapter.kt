/*
 * Binds a child KindInfoBean's name and isSelect flag to one text view, reading rows from listData
 * by position rather than from the datas handed to the base adapter. Selection is changed
 * elsewhere, and this adapter only reflects it when a row is rebound.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class MoreItemAdapter(private var listData: ArrayList<KindInfoBean>, layoutId: Int, datas: MutableList<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, datas) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = listData[position]
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).text = info.name
            // Setting isSelected switches the view's selected state, so a state-list drawable or
            // color can show the choice.
            holder.itemView.findViewById<TypeFaceTextView>(R.id.select_more_item_text).isSelected = info.isSelect
        }
    }
}
