/*
 * Handles a successful takedown response for MainListChusFragment. It clears the loading state,
 * shows a centred confirmation toast, removes the row at the captured index and refreshes the
 * adapter.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.showToastCenterText

internal class DeleteLuojiSubscriber(private val fragment: MainListChusFragment,
                                          private val pos:Int,
                                          activity:BaseActivity, view:BaseView)
    :HttpObserver<String>(activity,view){

    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        showToastCenterText(fragment.mContext,"下架成功")
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        // This check runs after the removal, so taking down the last remaining row (size 1 to 0)
        // switches the fragment to its empty view.
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }

}
