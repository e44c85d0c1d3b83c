/*
 * Passes the share dialog's confirm choice back to the detail activity through MoreClickListener's
 * public activity. Type 20 opens FriendListActivity for the objectId, 21 calls
 * requestAllFriendList, and any other type does nothing.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseDialogFragment

class MoreDismissListener(private val outer: MoreClickListener) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(type: Int) {
        when (type) {
            20 -> {
            //好友
                FriendListActivity.newInstance(outer.activity.mContext, "", false, true, outer.activity.objectId)
            }
            21 -> {
                outer.activity.requestAllFriendList()
            }
        }


    }
}
