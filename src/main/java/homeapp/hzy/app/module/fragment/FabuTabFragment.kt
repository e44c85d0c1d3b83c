/*
 * Inflates fragment_fabu_tab and hands its root_layout to the base class as the empty layout; it
 * adds no views or data of its own.
 */
package homeapp.hzy.app.module.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.base.BaseFragment

import homeapp.hzy.app.R

/**
 * 发布 tab: an empty page; MainActivity opens the publish dialog when this tab is selected.
 */
class FabuTabFragment : BaseFragment() {

    companion object {
        fun newInstance(): FabuTabFragment = FabuTabFragment()
    }

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun getLayoutId(): Int = R.layout.fragment_fabu_tab

    /**
     * initRootLayout runs only after the base onCreateView, and the same mView is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
    }
}
