package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.showToastCenterText

/**
 * Finishes an outside request on one row of MainListQiugouFragment. On success it clears loading
 * and picks a toast by type. It then removes row pos, redraws the list and shows the empty view
 * once mList is empty. Errors go to the default handling.
 */
class WaibuSubscriber(private val fragment: MainListQiugouFragment, private val type: Int, private val pos: Int, superActivity: BaseActivity, superView: BaseView) : HttpObserver<String>(superActivity, superView) {
    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        // Only type 2 gets the first toast; every other value gets the second.
        if (type == 2) {
            showToastCenterText(fragment.mContext, "外部求购成功")
        } else {
            showToastCenterText(fragment.mContext, "外部求租成功")
        }
        // pos must still index the row acted on; an index outside mList makes removeAt throw.
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }
}
