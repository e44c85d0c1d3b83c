/*
 * Handles a successful delete response for MainListChusFragment. It stops loading, toasts a
 * confirmation, drops the row at the captured index, notifies the adapter and falls back to the
 * empty view when the list is empty.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.showToastCenterText

internal class DeleteShareFangyuanSubscriber(private val fragment: MainListChusFragment,
                                         private val pos:Int,
                                         activity:BaseActivity, view:BaseView)
    :HttpObserver<String>(activity,view){

    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        showToastCenterText(fragment.mContext,"删除成功")
        // pos is the index captured when the request was made, and it must still point at the same
        // row when this runs.
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }

}
