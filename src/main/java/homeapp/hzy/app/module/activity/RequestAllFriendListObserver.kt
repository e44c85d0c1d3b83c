/*
 * Handles the friend-list response for QiugouDetailActivity: the loading state is always cleared
 * first, then a toast reports the outcome. When the page holds people, NextFriendSendRunnable runs
 * on a new executor service, so the per-friend sends and their sleeps stay off the calling thread.
 * A failed request only clears loading and shows the failure toast.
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

class RequestAllFriendListObserver(val activity: QiugouDetailActivity, baseActivity: BaseActivity, baseView: BaseView) : HttpObserver<BasePageInfoBean<PersonInfoBean>>(baseActivity, baseView){
    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
        activity.setLoading(false)
        // With null data only the loading state is cleared and no toast appears.
        t.data?.let {
            if(it.list.isNotEmpty()){
                // The success toast is shown before any message has actually gone out.
                activity.mContext.showToastCenterText("发送成功")
                ExecutorObj.newExecutorService().execute(NextFriendSendRunnable(this,it))
            }else{
                activity.mContext.showToastCenterText("你还没有好友呢")
            }
        }
    }
    override fun error(errorInfo: String?) {
        activity.setLoading(false)
        activity.mContext.showToastCenterText("发送失败")
    }
}
