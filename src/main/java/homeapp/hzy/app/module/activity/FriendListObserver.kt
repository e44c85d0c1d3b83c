/*
 * Handles a paged friend-list response for ChusDetailActivity. On success it clears loading and
 * then calls activity.requestSendMsg for each person in the page on a background executor. An
 * empty list shows a toast instead. A null data body returns silently. On error it clears loading
 * and shows a failure toast.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.ExecutorObj
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.showToastCenterText

class FriendListObserver(
    private val activity: ChusDetailActivity,
    baseActivity: BaseActivity,
    baseView: BaseView,
) : HttpObserver<BasePageInfoBean<PersonInfoBean>>(baseActivity, baseView) {
    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
        activity.setLoading(false)
        val data = t.data
        // Loading is already cleared here, so a null body simply ends with no toast.
        if (data == null) {
            return
        }
        if (data.list.isNotEmpty()) {
            activity.mContext.showToastCenterText("发送成功")
            // The success toast is shown before any send runs, so it does not reflect the outcome
            // of the individual requestSendMsg calls.
            ExecutorObj.newExecutorService().execute {
                for (info in data.list) {
                    activity.requestSendMsg(info)
                    // Sends are spaced 100 ms apart; for example, 10 friends take about one second
                    // on the worker thread.
                    Thread.sleep(100)
                }

            }
        } else {
            activity.mContext.showToastCenterText("你还没有好友呢")
        }
    }

    override fun error(errorInfo: String?) {
        activity.setLoading(false)
        activity.mContext.showToastCenterText("发送失败")
    }

}
