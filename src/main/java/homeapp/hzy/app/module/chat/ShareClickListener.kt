/*
 * Click listener that opens a share dialog for the post id and its author's user id, shown through
 * the fragment's child fragment manager.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.DataInfoBean

class ShareClickListener(private val item: VideoPlayMainItem, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = AppShareDialogFragment.newInstance(info.id, info.userInfo.userId)
        // On dismiss, the dialog's type code goes to the fragment's deleteTip; confirm clicks do
        // nothing.
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onDismissClick(type: Int) {
                item.fragment.deleteTip(type)
            }

            override fun onConfirmClick(type: Int) {
            }

        }
        dialog.show(item.fragment.childFragmentManager, AppShareDialogFragment::class.java.name)
    }
}
