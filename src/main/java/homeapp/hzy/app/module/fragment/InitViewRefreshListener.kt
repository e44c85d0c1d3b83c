/*
 * A singleton OnRefreshListener whose onRefresh has an empty body, so a refresh triggers no
 * reload.
 */
package homeapp.hzy.app.module.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

object InitViewRefreshListener : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
