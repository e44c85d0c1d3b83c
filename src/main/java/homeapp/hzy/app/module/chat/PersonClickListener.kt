/*
 * Opens UserInfoActivity for the DataInfoBean's userId and passes eventType along, starting from
 * the adapter's baseActivity. The fast-click guard reads the fragment's context instead.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.module.activity.UserInfoActivity

internal class PersonClickListener(private val eventType: String, private val adapter: VideoPlayFragmentMainAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.fragment.mContext.isFastClick()) {
            return
        }
        val activity = adapter.baseActivity
        UserInfoActivity.newInstance(activity, info.userId, eventType)
    }
}
