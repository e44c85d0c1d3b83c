/*
 * Shows a full-screen splash that closes itself after a short countdown or a tap on tiaoguo, and
 * walks the user through one or two confirmation dialogs before requestPermissions when
 * shared-preference flags call for them. onCreate picks the dialog path from two flags, and each
 * flag's setter runs only when its dialog is confirmed. initHandler starts the countdown by
 * posting message 0. handleMessage passes that message to initTime, which either schedules the
 * next tick after DURATION or leaves the screen. Both exits clear the handler queue, and so does
 * onDestroy.
 */
package homeapp.hzy.app.module.guide

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.getFirstGongyueApp
import cn.beldarix.baseframe.util.getFirstResumeApp
import cn.beldarix.baseframe.util.setFirstGongyueApp
import cn.beldarix.baseframe.util.setFirstResumeApp
import cn.beldarix.baseframe.util.sharedPreferences

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.FirstAppTipDialogFragment
import homeapp.hzy.app.module.dialog.YangguanggyDialogFragment

import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : AppBaseActivity() {

    companion object {
        /**
         * The delay in milliseconds between countdown ticks.
         */
        const val DURATION = 1000L
        /**
         * The starting value of time. With 1, the first tick already brings time to 0 and ends the
         * splash. A value n would add n-1 waits of DURATION.
         */
        const val TIME_DURATION = 1
    }
    // The number of ticks left. initView resets it, and initTime decrements it once per message 0.
    var time=0

    object MyHandler : Handler(Looper.getMainLooper())
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // message 0 drives the countdown
            when (msg?.what) {
                // A message can still arrive while the activity is finishing, so the tick is
                // dropped then.
                0 -> if (!isFinishing) {
                    initTime()
                }
                1 -> {
                }
            }
        }
    }

    override fun supportSlideBack(): Boolean {
        return false;
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }
    private fun initTime(){
        // Trace with the defaults: time goes from 1 to 0, so the branch below runs on the first
        // tick.
        time--
        tiaoguo.setText("立即开启")
        if(time<=0){
            // MainActivity is started only when isNoLoginToLogin returns true, but the splash
            // finishes either way.
            if (getMContext().isNoLoginToLogin() ) {
                MainActivity.newInstance(getMContext())
            }
            finish()
            overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            // Clears any tick that is still queued, so a finished splash does not run initTime
            // again.
            handler.removeCallbacksAndMessages(null);
        }else{
            // Queues the next tick. The runnable sends message 0 instead of calling initTime
            // directly, so the isFinishing check in handleMessage applies to every tick.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    handler.sendEmptyMessage(0)
                }
            }
                    , DURATION)
        }
    }

    override fun initView() {
        time = TIME_DURATION
        tiaoguo.setText("立即开启")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is not the root of its task, it is a second launch into a running
        // task, so it closes without showing anything.
        if (!isTaskRoot) {
            finish()
        } else {
            AppUtil.setFullScreen(this)
            initView()
            if (mContext.sharedPreferences().getFirstResumeApp()) {
                val fragment= FirstAppTipDialogFragment.newInstance()
                fragment.setMOnDismissListener(object: BaseDialogFragment.OnDismissListener{
                    override fun onConfirmClick() {
                        // The flag is written before the second dialog or the permission request,
                        // so the tip is not shown again on later launches.
                        mContext.sharedPreferences().setFirstResumeApp()
                        var isFirst= mContext.sharedPreferences().getFirstGongyueApp()
                        if (isFirst) {
                            // The argument passed to setClearAlpha when the second dialog follows
                            // this one.
                            fragment.setClearAlpha(false)
                            val fragmentGongyue= YangguanggyDialogFragment.newInstance()
                            fragmentGongyue.setMOnDismissListener(object: BaseDialogFragment.OnDismissListener{
                                override fun onConfirmClick() {
                                    mContext.sharedPreferences().setFirstGongyueApp()
                                    requestPermissions()
                                }
                            })
                            fragmentGongyue.show(supportFragmentManager, YangguanggyDialogFragment::class.java.name)
                        }else{
                            requestPermissions()
                        }
                    }

                    // Turning down the first-run tip closes the splash, and permissions are never
                    // requested.
                    override fun onDismissClick() {
                        finish()
                    }
                })
                fragment.show(supportFragmentManager, FirstAppTipDialogFragment::class.java.name)
            }else{
                // This branch is the same as the confirm path above, without the tip dialog.
                var isFirst= mContext.sharedPreferences().getFirstGongyueApp()
                if (isFirst) {
                    val fragmentGongyue= YangguanggyDialogFragment.newInstance()
                    fragmentGongyue.setMOnDismissListener(object: BaseDialogFragment.OnDismissListener{
                        override fun onConfirmClick() {
                            mContext.sharedPreferences().setFirstGongyueApp()
                            requestPermissions()
                        }
                    })
                    fragmentGongyue.show(supportFragmentManager, YangguanggyDialogFragment::class.java.name)
                }else{
                    requestPermissions()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun initHandler() {
        super.initHandler()
        tiaoguo_tip_layout.visibility = View.VISIBLE
        tiaoguo.setOnClickListener {
            // Returns early when isFastClick reports a rapid repeat tap.
            if (isFastClick()) return@setOnClickListener
            if (mContext.isNoLoginToLogin() ) {
                // Disabling the button stops a second tap from starting MainActivity twice.
                tiaoguo.isEnabled=false
                LogUtil.show("==tiaoguotiaoguotiaoguo======", "点击")
                MainActivity.newInstance(mContext)
            }
            finish()
            overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            handler.removeCallbacksAndMessages(null);
        }
        LogUtil.show("==tiaoguo.isClickable:${tiaoguo.isClickable}=tiaoguo.isEnabled:${tiaoguo.isEnabled}===", "点击")
        // Starts the countdown 200 ms after this setup runs. Because TIME_DURATION is 1, the
        // splash leaves on this first tick.
        handler.postDelayed({
            handler.sendEmptyMessage(0)
        }, 200L)
    }


}
