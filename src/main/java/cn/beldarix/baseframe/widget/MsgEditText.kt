package cn.beldarix.baseframe.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import cn.beldarix.baseframe.R

/**
 * Message input that can hold "@name" mentions. Each mention is coloured and remembers its user
 * id; userIdString lists the ids of the mentions still in the text.
 */
class MsgEditText(mContext: Context, attributeSet: AttributeSet? = null) : TypeFaceEditText(mContext, attributeSet) {

    private class AtSpan(val userId: String, color: Int) : ForegroundColorSpan(color)

    /**
     * Inserts maskText + showText and a space at the caret, for example "@" + "Li" gives "@Li ".
     */
    fun addAtSpan(maskText: String?, showText: String?, userId: String) {
        val label = (maskText ?: "") + (showText ?: "")
        val span = SpannableString("$label ")
        span.setSpan(AtSpan(userId, resources.getColor(R.color.main_color)), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val start = Math.max(selectionStart, 0)
        text.insert(start, span)
        setSelection(start + span.length)
    }

    /**
     * Ids of the mentions in text order, joined with commas; empty without mentions.
     */
    val userIdString: String
        get() = text.getSpans(0, text.length, AtSpan::class.java)
                .sortedBy { text.getSpanStart(it) }
                .joinToString(",") { it.userId }
}
