/*
 * Collects an enterprise verification form (name, credit code, one required and one optional
 * image, phone and SMS code) and submits it. On start it loads any existing record with
 * shimingInfo(1) and prefills the fields. A non-zero objectId from that record selects an update
 * request; otherwise a new record is added. Submission is a chain: validate, upload the first
 * image to OSS unless it is already a remote http path, upload the second image unless it is empty
 * or remote, then send the request, with every OSS callback hopping back through runOnUiThread.
 * The code button calls sendCode, then a Timer posts one message per second to mHandler, which
 * counts down on the main thread.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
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

import kotlinx.android.synthetic.main.activity_renzheng_qiye.*
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

/**
 * Form state is held in headIconJust, headIconBack and objectId; the views are the layout's
 * synthetic accessors, and all data is loaded in initView rather than passed in.
 */
class RenzhengQiyeActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, so nothing about the record is handed over by the
         * caller.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RenzhengQiyeActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_renzheng_qiye
    /**
     * root_layout is given to the base class as the layout shown in the empty or error state;
     * retry() then reloads through requestData.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Stays 0 until initViewData copies the loaded record's id; requestUpdateInfo checks it to
     * choose updateShiming over addShiming.
     */
    private var objectId = 0

    /**
     * Holds a picked local path, a remote URL from the loaded record, or the OSS fileName after
     * upload; uploadUrlJust uses the http prefix to tell them apart.
     */
    var headIconJust = ""
    /**
     * Set only by the picker result for request 115 and by its own upload, never by initViewData,
     * so it starts empty and an empty value skips that upload.
     */
    private var headIconBack = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Seeds the dialog with the view's hint and current text. Text is written back only in
     * onConfirmClick, so a dismissed dialog leaves the field as it was.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (mContext.isFastClick()) {
            return
        }
        val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                textView.text = content
            }
        }
        fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)

        biaoti_text.text = "企业"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "完成"
        initClickPhoto()
        // Checks run in order: name, credit code, first image, phone pattern, then a non-empty
        // code of exactly 6 characters; the first failure shows a toast and stops. A 5-digit code
        // passes the empty check but fails the length check. The second image is not required.
        fabiao_text.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            val qiyemingcheng = qiyemingcheng.contentText.text.toString()
            if (qiyemingcheng.isEmpty()) {
                showToast("请输入企业名称")
                return@setOnClickListener
            }
            val xinyongdaima = xinyongdaima.contentText.text.toString()
            if (xinyongdaima.isEmpty()) {
                showToast("请输入信用代码")
                return@setOnClickListener
            }
            if (headIconJust.isEmpty()) {
                showToast("请上传营业执照")
                return@setOnClickListener
            }
            val shoujihao = shoujihao.contentText.text.toString()
            if (!StringUtil.isPhoneNo(shoujihao)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            val yanzhengma = yanzhengma.contentText.text.toString()
            if (yanzhengma.isEmpty()) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            if (yanzhengma.length != 6) {
                showToast("请输入正确的验证码")
                return@setOnClickListener
            }
            // 上传成功后提交数据
            uploadUrlJust(headIconJust)
        }
        // Length limits differ per field: name 20, credit code the default 60, phone 11 digits,
        // code 6 digits.
        qiyemingcheng.setOnClickListener {
            openInputContentDialog(qiyemingcheng.contentText, 20)
        }
        xinyongdaima.setOnClickListener {
            openInputContentDialog(xinyongdaima.contentText)
        }
        shoujihao.setOnClickListener {
            openInputContentDialog(shoujihao.contentText, 11, true)
        }
        yanzhengma.setOnClickListener {
            openInputContentDialog(yanzhengma.contentText, 6, true)
        }

        // The button is disabled before the request, so repeated taps cannot send twice. It is
        // re-enabled by a request error or when the countdown ends.
        code_time_text.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            val phone = shoujihao.contentText.text.toString()
            if (!StringUtil.isPhoneNo(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            AppUtil.hideInput(this@RenzhengQiyeActivity)
            code_time_text.setEnabled(false)
            requestGetCode(phone)
        }

        // The loading view stays until requestData's success path calls showContentView.
        showLoading()
        initData()
    }

    private fun initData() {
       requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * 查询数据成功后改变数据
     */
    private fun initViewData(info: ShimingInfoBean) {
        // Only the first image is restored. Null strings become empty, so a blank record shows the
        // placeholder drawable. When a URL exists the background is cleared so the placeholder
        // does not show behind the rounded 4dp image.
        objectId = info.id
        headIconJust = info.cardJust ?: ""
        if (headIconJust.isEmpty()) {
            renxiangmian_img.setBackgroundResource(R.drawable.shenfenz_zhengmian)
        } else {
            renxiangmian_img.setBackgroundResource(0)
            renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
        }
        qiyemingcheng.contentText.setText(info.realName ?: "")
        xinyongdaima.contentText.setText(info.cardNo ?: "")
        shoujihao.contentText.setText(info.realPhone ?: "")
    }

    private fun requestData() {
        // A null data field falls back to a default bean, so the form still opens with empty
        // fields instead of staying on the loading view. The same 1 is passed as the first
        // argument of addShiming.
        mContext.addSub().add(HttpClient.create().shimingInfo(1)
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
                })
        )
    }

    /**
     * Request code 114 is tied to the first image and 115 to the second; onActivityResult routes
     * on these values.
     */
    private fun initClickPhoto() {
        renxiangmian_img.setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            photoClick(114)
        }
        guohuimian_img.setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            photoClick(115)
        }
    }

    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        // ImagePicker is a shared singleton, so these settings stay in force for later picker use
        // until onDestroy resets the focus size.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = false              //不需要裁剪
        imagePicker.isMultiMode = false         // 单选
        imagePicker.isShowCamera = true         // 显示拍照按钮
        imagePicker.focusWidth = 800            //裁剪的宽
        imagePicker.focusHeight = 600
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_CODE_ITEMS with data is handled, so a cancelled pick leaves the stored path
        // unchanged. Single mode means only images[0] is read.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == 114) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                headIconJust = images[0].path
                renxiangmian_img.setBackgroundResource(0)
                renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
            } else if (requestCode == 115) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                headIconBack = images[0].path
                guohuimian_img.setBackgroundResource(0)
                guohuimian_img.setImageURLRound(headIconBack, StringUtil.dp2px(4f))
            }
        }
    }

    /**
     * 从回调上面获取图片地址
     */
    private fun uploadUrlJust(imageUrl: String) {
        setLoading(true, false)
        // An http/https path (case-insensitive) is already remote, as when it was loaded by
        // initViewData. The upload is skipped and it goes on to the back image.
        if (imageUrl.startsWith("http", true)) {
            uploadUrlBack()
            return
        }
        // The callbacks log their thread name and post all state changes through runOnUiThread. On
        // success the local path is replaced by the returned fileName, which is what the request
        // then sends. On failure loading is hidden and the form stays filled for another try.
        app().oss().upload(imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}")
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}")
                runOnUiThread {
                    headIconJust = fileName
                    uploadUrlBack()
                }
            }

            override fun onFail() {
                LogUtil.show("========${Thread.currentThread().name}")
                runOnUiThread {
                    setLoading(false)
                    showToast("上传图片失败")
                }
            }
        })

    }

    private fun uploadUrlBack() {
        // An empty or already remote second image goes straight to submission, so the optional
        // image never blocks the request.
        if (headIconBack.isEmpty() || headIconBack.startsWith("http", true)) {
            requestUpdateInfo()
            return
        }
        app().oss().upload(headIconBack, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
            }

            override fun onSuccess(fileName: String, filePath: String) {
                runOnUiThread {
                    headIconBack = fileName
                    requestUpdateInfo()
                }
            }

            override fun onFail() {
                runOnUiThread {
                    setLoading(false)
                    showToast("上传图片失败")
                }
            }
        })
    }

    /**
     * Both branches send the same field texts read at this moment, plus the two image values left
     * by the uploads. On success loading is hidden, an UpdateEvent of type 1 is posted on EventBus
     * for other screens, a toast is shown and the screen finishes. Failures are left to
     * HttpObserver's default handling.
     */
    fun requestUpdateInfo() {
        setLoading(true)
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create().updateShiming(objectId,
                    qiyemingcheng.contentText.text.toString(),
                    xinyongdaima.contentText.text.toString(),
                    headIconJust,
                    headIconBack,
                    shoujihao.contentText.text.toString(),
                    yanzhengma.contentText.text.toString()
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@RenzhengQiyeActivity) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            val updateEvent = UpdateUserInfoActivity.UpdateEvent()
                            updateEvent.type = 1
                            EventBus.getDefault().post(updateEvent)
                            showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        } else {
            mContext.addSub().add(HttpClient.create().addShiming(1,
                    qiyemingcheng.contentText.text.toString(),
                    xinyongdaima.contentText.text.toString(),
                    headIconJust,
                    headIconBack,
                    shoujihao.contentText.text.toString(),
                    yanzhengma.contentText.text.toString()
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@RenzhengQiyeActivity) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            val updateEvent = UpdateUserInfoActivity.UpdateEvent()
                            updateEvent.type = 1
                            EventBus.getDefault().post(updateEvent)
                            showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        }
    }


    /**
     * Puts the shared picker's focus size back to 800x800 instead of the 800x600 set here. It then
     * cancels the timer and clears queued handler messages, so no late tick touches views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        val imagePicker = ImagePicker.getInstance()
        imagePicker.focusWidth = 800            //裁剪的宽
        imagePicker.focusHeight = 800
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 验证码
     */
    private var time = 60
    /**
     * A cancelled Timer cannot schedule again, so next() builds a fresh one each time a code is
     * sent.
     */
    private var timer = Timer()
    /**
     * Assigned only in next(), before the first schedule call.
     */
    private lateinit var timerTask : TimerTask


    /**
     * Created on the main thread during construction, so ticks from the Timer thread are handled
     * on the UI thread, where initTime may change views.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }

    /**
     * Each tick lowers time by one. The first tick runs at once: 60 becomes 59 and shows 59秒. The
     * 60th tick, about 59 seconds later, reaches 0, cancels the timer, resets time to 60 for the
     * next send and re-enables the button.
     */
    private fun initTime() {
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            code_time_text.setEnabled(true)
            code_time_text.text = "重新获取"
        } else {
            code_time_text.setEnabled(false)
            code_time_text.text = "${time}秒"
        }
    }

    /**
     * On success next() starts the countdown. On error the base handler runs and the button is
     * re-enabled, since no countdown will re-enable it.
     */
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this@RenzhengQiyeActivity)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().sendCode(phone, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this@RenzhengQiyeActivity) {
                    override fun next(t: BaseResponse<String>) {
                        next()
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        code_time_text.setEnabled(true)
                    }
                })
        )
    }

    /**
     * Cancelling first stops any countdown still running, so two timers never drive the same
     * counter. The schedule uses a 0 ms delay and a 1000 ms period.
     */
    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        timer.cancel()      //清除任务
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        timer.schedule(timerTask, 0, 1000)
    }

}
