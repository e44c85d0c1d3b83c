/*
 * Finishes a cancel request on one row of MainListQiugouFragment. On success it clears loading,
 * toasts strTemp with a fixed suffix, removes row pos, redraws the list and shows the empty view
 * once mList is empty. Errors go to the default handling.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.showToastCenterText

class WaibuCancelSubscriber(private val fragment: MainListQiugouFragment, private val strTemp: String, private val pos: Int, superActivity: BaseActivity, superView: BaseView) : HttpObserver<String>(superActivity, superView) {
    override fun next(t: BaseResponse<String>) {
        fragment.setLoading(false)
        showToastCenterText(fragment.mContext, "$strTemp" + "成功")
        // pos must still index the row acted on; an index outside mList makes removeAt throw.
        fragment.mList.removeAt(pos)
        fragment.mAdapter.notifyDataSetChanged()
        // Checked after the removal, so taking away the last row switches to the empty view.
        if (fragment.mList.isEmpty()) {
            fragment.setNoDataView()
        }
    }
}
