/*
 * Handles a successful delete from MainListQiugouFragment. It stops the loading indicator, toasts
 * a confirmation, removes the entry at pos, notifies the adapter, and shows the empty view if the
 * list is now empty.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.showToastCenterText

class DeleteSubscriber(private val fragment: MainListQiugouFragment, private val pos: Int, superActivity: BaseActivity, superView: BaseView) : HttpObserver<String>(superActivity, superView) {
    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        showToastCenterText(fragment.mContext, "删除成功")
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }
}
