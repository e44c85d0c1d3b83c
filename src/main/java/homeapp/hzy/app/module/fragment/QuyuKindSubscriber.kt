/*
 * Handles the reply to a kind-list request for FabuChushouFragment. When data is present it
 * replaces mListKindQuyu and the name list mListKindStrQuyu, then calls changeKind with the given
 * TextView and type if one was given. A reply with null data leaves both lists as they were and
 * skips changeKind.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class QuyuKindSubscriber(private val owner: FabuChushouFragment, private val textView: TextView?, private val type: Int, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view){
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        if(t.data != null){
            // Both lists are cleared together and refilled in one loop, so name i is the name of
            // bean i.
            owner.mListKindQuyu.clear()
            owner.mListKindStrQuyu.clear()
            owner.mListKindQuyu.addAll(t.data as List<KindInfoBean>)
            for(item in owner.mListKindQuyu){
                owner.mListKindStrQuyu.add(item.name)
            }
            if(textView!=null)
                owner.changeKind(textView,type)
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
