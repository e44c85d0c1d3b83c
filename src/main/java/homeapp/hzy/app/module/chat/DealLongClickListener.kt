/*
 * On a long press of a chat bubble, builds a popup row of text buttons above the view: Copy for
 * text messages only, and Delete always. Each button dismisses the popup before it runs its
 * action. Delete removes the message from the stored conversation and from the shared list, then
 * asks ChatActivity to refresh.
 */
package homeapp.hzy.app.module.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

/**
 * 长按消息：在消息上方(间隔spacing、高height)弹出 复制（文本消息）/删除
 */
class DealLongClickListener(
    private val activity: ChatActivity, private val v: View, private val isLeft: Boolean, private val spacing: Int,
    private val height: Int, private val info: MessageBean, private val holder: RecyclerView.ViewHolder,
    private val list: ArrayList<MessageBean>
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val layout = LinearLayout(activity)
        layout.setBackgroundColor(0xFF333333.toInt())
        // The popup height is fixed to height, and its width wraps the buttons.
        val popup = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, height, true)
        fun item(text: String, action: () -> Unit) {
            val textView = TypeFaceTextView(activity)
            textView.text = text
            textView.setTextColor(0xFFFFFFFF.toInt())
            textView.gravity = Gravity.CENTER
            // Each side gets twice spacing as padding; for example, spacing 10 gives 20 px left
            // and right.
            textView.setPadding(spacing * 2, 0, spacing * 2, 0)
            textView.setOnClickListener {
                popup.dismiss()
                action()
            }
            layout.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        if (info.emMessage?.type == EMMessage.Type.TXT) {
            item("复制") {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the decoded lastMessage text of the bean.
                clipboard.primaryClip = ClipData.newPlainText("chat", StringUtil.decode(info.lastMessage))
                activity.showToast("已复制")
            }
        }
        item("删除") {
            // When no conversation is found the store is left as is, but the row is still removed
            // from list below.
            EMClient.getInstance().chatManager().getConversation(activity.conversationId)?.removeMessage(info.msgId)
            list.remove(info)
            activity.notifyDataSetChanged()
        }
        // Offsets are measured from v's bottom-left corner. With v.height 100, height 80 and
        // spacing 10, yoff is -190, so the popup ends 10 above v. Right-side bubbles shift by
        // v.width - 8*spacing; for example, width 300 gives 220.
        popup.showAsDropDown(v, if (isLeft) 0 else v.width - spacing * 8, -(v.height + height + spacing))
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
