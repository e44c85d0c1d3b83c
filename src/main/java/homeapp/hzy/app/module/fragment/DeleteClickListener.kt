/*
 * Guards a bulk delete on MainListChusFragment: a click opens a confirmation dialog only when the
 * delete_text view is in its selected state, and the fragment's requestDeleteComment runs only
 * after the user confirms.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class DeleteClickListener(private val rootView: View,private val fragment: MainListChusFragment):View.OnClickListener{

    override fun onClick(v: View?) {
        // The selected state of delete_text is the signal that something is chosen, and
        // SelectAllClickListener sets and clears it.
        if (rootView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {//确定是否删除
            val dialogFragment = AppTipDialogFragment.newInstance("确定" + fragment.actionLabel + "已选择的数据吗？")
            dialogFragment.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    fragment.requestDeleteComment()
                }
            })
            dialogFragment.show(fragment.childFragmentManager, AppTipDialogFragment::class.java.name)

        } else {
            showToast(fragment.mContext, "请至少选择一个")
        }
    }
}
