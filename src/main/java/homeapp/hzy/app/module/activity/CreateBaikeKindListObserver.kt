/*
 * Handles the reply to a kind-list request made for CreateBaikeActivity. On success it replaces
 * the activity's kind list and its matching list of names. When a TextView was given, it then
 * calls changeKind with that view and type. A null data payload leaves both lists untouched.
 */
package homeapp.hzy.app.module.activity

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean

class CreateBaikeKindListObserver(private val activity: CreateBaikeActivity,
                                  private val textView: TextView?,
                                  private val type: Int,baseActivity: BaseActivity, baseView: BaseView)
    : HttpObserver<List<KindInfoBean>>(baseActivity, baseView) {
    override fun next(t: BaseResponse<List<KindInfoBean>>) {
        activity.showContentView()
        val list = t.data
        if (list != null) {
            // Both lists are cleared before refilling, so each name sits at the same index as its
            // bean.
            activity.mListKindCtlx.clear()
            activity.mListKindStrCtlx.clear()
            activity.mListKindCtlx.addAll(list)
            for (bean in activity.mListKindCtlx) {
                activity.mListKindStrCtlx.add(bean.name)
            }
            if (textView != null) {
                activity.changeKind(textView, type)
            }
        }
    }

    override fun error(errorInfo: String?) {
        super.error(errorInfo)
    }
}
