/*
 * Finishes a share or unshare request for one row of MainListChusFragment. On success it clears
 * loading, stores isShare on the row's bean, redraws the whole list and picks one of two toasts by
 * whether isShare is non-zero. Errors go to HttpObserver's default handling.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.showToastCenterText

internal class ShareDataSubscriber(private val fragment: MainListChusFragment,
                                        private val info: ChuShouZuInfoBean,private val isShare:Int,
                                        activity:BaseActivity,view: BaseView
) : HttpObserver<String>(activity, view) {

    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        // The bean changes only on success; after an error it keeps its previous share value.
        info.isShare = isShare
        fragment.mAdapter.notifyDataSetChanged()
        if (isShare!=0) {
            showToastCenterText(fragment.mContext, "共享成功")
        }else{
            showToastCenterText(fragment.mContext, "已取消共享")
        }
    }

}
