/*
 * Applies one page of QiuGouzuInfoBean results to MainListQiugouFragment. A response with data
 * advances pageNum, stores isLastPage, turns load-more off on the last page and stops the refresh
 * spinners, then replaces mList on a first load or appends to it otherwise, notifying the adapter
 * to match. Afterwards it shows the empty view if needed, calls bianjiVisibility, and adds or
 * removes the mViewBottom footer according to isLastPage.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.R

class ListSubscriber(private val fragment: MainListQiugouFragment, private val isFirst: Boolean, superActivity: BaseActivity, superView: BaseView) : HttpObserver<BasePageInfoBean<QiuGouzuInfoBean>>(superActivity, superView) {
    override fun next(t: BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        val info = t.data
        if (info != null) {
            // pageNum moves only when data arrives, so a null payload or an error keeps the next
            // request on the same page.
            fragment.pageNum += 1
            fragment.isLastPage = info.isIsLastPage
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!fragment.isLastPage)
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst) {
                fragment.mList.clear()
            }
            // Taken after the optional clear and before the append: with 10 rows shown and 5 new
            // ones, the insert notice is (10, 5), exactly the new rows.
            val position = fragment.mList.size
            if (info.list != null) fragment.mList.addAll(info.list)
            if (isFirst) {
                fragment.mAdapter.notifyDataSetChanged()
            } else {
                if (info.list != null) {
                    fragment.mAdapter.notifyItemRangeInserted(position, info.list.size)
                }
            }
            if (fragment.mList.isEmpty()) {
                fragment.setNoDataView()
            }
            fragment.bianjiVisibility()
            // The bottom footer is only shown once the last page has been loaded
            if (fragment.isLastPage) {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(fragment.mViewBottom)
            } else {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(fragment.mViewBottom)
            }
        } else {
            // No data still stops both spinners, but the paging state and the list stay as they
            // were.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        // Passing false ends the spinners as failed.
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }
}
