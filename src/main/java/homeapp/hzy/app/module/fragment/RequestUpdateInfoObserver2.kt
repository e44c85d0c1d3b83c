/*
 * Handles the reply to a publish request sent from FabuLinshiyyFragment. Success posts a
 * RefreshData event, then acts by host type: MainActivity gets a form reset to an empty
 * ZhaopinListInfoBean followed by goToMain, and FabuZhaopinActivity gets MainActivity.newInstance.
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

class RequestUpdateInfoObserver2(activity: BaseActivity, view: BaseView, var fragment: FabuLinshiyyFragment) :
    HttpObserver<String>(activity, view) {

    override fun next(t: BaseResponse<String>) {
        EventBusUtil.post(MainListChusFragment.RefreshData())
        val context = fragment.mContext
        if (context is MainActivity) {
            fragment.initViewData(ZhaopinListInfoBean())
            context.goToMain()
        } else if (context is FabuZhaopinActivity) {
            MainActivity.newInstance(fragment.mContext)
        }
        // Loading is switched off on both fragment and activity whatever the host, then a centered
        // success toast is shown.
        fragment.setLoading(false)
        fragment.mContext.setLoading(false)
        fragment.mContext.showToastCenterText("发布成功")
    }

    override fun error(errorInfo: String?) {
        // After the inherited error handling, both loading flags are reset so a failed request
        // does not leave the screen loading.
        super.error(errorInfo)
        fragment.mContext.setLoading(false)
        fragment.setLoading(false)
    }
}
