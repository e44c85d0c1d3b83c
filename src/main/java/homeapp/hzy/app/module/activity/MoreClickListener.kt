/*
 * Handles a tap on the QiugouDetailActivity screen by opening AppShareDialogFragment, unless
 * activity.isFastClick() rejects the tap. The dialog gets the activity's objectId, userId, a URL
 * string resource, a title and the entry's description, and MoreDismissListener receives its
 * choices.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.bean.QiuGouzuInfoBean

import homeapp.hzy.app.R
import homeapp.hzy.app.module.chat.AppShareDialogFragment

class MoreClickListener(val activity: QiugouDetailActivity, private val info: QiuGouzuInfoBean) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (!activity.isFastClick()) {
            val shareUrl = activity.getString(R.string.share_qiugou_qiuzu_html)
            // Only type 1 gives "求购"; every other value, including 0, gives "求租".
            val shareTitle = if (activity.type == 1) {
                "求购"
            } else {
                "求租"
            }
            // A null description becomes an empty string, so the dialog never gets null content.
            var shareContent = info.description ?: ""


            var listener = AppShareDialogFragment.newInstance(activity.objectId, activity.userId, shareUrl, shareTitle,
                    shareContent)
            listener.mOnDismissListener = MoreDismissListener(this)
            listener!!.show(activity.supportFragmentManager, AppShareDialogFragment::class.java.name)

        }
    }

}
