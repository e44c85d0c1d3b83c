/*
 * Dials the person's phone on a click, ignoring rapid repeat taps. When both numbers are set, a
 * selection dialog opens, and its confirm callback dials the chosen one through
 * PersonDismissListener.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.module.chat.PhoneSelectTipDialogFragment

class PersonClickListener(val activity: QiugouDetailActivity, private val info: PersonInfoBean) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (!activity.isFastClick()) {
            // The user picks a number only when both are present; otherwise the one that is set is
            // dialled.
            if (!info.phone.isNullOrEmpty() && !info.mobileTwo.isNullOrEmpty()) {

                var listener = PhoneSelectTipDialogFragment.newInstance(info.phone ?: "", info.mobileTwo ?: "")
                // The dismiss listener keeps this instance so that it can reach the activity's
                // context once a number is confirmed.
                listener.mOnDismissListener = PersonDismissListener(this)
                listener!!.show(activity.supportFragmentManager, PhoneSelectTipDialogFragment::class.java.name)
            } else {
                // When only mobileTwo is set, that number is dialled; otherwise phone is dialled.
                StringUtil.callPhoneToActivity(activity.mContext, if (info.phone.isNullOrEmpty()) info.mobileTwo else info.phone)
            }
        }
    }

}
