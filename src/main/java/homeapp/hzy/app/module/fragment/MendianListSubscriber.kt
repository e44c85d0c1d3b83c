/*
 * Applies one page of ChuShouZuInfoBean results to MainListChusFragment. On data it bumps pageNum,
 * records isLastPage, enables load-more only before the last page and stops both spinners, then
 * clears and refills mList on a first load or appends otherwise. A first load also passes
 * confirm_text_manager to fragment.reset before redrawing the whole list, while later pages notify
 * just the inserted range. The empty view, bianjiVisibility and the mViewBottom footer are then
 * updated.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.R

class MendianListSubscriber(
    private val fragment: MainListChusFragment,
    private val isFirst: Boolean,
    activity: BaseActivity, view: BaseView
) : HttpObserver<BasePageInfoBean<ChuShouZuInfoBean>>(activity, view) {


    override fun next(t: BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        val data = t.data
        if (data != null) {
            // Advanced only when data arrives, so an error or a null payload leaves pageNum
            // unchanged for the next request.
            fragment.pageNum++
            fragment.isLastPage=data.isIsLastPage
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setEnableLoadmore(!fragment.isLastPage)
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst)
                fragment.mList.clear()
            // Size before the append; for example, 20 existing rows plus 10 new gives
            // notifyItemRangeInserted(20, 10).
            val position = fragment.mList.size
            if (data.list != null)
                fragment.mList.addAll(data.list)

            if (isFirst) {
                fragment.reset(fragment.mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager))
                fragment.mAdapter.notifyDataSetChanged()
            } else {
                if (data.list != null)
                    fragment.mAdapter.notifyItemRangeInserted(position, data.list.size)
            }
            if (fragment.mList.isEmpty()) {
                fragment.setNoDataView()
            }
            fragment.bianjiVisibility()
            // The footer is attached only on the last page and detached otherwise, so a later
            // response that reopens paging removes it again.
            if (fragment.isLastPage) {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(
                    fragment.mViewBottom
                )
            } else {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(
                   fragment.mViewBottom
                )
            }
        } else {
            // No data still stops both spinners, leaving the list and the paging state as they
            // were.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        // Passing false reports the refresh or load-more to SmartRefreshLayout as failed.
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }

}
