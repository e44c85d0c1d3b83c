/*
 * Receives a kind list for FabuChuzuFragment and replaces both mListKindHux and its parallel name
 * list, so index i in each refers to the same KindInfoBean. A null payload leaves the old lists
 * untouched. When a target TextView was given, changeKind then runs for the given type; with none,
 * only the lists are refreshed.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class FabuChuzuKindHuxObserver(private val owner: FabuChuzuFragment, private val textView: TextView?, private val type: Int, context: BaseActivity, view: BaseView) : HttpObserver<Any>(context, view) {
    override fun next(t: BaseResponse<Any>) {
        val data = (t.data as List<KindInfoBean>?)
        if (data != null) {
            owner.mListKindHux.clear()
            owner.mListKindStrHux.clear()
            owner.mListKindHux.addAll(data)
            owner.mListKindHux.forEach {
                owner.mListKindStrHux.add(it.name)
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
