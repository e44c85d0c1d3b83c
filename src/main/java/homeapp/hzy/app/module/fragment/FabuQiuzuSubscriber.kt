/*
 * Observes the reply to a string-typed HTTP request made for a FabuQiuzuFragment. On success it
 * posts a refresh event and clears loading on both the host activity and the fragment. It then
 * shows a review dialog whose confirm button picks where the user goes next. On error it clears
 * the same two loading flags after the base handling.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil
import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.dialog.RenzhengShenheDialogFragment

internal class FabuQiuzuSubscriber(activity: BaseActivity, view: BaseView, private val fragment: FabuQiuzuFragment, private val content: String) : HttpObserver<String>(activity, view) {
    override fun next(t: BaseResponse<String>) {
        // The event is posted before any UI work, so the list refreshes even if the dialog is
        // never confirmed.
        EventBusUtil.post(MainListChusFragment.RefreshData())
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
        // newInstance receives false, and the dialog is attached to the fragment's child manager.
        RenzhengShenheDialogFragment.newInstance(false).apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                // Back to the main screen when opened from the selling flow, otherwise just close the page
                override fun onConfirmClick() {
                    val activity = fragment.mContext
                    if (activity is FabuChushouActivity) {
                        MainActivity.newInstance(fragment.mContext)
                    } else {
                        fragment.mContext.finish()
                    }
                }
            }
            show(fragment.childFragmentManager, RenzhengShenheDialogFragment::class.java.name)
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
    }

}
