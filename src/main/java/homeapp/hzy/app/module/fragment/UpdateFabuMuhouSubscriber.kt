/*
 * Finishes a publish request from FabuMuhouRenyFragment. On success it posts RefreshData and then
 * acts by host activity. In MainActivity it resets the form with an empty ZhaopinListInfoBean and
 * goes to the main page; in FabuZhaopinActivity it starts MainActivity; any other host gets
 * neither. Both loading states are then cleared and a toast is shown. On error the default
 * handling runs and both loading states are cleared.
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

class UpdateFabuMuhouSubscriber(activity: BaseActivity, view: BaseView, private val fragment: FabuMuhouRenyFragment) : HttpObserver<String>(activity, view) {
    override fun next(t: BaseResponse<String>) {
        EventBusUtil.post(MainListChusFragment.RefreshData())
        val mainActivity = fragment.mContext
        when (mainActivity) {
            is MainActivity -> {
                // The form is reset only in MainActivity, where the fragment stays in place after
                // going to the main page.
                fragment.initViewData(ZhaopinListInfoBean())
                mainActivity.goToMain()
            }
            is FabuZhaopinActivity -> {
                MainActivity.newInstance(fragment.mContext)
            }
        }
        fragment.setLoading(false)
        fragment.mContext.setLoading(false)
        fragment.mContext.showToastCenterText("发布成功")
    }

    /**
     * super.error runs first, then the activity's and the fragment's loading states are cleared.
     */
    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
    }
}
