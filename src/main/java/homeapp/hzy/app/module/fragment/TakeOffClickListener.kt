/*
 * Handles a tap on a row's take-off control. After the fast-click guard and a confirmation dialog,
 * it looks up the row's current bean and asks the adapter's fragment to request removal by id and
 * position.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean

import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class TakeOffClickListener(val outer: MainRecyclerAdapter, val info: ChuShouZuInfoBean, val holder: RecyclerView.ViewHolder, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (outer.baseActivity.isFastClick()) {
            return
        }
        var fragment = AppTipDialogFragment.newInstance("确定下架该数据吗?")
        fragment.mOnDismissListener =
                object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        var position = outer.mAdapter.getRealPosition(holder)
                        // A position outside the list sends nothing.
                        if (position >= 0 && position <= outer.list.size - 1) {
                            var bean = outer.list[position]
                            // A non-zero entityId is sent in preference to the bean's id. For
                            // example, entityId 7 sends 7, while entityId 0 with id 42 sends 42.
                            outer.fragment.requestDeleteLuoji(if (bean.entityId == 0) bean.id else bean.entityId, position)
                        }
                    }
                }
        fragment.show(outer.baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
