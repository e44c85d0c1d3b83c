/*
 * Binds each BaseDataBean into a LayoutTitleWithContent row. The title and content texts are
 * always set, and isSelectBase decides whether the content text or the tip image is shown.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTitleWithContent

/**
 * RecyclerView适配器
 */

class GridAdapter(
        list: ArrayList<BaseDataBean>,
        layoutId: Int, dataList: MutableList<BaseDataBean>
) : BaseRecyclerAdapter<BaseDataBean>(layoutId, dataList) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }


    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val view = holder.itemView
            // When isSelectBase is true, the content text is hidden and yaoshiTipImg is shown;
            // when it is false, the reverse. Exactly one of the two is visible.
            view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.visibility = if (info.isSelectBase) View.GONE else View.VISIBLE
            view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).yaoshiTipImg.visibility = if (info.isSelectBase) View.VISIBLE else View.GONE
            // The text is set even while hidden, so it is ready when the flag flips.
            view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).contentText.text = info.contentBase
            view.findViewById<LayoutTitleWithContent>(R.id.layout_title_content).titleText.text = info.titleBase
        }
    }
}
