/*
 * Handles a successful reply to adding a note on QiugouDetailActivity. It turns loading off and
 * shows a toast. It then appends the submitted content as a new KindInfoBean, stamped with the
 * device's current time, and refreshes the notes adapter, so the list updates without another
 * request. Last, it empties xuqiu_edit for the next note.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.toYearMonthDayQianbao
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class UpdateQiugouObserver(private val activity: QiugouDetailActivity,private val content: String, baseActivity: BaseActivity, baseView: BaseView) : HttpObserver<String>(baseActivity, baseView){
    override fun next(t: BaseResponse<String>) {
        activity.setLoading(false)
        activity.mContext.showToastCenterText("添加备注成功")
        val bean = KindInfoBean()
        bean.name = content
        bean.createTime = System.currentTimeMillis().toYearMonthDayQianbao()
        activity.mListBeizhu.add(bean)
        activity.mAdapterBeizhu.notifyDataSetChanged()
        val view = activity.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
        view.text = ""
    }
}
