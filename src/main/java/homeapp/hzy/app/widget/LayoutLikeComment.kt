/*
 * Shows a bar with like, comment and share counts for one item and connects its like and more
 * buttons to actions on the hosting BaseActivity. setData binds everything from one DataInfoBean
 * after construction. The like button forwards to requestLike, and the more button opens a dialog
 * whose dismiss type chooses between reporting and blocking the item's author.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.chat.UserMoreTipDialogFragment

class LayoutLikeComment constructor(
    mContext: Context, attributeSet: AttributeSet? = null
) : FrameLayout(mContext, attributeSet) {
    private lateinit var view: View

    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        // Inflate with this as root returns the frame itself, so view is the widget, made full
        // width and content height.
        view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_dianzan_comment_layout, this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)

    }

    /**
     * Any bean other than DataInfoBean leaves the texts and listeners unchanged, and eventType is
     * passed on as is to requestLike and requestPingbi.
     */
    fun setData(info: BaseDataBean, mContext: BaseActivity, eventType: String) {
        if (info is DataInfoBean) {
            // Any nonzero isPraise selects the like text, so 1 selects it and 0 clears it.
            view.findViewById<TypeFaceTextView>(R.id.dianzan_text_bot).isSelected =
                info.isPraise != 0
            val praiseNum = info.praiseNum
            // A null or empty count shows "0", so a null praiseNum gives "0" and "12" is shown as
            // is; comments and shares follow the same rule.
            view.findViewById<TypeFaceTextView>(R.id.dianzan_text_bot).text =
                if (praiseNum.isNullOrEmpty()) "0" else praiseNum
            view.findViewById<TypeFaceTextView>(R.id.dianzan_text_bot).setOnClickListener {
                // Taps that the activity's isFastClick reports are ignored.
                if (!mContext.isFastClick()) {
                    // The id is read from the bean bound here, and a later setData call replaces
                    // this listener.
                    val id = info.id
                    mContext.requestLike(
                        0, id, view.findViewById<TypeFaceTextView>(R.id.dianzan_text_bot),
                        eventType
                    )
                }
            }
            val commentNum = info.commentNum
            view.findViewById<TypeFaceTextView>(R.id.pinglun_text_bot).text =
                if (commentNum.isNullOrEmpty()) "0" else commentNum

            val forwardNum = info.forwardNum
            view.findViewById<TypeFaceTextView>(R.id.share_text_bot).text =
                if (forwardNum.isNullOrEmpty()) "0" else forwardNum

            view.findViewById<ImageView>(R.id.more_text_bot).setOnClickListener {
                if (!mContext.isFastClick()) {
                    val fragment = UserMoreTipDialogFragment.newInstance()
                    fragment.mOnDismissListener =
                        object : BaseDialogFragment.OnDismissListener {
                            override fun onDismissClick(type: Int) {
                                // Type 1 opens YijianFankuiActivity as TYPE_PERSON for the author,
                                // type 2 calls requestPingbi with the author, and any other type
                                // does nothing.
                                when (type) {
                                    1 -> YijianFankuiActivity.newInstance(
                                        mContext, true, info.userId, YijianFankuiActivity.TYPE_PERSON
                                    )
                                    2 -> mContext.requestPingbi(info.userId, eventType)
                                }
                            }
                        }
                    // The dialog is tagged with its class name in the activity's fragment manager.
                    fragment.show(
                        mContext.supportFragmentManager, UserMoreTipDialogFragment::class.java.name
                    )
                }
            }
        }
    }

}
