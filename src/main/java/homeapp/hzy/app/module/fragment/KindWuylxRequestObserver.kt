/*
 * Stores a two-level kind list from a response in the fragment: the top-level entries, their
 * names, and for each entry a list of its child names. It then refreshes the optional text view
 * for the given type.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindWuylxRequestObserver(
    private val fragment: FabuQiuzuFragment,
    private val textView: TextView?,
    private val type: Int, activity: BaseActivity, view: BaseView) :
    HttpObserver<List<KindInfoBean>>(activity, view) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        val list: List<KindInfoBean>? = t.data
        // Null data skips the clearing too, so all three lists keep their earlier contents.
        list?.let {
            fragment.mListKindWuylx.clear()
            fragment.mListKindStrWuylx.clear()
            // The child-name list is cleared alongside the others so its size always matches the
            // top-level list.
            fragment.mListKindStrWuylxItem.clear()
            fragment.mListKindWuylx.addAll(it)
            for (bean: KindInfoBean in fragment.mListKindWuylx) {
                fragment.mListKindStrWuylx.add(bean.name)
                // One inner list per top-level entry, so mListKindStrWuylxItem[i] holds the child
                // names of mListKindStrWuylx[i]. An entry with no items gets an empty inner list.
                val subList: ArrayList<String> = ArrayList()
                for (item: KindInfoBean in bean.items) {
                    subList.add(item.name)
                }
                fragment.mListKindStrWuylxItem.add(subList)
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
