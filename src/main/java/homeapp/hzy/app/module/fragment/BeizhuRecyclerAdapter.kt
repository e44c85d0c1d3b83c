/*
 * Binds KindInfoBean entries into rows that each show a numbered name and its creation time. The
 * shared base adapter handles the row layout, and each row is wrapped in a MainViewHolder.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class BeizhuRecyclerAdapter(list: ArrayList<KindInfoBean>, layoutId: Int, dataset: MutableList<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, dataset) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Only MainViewHolder rows are filled. Numbering is one-based, so position 0 whose name is "A"
     * shows "1.A", and the time view gets createTime unchanged.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val itemView = holder.itemView
            val baseTextView = itemView.findViewById<TypeFaceTextView>(R.id.beizhu_content_text)
            baseTextView.text = (position + 1).toString() + "." + info.name
            val timeText = itemView.findViewById<TypeFaceTextView>(R.id.beizhu_time_text)
            timeText.text = info.createTime
        }
    }

}
