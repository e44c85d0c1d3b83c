/*
 * Handles the paged video-list response for VideoPlayFragment, writing results directly into the
 * fragment's public list, adapter, paging fields and views. isFirst marks a refresh, which
 * replaces the list and redraws the whole adapter. A load-more instead appends the new items and
 * notifies only the inserted range. Both success and failure end the pull-to-refresh and load-more
 * animations on the fragment's srl layout, and failure marks them as unsuccessful.
 */
package homeapp.hzy.app.module.chat

import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R

class VideoPlayFragmentRequestDataObserver(private val videoPlayFragment: VideoPlayFragment, private val isFirst: Boolean, mContext: BaseActivity, mView: BaseView) : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, mView) {

    override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
        videoPlayFragment.showContentView()
        var data = t.data
        // When the response has no data, nothing changes beyond showing the content view, and the
        // paging state stays as it was.
        if (data != null) {
            // pageNum advances on every non-null page, so the next request asks for the following
            // page.
            videoPlayFragment.pageNum++
            videoPlayFragment.isLastPage = data.isIsLastPage
            (videoPlayFragment.mView as View).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            (videoPlayFragment.mView as View).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()

            if (isFirst) {
                videoPlayFragment.mList.clear()
            }
            //原有数据个数
            val position = videoPlayFragment.mList.size
            //添加新数据
            if (data.list != null) {
                videoPlayFragment.mList.addAll(data.list)
            }
            //更新列表
            if (isFirst) {
                videoPlayFragment.mAdapter.notifyDataSetChanged()
            } else {
                if (data.list != null) {
                    // Example: with 20 items already shown and 10 arriving, position is 20, so
                    // rows 20 through 29 are announced as inserted.
                    videoPlayFragment.mAdapter.notifyItemRangeInserted(position, data.list.size)
                }
            }
            // This check runs after the merge, so an empty first page, or a refresh that returns
            // nothing, shows the no-data view.
            if (videoPlayFragment.mList.isEmpty()) {
                videoPlayFragment.setNoDataView()
            }
            // The bottom view is attached as a footer only on the last page and detached
            // otherwise, so a refresh that reopens paging removes it again.
            if (videoPlayFragment.isLastPage) {
                (videoPlayFragment.mView as View).findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(videoPlayFragment.mViewBottom)
            } else {
                (videoPlayFragment.mView as View).findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(videoPlayFragment.mViewBottom)
            }
        }
    }


    override fun error(errorInfo: String?) {
        // Passing false ends both animations in their failed state instead of the successful one.
        super.error(errorInfo)
        (videoPlayFragment.mView as View).findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        (videoPlayFragment.mView as View).findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }

}
