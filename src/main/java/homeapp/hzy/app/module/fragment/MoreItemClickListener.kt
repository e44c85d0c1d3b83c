/*
 * Handles a tap on a child item. If the tapped item is unselected, it clears isSelect on every
 * group in outList and on each of their children, marks the tapped item, and then refreshes the
 * inner adapter through the Ref and the outer adapter.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.basebean.KindInfoBean

import kotlin.jvm.internal.Ref

class MoreItemClickListener(private val list: ArrayList<KindInfoBean>, private val outList: ArrayList<KindInfoBean>, private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<*>>, private val outAdapter: BaseRecyclerAdapter<*>) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        val info = list[position]
        // A tap on an already selected item is ignored, so it cannot be deselected here.
        if (!info.isSelect) {//点击的是未选择的
            //所有的子集取消选择
            outList.forEach {
                it.isSelect = false
                it.items.forEach {
                    it.isSelect = false
                }
            }
            info.isSelect = true
            mAdapter.element.notifyDataSetChanged()
            outAdapter.notifyDataSetChanged()
        }
    }
}
