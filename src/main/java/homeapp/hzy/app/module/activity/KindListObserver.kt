/*
 * Caches the industry kinds from the response in the activity as a bean list and a parallel name
 * list. When a textView was given, it then opens the kind choice for it.
 */
package homeapp.hzy.app.module.activity

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

/**
 * 行业列表：缓存到 activity，textView 不为空时打开选择
 */
class KindListObserver(
        private val activity: RenzhengQiyeActivity2,
        private val textView: TextView?,
        private val type: Int, mContext: BaseActivity, view: BaseView) :
        HttpObserver<List<KindInfoBean>>(mContext, view) {

    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        // Null data returns before anything is cleared, so the previous cache is kept.
        val list = t.data ?: return
        // Both lists are cleared and refilled together, so index i names the same kind in each.
        activity.mListKindHyxz.clear()
        activity.mListKindStrHyxz.clear()
        activity.mListKindHyxz.addAll(list)
        for (bean: KindInfoBean in list) {
            activity.mListKindStrHyxz.add(bean.name)
        }
        textView?.let { activity.changeKind(it, type) }
    }
}
