/*
 * Applies a page of QiuGouzuInfoBean results to MainListQiugouFragment. It follows the same steps
 * as ChuShouListSubscriber but has no reset call. A first load (isFirst) replaces mList and
 * redraws everything; later pages are appended with a range insert. pageNum only moves on a reply
 * that carries data, and an error marks both indicators as failed.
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
class CollectListSubscriber internal constructor(private val fragment: MainListQiugouFragment, private val isFirst: Boolean, activity: BaseActivity, view: BaseView) : HttpObserver<BasePageInfoBean<QiuGouzuInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<BasePageInfoBean<QiuGouzuInfoBean>>) {
        fragment.showContentView()
        fragment.setLoading(false)
        val data = t.data
        if (data != null) {
            // pageNum changes only here, so a null body or an error leaves it where it was.
            fragment.pageNum = fragment.pageNum + 1
            fragment.isLastPage = data.isIsLastPage
            // Load more stays enabled only until the server reports the last page.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadmore(!fragment.isLastPage)
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
            if (isFirst) {
                fragment.mList.clear()
            }
            // startPosition is the index of the first appended row. With 15 rows and 5 new ones,
            // rows 15 to 19 are announced.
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
            // mViewBottom is shown only on the last page. It is removed again when a later reply,
            // such as a refresh, is not the last page.
            if (fragment.isLastPage) {
                //添加底部
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).addFooterView(fragment.mViewBottom)
            } else {
                //去除底部
                fragment.mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).removeFooterView(fragment.mViewBottom)
            }
        } else {
            // A reply without data still stops both indicators and leaves the list, pageNum and
            // footer as they were.
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
            fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override// 重写error
    fun error(errorInfo: String?) {
        super.error(errorInfo)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore(false)
        fragment.mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(false)
    }
}
