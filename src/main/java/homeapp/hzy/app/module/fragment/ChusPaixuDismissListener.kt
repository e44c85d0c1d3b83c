/*
 * Saves the chosen sort type to givenTag before calling requestData(true), so the reload uses the
 * new order.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseDialogFragment

class ChusPaixuDismissListener(private val outer: ChusPaixuClickListener): BaseDialogFragment.OnDismissListener{
    override fun onDismissClick(type: Int) {
        outer.fragment.givenTag = type
        outer.fragment.requestData(true)
    }
}
