/*
 * Refills FabuChuzuFragment's kind cache from the response. mListKindWuylx gets the beans,
 * mListKindStrWuylx gets their names, and mListKindStrWuylxItem gets one list of sub-item names
 * per kind, all at matching indices. A null payload changes nothing, and a non-null TextView then
 * triggers changeKind for the type.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

import java.util.ArrayList

class FabuChuzuKindWuylxObserver(private val owner: FabuChuzuFragment, private val textView: TextView?, private val type: Int, context: BaseActivity, view: BaseView) : HttpObserver<Any>(context, view) {
    override fun next(t: BaseResponse<Any>) {
        val data = (t.data as List<KindInfoBean>?)
        if (data != null) {
            owner.mListKindWuylx.clear()
            owner.mListKindStrWuylx.clear()
            owner.mListKindStrWuylxItem.clear()
            owner.mListKindWuylx.addAll(data)
            // Collect each kind's name and the names of its sub-items
            owner.mListKindWuylx.forEach {
                owner.mListKindStrWuylx.add(it.name)
                val listItem = ArrayList<String>()
                it.items.forEach {
                    listItem.add(it.name)
                }
                // This list is added even when a kind has no items, so kinds A[a1,a2] and B[] give
                // [[a1,a2],[]] and the indices stay aligned with the name list.
                owner.mListKindStrWuylxItem.add(listItem)
            }
            if (textView != null) {
                owner.changeKind(textView, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
