/*
 * A screen for setting a password using a phone number, an SMS verification code, the current
 * password and a new password typed twice. Tapping the code text checks the phone number and
 * requests a code. On success, a java.util.Timer posts a message to mHandler every second, and
 * mHandler runs the 60-second countdown on the UI thread. Tapping the finish text checks every
 * field, sends forgetPwd, stores the returned login info and closes the screen. The "type" extra
 * is passed through to sendCode, and onDestroy stops both the timer and any pending handler
 * messages.
 */
package homeapp.hzy.app.module.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.util.LoginUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_genghuan_pwd.*

import rx.android.schedulers.AndroidSchedulers

class UpdatePwdActivity: AppBaseActivity(){

    companion object {
        /**
         * Defaults open the screen with type 2 and the default title; callers override either one
         * through the extras.
         */
        fun newInstance(mContext: Context,type:Int=2,title:String="密码设置") {
            mContext.startActivity(Intent(mContext, UpdatePwdActivity::class.java)
                    .putExtra("title", title).putExtra("type", type))
        }
    }

    private lateinit var timerTask: TimerTask
    private var title=""
    private var type=2
    private var timer= Timer()
    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates it,
     * which here is the main thread. Ticks sent from the timer thread therefore update the views
     * safely in initTime.
     */
    private val mHandler:Handler= object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Seconds left in the resend countdown; initTime resets it to 60 once it reaches zero.
     */
    private var time=60
    override fun getLayoutId(): Int {
        return R.layout.activity_genghuan_pwd
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        title=intent.getStringExtra("title")
        type=intent.getIntExtra("type",type)
        super.onCreate(savedInstanceState)
        initView()
    }
    override fun onResume() {
        super.onResume()
        // The listener removes itself on its first layout pass, so each resume shows the keyboard
        // once. The 100 ms delay gives the field time to be laid out and focusable before the
        // keyboard opens.
        mima_edit.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        mima_edit.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        mima_edit.postDelayed(object : Runnable {
                            override fun run() {
                                showSoft(mima_edit)
                            }
                        },100)
                    }
                })
    }
    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        biaoti_text.text = title
        fabiao_text.text="完成"
        fabiao_text.visibility=View.VISIBLE
        fabiao_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (FastClickUtil.isFastClick()){
                    return
                }
                val phone=phone_edit.text.toString()
                // Each check stops at the first failure. For an empty field, its hint text is
                // shown as the toast message.
                if(!StringUtil.isPhoneNo(phone)){
                    showToast("请输入正确的手机号")
                    return
                }
                val vcode=code_edit.text.toString()
                if(TextUtils.isEmpty(vcode)){
                    showToast(code_edit.hint.toString())
                    return
                }
                val pwd=mima_edit.text.toString()
                if(TextUtils.isEmpty(pwd)){
                    showToast(mima_edit.hint.toString())
                    return
                }
                val pwdxin=mima_edit_xin.text.toString()
                if(TextUtils.isEmpty(pwdxin)){
                    showToast(mima_edit_xin.hint.toString())
                    return
                }
                val pwdqueren=mima_edit_queren.text.toString()
                if(TextUtils.isEmpty(pwdqueren)){
                    showToast(mima_edit_queren.hint.toString())
                    return
                }
                // Only the two new-password entries must match; the current password is not
                // compared with them.
                if(pwdxin!=pwdqueren){
                    showToast("两次新密码不一致")
                    return
                }
                AppUtil.hideInput(this@UpdatePwdActivity)
                requestUpdatePwd(phone,vcode,pwd,pwdxin)
            }
        })
        code_time_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (FastClickUtil.isFastClick()){
                    return
                }
                val phone=phone_edit.text.toString()
                if(!StringUtil.isPhoneNo(phone)){
                    showToast("请输入正确的手机号")
                    return
                }
                AppUtil.hideInput(this@UpdatePwdActivity)
                // The button stays disabled while the request is in flight, which blocks duplicate
                // sends. It is enabled again by error() or when the countdown ends.
                code_time_text.isEnabled=false
                requestGetCode(phone)
            }
        })
        // Each of the three password fields gets the app's password filter plus a 20-character
        // cap.
        mima_edit.filters = arrayOf(AppUtil.getInputFilterPwd(),
                InputFilter.LengthFilter(20))
        mima_edit_xin.filters = arrayOf(AppUtil.getInputFilterPwd(),
                InputFilter.LengthFilter(20))
        mima_edit_queren.filters = arrayOf(AppUtil.getInputFilterPwd(),
                InputFilter.LengthFilter(20))
        initData()
    }

    private fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }
    /**
     * Example: the first tick fires with no delay, so time goes from 60 to 59 and the text shows
     * "59秒". On the 60th tick time reaches 0, the timer is cancelled, time is reset to 60 and the
     * text becomes a retry prompt.
     */
    private fun initTime() {
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            code_time_text.isEnabled=true
            code_time_text!!.setText("重新获取")
        } else {
            code_time_text.isEnabled=false
            code_time_text!!.setText(time.toString() + "秒")
        }
    }
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        getMContext().addSub().add(HttpClient.create().sendCode(phone,type)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :HttpObserver<String>(getMContext(),this){
                    override fun next(t: BaseResponse<String>) {
                        this@UpdatePwdActivity.next()
                    }
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        code_time_text.isEnabled=true
                    }
                }))
    }
    private fun next() {
        setLoading(false)
        getMContext().showToast("验证码已发送")
        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer is created each
        // time a code is sent. Cancelling first also stops any countdown still running from an
        // earlier send.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        // A start delay of 0 and a period of 1000 ms give one tick immediately, then one tick per
        // second.
        timer.schedule(timerTask, 0, 1000)
    }
    private fun requestUpdatePwd(phone: String, vcode: String,pwd: String,newPwd:String) {
        AppUtil.hideInput(this)
        setLoading(true)
        // The new password is passed to forgetPwd before the current one, in that argument order.
        getMContext().addSub().add(HttpClient.create().forgetPwd(phone,vcode,newPwd,pwd).
                observeOn(AndroidSchedulers.mainThread()).subscribe(object :HttpObserver<LoginInfoBean>(getMContext(),this){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                setLoading(false)
                val loginInfoBean=t.data
                // If the response data is null, the loading state is cleared but the screen stays
                // open and no login info is saved.
                if(loginInfoBean!=null) {
                    LoginUtil.setLoginInfo(getMContext(), loginInfoBean)
                    getMContext().showToastCenterText("修改成功")
                    finish()
                }
            }
        }))
    }
}
