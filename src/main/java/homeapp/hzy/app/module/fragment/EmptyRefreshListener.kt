/*
 * Singleton OnRefreshListener whose onRefresh ignores the event, so a pull-to-refresh starts no
 * loading or other work.
 */
package homeapp.hzy.app.module.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Refresh listener that does nothing.
 */
internal object EmptyRefreshListener : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {

    }
}
