/*
 * Checks and submits FabuQiuGouFragment's form when the confirm view is tapped. It goes on only
 * when isNoLoginToLogin returns true and the tap is not a fast repeat. The quyu field and the
 * xuqiu_edit text must both be filled. An existing objectId is updated directly, while a new entry
 * first asks through FabuSelectDialogFragment which of its two options to use.
 */
package homeapp.hzy.app.module.fragment

import android.text.TextUtils
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.FabuSelectDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ConfirmClickListener(private val rootView: View, private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.mContext.isNoLoginToLogin() && !fragment.mContext.isFastClick()) {
            if (!rootView.findViewById<LayoutTextWithEdit>(R.id.quyu).getContentIsEmptyMust(fragment.mContext)) {
                val xuqiuEditText = rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
                // An empty xuqiu_edit shows its own hint text as the toast message.
                if (TextUtils.isEmpty(xuqiuEditText.text.toString()))
                    fragment.mContext.showToast(rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString())
                else {
                    if (fragment.objectId != 0) {//编辑状态直接提交
                        fragment.requestUpdateInfo()
                    } else {
                        val shareDialog = FabuSelectDialogFragment.newInstance("发布到门店求购", "发布到外部求购")
                        shareDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            // Option 0 sets isShare to 0 and option 1 sets it to 1, each before
                            // requestUpdateInfo is called. Any other type closes without
                            // submitting.
                            override fun onDismissClick(type: Int) {
                                if (type == 0) {
                                    fragment.isShare =  0
                                    fragment.requestUpdateInfo()
                                } else if (type == 1) {
                                    fragment.isShare = 1
                                    fragment.requestUpdateInfo()
                                }
                            }

                        }
                        // The dialog is shown on childFragmentManager, so it is managed by this
                        // fragment rather than by the activity.
                        shareDialog.show(fragment.childFragmentManager, FabuSelectDialogFragment::class.java.name)
                    }
                }
            }
        }
    }

}
