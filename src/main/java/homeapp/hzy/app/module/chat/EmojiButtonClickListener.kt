/*
 * Toggles the emoji panel, using the selected state of jianpan_emoji_img as the flag. It mirrors
 * the add button's listener, except that add_img is deselected here. When the panel opens, the
 * fragment's shipin layout is hidden instead of shown. Closing it hides flAction after 300 ms and
 * brings the keyboard back to chat_edit.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.MsgEditText

import homeapp.hzy.app.R

class EmojiButtonClickListener (private val activity: ChatActivity):View.OnClickListener{
    override fun onClick(it: View) {
        activity!!.findViewById<ImageButton>(R.id.yuyin_img)!!.isSelected = false
        activity!!.isShowFasongText()
        // Deselecting add_img before the toggle means at most one of the two panel buttons stays
        // selected.
        activity!!.findViewById<ImageButton>(R.id.add_img)!!.isSelected=false
        if (activity!!.findViewById<ImageButton>(R.id.jianpan_emoji_img)!!.isSelected) {
            activity!!.findViewById<ImageButton>(R.id.jianpan_emoji_img)!!.isSelected=false
            activity!!.setHeightEmoji()
            activity!!.findViewById<FrameLayout>(R.id.flAction)!!.postDelayed({ activity!!.findViewById<FrameLayout>(R.id.flAction)!!.visibility = View.INVISIBLE }, 300)
            activity!!.showSoft(activity!!.findViewById<MsgEditText>(R.id.chat_edit)!!)
        } else {
            activity!!.findViewById<ImageButton>(R.id.jianpan_emoji_img)!!.isSelected = true
            activity!!.setHeightEmoji()
            activity!!.findViewById<FrameLayout>(R.id.flAction)!!.visibility = View.VISIBLE
            AppUtil.hideInput(activity)
            // Hides the shipin layout so flAction shows the emoji content rather than the add
            // content.
            activity!!.mFragment!!.setShipinLayoutGone()
        }
    }

}
