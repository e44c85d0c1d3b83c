/*
 * Handles a tap on a row's delete control. After the fast-click guard, it shows a confirmation
 * dialog. Only on confirm does it pass the row's current bean and position to the adapter's
 * fragment to request deletion.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean

import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class DeleteShareClickListener(val outer: MainRecyclerAdapter, val info: ChuShouZuInfoBean, val holder: RecyclerView.ViewHolder, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (outer.baseActivity.isFastClick()) {
            return
        }
        var fragment = AppTipDialogFragment.newInstance("确定删除该数据吗?")
        fragment.mOnDismissListener =
                object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        // The position is read when the user confirms, so the bean is taken from
                        // the list as it stands at that moment.
                        var position = outer.getRealPosition(holder)
                        // An out-of-range position, such as -1 or one past the end after the list
                        // shrank, sends no request.
                        if (position >= 0 && position <= outer.list.size - 1) {
                            var bean = outer.list[position]
                            outer.fragment.requestDeleteShareFangyuan(bean.id, bean, position)
                        }
                    }
                }
        fragment.show(outer.baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
