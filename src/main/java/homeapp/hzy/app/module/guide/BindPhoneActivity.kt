/*
 * Binds a phone number to the account using an SMS verification code. The title and code type
 * arrive as intent extras set by newInstance. The code button validates the phone and calls
 * sendCode. On success, a Timer fires every second on its own thread and posts to mHandler, which
 * runs initTime on the main thread to count down and then re-enable the button. The finish button
 * validates the phone and code, calls bindPhone, stores the returned login info and opens the main
 * screen. onDestroy stops the timer and drops queued ticks.
 */
package homeapp.hzy.app.module.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.util.LoginUtil

import java.util.Timer
import java.util.TimerTask

import rx.android.schedulers.AndroidSchedulers

/**
 * 绑定手机号
 */
class BindPhoneActivity : AppBaseActivity() {

    private var title: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    private var type: Int = 3
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    private lateinit var timerTask: TimerTask
    override fun onCreate(savedInstanceState: Bundle?) {
        title =  intent.getStringExtra("title")
        // Falls back to 3 only when the extra is absent, but newInstance always puts one,
        // defaulting to 1.
        type = intent.getIntExtra("type",type)
        // The extras are read before super.onCreate, so title and type are already set when
        // initView runs right after it.
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // 延迟弹出软键盘
        findViewById<TypeFaceEditText>(R.id.phone_edit).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<TypeFaceEditText>(R.id.phone_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)
                findViewById<TypeFaceEditText>(R.id.phone_edit).postDelayed({
                    showSoft(findViewById<TypeFaceEditText>(R.id.phone_edit))
                }, 100)
            }
        })
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))

        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = title
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "完成";
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setVisibility(View.VISIBLE);
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            // Taps that FastClickUtil reports as too quick are ignored, which keeps one press from
            // sending duplicate bind requests.
            if (!FastClickUtil.isFastClick()) {
                val phone = findViewById<TypeFaceEditText>(R.id.phone_edit).text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast("请输入正确的手机号")
                } else {
                    val code = findViewById<TypeFaceEditText>(R.id.code_edit).getText().toString()
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码")
                    } else {
                        AppUtil.hideInput(this)
                        requestBindPhone(phone, code)
                    }
                }
            }
        }

        findViewById<TypeFaceTextView>(R.id.code_time_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val phone = findViewById<TypeFaceEditText>(R.id.phone_edit).text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast("请输入正确的手机号")
                } else {
                    AppUtil.hideInput(this)
                    // The button is disabled before the request so it cannot be pressed again
                    // while the send is pending; only the error callback or the end of the
                    // countdown turns it back on.
                    findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
                    requestGetCode(phone)
                }
            }
        }
        initData()
    }

    private fun initData() {

    }

    private var timer: Timer = Timer()
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer and clearing pending messages stops initTime from touching views
        // after the activity is gone.
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Built with no explicit looper, this handler uses the creating thread's looper, so timer
     * ticks from the background thread are handled on the UI thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * A tick fires right away because the delay is 0, so the label shows "59秒" at once; the 60th
     * tick brings time to 0, resets it to 60 and shows "重新获取".
     */
    private var time: Int = 60
    private fun initTime() {
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
            findViewById<TypeFaceTextView>(R.id.code_time_text).text = "重新获取"
        } else {
            findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
            findViewById<TypeFaceTextView>(R.id.code_time_text).text = "${time}秒"
        }
    }

    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        // The type read from the intent is passed unchanged to sendCode; only this request uses
        // it.
        mContext.addSub().add(HttpClient.create().sendCode(phone, type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        next()
                    }

                    override fun error(errorInfo: String?) {
                        // The button is re-enabled only here, so a failed send does not leave it
                        // stuck disabled.
                        super.error(errorInfo)
                        findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
                    }
                }))
    }

    /**
     * Runs only after a successful send; it clears the loading state, then starts the countdown.
     */
    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled and replaced,
        // which also keeps two countdowns from running at once.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        timer.schedule(timerTask, 0, 1000)
    }

    private fun requestBindPhone(phone: String, code: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(
                HttpClient.create()
                        .bindPhone(phone, code)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                            override fun next(t: BaseResponse<LoginInfoBean>) {
                                setLoading(false)
                                // When data is null, loading is cleared but the user stays on this
                                // screen with nothing stored.
                                t.data?.let {
                                    LoginUtil.setLoginInfo(mContext, it)
                                    MainActivity.newInstance(mContext)
                                    finish()
                                }
                            }
                        })
        )
    }

    companion object {
        /**
         * Calls that pass no arguments use type 1 and the default bind-phone title.
         */
        fun newInstance(mContext: Context, type: Int = 1, title: String = "绑定手机号") {
            mContext.startActivity(Intent(mContext, BindPhoneActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("type", type))
        }
    }
}
