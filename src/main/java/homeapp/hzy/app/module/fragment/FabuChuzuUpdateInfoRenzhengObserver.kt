/*
 * Finishes a FabuChuzuFragment submission. On success it posts MainListChusFragment.RefreshData on
 * the event bus, clears loading on both the host activity and the fragment, and shows
 * RenzhengShenheDialogFragment in the fragment's child manager. Confirming that dialog opens
 * MainActivity from a FabuChushouActivity host and finishes any other host. On failure it clears
 * the same two loading states and shows AppTipDialogFragment with the error text.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.RenzhengShenheDialogFragment

import kotlin.jvm.internal.Ref

class FabuChuzuUpdateInfoRenzhengObserver(context: BaseActivity, view: BaseView, private val owner: FabuChuzuFragment,private val tagGson:String, private val givenTag:Ref.ObjectRef<String>): HttpObserver<String>(context, view) {

    override fun next(t: BaseResponse<String>) {
        EventBusUtil.post(MainListChusFragment.RefreshData())
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        // Shows the review notice; confirming it leaves the publishing screen
        val shenheDialog = RenzhengShenheDialogFragment.newInstance(false)
        shenheDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                if (owner.mContext is FabuChushouActivity) {
                    MainActivity.newInstance(owner.mContext)
                } else {
                    owner.mContext.finish()
                }
            }

        })
        shenheDialog.show(owner.childFragmentManager, RenzhengShenheDialogFragment::class.java.name)
    }

    /**
     * This does not call super.error, so the tip dialog takes the place of the base handling; a
     * null message is shown as an empty string.
     */
    override fun error(errorInfo: String?) {
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        val tipDialog = AppTipDialogFragment.newInstance(errorInfo ?: "", true, true, "知道了", "取消", R.color.main_color,R.color.black,true)
        tipDialog.show(owner.childFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
