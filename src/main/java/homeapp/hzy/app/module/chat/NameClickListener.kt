/*
 * Opens UserInfoActivity for info.userId from item.baseActivity when the name is tapped, with the
 * fast-click check taken from the fragment's context.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean
import homeapp.hzy.app.module.activity.UserInfoActivity

class NameClickListener(
    private val eventType: String,
    private val item: VideoPlayMainItem,
    private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Opens the profile only when isFastClick returns false; eventType passes through.
        if (!item.fragment.mContext.isFastClick()) {
            UserInfoActivity.newInstance(item.baseActivity, info.userId, eventType)
        }
    }
}
