/*
 * Runs one phone-number screen that acts as code login, password login, registration or password
 * reset, chosen by the intent extras that the companion newInstance always puts. onCreate copies
 * those extras into the mode fields, then initView shows the matching input rows and wires the
 * buttons. The confirm button validates the inputs for the active mode and sends exactly one of
 * four server requests; each success with data stores the returned login info and opens
 * MainActivity. Requesting a code starts a countdown in which a java.util.Timer thread posts
 * messages to mHandler, which updates the resend button on the main thread until onDestroy stops
 * both.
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

class PhoneCodeActivity2 : AppBaseActivity() {
    /**
     * Scene value sent with the phone number to sendCode; newInstance defaults it to 3, and the
     * forget-password link opens a screen with 2.
     */
    private var type = 3
    //是否是密码登录
    private var isLoginByPwd = false
    private var isRegister = false
    //是否是修改密码
    private var isUpdatePwd = false
    /**
     * When false, the agreement row starts GONE and the keyboard listener never brings it back.
     */
    private var isShowXieyi = false
    private var title = ""
    private var isToken = false
    private var tipMessage = ""
    /**
     * Label of the confirm button, set in initView.
     */
    private var confirmStr = ""
    private var isToMain = false
    private var isFinishAll = false


    override fun getLayoutId(): Int {
        return R.layout.activity_phone_code
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The mode flags, title and button label are read only when a title extra is present;
        // newInstance always puts one, so any launch through it sets them all.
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
        // newInstance always puts this extra, defaulting to ""; a missing one counts as "". An
        // empty value means no tip dialog is shown.
        tipMessage = getIntent().getStringExtra("tipMessage") ?: ""
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("isToken")) {
            isToken = intent.getBooleanExtra("isToken", false)
        }

        // isToken marks a launch caused by an expired login; the user is told so with a toast
        // before the screen is built.
        if (isToken) {
            showToast(mContext, "登录失效，请重新登录")

        }
        if (tipMessage.isNotEmpty()) {
            val dialog = AppTipDialogFragment.newInstance(tipMessage, true, false)
            dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
        // initView runs last, after every field above is set, because it reads them to choose the
        // visible rows.
        initView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Called with the soft keyboard state for the listener added in initView. An open keyboard
     * hides the agreement row with INVISIBLE rather than GONE, and closing restores it only from
     * INVISIBLE, so a row set to GONE when isShowXieyi is false stays hidden.
     */
    override fun showKeyBoard(isShow: Boolean, height: Int) {
        super.showKeyBoard(isShow, height)
        LogUtil.show("showKeyBoard====isShow:" + isShow + "=====height:" + height, "location")
        if (isShow!!) {//展开状态
            if (xieyi_layout.visibility == View.VISIBLE) {
                xieyi_layout.visibility = View.INVISIBLE
            }

        } else {//关闭状态
            if (xieyi_layout.visibility == View.INVISIBLE) {
                xieyi_layout.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Empty marker event; receiving one finishes this screen.
     */
    class FinishEvent

    /**
     * Subscriber for FinishEvent, run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FinishEvent) {
        finish()
    }

    override fun initView() {
        addOnSoftKeyBoardVisibleListener(xieyi_layout)

        if (isShowXieyi){
            xieyi_layout.visibility = View.VISIBLE
        }else{
            xieyi_layout.visibility = View.GONE
        }
        weixin_imgbtn.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                weixinLogin()
            }
        }
        login.text=confirmStr
        title_tip_text.text = title
        // Register and update-password modes show the code row and both password rows; password
        // login shows only the forget-password and register links; plain code login changes no
        // visibility here and keeps the layout's defaults.
        if(isRegister){
            code_layout.visibility = View.VISIBLE
            pwd_edit_layout.visibility = View.VISIBLE
            pwd_edit_layout2.visibility = View.VISIBLE

        }else{
            if(isLoginByPwd){
                forget_pwd_register_layout.visibility = View.VISIBLE
            }else{
                if(isUpdatePwd){
                    code_layout.visibility = View.VISIBLE
                    pwd_edit_layout.visibility = View.VISIBLE
                    pwd_edit_layout2.visibility = View.VISIBLE
                }
            }
        }
        kefudianhua.setOnClickListener {
            if (!isFastClick()) {
                StringUtil.callPhoneToActivity(getMContext(), "0000-00000000")
            }
        }
        forget_pwd_text.setOnClickListener {
            if (!isFastClick()) {
                // Opens another instance in password-reset mode with type 2, so its code request
                // uses 2 instead of 3; this screen stays open beneath it.
                PhoneCodeActivity2.newInstance(
                    mContext,
                    type = 2,
                    isShowXieyi = false,
                    isLoginByPwd = false,
                    isRegister = false,
                    isUpdatePwd = true,
                    isToMain = true,
                    isFinishAll = false,
                    isToken = false,
                    title = "忘记密码",
                    confirmStr = "确定"
                )
            }
        }
        register_text.setOnClickListener {
            if (!isFastClick()) {
                RenzhengListActivity.newInstance(mContext, 1, "申请注册",true)
            }
        }



        // The selected state of the eye switches between plain and masked password, and the cursor
        // is put back at the end of the current text after each swap.
        pwd_eye.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                pwd_eye.isSelected = !pwd_eye.isSelected
                val editStr = pwd_edit.text.toString()
                if (pwd_eye.isSelected) {
                    pwd_edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    pwd_edit.setSelection(editStr.length)
                } else {
                    pwd_edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    pwd_edit.setSelection(editStr.length)
                }
            }

        }
        // Same toggle for the confirmation field.
        pwd_eye2.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                pwd_eye2.isSelected = !pwd_eye2.isSelected
                val editStr2 = pwd_edit2.text.toString()
                if (pwd_eye2.isSelected) {
                    pwd_edit2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    pwd_edit2.setSelection(editStr2.length)
                } else {
                    pwd_edit2.transformationMethod = PasswordTransformationMethod.getInstance()
                    pwd_edit2.setSelection(editStr2.length)
                }
            }
        }
        yonghuxieyi.setOnClickListener {
            if (!isFastClick()) {
                XieyiActivity.newInstance(mContext, 0, "用户服务协议")
            }
        }
        yinsizhengce.setOnClickListener {
            if (!isFastClick()) {
                XieyiActivity.newInstance(mContext, 1, "隐私协议")
            }
        }
        // Checks run in a fixed order and the first failure shows a toast and stops: phone format,
        // then code (register or reset), password, confirmation, and lastly the agreement. For
        // example, in register mode a valid 6-digit code with password "abc12" stops at the length
        // check, since 5 < 6.
        login.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val phone = phone_edit.text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast(this, "请输入正确的手机号")
                    return@setOnClickListener
                }

                // The code is read in code-login, register and update-password modes. In password
                // login it stays "".
                var code=if(isLoginByPwd) "" else code_edit.text.toString()
                if(isRegister||isUpdatePwd){//注册或者忘记密码需要输入验证码
                    code = code_edit.text.toString()
                    if(TextUtils.isEmpty(code)){
                        showToast(this, "验证码不能为空")
                        return@setOnClickListener
                    }
                    // A code counts only with exactly 6 characters; "12345" and "1234567" are both
                    // rejected.
                    if(code.length!=6){
                        showToast(this, "请输入正确的验证码")
                        return@setOnClickListener
                    }
                }

                var pwd=""
                if (isLoginByPwd || isRegister||isUpdatePwd) {
                    pwd = pwd_edit.text.toString()
                    if (pwd.isEmpty()) {
                        showToast(this, "密码不能为空")
                        return@setOnClickListener
                    }
                    if (pwd.length < 6) {
                        showToast(mContext, "密码不能少于6位")
                        return@setOnClickListener
                    }
                }
                if (isUpdatePwd||isRegister) {
                    val newPwd = pwd_edit2.text.toString()
                    if (newPwd.isEmpty()) {
                        showToast(this, "确认密码不能为空")
                        return@setOnClickListener
                    }
                    // The confirmation must equal the password exactly; its own length isn't
                    // checked, since equality already implies it.
                    if (newPwd != pwd) {
                        showToast(mContext, "两次密码不一致")
                        return@setOnClickListener
                    }
                }
                // The keyboard is hidden before the agreement check, so it closes even when that
                // check stops the request.
                AppUtil.hideInput(this)
                if (!agree_img.isSelected) {
                    showToast(mContext, "请阅读并同意服务协议和隐私协议")
                    return@setOnClickListener
                }
                // Precedence when several flags are true: password login, then register, then
                // update password; code login runs only when all three are false.
                if(isLoginByPwd){
                    requestLoginByPwd(phone,pwd)
                }else{
                    if(isRegister){
                        requestRegister(phone,code,pwd)
                    }else{
                        if(isUpdatePwd){
                            requestUpdatePwd(phone,code,pwd)
                        }else{
                            requestLoginByCode(phone, code)
                        }
                    }
                }

            }
        }
        // Password input is capped at 20 characters plus the AppUtil filter, so together with the
        // 6-character minimum a valid password has 6 to 20 characters.
        pwd_edit.filters = arrayOf(AppUtil.getInputFilterPwd(), InputFilter.LengthFilter(20))
        code_time_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                val phone = phone_edit.text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast(this, "请输入正确的手机号")
                } else {
                    AppUtil.hideInput(this)
                    // The button is disabled before the request so repeated taps can't ask for
                    // more codes; requestGetCode re-enables it on error, and the countdown does so
                    // when it ends.
                    code_time_text.isEnabled = false
                    requestGetCode(phone)

                }
            }
        }
        // The agreement starts ticked in every mode except register, where the user must tap
        // agree_layout before the confirm button will send anything.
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


    /**
     * Stopping the timer and dropping queued messages keeps a late tick from touching
     * code_time_text after the views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)


    }


    /**
     * Created at construction on the main thread, so handleMessage runs there; each message,
     * whatever its content, is one countdown tick.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Replaced on every countdown start because a cancelled java.util.Timer can't schedule new
     * tasks.
     */
    private var timer = Timer()
    private lateinit var timerTask: TimerTask
    /**
     * Seconds left; restored to 60 when the countdown ends.
     */
    private var time = 60
    /**
     * One tick: starting from 60, the first tick shows "59秒", the 59th shows "1秒", and the 60th
     * reaches 0, cancels the timer, re-enables the button and shows the retry text.
     */
    private fun initTime() {
        time -= 1
        if (time <= 0) {
            timer.cancel()
            time = 60
            code_time_text.isEnabled = true
            code_time_text.text = "重新获取"
        } else {

            code_time_text.isEnabled = false
            code_time_text.text = time.toString() + "秒"
        }
    }


    /**
     * Sends the phone number and type; success starts the countdown through next(), and an error
     * re-enables the code button so the user can retry.
     */
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        // The subscription is added to the collection returned by addSub, and results are observed
        // on the main thread so the callbacks can touch views.
        mContext.addSub()
            .add(
                HttpClient.create().sendCode(phone, type).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@PhoneCodeActivity2) {
                        override fun next(t: BaseResponse<String>) {
                            next()
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            code_time_text.isEnabled = true
                        }
                    })
            )
    }

    /**
     * Runs on the main thread from the success callback. The old timer is cancelled and a new one
     * made, then a task posting a message every 1000 ms with no initial delay drives initTime.
     */
    private fun next() {
        setLoading(false)
        showToast(mContext, "验证码已发送")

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
     * Code login: on success with non-null data the login info is saved and MainActivity opened;
     * null data leaves the screen as it is. This activity isn't finished here.
     */
    private fun requestLoginByCode(phone: String,code:String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub()
            .add(
                HttpClient.create().loginByCode(phone, code).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@PhoneCodeActivity2) {
                        override fun next(t: BaseResponse<LoginInfoBean>) {
                            setLoading(false)
                            val loginInfoBean:LoginInfoBean?=t.data
                            loginInfoBean?.let {
                                LoginUtil.setLoginInfo(mContext,it)
                                MainActivity.newInstance(mContext)
                            }
                        }
                    })
            )
    }
    /**
     * Same result handling as code login, but sends the password instead of a code.
     */
    private fun requestLoginByPwd(phone: String,pwd:String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub()
            .add(
                HttpClient.create().loginByPwdPhone(phone, pwd).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@PhoneCodeActivity2) {
                        override fun next(t: BaseResponse<LoginInfoBean>) {
                            setLoading(false)
                            val loginInfoBean:LoginInfoBean?=t.data
                            loginInfoBean?.let {
                                LoginUtil.setLoginInfo(mContext,it)
                                MainActivity.newInstance(mContext)
                            }
                        }
                    })
            )
    }


    /**
     * 开通注册接口
     *
     */
    private fun requestRegister(phone: String,code:String,pwd:String) {
        // Registration also signs in: the LoginInfoBean it returns is saved and MainActivity
        // opened, as in the login requests.
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub()
            .add(
                HttpClient.create().register(phone, code,pwd).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@PhoneCodeActivity2) {
                        override fun next(t: BaseResponse<LoginInfoBean>) {
                            setLoading(false)
                            val loginInfoBean:LoginInfoBean?=t.data
                            loginInfoBean?.let {
                                LoginUtil.setLoginInfo(mContext,it)
                                MainActivity.newInstance(mContext)
                            }
                        }
                    })
            )
    }

    /**
     * Password reset sends the code and new password to forgetPwd, and any returned login info
     * signs the user in directly.
     */
    private fun requestUpdatePwd(phone: String,code:String,pwd:String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub()
            .add(
                HttpClient.create().forgetPwd(phone, code,pwd).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@PhoneCodeActivity2) {
                        override fun next(t: BaseResponse<LoginInfoBean>) {
                            setLoading(false)
                            val loginInfoBean: LoginInfoBean?=t.data
                            loginInfoBean?.let {
                                LoginUtil.setLoginInfo(mContext,it)
                                MainActivity.newInstance(mContext)

                            }
                        }
                    })
            )
    }



    companion object {
        /**
         * Starts this screen; the defaults give the code-login screen titled 登录 with the agreement
         * row, type 3 and no tip. Every extra is always put, so each hasExtra check in onCreate is
         * true for launches made here.
         */
        fun newInstance(
            mContext: Context,
            type: Int = 3,
            title: String = "登录",
            isShowXieyi: Boolean = true,
            isLoginByPwd: Boolean = false,
            isRegister: Boolean = false,
            isUpdatePwd: Boolean = false,
            isToMain: Boolean = false,
            isFinishAll: Boolean = false,
            isToken: Boolean = false,
            tipMessage: String = "",
            confirmStr: String = "登录"
        ) {
            mContext.startActivity(
                Intent(
                    mContext,
                    PhoneCodeActivity2::class.java
                ).putExtra(
                    "title",
                    title
                ).putExtra("type", type)
                    .putExtra("isLoginByPwd", isLoginByPwd)
                    .putExtra("isRegister", isRegister).putExtra("isUpdatePwd", isUpdatePwd)
                    .putExtra("isFinishAll", isFinishAll).putExtra("isShowXieyi", isShowXieyi)
                    .putExtra("isToken", isToken)
                    .putExtra("tipMessage", tipMessage)
                    .putExtra("isToMain", isToMain)
                    .putExtra("confirmStr", confirmStr)
            )
        }
    }


}
