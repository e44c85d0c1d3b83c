/*
 * Product detail page whose view root is built every time the view is created, with no check on
 * visibility. Most lifecycle hooks defer to BaseFragment. isFirstVisible tracks whether the page
 * has yet been shown after its view existed. requestDongtai resets paging to page 1 when asked for
 * a first request.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.BaseFragment

import homeapp.hzy.app.R

class GoodsDetailFragment : BaseFragment() {
    private var type = 0
    /**
     * Starts true and is cleared on the first setUserVisibleHint(true) that arrives after the view
     * exists; no shown code sets it back to true.
     */
    private var isFirstVisible = true

    /**
     * 获取空页面的view
     */
    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            // Bundle.getInt returns 0 for a missing key, so type stays 0 either way.
            type = bundle.getInt("type")
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_goods_detail
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, unlike the discovery tab, which waits for visibility.
        initRootLayout()
        initData()
        return getMView()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }


    override fun initView(mView: View) {

    }

    private fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {//没有加载数据
        }
    }

    /**
     * 重试
     */
    override fun retry() {
        super.retry()
    }


    /**
     * 第一次请求时重置页码
     */
    private fun requestDongtai(isFirst: Boolean) {
        // With isFirst true, paging restarts at page 1; with false, the current page number is
        // kept.
        if (isFirst) {
            setPageNum(1)
        }

    }

    companion object {
        fun newInstance(): GoodsDetailFragment {
            val userDynamicListFragment = GoodsDetailFragment()
            val bundle = Bundle()
            // Always stores 0, so onCreate reads type as 0 for any instance built here.
            bundle.putInt("type", 0)
            userDynamicListFragment.arguments = bundle
            return userDynamicListFragment
        }
    }

}
