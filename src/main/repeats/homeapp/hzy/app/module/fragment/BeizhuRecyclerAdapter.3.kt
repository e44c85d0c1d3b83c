/*
 * Recycler adapter that fills each row with a numbered note text and its creation time. Rows are
 * read from the separate list field rather than from the data passed to BaseRecyclerAdapter, so
 * each bound position must be a valid index into list.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class BeizhuRecyclerAdapter: BaseRecyclerAdapter<KindInfoBean>{
    private val list:ArrayList<KindInfoBean>
    constructor(list:ArrayList<KindInfoBean>,layoutId:Int,data:List<KindInfoBean>):super(layoutId,data) {
        this.list = list
    }
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val rootView = holder.itemView
            val nameTextView = rootView.findViewById<TypeFaceTextView>(R.id.beizhu_content_text)
            // Numbering is one-based: position 0 with name "Tea" shows "1.Tea".
            nameTextView.text = "${position+1}."+info.name
            val timeTextView = rootView.findViewById<TypeFaceTextView>(R.id.beizhu_time_text)
            timeTextView.text = info.createTime
        }
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder  = MainViewHolder(view)
}
