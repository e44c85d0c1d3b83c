/*
 * Refreshes a list row immediately, with no confirmation, after dropping rapid repeat taps. The
 * row's current position is resolved, and if it is in range the item there goes to the fragment.
 * Fragment types 13 and 14 use requestRefreshFangyuanNeibu, and other types use
 * requestRefreshFangyuanWaibu.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.bean.QiuGouzuInfoBean

class QiugouRefreshClickListener(val target:MainListQiugouRecyclerAdapter,val data:QiuGouzuInfoBean,val helper: RecyclerView.ViewHolder,var v: View): View.OnClickListener {

    override fun onClick(v: View) {
        if (target.baseActivity.isFastClick()) {
            return
        }else {
            // The item is taken from the list at this position rather than from the data field, so
            // an out-of-range result simply does nothing.
            var pos: Int = target.mAdapter.element.getRealPosition(helper)
            if (pos in 0..target.list.size - 1) {
                var item =  target.list[pos]
                var info = item
                if (target.fragment.type ==14||target.fragment.type ==13) {
                    target.fragment.requestRefreshFangyuanNeibu(info.id,info,pos)
                }else{
                    target.fragment.requestRefreshFangyuanWaibu(info.id,info,pos)
                }
            }
        }
    }

}
