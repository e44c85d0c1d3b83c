/*
 * Handles an item click on a list of CreateBaikeBean entries. After the fast-click check it looks
 * up the entry at the clicked position, which must be within the list's bounds or list[position]
 * throws.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity

import homeapp.hzy.app.module.bean.CreateBaikeBean

import java.util.ArrayList

class ZpItemClickListener(private val baseActivity: BaseActivity,
                                         private val list: ArrayList<CreateBaikeBean>)
    : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        if (!baseActivity.isFastClick()) {
            val bean = list[position]
        }
    }
}
