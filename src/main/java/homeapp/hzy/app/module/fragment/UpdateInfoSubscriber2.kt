/*
 * Variant of the info-update handler. On success it posts RefreshData, clears both loading states
 * and shows RenzhengShenheDialogFragment instead of a toast. Navigation waits until that dialog's
 * confirm callback fires. On error it skips super.error, clears both loading states and shows the
 * message in an AppTipDialogFragment.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil
import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.RenzhengShenheDialogFragment

/**
 * @description 修改信息
 */
class UpdateInfoSubscriber2(activity: BaseActivity, view: BaseView, private val owner: FabuChushouFragment,
                                 private val chanquanIdInlined: String, private val tagGsonInlined: String, private val givenTagInlined: String)
    :HttpObserver<String>(activity,view) {
    //请求成功
    override fun next(t: BaseResponse<String>) {
        //通知刷新
        EventBusUtil.post(MainListChusFragment.RefreshData())
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        // Loading is cleared before the dialog shows, so the dialog is not shown over a loading
        // state.
        val dialog = RenzhengShenheDialogFragment.newInstance(false)
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            // This is the only callback overridden here, so navigation happens only when it fires.
            // A FabuChushouActivity host then starts MainActivity; any other host is finished.
            override fun onConfirmClick() {
                //跳转首页
                if(owner.mContext is FabuChushouActivity){
                    MainActivity.newInstance(owner.mContext)
                }else
                    owner.mContext.finish()
            }
        }
        // Shown in the fragment's child fragment manager, tagged with the dialog's class name.
        dialog.show(owner.childFragmentManager, RenzhengShenheDialogFragment::class.java.name)
    }
    override fun error(errorInfo: String?) {
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        // A null errorInfo shows an empty message; this dialog is the error's only display here.
        val dialog = AppTipDialogFragment.newInstance(errorInfo?:""
            ,true, true, "知道了"
            , "取消", R.color.main_color, R.color.black, true)
        dialog.show(owner.childFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
