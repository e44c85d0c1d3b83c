/*
 * Handles a tap on a person's phone button: unless it is a fast repeat click, two numbers open a
 * choice dialog, and one number is dialed at once.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.module.chat.PhoneSelectTipDialogFragment

class PersonPhoneClickListener(
        val activity: ChusDetailActivity,
        private val info: PersonInfoBean) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!activity.isFastClick()) {
            if (!info.phone.isNullOrEmpty() && !info.mobileTwo.isNullOrEmpty()) {
                // Both numbers are already checked non-empty, so the empty-string fallbacks only
                // satisfy the nullable types.
                val phoneSelectTipDialogFragment = PhoneSelectTipDialogFragment.newInstance(info.phone ?: "", info.mobileTwo ?: "")
                phoneSelectTipDialogFragment.mOnDismissListener = PersonPhoneDismissListener(this)
                phoneSelectTipDialogFragment.show(activity.supportFragmentManager, PhoneSelectTipDialogFragment::class.java.name)
            } else {
                // This branch also runs when only mobileTwo is set or both are empty, passing
                // phone as it is.
                StringUtil.callPhoneToActivity(activity.mContext, info.phone)
            }
        }
    }
}
