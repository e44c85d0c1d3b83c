/*
 * Keeps FabuLinshiyyFragment's kind choices in step with a network reply: next stores the returned
 * KindInfoBean list in mListKindNdlx, copies each name in the same order into mListKindStrNdlx,
 * then passes textView and type to the fragment's changeKind.
 */
package homeapp.hzy.app.module.fragment

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class KindListObserverNdlx(
    var mFragment: FabuLinshiyyFragment, var textView: TextView?, var type: Int,
    activity: BaseActivity, view: BaseView
) : HttpObserver<Any>(activity, view) {

    override fun next(t: BaseResponse<Any>) {
        // Null data leaves both lists and the view as they were.
        val beans = t.data as List<KindInfoBean>?
        if (beans != null) {
            // Clearing both lists before refilling keeps name i matched to bean i, e.g. beans [A,
            // B] give names [A.name, B.name].
            mFragment.mListKindNdlx.clear()
            mFragment.mListKindStrNdlx.clear()
            mFragment.mListKindNdlx.addAll(beans)
            for (bean in mFragment.mListKindNdlx) {
                mFragment.mListKindStrNdlx.add(bean.name)
            }
            if (textView != null) {
                mFragment.changeKind(textView!!, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
