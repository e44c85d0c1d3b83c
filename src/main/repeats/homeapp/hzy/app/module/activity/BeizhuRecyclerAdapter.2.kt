/*
 * Binds each note row to a KindInfoBean, showing its name with a one-based number and its creation
 * time.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class BeizhuRecyclerAdapter(private val list: ArrayList<KindInfoBean>, layoutId: Int, data: MutableList<KindInfoBean>?) : BaseRecyclerAdapter<KindInfoBean>(layoutId, data) {


    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The position indexes the constructor's list, not the base adapter's data, so list
            // must hold every position the adapter reports.
            val inf: KindInfoBean = list[position]
            // Numbering starts at 1, so position 0 with name "Paint" shows "1.Paint".
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_content_text).text = (position + 1).toString() + "." + inf.name
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_time_text).text = inf.createTime
        }
    }
}
