/*
 * Handles a tap on a chat message. Unless it is a fast click, it shows a
 * GetHongbaoTipDialogFragment built from the sender id, the money as text, the money status and
 * the extra seconds.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment

internal class HongbaoTipClickListener(private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            val fragment = GetHongbaoTipDialogFragment.newInstance(info.fromId, info.money.toString(), info.moneyStatus, info.moneyExtraSeconds)
            // The confirm callback is empty, so this handler runs no code of its own on confirm.
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                }
            }
            // The fragment's class name is used as its tag in the activity's fragment manager.
            fragment.show(adapter.chatActivity.supportFragmentManager, GetHongbaoTipDialogFragment::class.java.name)
        }
    }
}
