/*
 * Runs a screen where the user fills in an identity verification record and submits it. The record
 * holds a name, an ID number, two ID card photos, a phone number and an SMS code. On open,
 * requestData loads any existing record into the fields, and objectId from that record later
 * decides whether submission updates or adds. Pressing the finish button validates the inputs in
 * order, then uploadUrlJust uploads the portrait side, then the emblem side, and ends in
 * requestUpdateInfo. The code button starts a 60-second countdown: a background Timer posts to
 * mHandler, which runs initTime on the main thread.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.ShimingInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_renzheng_person.*

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

class RenzhengPersonActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_renzheng_person
    }

    override fun getEmptyLayout(): View {
        return  findViewById<NestedScrollView>(R.id.root_layout)
    }

    /**
     * Portrait-side image: empty when none is set, a remote URL when loaded from the server, a
     * local path after picking, or the upload's returned fileName after a successful upload.
     */
    private var headIconJust: String = ""

    /**
     * Emblem-side image, with the same states as headIconJust.
     */
    private var headIconBack: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Opens a dialog prefilled with the view's hint and current text, and writes the confirmed
     * content back into the same TextView. A fast second tap is ignored, so only one dialog opens.
     */
    private fun openInputContentDialog(textView: TextView,
                                       maxLength: Int = 60,
                                       isInputNumber: Boolean = false,
                                       isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(),
                    maxLength, isInputNumber, isInputFloat)
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            }
            fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar,mContext ,header_layout)

        biaoti_text.text = "个人"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "完成"
        initClickPhoto()

        // The checks run in a fixed order: name, ID number, portrait photo, emblem photo, phone,
        // then a code of exactly 6 characters. The first check that fails shows a toast and ends
        // the click, so nothing is uploaded or sent.
        fabiao_text.setOnClickListener {
            if (!isFastClick()) {
                if (!xingming.getContentIsEmpty(mContext)) {
                    val cardNo = shenfenzheng.getContentText().text.toString()
                    if (!AppUtil.IDCardValidate(cardNo)) {
                        showToast("请输入正确的身份证号码")
                        return@setOnClickListener
                    }
                    if (headIconJust.isEmpty()) {
                        showToast("请上传身份证人像面")
                        return@setOnClickListener
                    }

                    if (headIconBack.isEmpty()) {
                        showToast("请上传身份证国徽面")
                        return@setOnClickListener
                    }

                    val phone = shoujihao.getContentText().text.toString()
                    if (!StringUtil.isPhoneNo(phone)) {
                        showToast("请填写正确的手机号")
                        return@setOnClickListener
                    }

                    val code = yanzhengma.getContentText().text.toString()
                    if (code.isEmpty()) {
                        showToast("请输入验证码")
                        return@setOnClickListener
                    }
                    if (code.length != 6) {
                        showToast("请输入正确的验证码")
                        return@setOnClickListener
                    }

                    // Starting with request code 114 makes the portrait side go first; the emblem
                    // side and the final request follow from inside uploadUrlJust.
                    uploadUrlJust(headIconJust, 114)
                }
            }
        }
        // Each field's length limit is passed to the dialog: 12 characters for the name, 18 for
        // the ID number, 11 digits for the phone and 6 digits for the code. The last two accept
        // numeric input only.
        xingming.setOnClickListener {
            openInputContentDialog(xingming.getContentText(),12)
        }
        shenfenzheng.setOnClickListener {
            openInputContentDialog(shenfenzheng.getContentText(),18)
        }
        shoujihao.setOnClickListener {
            openInputContentDialog(shoujihao.getContentText(),11,true)
        }
        yanzhengma.setOnClickListener {
            openInputContentDialog(yanzhengma.getContentText(),6,true)
        }
        code_time_text.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val phone = shoujihao.getContentText().text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast("请输入正确的手机号")
                    return@setOnClickListener
                }
                AppUtil.hideInput(this)
                // The button is disabled before the request so a second tap cannot send another
                // code; it is enabled again when the request fails or the countdown ends.
                code_time_text.isEnabled = false
                requestGetCode(phone)
            }
        }
        // Loading starts only after every listener above has been attached.
        initData()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * On retry the base class handling runs first, then the record is fetched again.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Server id of the existing record; 0 means there is none, and requestUpdateInfo then calls
     * addShiming instead of updateShiming.
     */
    private var objectId = 0

    /**
     * Null fields become empty strings. An empty image shows its placeholder drawable; otherwise
     * the background is cleared and the image is loaded with a 4dp corner radius. The verification
     * code field is never filled from the server.
     */
    private fun initViewData(info: ShimingInfoBean) {
        objectId = info.id
        headIconJust = info.cardJust ?: ""
        headIconBack = info.cardBack ?: ""

        if (headIconJust.isEmpty()) {
            renxiangmian_img.setBackgroundResource(R.drawable.shenfenz_zhengmian)
        } else {
            renxiangmian_img.setBackgroundResource(0)
            renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
        }

        if (headIconBack.isEmpty()) {
            guohuimian_img.setBackgroundResource(R.drawable.shenfenz_fanmain)
        } else {
            guohuimian_img.setBackgroundResource(0)
            guohuimian_img.setImageURLRound(headIconBack, StringUtil.dp2px(4f))
        }

        xingming.getContentText().text = info.realName ?: ""
        shenfenzheng.getContentText().text = info.cardNo ?: ""
        shoujihao.getContentText().text = info.realPhone ?: ""
    }

    /**
     * Fetches the current record. When the response has no data, a default ShimingInfoBean is
     * shown instead, so the fields and placeholders still reset and objectId takes that bean's id.
     */
    private fun requestData() {
        mContext.addSub().add(HttpClient.create().shimingInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<ShimingInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<ShimingInfoBean>) {
                        showContentView()
                        val data = t.data
                        if (data != null) {
                            initViewData(data)
                        } else {
                            initViewData(ShimingInfoBean())
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }

    // Request code 114 picks the portrait side, 115 the emblem side
    private fun initClickPhoto() {
        // Each side passes its own request code, so onActivityResult knows which image was picked.
        renxiangmian_img.setOnClickListener {
            if (!mContext.isFastClick()) {
                photoClick(114)
            }
        }
        guohuimian_img.setOnClickListener {
            if (!mContext.isFastClick()) {
                photoClick(115)
            }
        }
    }

    /**
     * ImagePicker is a shared singleton, so these settings stay in effect after this screen:
     * single mode, no crop, camera allowed and a focus size of 800x600. onDestroy puts the focus
     * size back to 800x800. The type is used directly as the request code.
     */
    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = false
        imagePicker.isMultiMode = false
        imagePicker.isShowCamera = true

        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 600
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        overridePendingTransition(0, 0)
    }


    /**
     * Acts only when the picker returns items. The first item's local path replaces the stored
     * value, and uploadUrlJust later tells it apart from a server URL by its prefix.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 114) {
                val images: ArrayList<ImageItem> = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                headIconJust = images[0].path
                renxiangmian_img.setBackgroundResource(0)
                renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
            } else if (requestCode == 115) {
                val images: ArrayList<ImageItem> = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                headIconBack = images[0].path
                guohuimian_img.setBackgroundResource(0)
                guohuimian_img.setImageURLRound(headIconBack, StringUtil.dp2px(4f))
            }
        }
    }

    /**
     * Walks the two images through recursive calls. Example: the portrait is an http URL from
     * requestData and the emblem is a newly picked local path. The call with 114 skips uploading
     * and calls itself with 115. That call uploads the emblem, stores the returned fileName in
     * headIconBack, and calls requestUpdateInfo. The prefix check ignores case.
     */
    fun uploadUrlJust(imageUrl: String, type: Int) {
        setLoading(true, false)
        if (imageUrl.startsWith("http", true)) {
            when (type) {
                114 -> {
                    uploadUrlJust(headIconBack, 115)
                }
                115 -> {
                    requestUpdateInfo()
                }
            }
        } else {
            upload(oss(app(this@RenzhengPersonActivity)), imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback
            {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current
                            + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize
                            + "========" + Thread.currentThread().name)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name)
                    // The UI work is wrapped in runOnUiThread, so the field writes, the next call
                    // in the chain and the view changes all happen on the main thread.
                    runOnUiThread {
                        when (type) {
                            114 -> {
                                headIconJust = fileName
                                uploadUrlJust(headIconBack, 115)
                            }
                            115 -> {
                                headIconBack = fileName
                                requestUpdateInfo()
                            }
                        }
                    }
                }

                // A failed upload hides the loading state and stops the chain, so no update or add
                // request is sent for this press.
                override fun onFail() {
                    LogUtil.show("========" + Thread.currentThread().name)
                    runOnUiThread {
                        setLoading(false)
                        showToast("上传图片失败")
                    }
                }
            })
        }
    }

    /**
     * Sends the four field texts and the two image values. Both branches handle success the same
     * way: hide the loading state, post an UpdateEvent with type 1 on the default EventBus, show a
     * toast and close the screen. No error override is given, so failures are handled only by
     * HttpObserver.
     */
    fun requestUpdateInfo() {
        setLoading(true)
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create().updateShiming(objectId, xingming.getContentText().text.toString(),
                    shenfenzheng.getContentText().text.toString(), headIconJust, headIconBack,
                    shoujihao.getContentText().text.toString(), yanzhengma.getContentText().text.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            val event = UpdateUserInfoActivity.UpdateEvent()
                            event.type = 1
                            EventBus.getDefault().post(event)
                            showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        } else {
            mContext.addSub().add(HttpClient.create().addShiming(0, xingming.getContentText().text.toString(),
                    shenfenzheng.getContentText().text.toString(), headIconJust, headIconBack,
                    shoujihao.getContentText().text.toString(), yanzhengma.getContentText().text.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            val event = UpdateUserInfoActivity.UpdateEvent()
                            event.type = 1
                            EventBus.getDefault().post(event)
                            showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        }

    }

    /**
     * Cancels the timer and clears any pending handler messages, so initTime cannot touch views
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImagePicker.getInstance().focusWidth = 800
        ImagePicker.getInstance().focusHeight = 800
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Assigned in next() before the timer is scheduled.
     */
    private lateinit var timerTask: TimerTask
    private var timer = Timer()
    /**
     * Carries timer ticks from the Timer's background thread to the thread that built the
     * activity. Every message calls initTime, whatever its contents.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Seconds left in the countdown, reset to 60 when it ends.
     */
    private var time = 60

    /**
     * The first tick comes at once and moves time from 60 to 59, which is shown with the seconds
     * suffix. Tick n shows 60 - n. On the 60th tick time reaches 0, so the timer is cancelled,
     * time is reset to 60 and the button is enabled again with its retry text.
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
            code_time_text.text = time.toString() + "秒"
        }
    }

    /**
     * Requests an SMS code for the phone, passing 4 as the second argument. Success starts the
     * countdown through next(); an error leaves the base handling in place and only re-enables the
     * button.
     */
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().sendCode(phone, 4)
                .observeOn(AndroidSchedulers.mainThread())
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

    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        // A cancelled java.util.Timer cannot schedule new tasks, so any earlier countdown is
        // stopped and a fresh Timer is created each time.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        // No initial delay and a 1000 ms period, so one tick arrives per second.
        timer.schedule(timerTask, 0, 1000)
    }

    companion object {

        /**
         * Launches this screen with a plain intent that carries no extras and returns nothing.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RenzhengPersonActivity::class.java))
        }
    }
}
