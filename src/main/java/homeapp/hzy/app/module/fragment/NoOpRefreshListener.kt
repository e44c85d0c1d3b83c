package homeapp.hzy.app.module.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * A single shared refresh listener whose onRefresh ignores every refresh request and does nothing.
 */
internal object NoOpRefreshListener : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {}
}
