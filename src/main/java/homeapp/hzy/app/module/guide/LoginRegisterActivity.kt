/*
 * Runs the phone-number sign-in screen, which switches in place between a password login form and
 * a registration form with a confirm-password field and an SMS code field. Launch extras are read
 * in onCreate, and some of them are read before the base class sets up the screen. A Timer thread
 * drives the one-minute code countdown by sending messages to a main-thread Handler, which then
 * updates the code button. The login button checks the inputs, then calls either the register or
 * the password-login request. On a response that carries data, the request stores the login info
 * and opens MainActivity.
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
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.beldarix.baseframe.base.AppManager
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.util.LoginUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_login_register.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Screen state lives in plain fields, with no saved-instance handling; isRegister and type are
 * changed only by the two tab click listeners.
 */
class LoginRegisterActivity : AppBaseActivity() {
    private var isFinishAll = false
    private var isToken = false
    private var isToMain = false
    private var isUpdatePwd = false
    private var isRegister = false
    /**
     * Seconds left on the code countdown; it starts at 60 and goes back to 60 when the countdown
     * finishes.
     */
    private var time = 60
    private var tipMessage = ""
    /**
     * Screen mode code, as in newInstance's doc: 0 for register and 3 for login, kept in step with
     * isRegister by the tab listeners.
     */
    private var type = 3
    /**
     * Assigned only in next(), so it is uninitialised until a code has been requested.
     */
    private lateinit var timerTask: TimerTask
    /**
     * Replaced in next() rather than reused, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private var timer = Timer()

    companion object {
        /**
         * 登录控制
         * @param mContext
         * @param type  0 注册   3登录
         * @param isToMain 是否跳到首页
         * @param isFinishAll 跳转的时候是否finish所有的界面
         * @param isToken 是否token失效   true token失效
         * @param tipMessage 提示消息
         * @param isShowXieyi 是否显示协议
         * @param isLoginByPwd 是否密码登录
         * @param isRegister 是否是注册页面
         * @param isUpdatePwd 是否是忘记密码
         */
        fun newInstance(
            mContext: Context,
            type: Int = 3,
            isToMain: Boolean = false,
            isFinishAll: Boolean = false,
            isToken: Boolean = false,
            tipMessage: String = "",
            title: String = "登录",
            isShowXieyi: Boolean = true,
            isLoginByPwd: Boolean = true,
            isRegister: Boolean = false,
            isUpdatePwd: Boolean = false
        ) {
            // Each parameter goes into the Intent as an extra under its own name, and a fixed
            // confirm label is added; isFinishAll is always written, so a receiver that checks
            // hasExtra("isFinishAll") always sees it.
            mContext.startActivity(
                Intent(mContext, PhoneCodeActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("type", type)
                    .putExtra("isLoginByPwd", isLoginByPwd)
                    .putExtra("isRegister", isRegister)
                    .putExtra("isUpdatePwd", isUpdatePwd)
                    .putExtra("isFinishAll", isFinishAll)
                    .putExtra("isShowXieyi", isShowXieyi)
                    .putExtra("isToken", isToken)
                    .putExtra("tipMessage", tipMessage)
                    .putExtra("isToMain", isToMain)
                    .putExtra("confirmStr", "登录")
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_register
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    /**
     * The launch extras are read before super.onCreate, so finishAllActivity runs before the base
     * class sets this activity up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // type and isToMain are read only when the isFinishAll extra is present; without it both
        // keep their defaults of 3 and false.
        if (intent.hasExtra("isFinishAll")) {
            type = intent.getIntExtra("type", type)
            isToMain = intent.getBooleanExtra("isToMain", isToMain)
            isFinishAll = intent.getBooleanExtra("isFinishAll", false)
        }
        if (isFinishAll) {
            AppManager.finishAllActivity()
        }
        // A missing tipMessage extra becomes an empty string, which skips the tip dialog below.
        tipMessage = intent.getStringExtra("tipMessage") ?: ""
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("isToken")) {
            isToken = intent.getBooleanExtra("isToken", false)
        }
        // With an expired token, a toast explains why the user is back on the login screen.
        if (isToken) {
            getMContext().showToast("登录失效，请重新登录")
        }
        if (tipMessage.isNotEmpty()) {
            val fragment = AppTipDialogFragment.newInstance(tipMessage, true, false)
            fragment.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
        initView()
    }

    /**
     * 接收信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FinishEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 显示键盘
     */
    override fun showKeyBoard(isShow: Boolean, height: Int) {
        super.showKeyBoard(isShow, height)
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$height", "location")
        if (isShow) {
            if (xieyi_layout.visibility == View.VISIBLE) {
                xieyi_layout.visibility = View.INVISIBLE
            }
        } else {
            if (xieyi_layout.visibility == View.INVISIBLE) {
                xieyi_layout.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        addOnSoftKeyBoardVisibleListener(xieyi_layout)
        weixin_imgbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // FastClickUtil drops rapid repeat taps, so one tap sends only one WeChat login
                // attempt.
                if (!FastClickUtil.isFastClick()) {
                    weixinLogin()
                }
            }

        })
        forget_pwd_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isFastClick()) {
                }
            }

        })
        pwd_eye.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    // The eye's selected state holds whether the password is shown: selected shows
                    // plain text, unselected masks it.
                    pwd_eye.isSelected = !pwd_eye.isSelected
                    val pwd = pwd_edit.text.toString()
                    if (pwd_eye.isSelected) {
                        // Changing the transformation method moves the cursor, so setSelection
                        // puts it back at the end of the text.
                        pwd_edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        pwd_edit.setSelection(pwd.length)
                    } else {
                        pwd_edit.transformationMethod = PasswordTransformationMethod.getInstance()
                        pwd_edit.setSelection(pwd.length)
                    }
                }

            }

        })
        pwd_eye2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    // Same show and hide toggle as pwd_eye, for the confirm-password field.
                    pwd_eye2.isSelected = !pwd_eye2.isSelected
                    val pwd = pwd_edit2.text.toString()
                    if (pwd_eye2.isSelected) {
                        pwd_edit2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        pwd_edit2.setSelection(pwd.length)
                    } else {
                        pwd_edit2.transformationMethod = PasswordTransformationMethod.getInstance()
                        pwd_edit2.setSelection(pwd.length)
                    }
                }

            }

        })
        yonghuxieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isFastClick()) {
                    XieyiActivity.newInstance(getMContext(), 0, "用户服务协议")
                }
            }

        })
        yinsizhengce.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isFastClick()) {
                    XieyiActivity.newInstance(getMContext(), 1, "隐私协议")
                }
            }

        })
        // Checks run in this order and stop at the first failure: phone format, password not
        // empty, password at least 6 characters, then in register mode only, confirm field filled,
        // fields matching and code filled. For example, a valid phone with password "12345" stops
        // at the length toast.
        login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    val phone = phone_edit.text.toString()
                    if (!StringUtil.isPhoneNo(phone)) {
                        showToast("请输入正确的手机号")
                        return
                    }
                    val pwd = pwd_edit.text.toString()
                    if (pwd.isEmpty()) {
                        showToast("请输入密码")
                        return
                    } else if (pwd.length < 6) {
                        getMContext().showToast("密码不能少于6位")
                        return
                    }
                    // In login mode code stays empty, because it is only read and passed on in
                    // register mode.
                    var code = ""
                    if (isRegister) {
                        val pwd2 = pwd_edit2.text.toString()
                        if (pwd2.isEmpty()) {
                            showToast("请确认密码")
                            return
                        }
                        if (pwd2 != pwd) {
                            getMContext().showToast("两次密码不一致")
                            return
                        }
                        code = code_edit.text.toString()
                        if (TextUtils.isEmpty(code)) {
                            showToast("验证码不能为空")
                            return
                        }
                    }
                    AppUtil.hideInput(this@LoginRegisterActivity)
                    // Nothing is sent unless the agreement checkbox is selected; it starts
                    // selected, as set further down in initView.
                    if (agree_img.isSelected) {
                        if (isRegister) {
                            requestRegister(phone, code, pwd)
                        } else {
                            requestLoginByPwd(phone, pwd)
                        }
                    } else {
                        getMContext().showToast("请阅读并同意服务协议和隐私协议")
                    }
                }
            }
        })
        // Caps the password at 20 characters, so together with the check above a password that
        // passes has 6 to 20 characters.
        pwd_edit.filters = arrayOf(
            AppUtil.getInputFilterPwd(),
            InputFilter.LengthFilter(
                20
            )
        )
        code_time_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!FastClickUtil.isFastClick()) {
                    val phone = phone_edit.text.toString()
                    if (!StringUtil.isPhoneNo(phone)) {
                        showToast("请输入正确的手机号")
                        return
                    } else {
                        AppUtil.hideInput(this@LoginRegisterActivity)
                        // The button is turned off at once, so a second request cannot start
                        // before the countdown takes over its state.
                        code_time_text.isEnabled = false
                        requestGetCode(phone)
                    }
                }
            }
        })
        // The agreement starts out accepted, and tapping its row toggles it.
        agree_img.isSelected = true
        agree_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                agree_img.isSelected = !agree_img.isSelected
            }
        })
        // Switches to login mode only when the screen is in register mode, so tapping the current
        // tab does nothing. The active tab gets text size 24 and the other 16, and the
        // confirm-password and code rows are hidden.
        login_tip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isRegister) {
                    isRegister = false
                    type = 3
                    login_tip_text.setViewLineTipVisibility()
                    register_tip_text.setViewLineTipVisibility()
                    login_tip_text.setViewTextSize(24)
                    register_tip_text.setViewTextSize(16)
                    pwd_edit_layout2.visibility = View.GONE
                    code_layout.visibility = View.GONE
                    forget_pwd_text.visibility = View.VISIBLE
                    login.text = "登录"
                }
            }

        })
        // Mirror of the login tab: sets type 0, enlarges the register tab, shows the
        // confirm-password and code rows, and hides the forgot-password link.
        register_tip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isRegister) {
                    type = 0
                    isRegister = true
                    login_tip_text.setViewLineTipVisibility()
                    register_tip_text.setViewLineTipVisibility()
                    login_tip_text.setViewTextSize(16)
                    register_tip_text.setViewTextSize(24)
                    pwd_edit_layout2.visibility = View.VISIBLE
                    code_layout.visibility = View.VISIBLE
                    forget_pwd_text.visibility = View.GONE
                    login.text = "注册"
                }
            }

        })
        initData()
    }

    private fun initData() {
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so initTime can touch views even though the Timer posts from its own thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }

    /**
     * Stops the timer and clears queued messages, so no tick reaches initTime after the views are
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called once per tick. With time at 60, the first tick shows "59秒"; after 60 ticks time
     * reaches 0, and the timer is cancelled, time goes back to 60 and the button turns on again
     * with its retry label.
     */
    private fun initTime() {
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            code_time_text.isEnabled = true
            code_time_text.text = "重新获取"
        } else {
            code_time_text.isEnabled = false
            code_time_text.text = "${time}秒"
        }
    }


    /**
     * Marker event with no data; receiving it makes eventInfo close this screen.
     */
    class FinishEvent

    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        next()
    }

    /**
     * Cancels any running countdown and starts a fresh Timer. The first tick runs at once with no
     * delay, then one follows every 1000 ms.
     */
    private fun next() {
        setLoading(false)
        showToast("验证码已发送")
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        timer.schedule(timerTask, 0, 1000)
    }

    private fun requestLoginByCode(phone: String, code: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        getMContext().addSub().add(
            HttpClient.create().loginByCode(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(getMContext(), this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        if (t.data != null) {
                            LoginUtil.setLoginInfo(getMContext(), t.data!!)
                            MainActivity.newInstance(getMContext())
                        }
                    }

                })
        )
    }


    /**
     * Shows loading, then handles the login response on the main thread, and the subscription is
     * added to the holder that getMContext().addSub() returns. When data is present, the login
     * info is stored before MainActivity opens. When data is null, only the loading state is
     * cleared and the user stays on this screen.
     */
    private fun requestLoginByPwd(phone: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        getMContext().addSub().add(
            HttpClient.create().loginByPwdPhone(phone, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(getMContext(), this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        if (t.data != null) {
                            LoginUtil.setLoginInfo(getMContext(), t.data!!)
                            MainActivity.newInstance(getMContext())
                        }
                    }

                })
        )
    }

    /**
     * Same flow as password login, but the account is created with the SMS code, and the login
     * info the server returns is stored at once, so a new account goes straight to MainActivity.
     */
    private fun requestRegister(phone: String, code: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        getMContext().addSub().add(
            HttpClient.create().register(phone, code, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(getMContext(), this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        if (t.data != null) {
                            LoginUtil.setLoginInfo(getMContext(), t.data!!)
                            MainActivity.newInstance(getMContext())
                        }
                    }

                })
        )
    }

    private fun requestUpdatePwd(phone: String, code: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        getMContext().addSub().add(
            HttpClient.create().forgetPwd(phone, code, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(getMContext(), this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        if (t.data != null) {
                            LoginUtil.setLoginInfo(getMContext(), t.data!!)
                            MainActivity.newInstance(getMContext())
                        }
                    }

                })
        )
    }
}
