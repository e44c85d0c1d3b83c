/*
 * On a closing tag named img (in any case), every ImageSpan in the output that has no
 * ClickableSpan over its range gets one. A click reads the image sources again at tap time. It
 * then opens the preview activity with them as a list of ImageInfo plus the tapped index.
 */
package cn.beldarix.baseframe.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import com.lzy.ninegrid.ImageInfo
import org.xml.sax.XMLReader

/**
 * Makes the pictures of an html text clickable: a tap opens them full screen, starting at the
 * tapped one.
 */
class MyTagHandler(private val context: Context, textView: TextView) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (!tag.equals("img", true) || opening) return
        val images = output.getSpans(0, output.length, ImageSpan::class.java)
        val sources = images.mapNotNull { it.source }
        images.forEach { span ->
            val start = output.getSpanStart(span)
            val end = output.getSpanEnd(span)
            // Skips images that are already clickable, so repeated calls don't stack spans on one
            // image.
            if (output.getSpans(start, end, ClickableSpan::class.java).isNotEmpty()) return@forEach
            output.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val all = output.getSpans(0, output.length, ImageSpan::class.java).mapNotNull { it.source }
                    // Finds the tapped source in the current list; a source that is missing opens
                    // at index 0, and with duplicate sources the first match wins.
                    openImages(all, all.indexOf(span.source).coerceAtLeast(0))
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun openImages(sources: List<String>, position: Int) {
        // Each picture uses its source as both the full URL and the thumbnail URL.
        val list = ArrayList(sources.map { ImageInfo().apply { bigImageUrl = it; thumbnailUrl = it } })
        val bundle = Bundle()
        bundle.putSerializable("IMAGE_INFO", list)
        bundle.putInt("CURRENT_ITEM", position)
        context.startActivity(Intent(context, MyImagePreviewActivity::class.java).putExtras(bundle))
    }
}
