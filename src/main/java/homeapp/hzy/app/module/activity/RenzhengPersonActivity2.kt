/*
 * Runs a personal certification form: it loads the user's existing record, fills the fields, and
 * sends the edited form back as a new record or an update. Picking a material type (one of three
 * fixed options) decides which input rows are shown and which are checked on submit. Industries
 * come from the server once and are cached for the picker. On submit the two chosen images are
 * handled in order, front slot then back slot, and each one that is still a local path is first
 * uploaded to OSS. Only then is the add or update request sent. A separate SMS-code button runs a
 * 60-second countdown, driven by a Timer that posts to a main-thread Handler.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.bean.RenzhengInfoBean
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
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

/**
 * Screen state is held in plain fields, and the submit, upload and countdown chains read and write
 * them in turn, so all changes to them happen on the main thread.
 */
class RenzhengPersonActivity2 : AppBaseActivity() {

    /**
     * Index of the last picked industry, passed to the picker so it opens on that row.
     */
    private var optionKindHyxz = 0
    /**
     * Index 0..2 of the picked material type; the submit handler branches on it to choose which
     * fields are required.
     */
    private var optionKindRzcl = 0
    /**
     * Id of the existing record, or 0 when there is none; non-zero sends an update request and
     * also stops the kind lists from overwriting fields with their first entries.
     */
    var objectId = 0

