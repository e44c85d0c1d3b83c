/*
 * Gates enterprise-certification submission on one button. It rejects fast repeat clicks, then
 * checks the text fields in order, then the licence image, the phone format and the agreement
 * tick. Only when all pass does it start the upload with code 114.
 */
package homeapp.hzy.app.module.activity

import android.view.View
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import kotlinx.android.synthetic.main.activity_renzheng_qiye2.*

/**
 * 提交企业认证：检查表单后先上传图片，上传完成后 uploadUrlJust 再提交
 */
class FabiaoClickListener(private val activity: RenzhengQiyeActivity2) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mContext = activity.mContext
        // Stops at the first check that reports empty; each call receives the activity's context.
        if (activity.isFastClick()
                || activity.ywy_mingcheng.getContentIsEmpty(mContext)
                || activity.renzhengxinxi.getContentIsEmpty(mContext)
                || activity.hangye_xuanze.getContentIsEmpty(mContext)
                || activity.qiyemingcheng.getContentIsEmpty(mContext)
                || activity.qiye_yyzz_bianhao.getContentIsEmpty(mContext)
                || activity.yunyingzhexingming.getContentIsEmpty(mContext)
                || activity.shoujihao.getContentIsEmpty(mContext)
                || activity.yanzhengma.getContentIsEmpty(mContext)) {
            return
        }
        when {
            // Checked in order, so only the first failing condition is shown to the user.
            activity.headIconJust.isEmpty() -> activity.showToast("请上传营业执照")
            !StringUtil.isPhoneNo(activity.shoujihao.getContentTextStr()) -> activity.showToast("请输入正确的手机号")
            !activity.agree_img.isSelected -> activity.showToast("请阅读并同意认证服务说明")
            else -> activity.uploadUrlJust(activity.headIconJust, 114)
        }
    }
}
