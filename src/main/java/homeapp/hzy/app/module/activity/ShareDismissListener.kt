/*
 * Acts on the share dialog's chosen option through the activity held by the click listener.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseDialogFragment

class ShareDismissListener(private val clickListener: ShareClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        // Code 20 opens the friend list for this object id, 21 loads all friends, and other codes
        // do nothing.
        when (type) {
            20 -> FriendListActivity.newInstance(clickListener.activity.mContext, "", false, true, clickListener.activity.objectId)
            21 ->
                clickListener.activity.requestAllFriendList()
        }
    }
}
