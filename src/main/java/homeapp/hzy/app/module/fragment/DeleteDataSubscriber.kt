/*
 * Handles a successful delete response for MainListChusFragment. It clears the loading state,
 * removes the row at the captured position, redraws the list, and shows the empty view once
 * nothing remains.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver

internal class DeleteDataSubscriber(private val fragment: MainListChusFragment,
                                         private val pos:Int,
                                         activity:BaseActivity, view:BaseView)
    :HttpObserver<String>(activity,view){

    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        // pos is fixed when the request is built, so the list must not change order or size before
        // this response arrives.
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }

}
