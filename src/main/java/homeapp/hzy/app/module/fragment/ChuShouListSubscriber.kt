/*
 * Applies one page of ChuShouZuInfoBean results to MainListChusFragment. When isFirst is set, the
 * page replaces mList and the whole list is redrawn; otherwise the page is appended and only the
 * new rows are announced. Each reply also stops the refresh and load-more indicators and updates
 * isLastPage. The bottom footer is shown only on the last page.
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

internal class ChuShouListSubscriber(private val fragment: MainListChusFragment,
                                   private val isFirst: Boolean,
                                   activity: BaseActivity, view: BaseView)
    : HttpObserver<BasePageInfoBean<ChuShouZuInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        // With no data, both indicators still have to be finished here, and nothing else changes.
        if (t.data == null) {
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
        t.data?.run {
            // pageNum only advances when the response carries data. A null data leaves the page
            // counter and footer as they were.
            fragment.pageNum++
            fragment.isLastPage = this.isIsLastPage
            // Load more is switched off once the server marks this page as the last.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!fragment.isLastPage)
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst) fragment.mList.clear()
            // The size before appending is the index of the first new row. With 20 rows and a page
            // of 10, rows 20 to 29 are announced as inserted.
            val position = fragment.mList.size
            list?.let { fragment.mList.addAll(it) }
            if (isFirst) {
                // On a first load, reset is called on the confirm_text_manager view before the
                // full redraw.
                fragment.reset(fragment.mView.findViewById<TypeFaceTextView>(R.id.confirm_text_manager))
                fragment.mAdapter.notifyDataSetChanged()
            } else {
                if (list != null) {//插入到列表末尾
                    fragment.mAdapter.notifyItemRangeInserted(position, list.size)
                }
            }
            // Whenever mList ends up empty, the no-data view is shown.
            if (fragment.mList.isEmpty()) {
                fragment.setNoDataView()
            }
            fragment.bianjiVisibility()
            if (fragment.isLastPage) {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
                        .addFooterView(fragment.mViewBottom)
            } else {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
                        .removeFooterView(fragment.mViewBottom)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        // Passing false marks refresh and load more as failed. pageNum stays as it was, so it
        // still points at the page that failed.
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }

}
