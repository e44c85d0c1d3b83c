/*
 * Toggles the extra action panel under the chat input, using the selected state of add_img as the
 * on/off flag. It first clears the selected state of yuyin_img and jianpan_emoji_img and refreshes
 * the send text through isShowFasongText. A second click on a selected add_img closes flAction and
 * reopens the soft keyboard on chat_edit. Otherwise it opens flAction, hides the keyboard and
 * makes the fragment's shipin layout visible.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.MsgEditText

import homeapp.hzy.app.R

class AddButtonClickListener (private val activity: ChatActivity):View.OnClickListener{
    override fun onClick(it: View) {
        activity!!.findViewById<ImageButton>(R.id.yuyin_img)!!.isSelected = false
        activity!!.findViewById<ImageButton>(R.id.jianpan_emoji_img)!!.isSelected = false
        activity!!.isShowFasongText()
        if (activity!!.findViewById<ImageButton>(R.id.add_img)!!.isSelected) {
            activity!!.findViewById<ImageButton>(R.id.add_img)!!.isSelected=false
            activity!!.setHeightEmoji()
            // flAction only becomes INVISIBLE after 300 ms, while showSoft is called at once, so
            // the panel keeps its space while the keyboard comes up.
            activity!!.findViewById<FrameLayout>(R.id.flAction)!!.postDelayed({ activity!!.findViewById<FrameLayout>(R.id.flAction)!!.visibility = View.INVISIBLE }, 300)
            activity!!.showSoft(activity!!.findViewById<MsgEditText>(R.id.chat_edit)!!)
        } else {
            activity!!.findViewById<ImageButton>(R.id.add_img)!!.isSelected = true
            activity!!.setHeightEmoji()
            activity!!.findViewById<FrameLayout>(R.id.flAction)!!.visibility = View.VISIBLE
            AppUtil.hideInput(activity)
            // The fragment is only asked to show its shipin layout when it isn't already VISIBLE.
            if (activity!!.mFragment!!.shipinVisibility!=View.VISIBLE) {
                activity!!.mFragment!!.setShiPinLayoutVisible()
            }
        }
    }

}
