/*
 * Finishes a FabuChuzuFragment submission without a review dialog. On success it posts
 * MainListChusFragment.RefreshData, clears loading on the host activity and the fragment, toasts a
 * success message and leaves at once, opening MainActivity from FabuChushouActivity or finishing
 * any other host. On failure it clears both loading states and shows AppTipDialogFragment.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

import kotlin.jvm.internal.Ref

class FabuChuzuUpdateInfoSuccessObserver(context: BaseActivity, view: BaseView, private val owner: FabuChuzuFragment,private val tagGson:String, private val givenTag:Ref.ObjectRef<String>): HttpObserver<String>(context, view) {

    override fun next(t: BaseResponse<String>) {
        EventBusUtil.post(MainListChusFragment.RefreshData())
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        owner.mContext.showToastCenterText("发布成功")
        // Opened from the sale publishing screen: go back to the main screen
        if (owner.mContext is FabuChushouActivity) {
            MainActivity.newInstance(owner.mContext)
        } else {
            owner.mContext.finish()
        }
    }

    /**
     * super.error is not called, so this dialog is the only failure report here, and a null
     * message is shown as empty.
     */
    override fun error(errorInfo: String?) {
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        val tipDialog = AppTipDialogFragment.newInstance(errorInfo ?: "", true, true, "知道了", "取消", R.color.main_color,R.color.black,true)
        tipDialog.show(owner.childFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
