/*
 * Finishes an outside-share request for one row of MainListChusFragment. On success it clears
 * loading, toasts, marks the bean with isUserShare = 1 and redraws the list. Errors go to
 * HttpObserver's default handling.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.showToastCenterText

internal class ShareDataWaibuSubscriber(private val fragment: MainListChusFragment,
                                             private val info:ChuShouZuInfoBean,
                                        activity:BaseActivity,view: BaseView
) : HttpObserver<String>(activity, view) {

    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        // Read before it is set to 1 below: a non-zero value picks the first toast, zero the
        // second.
        if (info.isUserShare!=0){
            showToastCenterText(fragment.mContext, "刷新成功")
        }else{
            showToastCenterText(fragment.mContext, "共享成功")
        }
        info.isUserShare = 1
        fragment.mAdapter.notifyDataSetChanged()
    }

}
