/*
 * Receives a kind list for FabuChushouFragment and replaces the owner's mListKindHux and its
 * parallel name list mListKindStrHux with it. It then calls changeKind with the stored text view
 * and type when a text view was given.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class HuxingKindSubscriber(private val owner: FabuChushouFragment, private val textView: TextView?, private val type: Int, activity: BaseActivity, view: BaseView) : HttpObserver<List<KindInfoBean>>(activity, view){
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        // A null payload leaves both lists and the view untouched, and so does an error.
        if(t.data != null){
            owner.mListKindHux.clear()
            owner.mListKindStrHux.clear()
            owner.mListKindHux.addAll(t.data as List<KindInfoBean>)
            // Names are appended in bean order, so index i of mListKindStrHux names
            // mListKindHux[i].
            for(item in owner.mListKindHux){
                owner.mListKindStrHux.add(item.name)
            }
            if(textView!=null)
                owner.changeKind(textView,type)
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
