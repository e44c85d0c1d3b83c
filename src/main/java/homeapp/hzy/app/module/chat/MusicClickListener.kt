/*
 * Click listener bound to one item and its data; a click is ignored whenever the host context's
 * isFastClick returns true.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import cn.beldarix.baseframe.basebean.DataInfoBean

class MusicClickListener(
    private val item: VideoPlayMainItem, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!item.fragment.mContext.isFastClick()) {
            if (info.musicId != 0) {

            }
        }
    }
}
