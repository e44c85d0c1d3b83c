/*
 * Handles the reply to a two-level kind-list request for FabuChushouFragment. When data is present
 * it rebuilds three parallel lists: the beans, their names, and for each bean the names of its
 * items. It then calls changeKind if a TextView was given. A reply with null data leaves all three
 * lists untouched.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class WuylxKindSubscriber(private val owner: FabuChushouFragment, private val textView: TextView?, private val type: Int, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view){
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        if(t.data != null){
            // All three lists are cleared together so that index i refers to the same bean in
            // each.
            owner.mListKindWuylx.clear()
            owner.mListKindStrWuylx.clear()
            owner.mListKindStrWuylxItem.clear()
            owner.mListKindWuylx.addAll(t.data as List<KindInfoBean>)
            for(item in owner.mListKindWuylx){
                owner.mListKindStrWuylx.add(item.name)
                // For beans A (items x, y) and B (no items) the lists become names [A, B] and item
                // names [[x, y], []].
                val listItem = ArrayList<String>()
                for(itemInfo in item.items)
                    listItem.add(itemInfo.name)
                owner.mListKindStrWuylxItem.add(listItem)
            }
            // Called only after every list is rebuilt, so changeKind sees the new data.
            if(textView!=null)
                owner.changeKind(textView,type)
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
