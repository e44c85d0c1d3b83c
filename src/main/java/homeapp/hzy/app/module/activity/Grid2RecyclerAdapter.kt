/*
 * Binds each grid cell of a house intro list: the item's content and title go into the cell's
 * LayoutHouseIntro, and a divider line is shown or hidden by position.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.util.MainViewHolder

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutHouseIntro

/**
 * RecyclerView适配器
 */

class Grid2RecyclerAdapter(
        list: ArrayList<BaseDataBean>,
        layoutId: Int, dataList: MutableList<BaseDataBean>
) : BaseRecyclerAdapter<BaseDataBean>(layoutId, dataList) {
    /**
     * initView fills only holders that are MainViewHolder, so this must keep returning that type.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val info = list[position]
            val view = holder.itemView
            view.findViewById<LayoutHouseIntro>(R.id.layout_house_intro).getContentText().text = info.contentBase
            view.findViewById<LayoutHouseIntro>(R.id.layout_house_intro).getTitleText().text = info.titleBase
            val viewLine = view.findViewById<View>(R.id.view_line_tip)
            // Every fourth cell hides its divider: position 7 gives 7 % 4 = 3, so GONE, while
            // position 6 gives 2 and stays VISIBLE.
            viewLine.visibility = if (position % 4 == 3) View.GONE else View.VISIBLE
        }
    }
}
