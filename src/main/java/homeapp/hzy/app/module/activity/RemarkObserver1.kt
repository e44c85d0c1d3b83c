/*
 * On a successful remark request for ChusDetailActivity, clears loading and shows a toast. It then
 * appends a KindInfoBean to mListBeizhu, holding the submitted text temp and the current time
 * formatted by toYearMonthDayQianbao. Finally it refreshes mAdapterBeizhu and empties the
 * xuqiu_edit field.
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

class RemarkObserver1(
    private val activity: ChusDetailActivity,
    private val temp: String,
    baseActivity: BaseActivity,
    baseView: BaseView,
) :
    HttpObserver<String>(baseActivity, baseView) {
    override fun next(t: BaseResponse<String>) {
        activity.setLoading(false)
        activity.mContext.showToastCenterText("添加备注成功")
        // The entry is built from temp and the local clock, not from the response t, so the list
        // shows the text as it was sent.
        val info = KindInfoBean()
        info.setName(temp)
        info.setCreateTime(System.currentTimeMillis().toYearMonthDayQianbao())
        activity.mListBeizhu.add(info)
        activity.mAdapterBeizhu.notifyDataSetChanged()
        val textXuqiuEdit = activity.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
        textXuqiuEdit.text = ""
    }
}
