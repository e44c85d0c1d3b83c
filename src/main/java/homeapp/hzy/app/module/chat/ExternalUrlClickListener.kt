/*
 * Opens the item's external link in WebViewActivity on tap, after the fast-click guard.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.base.WebViewActivity

internal class ExternalUrlClickListener(private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.fragment.mContext.isFastClick()) {
            return
        }
        val externalUrl = info.externalUrl
        // Both URL and name must be non-empty; if either is null or empty the tap does nothing.
        if (!externalUrl.isNullOrEmpty() &&
                !info.externalName.isNullOrEmpty()) {
            WebViewActivity.newInstance(adapter.fragment.mContext, externalUrl, info.externalName)
        }
    }
}
