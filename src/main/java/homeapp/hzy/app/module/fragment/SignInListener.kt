/*
 * On a click not filtered by isFastClick, starts the sign-in request with the rl_img_btn button
 * when MainFragment.isSignIn is 0. Otherwise it shows a centered toast refusing a repeat sign-in.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.ImageButton

import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.R

class SignInListener(private val view: View, private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        if (!fragment.mContext.isFastClick()) {
            if (fragment.isSignIn == 0) {//没签到
                fragment.requestQiandao(view.findViewById<ImageButton>(R.id.rl_img_btn))
            } else {
                fragment.mContext.showToastCenterText("不可重复签到")
            }
        }
    }
}
