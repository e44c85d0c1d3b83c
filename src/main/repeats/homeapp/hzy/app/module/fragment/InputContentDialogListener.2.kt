/*
 * Dialog listener that writes confirmed text into a single TextView. The listener interface has
 * many confirm, dismiss and share overloads. Only the single-string onConfirmClick has its own
 * body, and every other override just delegates to the interface default. A dialog therefore
 * changes the view only when it reports through that one overload.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.KindInfoBean

import java.util.ArrayList

/**
 * 输入内容对话框的监听，确认时把内容写入 textView，其余回调走默认实现
 */
class InputContentDialogListener(
    private val textView: TextView
) :
    BaseDialogFragment.OnDismissListener {
    override fun onDismiss(contentComment: CharSequence) {
        super.onDismiss(contentComment)
    }

    override fun onDismissClick() {
        super.onDismissClick()
    }

    override fun onDismissClick(type: Int) {
        super.onDismissClick(type)
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    /**
     * Replaces the view's whole text with the confirmed content rather than appending, so an empty
     * string clears it.
     */
    override fun onConfirmClick(content: String) {
        textView.text = content
    }

    /**
     * Confirms that carry an id or a phone number alongside the content fall through to the
     * defaults and leave the view unchanged.
     */
    override fun onConfirmClick(content: String, id: Int) {
        super.onConfirmClick(content, id)
    }

    override fun onConfirmClick(content: String, phone: String) {
        super.onConfirmClick(content, phone)
    }

    override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int) {
        super.onConfirmClick(objectId, replyId, content, ateId, objectType)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(info: BaseDataBean?, isSure: Boolean) {
        super.onConfirmClick(info, isSure)
    }

    override fun onConfirmClick(goodId: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {
        super.onConfirmClick(goodId, goodsAttrId, goodsAttrName, goodsSpecId, goodsSpecName, goodsSpecPrice)
    }

    override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        super.onConfirmClick(list)
    }

    override fun onConfirmClick(type: Int) {
        super.onConfirmClick(type)
    }

    override fun onShareClick(type: Int) {
        super.onShareClick(type)
    }
}
