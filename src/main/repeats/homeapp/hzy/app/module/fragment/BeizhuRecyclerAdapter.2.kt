/*
 * Binds KindInfoBean rows to a RecyclerView through the base adapter, which gets layoutId and
 * datas; each row shows a numbered name and its creation time.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class BeizhuRecyclerAdapter(private val list: ArrayList<KindInfoBean>, layoutId: Int, datas: List<KindInfoBean>)
    : BaseRecyclerAdapter<KindInfoBean>(layoutId, datas) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Rows are read from list by position, so list must have an entry for every position that gets
     * bound.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            // Numbering starts at one: position 0 with the name Rent shows 1.Rent.
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_content_text).text = "${position + 1}.${info.name}"
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_time_text).text = info.createTime
        }
    }

}