    companion object {
        /**
         * Type codes shared by requestKindList and changeKind to choose between the industry list
         * and the material list.
         */
        val TYPE_HANGYE_SELECT = 1
        val TYPE_RENZHENG_CAILIAO = 2

        /**
         * Only starts the activity; it passes no extras because the screen loads its own data.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, RenzhengPersonActivity2::class.java))
        }

    }

    /**
     * Image for request code 114: a local file path right after picking, or a server value once
     * loaded or uploaded; empty means none chosen.
     */
    private var headIconJust = ""
    /**
     * Image for request code 115, handled the same way; the submit checks never require it.
     */
    private var headIconBack = ""
    private lateinit var timerTask: TimerTask
    /**
     * Replaced by a fresh Timer before each countdown, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var timer = Timer()

    /**
     * The no-arg Handler binds to the looper of the thread that creates the activity, so initTime
     * runs there and not on the Timer thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    /**
     * Countdown seconds left; initTime resets it to 60 when it reaches 0.
     */
    private var time = 60
    /**
     * Opens an input dialog that starts with the row's hint and current text, and writes the
     * confirmed text back into that TextView; maxLength defaults to 60 and the number flags limit
     * the input kind.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            })
            fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_renzheng_person2
    }

    override fun getEmptyLayout(): View {
        return findViewById<NestedScrollView>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Wires every row's click handler, then starts the first data load through initData.
     */
    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))
        findViewById<TypeFaceTextView>(R.id.qitacailiao_text).text = AppUtil.putStrSearch(mContext, "(选填)"
                , "其他证明材料(选填)"
                , R.color.main_color)
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "填写认证信息"
        (findViewById<TypeFaceTextView>(R.id.fabiao_text)).visibility = View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "提交"
        initClickPhoto()
        // Submit: the checks short-circuit left to right, so later rows are only checked once
        // earlier ones pass, and the front image plus the first URL row are always required; a
        // pass starts the upload chain with the front slot.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            if (!isFastClick()
                    && !findViewById<LayoutTextWithEdit>(R.id.hangye_xuanze).getContentIsEmpty(mContext)
                    && !findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentIsEmpty(mContext)) {
                // Each branch checks only the rows initChangeView shows for that type, so the
                // required rows and the visible rows must be changed together.
                when (optionKindRzcl) {
                    0 -> {
                        //职业证件
                        if (!findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentIsEmpty(mContext)
                                && !findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).getContentIsEmpty(mContext)
                                && !findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).getContentIsEmpty(mContext)) {
                            // The front image is checked before the URL row, so a missing image is
                            // reported first.
                            if (headIconJust.isEmpty()) {
                                showToast("请上传在职证明")
                            } else {
                                if (!findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentIsEmpty(mContext)) {
                                    uploadUrlJust(headIconJust, 114)
                                }
                            }
                        }
                    }
                    1 -> {
                        //职业资格
                        if (!findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentIsEmpty(mContext)
                                && !findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentIsEmpty(mContext)
                                && !findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).getContentIsEmpty(mContext)) {
                            if (headIconJust.isEmpty()) {
                                showToast("请上传在职证明")
                            } else {
                                if (!findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentIsEmpty(mContext)) {
                                    uploadUrlJust(headIconJust, 114)
                                }
                            }
                        }
                    }
                    2 -> {
                        //获奖作品
                        if (!findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).getContentIsEmpty(mContext)
                                && !findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentIsEmpty(mContext)) {
                            if (headIconJust.isEmpty()) {
                                showToast("代表作品/省级以上获奖作品")
                            } else {
                                if (!findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentIsEmpty(mContext)) {
                                    uploadUrlJust(headIconJust, 114)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Phone row limited to 11 digits and code row to 6, both numeric only.
        findViewById<LayoutTextWithEdit>(R.id.shoujihao).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.shoujihao).getContentText(), 11, true)
        }

        findViewById<LayoutTextWithEdit>(R.id.yanzhengma).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.yanzhengma).getContentText(), 6, true)
        }
        // Passing the row's TextView makes requestKindList open the picker once the list is ready,
        // loading it first if needed.
        findViewById<LayoutTextWithEdit>(R.id.hangye_xuanze).setOnClickListener {
            requestKindList(TYPE_HANGYE_SELECT, findViewById<LayoutTextWithEdit>(R.id.hangye_xuanze).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).setOnClickListener {
            requestKindList(TYPE_RENZHENG_CAILIAO, findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).getContentText())
        }
        // Send-code button: the phone is validated first, and the button is disabled before the
        // request so that repeat taps cannot send again; it comes back on only when the request
        // fails or the countdown ends.
        findViewById<TypeFaceTextView>(R.id.code_time_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val phone = findViewById<LayoutTextWithEdit>(R.id.shoujihao).getContentText().text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    showToast("请输入正确的手机号")
                } else {
                    AppUtil.hideInput(this@RenzhengPersonActivity2)
                    findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
                    requestGetCode(phone)
                }
            }
        }
        // The record is only loaded after all listeners are set, so filling the rows does not race
        // with wiring.
        initData()
    }

    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * Retry repeats only the record load; the kind lists are loaded again from inside
     * initViewData.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Fills the form from a record; each nullable text becomes an empty string, and objectId is
     * set before the kind lists load so that their defaults are skipped for an existing record.
     */
    private fun initViewData(bean: RenzhengInfoBean) {
        objectId = bean.id
        // Loads both lists without a TextView, so no picker opens here.
        requestKindList(1)
        requestKindList(2)
        // Server values for the images; these usually begin with http, and uploadUrlJust then
        // skips re-uploading them.
        headIconJust = bean.proveMaterial ?: ""
        headIconBack = bean.extralProveMaterial ?: ""
        if (headIconJust.isEmpty()) {
            findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(R.drawable.zhxx_smxx_qiye)
        } else {
            findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(0)
            findViewById<ImageView>(R.id.renxiangmian_img).setImageURLRound(
                    headIconJust, StringUtil.dp2px(4f))
        }
        if (headIconBack.isEmpty()) {
            findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(R.drawable.zhxx_smxx_qiye)
        } else {
            findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(0)
            findViewById<ImageView>(R.id.guohuimian_img).setImageURLRound(
                    headIconBack, StringUtil.dp2px(4f))
        }
        // Both ids are kept as strings because they are sent as strings in the request.
        categoryIdHyxz = bean.tradeId.toString()
        findViewById<LayoutTextWithEdit>(R.id.hangye_xuanze).getContentText().text = bean.tradeName ?: ""
        // Any material type other than 0 or 1 falls to option 2, e.g. a stored 5 shows the third
        // option and its rows.
        categoryIdRzcl = bean.materialType.toString()
        // keep the selected option in step with the restored material type
        when (categoryIdRzcl) {
            "0" -> {
                optionKindRzcl = 0
                findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentText()
                        .text = "职业证件"
            }
            "1" -> {
                optionKindRzcl = 1
                findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentText()
                        .text = "职业资格"
            }
            else -> {
                optionKindRzcl = 2
                findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentText()
                        .text = "获奖作品"
            }
        }
        // Must run after categoryIdRzcl is set, since it picks the visible rows from that value.
        initChangeView()
        findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentText().text = bean.organnization
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).getContentText().text = bean.position
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).getContentText().text = bean.explainShowType
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentText().text = bean.explains
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).getContentText().text = bean.credentialsNo
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).getContentText().text = bean.worksName
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentText().text = bean.extraUrlOne
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).getContentText().text = bean.extraUrlTwo
                ?: ""
        findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).getContentText().text = bean.extraUrlThree
                ?: ""
    }

    /**
     * Loads the user's record; when the response has no data, an empty RenzhengInfoBean is used so
     * the form and the kind lists are still set up.
     */
    private fun requestData() {
        mContext.addSub().add(HttpClient.create()
                .renzhengInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RenzhengInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<RenzhengInfoBean>) {
                        val data = t.data
                        if (data != null) {
                            initViewData(data)
                        } else {
                            initViewData(RenzhengInfoBean())
                        }

                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }

    /**
     * Request codes 114 and 115 tie each image view to its own slot, for both the pick result and
     * the upload chain.
     */
    private fun initClickPhoto() {
        findViewById<ImageView>(R.id.renxiangmian_img).setOnClickListener {
            if (!mContext.isFastClick()) {
                photoClick(114)
            }
        }

        findViewById<ImageView>(R.id.guohuimian_img).setOnClickListener {
            if (!mContext.isFastClick()) {
                photoClick(115)
            }
        }
    }

    /**
     * Sets the shared ImagePicker singleton to single-image, no-crop mode with the camera on, then
     * opens the picker grid with the slot's request code; the zero transitions turn off the open
     * animation.
     */
    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = (false)
        imagePicker.isMultiMode = false
        imagePicker.isShowCamera = true
        // Stays set on the singleton after this screen closes, which is why onDestroy writes the
        // focus size again.
        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 600
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        overridePendingTransition(0, 0)
    }

    /**
     * Only results carrying ImagePicker's item code are used; anything else, such as a cancel,
     * leaves the slots unchanged.
     */
    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                if (requestCode == 114) {
                    // Single mode returns one item, so index 0 is taken, and its local path stays
                    // in the slot until uploadUrlJust replaces it.
                    val result = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                    headIconJust = result[0].path
                    findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(0)
                    findViewById<ImageView>(R.id.renxiangmian_img).setImageURLRound(
                            headIconJust, StringUtil.dp2px(4f))
                } else if (requestCode == 115) {
                    val result = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                    headIconBack = result[0].path
                    findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(0)
                    findViewById<ImageView>(R.id.guohuimian_img).setImageURLRound(
                            headIconBack, StringUtil.dp2px(4f))
                }
            }
        }
    }

    /**
     * Runs the upload chain one step at a time: 114 handles headIconJust, then calls itself with
     * headIconBack and 115, and 115 ends by calling requestUpdateInfo. E.g. with a new local front
     * image and no back image, the front is uploaded and its returned fileName stored, then the
     * empty back is skipped and the form is sent.
     */
    internal fun uploadUrlJust(imageUrl: String, type: Int) {
        setLoading(true, false)
        // Empty values and values beginning with http in any letter case are not uploaded; the
        // chain moves straight on to the next step.
        if (imageUrl.isEmpty() || imageUrl.startsWith("http", true)) {
            when (type) {
                114 -> {
                    uploadUrlJust(headIconBack, 115)
                }
                115 -> {
                    requestUpdateInfo()
                }
            }
        } else {
            // The OSS upload callbacks log their thread name, and every state change and follow-up
            // step is moved onto the main thread with runOnUiThread.
            upload(oss(app()), imageUrl, Constant.DIR_IMG, object:OSSUploadProgressCallback {
                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}")
                    runOnUiThread {
                        when (type) {
                            114 -> {
                                // The slot is set to the uploaded file's name, which is what the
                                // add or update request then sends.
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

                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}")
                }

                // A failed upload stops the chain here, so the form is not sent and the loading
                // state is turned off.
                override fun onFail() {
                    LogUtil.show("========${Thread.currentThread().name}")
                    runOnUiThread {
                        setLoading(false)
                        showToast("上传图片失败")
                    }
                }
            })

        }
    }

    /**
     * Sends the whole form: objectId decides between update and add, and only the argument lists
     * differ between the two calls.
     */
    internal fun requestUpdateInfo() {
        setLoading(true)
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create()
                    .updateRenzhengPerson(
                            objectId,
                            categoryIdHyxz
                            , categoryIdRzcl
                            , findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).getContentTextStr()
                            , headIconJust
                            , headIconBack
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).getContentTextStr()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            // On success an UpdateEvent with type 1 is posted on the default
                            // EventBus before the screen closes.
                            val event = UpdateUserInfoActivity.UpdateEvent()
                            event.type = 1
                            EventBus.getDefault().post(event)
                            showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        } else {
            // Same fields as the update call but without objectId, for a user with no saved
            // record.
            mContext.addSub().add(HttpClient.create()
                    .addRenzhengPerson(
                            categoryIdHyxz
                            , categoryIdRzcl
                            , findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).getContentTextStr()
                            , headIconJust
                            , headIconBack
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).getContentTextStr()
                            , findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).getContentTextStr()
                    )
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
     * Resets the singleton's focus size for later screens, and stops both the Timer and any queued
     * Handler messages, so that no initTime tick reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val imagePicker = ImagePicker.getInstance()
        imagePicker.focusWidth = 800
        imagePicker.focusHeight = 800
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Called once per second through mHandler; the first tick has no delay, so 60 shows 59 right
     * away, and after 60 ticks time reaches 0, the timer is cancelled, time goes back to 60 and
     * the button is enabled again.
     */
    private fun initTime() {
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
            findViewById<TypeFaceTextView>(R.id.code_time_text).text = "重新获取"
        } else {
            findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
            findViewById<TypeFaceTextView>(R.id.code_time_text).text = "$time" + "秒"
        }
    }

    /**
     * Requests an SMS code for the phone with type 5; on success next starts the countdown.
     */
    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this)
        setLoading(true)
        mContext.addSub().add(HttpClient.create()
                .sendCode(phone, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        this@RenzhengPersonActivity2.next()
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        // A failed send enables the button again, since no countdown will run to
                        // do it.
                        findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
                    }
                }))
    }

    /**
     * Cancels any running countdown and builds a new Timer and task, then ticks every 1000 ms
     * starting at once; the task only posts to mHandler, so view updates stay on the main thread.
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
     * Picked industry id, with the parallel object and name lists; the name list is what the
     * picker shows and also serves as the loaded-once flag.
     */
    var categoryIdHyxz = "0"
    var mListKindHyxz = ArrayList<KindInfoBean>()
    var mListKindStrHyxz = ArrayList<String>()
    /**
     * Picked material type id "0", "1" or "2", which both initChangeView and the request use.
     */
    private var categoryIdRzcl = "0"
    private var mListKindRzcl = ArrayList<KindInfoBean>()
    private var mListKindStrRzcl = ArrayList<String>()
    /**
     * Fills a list only while its name list is empty; after that it goes straight to the picker.
     * Without a TextView it only loads the list.
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        when (type) {
            TYPE_HANGYE_SELECT -> {
                // Industries come from the server once; an empty reply leaves the list empty, so
                // the picker later shows its none-available toast and the request is sent again on
                // the next tap.
                if (mListKindStrHyxz.isEmpty()) {
                    mContext.addSub().add(HttpClient.create()
                            .kindList(0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    showContentView()
                                    val data = t.data
                                    if (data != null) {
                                        mListKindHyxz.clear()
                                        mListKindStrHyxz.clear()
                                        // For a new record (objectId 0) the first industry becomes
                                        // the default text and id.
                                        if (objectId == 0) {
                                            if (data.isNotEmpty()) {
                                                findViewById<LayoutTextWithEdit>(R.id.hangye_xuanze).getContentText().text = data[0].name
                                                categoryIdHyxz = data[0].id
                                            }
                                        }
                                        mListKindHyxz.addAll(data)
                                        mListKindHyxz.forEach {
                                            mListKindStrHyxz.add(it.name)
                                        }
                                        if (textView != null) {
                                            changeKind(textView, type)
                                        }
                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                }
                            }))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            // Material types are a fixed local list whose ids "0", "1" and "2" match the index
            // order, so optionKindRzcl and categoryIdRzcl stay aligned.
            TYPE_RENZHENG_CAILIAO -> {
                if (mListKindStrRzcl.isEmpty()) {
                    mListKindRzcl.clear()
                    mListKindStrRzcl.clear()
                    val data = ArrayList<KindInfoBean>()
                    val bean = KindInfoBean()
                    bean.name = "职业证件"
                    bean.id = "0"
                    data.add(bean)
                    val bean2 = KindInfoBean()
                    bean2.name = "职业资格"
                    bean2.id = "1"
                    data.add(bean2)
                    val bean3 = KindInfoBean()
                    bean3.name = "获奖作品"
                    bean3.id = "2"
                    data.add(bean3)
                    // As with industries, the first option is only preset when there is no saved
                    // record.
                    if (objectId == 0) {
                        findViewById<LayoutTextWithEdit>(R.id.renzhengcailiao_xuanze).getContentText().text = data[0].name
                        categoryIdRzcl = data[0].id
                    }
                    mListKindRzcl.addAll(data)
                    mListKindRzcl.forEach {
                        mListKindStrRzcl.add(it.name)
                    }
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
        }
    }

    /**
     * Opens a single-column picker at the saved index; a selection updates the row text, the index
     * and the id together, and a material change also swaps the visible rows.
     */
    internal fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            when (type) {
                TYPE_HANGYE_SELECT -> {
                    if (mListKindStrHyxz.isEmpty()) {
                        mContext.showToast("暂无行业可选")
                    } else {
                        // options1 indexes both the name list and the object list, which are
                        // filled in the same order.
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindHyxz, mListKindStrHyxz, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                            textView.text = mListKindStrHyxz[options1]
                            optionKindHyxz = options1
                            categoryIdHyxz = mListKindHyxz[options1].id
                        })
                        pickerView.show()
                    }
                }
                TYPE_RENZHENG_CAILIAO -> {
                    if (mListKindStrRzcl.isEmpty()) {
                        mContext.showToast("暂无认证材料可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindRzcl, mListKindStrRzcl, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                            textView.text = mListKindStrRzcl[options1]
                            optionKindRzcl = options1
                            categoryIdRzcl = mListKindRzcl[options1].id
                            initChangeView()
                        })
                        pickerView.show()
                    }
                }
            }
        }
    }

    /**
     * Chooses the rows shown for each material type; the first URL row is never hidden, and 0 and
     * 1 show the same upload label.
     */
    private fun initChangeView() {
        when (categoryIdRzcl) {
            "0" -> {
                findViewById<TypeFaceTextView>(R.id.shangchuan_tip_text).text = "上传在职证明"
                findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).visibility = View.GONE
            }
            "1" -> {
                findViewById<TypeFaceTextView>(R.id.shangchuan_tip_text).text = "上传在职证明"
                findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).visibility = View.GONE
            }
            else -> {
                findViewById<TypeFaceTextView>(R.id.shangchuan_tip_text).text = "代表作品/省级以上获奖作品"
                findViewById<LayoutTextWithEdit>(R.id.danweizuzhe).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.zhiweichenghao).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuomingxianshi).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.renzhengshuoming).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.zigezhengshu).visibility = View.GONE
                findViewById<LayoutTextWithEdit>(R.id.huojiangzuopin).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi2).visibility = View.VISIBLE
                findViewById<LayoutTextWithEdit>(R.id.guanfangdizhi3).visibility = View.VISIBLE
            }
        }
    }
}
