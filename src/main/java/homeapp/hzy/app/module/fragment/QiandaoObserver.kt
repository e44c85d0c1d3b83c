/*
 * Handles the sign-in response: it re-enables the sign-in view, marks the fragment as signed in
 * and shows a dialog with the streak count.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.QiandaoBean

import homeapp.hzy.app.module.dialog.SignDialogFragment

class QiandaoObserver(private val mainFragment: MainFragment,private val qiandaoText: View, activity: BaseActivity, view: BaseView) : HttpObserver<QiandaoBean>(activity, view) {
    override fun next(t: BaseResponse<QiandaoBean>) {
        // The view is re-enabled here and in error, so it can be tapped again after either
        // outcome.
        qiandaoText.isEnabled = true
        val data = t.data
        if (data != null) {
            mainFragment.isSignIn = 1
            // isSignIn was just set to 1, so this always selects the view.
            qiandaoText.isSelected = mainFragment.isSignIn != 0
            // A signInNum of 5 gives the text 已连续签到5天.
            val newInstance = SignDialogFragment.newInstance("已连续签到${data.signInNum}天")
            newInstance.show(mainFragment.childFragmentManager, SignDialogFragment::class.java.name)
        }
    }

    override fun error(errorInfo: String?) {
        qiandaoText.isEnabled = true
        super.error(errorInfo)
    }
}
