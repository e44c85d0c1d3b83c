/*
 * Receives a two-level kind list for FabuQiuGouFragment and rebuilds three parallel lists on it:
 * the beans in mListKindWuylx, their names in mListKindStrWuylx, and, for each bean, its items'
 * names in mListKindStrWuylxItem. It then calls changeKind with the stored text view and type if
 * one was given.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindLeixingSubscriber(private val fragment: FabuQiuGouFragment, private val textView: TextView?, private val type: Int, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val wuylx = t.data
        // A null payload changes nothing. Each list is reached through ?., so a null list on the
        // fragment is skipped without error.
        wuylx?.let {
            fragment.mListKindWuylx?.clear()
            fragment.mListKindStrWuylx?.clear()
            fragment.mListKindStrWuylxItem?.clear()

            fragment.mListKindWuylx?.addAll(it)
            fragment.mListKindWuylx?.forEach {
                fragment.mListKindStrWuylx?.add(it.name)

                // A fresh list per bean keeps index i of mListKindStrWuylxItem aligned with bean
                // i; a bean with no items adds an empty list.
                val items = ArrayList<String>()
                it.items.forEach {
                    items.add(it.name)
                }
                fragment.mListKindStrWuylxItem?.add(items)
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
