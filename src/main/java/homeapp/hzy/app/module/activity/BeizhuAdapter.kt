/*
 * Fills each row of a numbered list of KindInfoBean entries. The content line reads as the
 * one-based index, a dot and the name, and the time line shows createTime.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * RecyclerView适配器
 */

class BeizhuAdapter(
        list: ArrayList<KindInfoBean>,
        layoutId: Int, dataList: MutableList<KindInfoBean>
) : BaseRecyclerAdapter<KindInfoBean>(layoutId, dataList) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }


    /**
     * A holder that is not a MainViewHolder is left unbound.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val view = holder.itemView
            // Position 0 with name "abc" shows "1.abc".
            view.findViewById<TypeFaceTextView>(R.id.beizhu_content_text).text = "${position + 1}.${info.name}"
            view.findViewById<TypeFaceTextView>(R.id.beizhu_time_text).text = info.createTime
        }
    }
}
