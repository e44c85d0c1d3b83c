/*
 * Validates and submits the FabuQiuzuFragment form. A click goes ahead only when isNoLoginToLogin
 * returns true and isFastClick returns false, and it stops at the first missing required value,
 * quyu then xuqiu_edit. A record with a non-zero objectId is updated directly. A new one first
 * asks through FabuSelectDialogFragment where to publish and stores the choice in isShare before
 * requestUpdateInfo is called.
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

internal class FabuQiuzuSubmitClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.mContext.isNoLoginToLogin()) {
            if (fragment.mContext.isFastClick()) return
            // 区域
            if (view.findViewById<LayoutTextWithEdit>(R.id.quyu).getContentIsEmptyMust(fragment.mContext)) {
                return
            }
            val xuqiuEdit = view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
            // An empty xuqiu_edit shows its own hint as the toast, so the hint text also serves as
            // the error message.
            if(TextUtils.isEmpty(xuqiuEdit.text.toString())){
                fragment.mContext.showToast(xuqiuEdit.hint.toString())
                return
            }
            if(fragment.objectId != 0){
                fragment.requestUpdateInfo()
            }else{
                val dialog = FabuSelectDialogFragment.newInstance("发布到门店求租", "发布到外部求租")
                dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
                    override fun onDismissClick(type: Int) {
                        // Option 0 sets isShare to 0 and option 1 sets it to 1; any other type
                        // publishes nothing.
                        when(type){
                            0 -> {
                                fragment.isShare = 0
                                fragment.requestUpdateInfo()
                            }
                            1 -> {
                                fragment.isShare = 1
                                fragment.requestUpdateInfo()
                            }
                            else -> {/*ignore*/}
                        }
                    }
                }
                dialog.show(fragment.childFragmentManager, FabuSelectDialogFragment::class.java.name)
            }
        }
    }
}
