/*
 * Dials the number confirmed in the selection dialog, using the context of the activity held by
 * the owning PersonClickListener.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.StringUtil

class PersonDismissListener(private val outer: PersonClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        StringUtil.callPhoneToActivity(outer.activity.mContext, content)
    }
}
