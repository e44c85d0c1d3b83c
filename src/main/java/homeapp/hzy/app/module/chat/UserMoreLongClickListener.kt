/*
 * Shows the user-more tip dialog on a long press and acts on the type it reports when dismissed.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.module.activity.YijianFankuiActivity

class UserMoreLongClickListener(private val eventType: String, private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val fragment = UserMoreTipDialogFragment.newInstance()
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            // Type 1 opens YijianFankuiActivity for this item with TYPE_ZIXUN; type 2 calls
            // requestPingbi with the item id and event type; any other type does nothing.
            override fun onDismissClick(type: Int) {
                when (type) {
                    1 -> {
                        YijianFankuiActivity.newInstance(adapter.fragment.mContext, true, info.id, YijianFankuiActivity.TYPE_ZIXUN)
                    }
                    2 -> {
                        //屏蔽
                        adapter.fragment.mContext.requestPingbi(info.id, eventType)

                    }
                }
            }
        }
        fragment.show(adapter.fragment.mContext.supportFragmentManager, UserMoreTipDialogFragment::class.java.name)
        // Returning true consumes the long press, so no ordinary click follows.
        return true
    }
}
