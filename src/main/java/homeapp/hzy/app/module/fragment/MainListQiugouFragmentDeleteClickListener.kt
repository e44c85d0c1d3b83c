/*
 * Guards deletion behind a confirmation. A click first checks whether the delete button is
 * selected, which marks that some items are chosen. If so, it opens a tip dialog whose confirm
 * callback calls fragment.requestDeleteComment(); otherwise it toasts a prompt to choose at least
 * one item.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

//删除事件
internal class MainListQiugouFragmentDeleteClickListener internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (view.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected) {
            val dialog = AppTipDialogFragment.newInstance("确定删除已选择的数据吗？")
            dialog.setOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    fragment.requestDeleteComment()
                }
            })
            // Uses the fragment's child manager so the dialog belongs to this fragment.
            dialog.show(fragment.childFragmentManager, AppTipDialogFragment::class.java.name)
        } else {
            fragment.mContext.showToast("请至少选择一个")
        }
    }
}
