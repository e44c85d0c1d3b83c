/*
 * Shows one screen that serves four phone-number flows: code login, password login, registration
 * and password reset. newInstance packs the choice of flow into boolean extras, and onCreate
 * unpacks them. initView shows the fields the chosen flow needs and wires the buttons. The login
 * button validates the input and then calls one of four request methods; each of these, on a
 * non-null reply, stores the login info through LoginUtil and opens MainActivity. Requesting a
 * code sends the type extra, and on success starts a Timer whose ticks reach initTime through
 * mHandler to run a 60-second countdown on the code button, which onDestroy stops.
 */
package homeapp.hzy.app.module.guide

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
import homeapp.hzy.app.module.activity.RenzhengListActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.util.LoginUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_phone_code.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class PhoneCodeActivity : AppBaseActivity() {
    private var isShowXieyi = false
    private var isToken = false
    private var isLoginByPwd = false
    private var isRegister = false
    private var isUpdatePwd = false
    private var isToMain = false
    private var isFinishAll = false
    /**
     * Passed unchanged to sendCode as the code type; it stays 3 unless the type extra overrides
     * it.
     */
    private var type = 3
    private var title = ""
    private var tipMessage = ""
    private var confirmStr = ""
    /**
     * Assigned only in next(), just before it is scheduled on a fresh Timer.
     */
    private lateinit var timerTask: TimerTask
    private var timer = Timer()
    // Receives the timer ticks on the main thread and updates the countdown
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Seconds left on the code button; initTime decrements it on each tick and puts it back to 60
     * when it reaches zero.
     */
    private var time = 60

    override fun getLayoutId() = R.layout.activity_phone_code

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flow extras are read only when title is present. Every Intent from newInstance
        // carries it, so only a launcher without it leaves the field defaults in place.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
            type = intent.getIntExtra("type", type)
            isLoginByPwd = intent.getBooleanExtra("isLoginByPwd", isLoginByPwd)
            isShowXieyi = intent.getBooleanExtra("isShowXieyi", isShowXieyi)
            isRegister = intent.getBooleanExtra("isRegister", isRegister)
            isUpdatePwd = intent.getBooleanExtra("isUpdatePwd", isUpdatePwd)
            isToMain = intent.getBooleanExtra("isToMain", isToMain)
            confirmStr = intent.getStringExtra("confirmStr")
        }
        if (intent.hasExtra("isFinishAll")) {
            isFinishAll = intent.getBooleanExtra("isFinishAll", false)
        }

        // This runs only when isFinishAll is set, before super.onCreate, so it happens before the
        // layout is set.
        if (isFinishAll) {
            AppManager.finishAllActivity()
        }
        // newInstance always puts tipMessage (default ""); without that extra it is "" as well.
        tipMessage = intent.getStringExtra("tipMessage") ?: ""
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("isToken")) {
            isToken = intent.getBooleanExtra("isToken", false)
        }


        // A true isToken only adds a toast; the screen is otherwise built from the other extras as
        // usual.
        if (isToken) {
            mContext.showToast("登录失效，请重新登录")
        }


        // The tip dialog appears only for a non-empty tipMessage, so the default empty string
        // shows nothing.
        if (tipMessage.length > 0) {
            AppTipDialogFragment.newInstance(tipMessage, true, false).show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }


        initView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showKeyBoard(isShow: Boolean, height: Int) {
        super.showKeyBoard(isShow, height)
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$height", "location")
        // Only swaps between VISIBLE and INVISIBLE, so a layout set to GONE in initView
        // (isShowXieyi false) stays hidden whatever the keyboard does, while INVISIBLE keeps its
        // space in the layout.
        if(isShow){
            if (xieyi_layout.visibility == View.VISIBLE) {
                xieyi_layout.visibility = View.INVISIBLE
            }
        }else{
            if (xieyi_layout.visibility == View.INVISIBLE) {
                xieyi_layout.visibility = View.VISIBLE
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FinishEvent) {
        finish()
    }

    override fun initView() {
        addOnSoftKeyBoardVisibleListener(xieyi_layout)

        if (isShowXieyi) {
            xieyi_layout.visibility = View.VISIBLE
        } else {
            xieyi_layout.visibility = View.GONE
        }

        weixin_imgbtn.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            //调用微信登录sdk
            weixinLogin()

        }

        login.text = confirmStr

        title_tip_text.text = title
        // Registration and password reset show the same code row and two password rows, and
        // password login shows the forgot-password and register links. Plain code login changes
        // none of these layouts here.
        if (isRegister) {
            code_layout.visibility = View.VISIBLE
            pwd_edit_layout.visibility = View.VISIBLE
            pwd_edit_layout2.visibility = View.VISIBLE
        } else if (isLoginByPwd) {
            forget_pwd_register_layout.visibility = View.VISIBLE
        } else if (isUpdatePwd) {
            code_layout.visibility = View.VISIBLE
            pwd_edit_layout.visibility = View.VISIBLE
            pwd_edit_layout2.visibility = View.VISIBLE
        }
        kefudianhua.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            StringUtil.callPhoneToActivity(mContext, "0000-00000000")
        }

        forget_pwd_text.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            PhoneCodeActivity2.newInstance(mContext, 2, "忘记密码", false, false, false, true, true, false, false, "", "确定")
        }

        register_text.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            RenzhengListActivity.newInstance(mContext, 1, "申请注册", true)

        }
        pwd_eye.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Selected means the password is shown as plain text. Resetting the selection to the
            // text length keeps the cursor at the end after the transformation swap.
            pwd_eye.isSelected = !pwd_eye.isSelected
            val pwd = pwd_edit.text.toString()
            if (pwd_eye.isSelected) {
                pwd_edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                pwd_edit.setSelection(pwd.length)
            } else {
                pwd_edit.transformationMethod = PasswordTransformationMethod.getInstance()
                pwd_edit.setSelection(pwd.length)
            }
        }
        pwd_eye2.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Same toggle as pwd_eye, for the confirmation field.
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

        yonghuxieyi.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(mContext, 0, "用户服务协议")
        }
        yinsizhengce.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(mContext, 1, "隐私协议")
        }
        login.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Checks run in a fixed order and stop at the first failure with a toast: phone, then
            // the code (register and reset only, exactly 6 characters), then the password (at
            // least 6), then the confirmation match. The agreement tick is checked only after all
            // of them pass.
            val phone = phone_edit.text.toString()
            if (!StringUtil.isPhoneNo(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // For password and code login the code is read but not checked here.
            var code = code_edit.text.toString()
            if (isRegister || isUpdatePwd) {
                code = code_edit.text.toString()
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空")
                    return@setOnClickListener
                }
                if (code.length != 6) {
                    showToast("请输入正确的验证码")
                    return@setOnClickListener
                }
            }
            var pwd = ""
            if (isLoginByPwd || isRegister || isUpdatePwd) {
                pwd = pwd_edit.text.toString()
                if (pwd.isEmpty()) {
                    showToast("密码不能为空")
                    return@setOnClickListener
                }
                if (pwd.length < 6) {
                    mContext.showToast("密码不能少于6位")
                    return@setOnClickListener
                }
            }

            if (isUpdatePwd || isRegister) {
                val pwd2 = pwd_edit2.text.toString()
                if (pwd2.isEmpty()) {
                    showToast("确认密码不能为空")
                    return@setOnClickListener
                }
                if (pwd2 != pwd) {
                    mContext.showToast("两次密码不一致")
                    return@setOnClickListener
                }
            }

            AppUtil.hideInput(this@PhoneCodeActivity)
            // Dispatch follows the flag order. If more than one flag is true, isLoginByPwd wins,
            // then isRegister, then isUpdatePwd; with none set, the entered code is used for code
            // login.
            if (!agree_img.isSelected) {
                mContext.showToast("请阅读并同意服务协议和隐私协议")
            } else if (isLoginByPwd) {
                requestLoginByPwd(phone, pwd)
            } else if (isRegister) {
                requestRegister(phone, code, pwd)
            } else if (isUpdatePwd) {
                requestUpdatePwd(phone, code, pwd)
            } else {
                requestLoginByCode(phone, code)
            }
        }

        // Caps the first password field at 20 characters, so together with the length check above
        // a valid password has 6 to 20 characters; pwd_edit2 gets no filter here.
        pwd_edit.filters = arrayOf(AppUtil.getInputFilterPwd(), InputFilter.LengthFilter(20))

        code_time_text.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            val phone = phone_edit.text.toString()
            if (!StringUtil.isPhoneNo(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            AppUtil.hideInput(this@PhoneCodeActivity)
            // Disabled before the request so repeated taps cannot send again; the error callback
            // or the end of the countdown enables it again.
            code_time_text.isEnabled = false
            requestGetCode(phone)
        }
        // Only registration starts with the agreement unticked, so only there must the user tick
        // it before the login button proceeds.
        if (!isRegister) {
            agree_img.isSelected = true
        }
        agree_layout.setOnClickListener {
            agree_img.isSelected = !agree_img.isSelected
        }

        initData()
    }

    private fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the Timer's background thread, and clearing the handler drops ticks
        // already queued so initTime does not touch the views after destruction.
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs once per tick on the main thread. Because next() schedules with no delay, the first
     * tick shows 59 at once; tick 60, about 59 seconds later, brings time to 0, cancels the Timer,
     * restores 60 and re-enables the button with the retry text.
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
     * Only the success callback starts the countdown, through next(). On error the button is
     * enabled again so the user can retry without waiting.
     */
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().sendCode(phone, type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        next()
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        code_time_text.isEnabled = true
                    }
                }))
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the old one is cancelled and replaced
     * before scheduling. The task only posts an empty message every 1000 ms, which leaves all view
     * changes to mHandler on the main thread.
     */
    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        timer.schedule(timerTask, 0, 1000)
    }

    /**
     * Loading is cleared, and only a non-null data payload is saved and leads to MainActivity. A
     * null payload leaves the user on this screen, and this activity does not finish itself here;
     * FinishEvent can close it.
     */
    private fun requestLoginByCode(phone: String, code: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().loginByCode(phone, code).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        var loginInfoBean = t.data
                        if (loginInfoBean != null) {
                            LoginUtil.setLoginInfo(mContext, loginInfoBean)
                            MainActivity.newInstance(mContext)
                        }
                    }
                }))
    }

    /**
     * Same reply handling as requestLoginByCode, sending phone and password instead of a code.
     */
    private fun requestLoginByPwd(phone: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().loginByPwdPhone(phone, pwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        var loginInfoBean = t.data
                        if (loginInfoBean != null) {
                            LoginUtil.setLoginInfo(mContext, loginInfoBean)
                            MainActivity.newInstance(mContext)
                        }
                    }
                }))
    }

    /**
     * Registration signs the user in directly from the returned login info, just as the login
     * requests do.
     */
    private fun requestRegister(phone: String, code: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().register(phone, code, pwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        var loginInfoBean = t.data
                        if (loginInfoBean != null) {
                            LoginUtil.setLoginInfo(mContext, loginInfoBean)
                            MainActivity.newInstance(mContext)
                        }
                    }
                }))

    }

    /**
     * Password reset goes through forgetPwd and, like the others, treats the returned info as a
     * fresh login.
     */
    private fun requestUpdatePwd(phone: String, code: String, pwd: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().forgetPwd(phone, code, pwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        var loginInfoBean = t.data
                        if (loginInfoBean != null) {
                            LoginUtil.setLoginInfo(mContext, loginInfoBean)
                            MainActivity.newInstance(mContext)
                        }
                    }
                }))
    }

    /**
     * Marker event with no data; posting one closes any registered instance through eventInfo.
     */
    class FinishEvent

    companion object {
        /**
         * Every extra is always put, so onCreate's title check always passes for Intents built
         * here. The defaults describe the code-login screen with the agreement row shown and type
         * 3.
         */
        fun newInstance(mContext: Context, type: Int = 3, title: String = "登录", isShowXieyi: Boolean = true, isLoginByPwd: Boolean = false, isRegister: Boolean = false, isUpdatePwd: Boolean = false, isToMain: Boolean = false, isFinishAll: Boolean = false, isToken: Boolean = false, tipMessage: String = "", confirmStr: String = "登录") {
            mContext.startActivity(Intent(
                    mContext,
                    PhoneCodeActivity::class.java
            ).putExtra("title", title).putExtra("type", type).putExtra("isLoginByPwd", isLoginByPwd).putExtra("isRegister", isRegister).putExtra("isUpdatePwd", isUpdatePwd).putExtra("isFinishAll", isFinishAll).putExtra("isShowXieyi", isShowXieyi).putExtra("isToken", isToken).putExtra("tipMessage", tipMessage).putExtra("isToMain", isToMain).putExtra("confirmStr", confirmStr))
        }
    }
}
