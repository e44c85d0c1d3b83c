/*
 * Finishes a publish request from FabuQiuzuFragment. On success it posts RefreshData, clears the
 * activity's and the fragment's loading states and toasts. Hosted by FabuChushouActivity it starts
 * MainActivity; any other host is finished.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.module.activity.FabuChushouActivity

class UpdateFabuQiuzuSubscriber(
    activity: BaseActivity, view: BaseView,
    private val fragment: FabuQiuzuFragment,
    private val content: String): HttpObserver<String>(activity, view) {

    /**
     * Errors keep the screen open: default handling, then both loading states are cleared.
     */
    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
    }

    override fun next(t: BaseResponse<String>) {
        EventBusUtil.post(MainListChusFragment.RefreshData())
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
        fragment.mContext.showToastCenterText("发布成功")
        // A FabuChushouActivity host is not finished here; any other host is closed once the
        // publish succeeds.
        if (fragment.mContext is FabuChushouActivity) {
            MainActivity.newInstance(fragment.mContext)
        } else {
            fragment.mContext.finish()
        }
    }

}
