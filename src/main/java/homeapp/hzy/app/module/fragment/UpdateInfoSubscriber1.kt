/*
 * Finishes an info-update request for FabuChushouFragment. Success posts RefreshData, clears the
 * activity's and the fragment's loading states and toasts. It then starts MainActivity when hosted
 * by FabuChushouActivity and finishes any other host. Error does not call super.error: it clears
 * both loading states itself and shows the error text in an AppTipDialogFragment.
 */
package homeapp.hzy.app.module.fragment

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.showToastCenterText
import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FabuChushouActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

/**
 * @description 修改信息
 */
class UpdateInfoSubscriber1(activity: BaseActivity, view: BaseView, private val owner: FabuChushouFragment
, private val chanquanIdInlined: String, private val tagGsonInlined: String, private val givenTagInlined: String):HttpObserver<String>(activity,view) {
    //请求成功
    override fun next(t: BaseResponse<String>) {
        //通知刷新
        EventBusUtil.post(MainListChusFragment.RefreshData())
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        owner.mContext.showToastCenterText("发布成功")
        //跳转首页
        if(owner.mContext is FabuChushouActivity){
            MainActivity.newInstance(owner.mContext)
        }else
            owner.mContext.finish()
    }

    /**
     * Because super.error is skipped, this dialog is the error's only display here.
     */
    override fun error(errorInfo: String?) {
        owner.mContext.setLoading(false)
        owner.setLoading(false)
        // A null errorInfo shows an empty message.
        val dialog = AppTipDialogFragment.newInstance(errorInfo?:""
            ,true, true, "知道了"
            , "取消", R.color.main_color, R.color.black, true)
        // Added to the fragment's child fragment manager, tagged with the dialog's class name.
        dialog.show(owner.childFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
