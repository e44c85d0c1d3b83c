/*
 * Handles the kind-list response by refilling the fragment's shared mListKindQuyu and
 * mListKindStrQuyu, then lets the fragment apply the type to a text view.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class FabuChuzuFragmentRequestKindListObserver(
    private val fragment: FabuChuzuFragment,
    private val textView: TextView?,
    private val type: Int,
    activity: BaseActivity,
    view: BaseView
) : HttpObserver<List<KindInfoBean>>(activity, view) {

    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val data = t.data
        // When data is null, both lists stay as they were. Otherwise both are cleared and rebuilt
        // together, so two beans give two names in the same order.
        if (data != null) {
            fragment.mListKindQuyu.clear()
            fragment.mListKindStrQuyu.clear()
            fragment.mListKindQuyu.addAll(data)
            for (kind in fragment.mListKindQuyu) {
                fragment.mListKindStrQuyu.add(kind.name)
            }
            // A null textView refreshes the lists without calling changeKind.
            if (textView != null) {
                fragment.changeKind(textView, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }

}
