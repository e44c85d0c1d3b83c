/*
 * Copies a returned KindInfoBean list into the fragment's mListKindYslx and builds
 * mListKindStrYslx from it in the same order, so index i names item i. Both lists are cleared
 * before the copy, so a repeated request replaces the old entries instead of adding to them. When
 * a TextView is given, changeKind with that view and the type runs afterwards, once the lists are
 * populated.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

/**
 * Fills the yingshileixing kind lists from the response.
 */
internal class KindYslxObserver(
    private val fragment: FabuJueseFragment,
    private val textView: TextView?,
    private val type: Int,
    context: BaseActivity,
    view: BaseView
) : HttpObserver<List<KindInfoBean>>(context, view) {
    override fun next(response: BaseResponse<List<KindInfoBean>>) {
        val kindList = response.data
        // With null data nothing changes, and no picker opens.
        if (kindList != null) {
            fragment.mListKindYslx.clear()
            fragment.mListKindStrYslx.clear()
            fragment.mListKindYslx.addAll(kindList)
            for (i in fragment.mListKindYslx.indices) {
                fragment.mListKindStrYslx.add(fragment.mListKindYslx[i].name)
            }
            if (textView != null) {
                fragment.changeKind(textView, type)
            }
        }
    }

    override fun error(error: String?) {
        super.error(error)
    }
}
