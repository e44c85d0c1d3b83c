/*
 * Opens the purchase or rent request detail screen for a request card in the chat list. It picks
 * the screen mode from the request type and passes ids taken from the request bean.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import homeapp.hzy.app.module.activity.QiugouDetailActivity

/**
 * 求购/求租详情点击事件
 */
class QiuGouDetailClickListener(
    private val callback: ChatRecyclerCallback,
    private val info: homeapp.hzy.app.module.chat.MessageBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder

) : View.OnClickListener {


    override fun onClick(v: View) {
        when {

            // Nothing opens when isFastClick reports true.
            callback.activity.isFastClick() -> return
            // Any type other than 0 or 2 opens mode 2 with the rent title; for example, type 1
            // takes this branch, while type 0 or 2 opens mode 1. In both branches an entityId of 0
            // falls back to id, and id is passed as the share argument only when isSecondaryShare
            // is non-zero, otherwise 0.
            info.qiuGouzuInfoBean.type != 0 && info.qiuGouzuInfoBean.type != 2 -> {
                QiugouDetailActivity.newInstance(callback.mContext, 2, if (info.qiuGouzuInfoBean.entityId == 0) info.qiuGouzuInfoBean.id else info.qiuGouzuInfoBean.entityId, info.qiuGouzuInfoBean.userId, "求租需求详情", info.qiuGouzuInfoBean, false, "", if (info.qiuGouzuInfoBean.isSecondaryShare != 0) info.qiuGouzuInfoBean.id else 0, info.fromId.toInt())
                return

            }
            else -> {
                QiugouDetailActivity.newInstance(callback.mContext, 1, if (info.qiuGouzuInfoBean.entityId == 0) info.qiuGouzuInfoBean.id else info.qiuGouzuInfoBean.entityId, info.qiuGouzuInfoBean.userId, "求购需求详情", info.qiuGouzuInfoBean, false, "", if (info.qiuGouzuInfoBean.isSecondaryShare != 0) info.qiuGouzuInfoBean.id else 0, info.fromId.toInt())
                return
            }
        }
    }
}
