/*
 * Opens ShowMapAddressActivity for a location message on a tap that is not a fast click. If
 * addressEvent is null, it shows a centered toast instead.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import cn.beldarix.baseframe.util.showToastCenterText
import homeapp.hzy.app.module.activity.ShowMapAddressActivity

/**
 * 点击 聊天 地址 查看监听
 */
internal class LocationClickListener(private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!adapter.chatActivity.isFastClick()) {
            // Only addressEvent is checked. Latitude and longitude are passed on without any
            // check.
            if (info.addressEvent != null) {
                ShowMapAddressActivity.newInstance(adapter.mContext, info.latitude, info.longitude, info.addressEvent)
            } else {
                adapter.mContext.showToastCenterText("未知位置")
            }
        }
    }
}
