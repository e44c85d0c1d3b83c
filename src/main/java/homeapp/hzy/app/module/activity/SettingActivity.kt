/*
 * Shows a settings screen whose rows open other screens, clear the Glide image cache, toggle a
 * message-notification flag and log out. The notify switch is loaded from shared preferences in
 * initView and written back in onPause, so the stored value changes only when the screen leaves
 * the foreground. The logout row's visibility is set in initView and again in onResume, so it
 * follows login state when the user comes back to this screen. Clearing the cache and logging out
 * both wait for a confirm dialog and act only in its onConfirmClick.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.GlideCacheUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getMessageNotify
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.setMessageNotify

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.guide.PhoneCodeActivity
import homeapp.hzy.app.module.guide.XieyiActivity
import homeapp.hzy.app.util.LoginUtil

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.EventBus

class SettingActivity : AppBaseActivity() {
    companion object {
        /**
         * Starts the screen from any Context without extras; nothing in this class reads Intent
         * data.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, SettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Repeated from initView because initView runs once per creation, while onResume runs on
        // every return to this screen.
        if (mContext.isLoginOnly()) {
            logo_out.visibility = View.VISIBLE
        } else {
            logo_out.visibility = View.GONE
        }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "设置"
        // The size is measured once here; after clearing, the label is set to "0KB" directly
        // rather than measured again.
        val cache = GlideCacheUtil.getInstance().getCacheSize(mContext)
        qingchuhuancun.contentText.text = cache
        qingchuhuancun.setOnClickListener {
            // Drops rapid repeat taps so one burst of taps shows only one confirm dialog.
            if (!FastClickUtil.isFastClick()) {
                var dialog = AppTipDialogFragment.newInstance("确定清除数据缓存？")
                dialog.onDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        // Runs only after confirmation; dismissing the dialog leaves both the
                        // cache and the label unchanged.
                        GlideCacheUtil.getInstance().clearImageAllCache(mContext)
                        qingchuhuancun.contentText.text = "0KB"
                    }

                }
                dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        }
        zhanghao_safe_text.setOnClickListener {
            if (!isFastClick()) {
                //账户安全
                AccountSafeActivity.newInstance(mContext)
            }
        }
        genghuanpifu.setOnClickListener {
            if (!isFastClick()) {
                //更换皮肤

            }
        }
        yonghuxieyi.setOnClickListener {
            if (!isFastClick()) {
                //用户协议
                XieyiActivity.newInstance(mContext, 0, "用户协议")
            }
        }
        yinsitiaokuan.setOnClickListener {
            if (!isFastClick()) {
                //隐私条款
                XieyiActivity.newInstance(mContext, 1, "隐私协议")
            }
        }
        about_us.setOnClickListener {
            if (!isFastClick()) {
                AboutUsActivity.newInstance(mContext)
            }
        }
        // Restores the switch from shared preferences; onPause saves it back.
        xiaoxitixing_tb.isChecked = sharedPreferences(mContext).getMessageNotify()
        if (mContext.isLoginOnly()) {
            logo_out.visibility = View.VISIBLE
        } else {
            logo_out.visibility = View.GONE
        }
        logo_out.setOnClickListener {
            if (!mContext.isFastClick()) {
                val dialog = AppTipDialogFragment.newInstance("确定退出当前账号？")
                dialog.onDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        // The update event is posted before LoginUtil clears the stored login.
                        // Then the login screen opens and finish removes this activity, so Back
                        // does not return to settings.
                        EventBus.getDefault().post(UpdateUserInfoActivity.UpdateEvent())
                        LoginUtil.clearLoginInfo(mContext)
                        PhoneCodeActivity.newInstance(mContext, 3, "登录", true, true, false, false, true, true)
                        finish()
                    }

                }
                dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        }
        initData()
    }

    private fun initData() {
        // requestData calls showContentView straight away, so the loading state lasts only for the
        // length of this call.
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        // Unlike initData, this calls requestData without showLoading first.
        requestData()
    }

    private fun initViewData(info: PersonInfoBean?) {

    }

    private fun requestData() {

        showContentView()
    }

    override fun onPause() {
        super.onPause()
        // Saves the switch each time the screen is paused, including when one of its own rows
        // opens another activity.
        sharedPreferences(mContext).setMessageNotify(xiaoxitixing_tb.isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
