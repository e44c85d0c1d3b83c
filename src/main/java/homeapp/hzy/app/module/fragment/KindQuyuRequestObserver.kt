/*
 * Fills the fragment's Quyu lists from a kind-list response, keeping one list of entries and one
 * of their names. If a text view was supplied, it then calls changeKind for it with the stored
 * type.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindQuyuRequestObserver(
    private val fragment: FabuQiuzuFragment,
    private val textView: TextView?,
    private val type: Int, activity: BaseActivity, view: BaseView) :
    HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val list: List<KindInfoBean>? = t.data
        // When the response has no data, both lists keep their previous contents.
        list?.let {
            // Both lists are cleared before filling, so a repeated response replaces entries
            // instead of appending duplicates.
            fragment.mListKindQuyu.clear()
            fragment.mListKindStrQuyu.clear()
            fragment.mListKindQuyu.addAll(it)
            // Building names from the just-added beans keeps the two lists index-aligned.
            for (bean: KindInfoBean in fragment.mListKindQuyu) {
                fragment.mListKindStrQuyu.add(bean.name)
            }
            textView?.let {
                fragment.changeKind(it, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }

}
