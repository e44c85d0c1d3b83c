/*
 * Fills FabuQiuGouFragment's Hux kind lists from an HTTP response, the beans into mListKindHux and
 * their names, in the same order, into mListKindStrHux, then calls changeKind with the TextView
 * and type when a TextView was given.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindListSubscriber(private val fragment: FabuQiuGouFragment, private val textView: TextView?, private val type: Int, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val hux = t.data
        hux?.let {
            // Both lists are nullable, so a null list has its calls skipped by ?., while null data
            // skips the whole update.
            fragment.mListKindHux?.clear()
            fragment.mListKindStrHux?.clear()

            fragment.mListKindHux?.addAll(it)
            fragment.mListKindHux?.forEach {
                fragment.mListKindStrHux?.add(it.name)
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
