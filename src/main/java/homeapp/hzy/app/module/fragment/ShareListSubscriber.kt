/*
 * Handles one page of MainListChusFragment's paged list. A reply with data advances pageNum,
 * records isLastPage, settles the SmartRefreshLayout srl and merges the page into mList. When
 * isFirst is set the list is replaced and fully redrawn; otherwise rows are appended as an
 * inserted range. It then shows the empty view if needed, calls bianjiVisibility and sets the
 * bottom footer from the last-page flag. A reply without data, or an error, only stops the refresh
 * and load-more animations.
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

class ShareListSubscriber(
    private val fragment: MainListChusFragment,
    private val isFirst: Boolean,
    activity: BaseActivity, view: BaseView
) :
    HttpObserver<BasePageInfoBean<ChuShouZuInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<BasePageInfoBean<ChuShouZuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        val data = t.data
        if (data != null) {
            // pageNum advances only when data arrives, so a reply without data asks for the same
            // page next time.
            fragment.pageNum++
            fragment.isLastPage=data.isIsLastPage
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl)
                .setEnableLoadmore(!fragment.isLastPage)
            // Both animations are stopped because this reply may answer either a pull-to-refresh
            // or a load-more.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst)
                fragment.mList.clear()
            // Start index of the new rows, taken before addAll; with 20 rows held and 10 received
            // this gives notifyItemRangeInserted(20, 10).
            val position = fragment.mList.size
            if (data.list != null)
                fragment.mList.addAll(data.list)

            if (isFirst) {
                // On a fresh load the fragment's reset runs with the confirm_text_manager view
                // before the full redraw.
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
            // The footer is added only on the last page; otherwise it is removed, so a footer from
            // an earlier last page does not stay.
            if (fragment.isLastPage) {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(
                    fragment. mViewBottom
                )
            } else {
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(
                    fragment.mViewBottom
                )
            }
        } else {
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
        // Passing false marks both animations as failed.
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }

}
