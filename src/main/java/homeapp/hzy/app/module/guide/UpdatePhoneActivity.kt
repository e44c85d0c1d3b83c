/*
 * Collects a new phone number, a verification code and a password, then requests a code from the
 * server and submits all three to rebind the phone. The code button validates the number, disables
 * itself and calls requestGetCode. On success, next() starts a Timer whose task posts a message to
 * mHandler every second, and mHandler runs initTime on the main thread to count down and re-enable
 * the button. The header's action text validates all three fields and calls requestBindPhone,
 * which saves the returned login info and finishes.
 */
package homeapp.hzy.app.module.guide

import android.annotation.SuppressLint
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

import kotlinx.android.synthetic.main.activity_genghuan_phone.*

import rx.android.schedulers.AndroidSchedulers

/**
 * 更换手机号
 */
class UpdatePhoneActivity : AppBaseActivity() {
    /**
     * Assigned only in next(), just before it is scheduled.
     */
    private lateinit var timerTask: TimerTask
    private var title = ""
    /**
     * Passed unchanged to sendCode; stays 1 when the intent has no "type" extra.
     */
    private var type = 1

    /**
     * next() replaces this with a fresh Timer because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private var timer = Timer()
    /**
     * The TimerTask runs on the timer's background thread, so it only posts here and initTime
     * updates the views on the UI thread.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Seconds left in the countdown; initTime decrements before checking, so the first tick
     * already shows 59.
     */
    private var time = 60;

    override fun getLayoutId(): Int {
        return R.layout.activity_genghuan_phone
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    companion object {
        fun newInstance(mContext: Context, type: Int = 1, title: String = "更换手机号") {
            mContext.startActivity(
                Intent(
                    mContext,
                    UpdatePhoneActivity::class.java
                ).putExtra("title", title).putExtra("type", type)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        // Falls back to the field's current value of 1 when the extra is missing.
        type = intent.getIntExtra("type", type)
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Waits for a layout pass and removes itself at once, so the keyboard is requested once
        // per resume, 100 ms after layout.
        phone_edit.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                phone_edit.viewTreeObserver.removeOnGlobalLayoutListener(this)
                phone_edit.postDelayed({
                    showSoft(phone_edit)
                }, 100)
            }

        })
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(
            immersionBar,
            mContext,
            header_layout
        )
        biaoti_text.text = title
        fabiao_text.text = "完成"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                if (!FastClickUtil.isFastClick()) {
                    var phone = phone_edit.text.toString()
                    if (!StringUtil.isPhoneNo(phone)) {
                        showToast("请输入正确的手机号")
                        return
                    }
                    var code = code_edit.text.toString()
                    if (TextUtils.isEmpty(code)) {
                        // The field's hint text doubles as the error message.
                        showToast(code_edit.hint.toString())
                        return
                    }
                    var pwd = mima_edit.text.toString()
                    if (TextUtils.isEmpty(pwd)) {
                        showToast(mima_edit.hint.toString())
                        return
                    }
                    AppUtil.hideInput(this@UpdatePhoneActivity)
                    requestBindPhone(phone, code, pwd)
                }
            }
        })
        code_time_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                if (!FastClickUtil.isFastClick()) {
                    var phone = phone_edit.text.toString()
                    if (!StringUtil.isPhoneNo(phone)) {
                        showToast("请输入正确的手机号")
                        return
                    }
                    AppUtil.hideInput(this@UpdatePhoneActivity)
                    // Disabled before the request so repeated taps cannot ask for another code;
                    // the error callback or the end of the countdown enables it again.
                    code_time_text.isEnabled = false
                    requestGetCode(phone)
                }
            }
        })
        // Limits the password to 20 characters on top of AppUtil's password filter.
        mima_edit.filters =
            arrayOf(AppUtil.getInputFilterPwd(), InputFilter.LengthFilter(20))
        initData()
    }

    private fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks first, then drops any message already queued, so initTime does not run
        // after destroy.
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 设置时间
     */
    private fun initTime() {
        // Example: starting at 60, the first tick shows "59秒"; on the 60th tick time reaches 0,
        // the timer stops, time resets to 60 and the button reads "重新获取" again.
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60;
            code_time_text.isEnabled = true
            code_time_text.text = "重新获取"
        } else {
            code_time_text.isEnabled = false
            code_time_text.text = "${time}秒"
        }
    }

    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(
            HttpClient.create().sendCode(phone, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        // Success hands off to the activity's next(), which hides loading and
                        // starts the countdown.
                        this@UpdatePhoneActivity.next()
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        // Lets the user retry after a failed send.
                        code_time_text.isEnabled = true
                    }
                })
        )
    }

    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        // Stops any countdown still running, so two timers never tick together.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0);
            }
        }
        // First tick at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000)
    }

    private fun requestBindPhone(phone: String, code: String, password: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(
            HttpClient.create().bindPhone(phone, code, password, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        // Loading is hidden even when data is null, but in that case the screen
                        // stays open with no toast.
                        this@UpdatePhoneActivity.setLoading(false)
                        var bean = t.data
                        if (bean != null) {
                            // The new login info is stored before the activity closes.
                            LoginUtil.setLoginInfo(mContext, bean)
                            mContext.showToastCenterText("修改成功")
                            finish()
                        }
                    }
                })
        )
    }
}
