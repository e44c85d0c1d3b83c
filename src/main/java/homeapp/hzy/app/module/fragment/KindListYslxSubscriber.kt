/*
 * Fills FabuMuhouRenyFragment's Yslx kind lists from an HTTP response: mListKindYslx receives the
 * beans and mListKindStrYslx their names in the same order, so index i of one matches index i of
 * the other. When a TextView was given, changeKind(textView, type) runs afterwards, once both
 * lists are filled.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindListYslxSubscriber(
    private val fragment: FabuMuhouRenyFragment,
    private val textView: TextView?,
    private val type: Int,
    activity: BaseActivity,
    view: BaseView
) : HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val listInfo = t.data as MutableList<KindInfoBean>?
        if (listInfo != null) {
            // Clearing first makes a repeated response replace the lists instead of appending; a
            // null data payload leaves them untouched.
            fragment.mListKindYslx.clear()
            fragment.mListKindStrYslx.clear()
            fragment.mListKindYslx.addAll(listInfo)
            fragment.mListKindYslx.forEach {
                fragment.mListKindStrYslx.add(it.name)
            }
            if (textView != null) {
                fragment.changeKind(textView, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
