/*
 * Forwards a tap on a row's external-share control straight to the adapter's fragment, with the
 * bound bean and its id and no confirmation; taps the fast-click guard catches are dropped.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.bean.ChuShouZuInfoBean

class ExternalShareClickListener(val outer: MainRecyclerAdapter, val info: ChuShouZuInfoBean, val holder: RecyclerView.ViewHolder, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (outer.baseActivity.isFastClick()) {
            return
        }
        outer.fragment.requestShareDataWaibu(info.id, info);
    }
}
