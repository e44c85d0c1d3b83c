/*
 * Singleton click listener attached to the wallet screen's forget_pay_pwd text, gating each tap
 * through FastClickUtil.isFastClick.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.util.FastClickUtil

internal object ForgetPwdClickListener : View.OnClickListener {//点击事件忘记支付密码
    override fun onClick(view: View?) {
        if (!FastClickUtil.isFastClick()) {
        }
    }
}
