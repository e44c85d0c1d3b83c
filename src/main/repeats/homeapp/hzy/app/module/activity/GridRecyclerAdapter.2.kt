/*
 * Binds each grid cell to a BaseDataBean, writing titleBase and contentBase into the title and
 * content views of the cell's LayoutTitleWithContent.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTitleWithContent

class GridRecyclerAdapter(private val list: ArrayList<BaseDataBean>, layoutId: Int, data: MutableList<BaseDataBean>?) : BaseRecyclerAdapter<BaseDataBean>(layoutId, data) {


    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The position indexes the constructor's list, so that list must hold every position
            // the adapter reports.
            val inf: BaseDataBean = list[position]
            holder.itemView.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text =inf.contentBase
            holder.itemView.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text   =inf.titleBase

        }
    }
}
