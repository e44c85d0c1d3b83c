/*
 * Handles a row's cancel button by first dropping rapid repeat taps, then showing a confirmation
 * dialog whose text embeds strTemp.element. Nothing is sent until the user confirms. On confirm
 * the row's current position is looked up and the list item there is handed to the adapter's
 * fragment. Fragment types 13 and 14 go to requestQiugouWaibu with a numeric type, and all other
 * types go to requestQiugouWaibuCancel with the same strTemp text.
 */
package homeapp.hzy.app.module.fragment

import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean

import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import kotlin.jvm.internal.Ref

/**
 * strTemp is read through the Ref both when the dialog is built and again on confirm, so each read
 * sees the element's value at that moment.
 */
class QiugouCancelClickListener(var strTemp: Ref.ObjectRef<String>, val target:MainListQiugouRecyclerAdapter, val data:QiuGouzuInfoBean, val helper: RecyclerView.ViewHolder, var v: View): View.OnClickListener {

    override fun onClick(v: View) {
        var  dialog: AppTipDialogFragment
        if (target.baseActivity.isFastClick()) {
            return
        }else {
            dialog = AppTipDialogFragment.newInstance("确定"+strTemp.element+"吗?")
            dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    super.onConfirmClick()
                    // The position is resolved at confirm time rather than at click time, so a row
                    // that moved while the dialog was open still maps to its current item; any
                    // result outside 0..size-1 is ignored.
                    var pos = target.mAdapter.element.getRealPosition(helper)
                    if (pos in 0..target.list.size - 1) {
                        var item =  target.list[pos]
                        var info = item

                        if (target.fragment.type ==14||target.fragment.type ==13) {
                            // The type code is 2 when isQiugou() is true and 3 otherwise.
                            var type = if(target.fragment.isQiugou()) 2 else 3
                            target.fragment.requestQiugouWaibu(info.id,info,type,pos)
                        }else{
                            target.fragment.requestQiugouWaibuCancel(info.id,info,strTemp.element,pos)
                        }
                    }
                }

            }
            dialog.show(target.baseActivity.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }

}
