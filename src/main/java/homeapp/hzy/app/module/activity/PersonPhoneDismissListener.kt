/*
 * Dials the number confirmed in the phone choice dialog, using the context of the activity held by
 * the click listener.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.StringUtil

class PersonPhoneDismissListener(private val clickListener: PersonPhoneClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(content: String) {
        StringUtil.callPhoneToActivity(clickListener.activity.mContext, content)
    }
}
