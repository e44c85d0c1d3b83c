/*
 * Reacts to the publish call's outcome. A success posts a RefreshData event, then either resets
 * the form and calls goToMain when hosted by MainActivity, or launches MainActivity when hosted by
 * FabuZhaopinActivity. Other hosts skip navigation but still clear loading and show the toast. An
 * error only clears loading, after the base error handling.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.showToastCenterText
import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.module.activity.FabuZhaopinActivity

/**
 * Handles the publish result: refreshes the list and returns to the main screen.
 */
internal class UpdateInfoObserver(
    context: BaseActivity,
    view: BaseView,
    private val fragment: FabuJueseFragment
) : HttpObserver<String>(context, view) {
    override fun next(response: BaseResponse<String>) {
        // Posted first and unconditionally, so the event is sent even when the host activity
        // matches neither branch.
        EventBusUtil.post(MainListChusFragment.RefreshData())
        val act = fragment.mContext
        if (act is MainActivity) {
            fragment.initViewData(ZhaopinListInfoBean())
            act.goToMain()
        } else if (act is FabuZhaopinActivity) {
            MainActivity.newInstance(fragment.mContext)
        }
        // Activity loading is turned off before fragment loading here, but both are cleared on
        // every successful response.
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
        fragment.mContext.showToastCenterText("发布成功")
    }

    override fun error(error: String?) {
        super.error(error)
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
    }
}
