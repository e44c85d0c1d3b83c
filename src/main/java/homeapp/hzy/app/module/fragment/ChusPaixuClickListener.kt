/*
 * Opens the sort-choice dialog when the sort control is tapped, ignoring rapid repeat taps. The
 * dialog starts from fragment.givenTag, and its dismiss result goes to ChusPaixuDismissListener,
 * which reaches the fragment through this listener.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.module.chat.PaixuSelectTipDialogFragment

class ChusPaixuClickListener(val fragment: MainListChusFragment): View.OnClickListener {
    override fun onClick(it: View?) {
        if (!fragment.mContext.isFastClick()) {
            val mPaixuDialogFragment = PaixuSelectTipDialogFragment.newInstance(fragment.givenTag)
            mPaixuDialogFragment.setMOnDismissListener(ChusPaixuDismissListener(this))
            mPaixuDialogFragment.show(fragment.childFragmentManager, PaixuSelectTipDialogFragment::class.java.name)
        }
    }
}
