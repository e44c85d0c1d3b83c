/*
 * Toggles the chat input between voice and text, using yuyin_img's selected state as the mode
 * flag.
 */
package homeapp.hzy.app.module.chat

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.widget.MsgEditText

import homeapp.hzy.app.R

/**
 * 语音/键盘切换：选中时收起键盘和面板、显示按住说话，再点回到文字输入
 */
class YuyinClickListener(private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        val yuyin = activity.findViewById<ImageButton>(R.id.yuyin_img)
        // Selected means voice mode, so this tap returns to text: isShowFasongText is called and
        // the keyboard is opened on chat_edit.
        if (yuyin.isSelected) {
            yuyin.isSelected = false
            activity.isShowFasongText()
            activity.showSoft(activity.findViewById<MsgEditText>(R.id.chat_edit))
        } else {
            // Entering voice mode deselects the emoji and add buttons and hides the action panel,
            // keyboard, edit box and send button. It then shows voice_text.
            yuyin.isSelected = true
            activity.findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            activity.findViewById<ImageButton>(R.id.add_img).isSelected = false
            activity.findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            AppUtil.hideInput(activity)
            activity.findViewById<View>(R.id.chat_edit).visibility = View.GONE
            activity.findViewById<View>(R.id.fasong_sixin).visibility = View.GONE
            activity.findViewById<View>(R.id.add_img).alpha = 1f
            activity.findViewById<View>(R.id.voice_text).visibility = View.VISIBLE
        }
    }
}
