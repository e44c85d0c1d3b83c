/*
 * Deletes a list row only after confirmation. Rapid repeat taps are dropped, then a fixed
 * confirmation dialog is shown. On confirm the row's current position is resolved and an id plus
 * that position are passed to the fragment's requestDeleteLuoji.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean

import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class QiugouDeleteClickListener(val target:MainListQiugouRecyclerAdapter,val data:QiuGouzuInfoBean,val helper: RecyclerView.ViewHolder,var v: View): View.OnClickListener {

    override fun onClick(v: View) {
        var  dialog: AppTipDialogFragment
        if (target.baseActivity.isFastClick()) {
            return
        }else {
            dialog = AppTipDialogFragment.newInstance("确定删除该数据吗?")
            dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    super.onConfirmClick()
                    // Looked up on confirm so the index matches the list at that moment;
                    // out-of-range results skip the request.
                    var pos = target.mAdapter.element.getRealPosition(helper)
                    if (pos in 0..target.list.size - 1) {
                        var item =  target.list[pos]
                        var info = item
                        // An entityId of 0 falls back to id, e.g. entityId 0 with id 57 sends 57,
                        // while entityId 9 sends 9.
                        target.fragment.requestDeleteLuoji(if (info.entityId == 0) info.id else info.entityId,pos)
                    }
                }

            }
            dialog.show(target.baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

}
