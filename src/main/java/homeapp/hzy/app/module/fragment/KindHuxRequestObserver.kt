/*
 * Takes the kind list returned by a request and copies it into the fragment's Hux lists: the
 * entries and their names. It then asks the fragment to refresh the given text view for the given
 * type.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindHuxRequestObserver(
    private val fragment: FabuQiuzuFragment,
    private val textView: TextView?,
    private val type: Int, activity: BaseActivity, view: BaseView) :
    HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val list: List<KindInfoBean>? = t.data
        // A null data payload skips everything, so the fragment keeps its earlier lists and no
        // refresh happens.
        list?.let {
            fragment.mListKindHux.clear()
            fragment.mListKindStrHux.clear()
            fragment.mListKindHux.addAll(it)
            // Names are read from the freshly filled bean list, so position i in both lists is
            // always the same entry.
            for (bean: KindInfoBean in fragment.mListKindHux) {
                fragment.mListKindStrHux.add(bean.name)
            }
            // With no text view, the lists are still replaced, but changeKind is not called.
            textView?.let {
                fragment.changeKind(it, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }

}
