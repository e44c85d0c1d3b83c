/*
 * Handles the paged list response for the fragment by merging each page into fragment.mList and
 * updating the adapter, the SmartRefreshLayout and the footer view. isFirst decides whether the
 * page replaces the list or is appended to it. Every path, including error and a null body,
 * finishes both the refresh and the load-more animations.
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

//列表数据请求回调
class MainListQiugouFragmentRequestObserver2 internal constructor(private val fragment: MainListQiugouFragment, private val isFirst: Boolean, activity: BaseActivity, view: BaseView) : HttpObserver<BasePageInfoBean<QiuGouzuInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        val data = t.data
        if (data != null) {
            // pageNum advances only when data arrives, so a null body leaves the next request on
            // the same page.
            fragment.pageNum = fragment.pageNum + 1
            fragment.isLastPage = data.isIsLastPage
            // Load more is turned off once the response reports the last page.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!fragment.isLastPage)
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst) {
                fragment.mList.clear()
            }
            // Captured after any clear. For example, with 20 items and a 10-item page this becomes
            // notifyItemRangeInserted(20, 10).
            val startPosition = fragment.mList.size
            if (data.list != null) {
                fragment.mList.addAll(data.list)
            }
            if (isFirst) {
                fragment.mAdapter.notifyDataSetChanged()
            } else {
                if (data.list != null) {
                    fragment.mAdapter.notifyItemRangeInserted(startPosition, data.list.size)
                }
            }
            if (fragment.mList.isEmpty()) {
                fragment.setNoDataView()
            }
            fragment.bianjiVisibility()
            if (fragment.isLastPage) {
                //添加底部
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(fragment.mViewBottom)
            } else {
                //去除底部
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(fragment.mViewBottom)
            }
        } else {
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override// 重写error
    fun error(errorInfo: String?) {
        super.error(errorInfo)
        // Passing false marks the refresh and the load-more as failed rather than successful.
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }
}
