/*
 * Binds remark entries to RecyclerView rows, wrapping each row in a MainViewHolder and filling it
 * on each bind by looking up its content and time text views.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class BeizhuAdapter(list: ArrayList<KindInfoBean>, layoutId: Int, dataList: MutableList<KindInfoBean>) :
        BaseRecyclerAdapter<KindInfoBean>(layoutId, dataList) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val info = list[position]

            // Position is zero-based, so the first entry, named "Milk", reads "1.Milk". Holders
            // that are not a MainViewHolder are left unfilled.
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_content_text).text = "${position+1}.${info.name}"
            holder.itemView.findViewById<TypeFaceTextView>(R.id.beizhu_time_text).text = info.createTime
        }
    }
}
