/*
 * Runs the enterprise certification form: it loads any existing record into the fields, lets the
 * user edit text through an input dialog, pick an industry, pick two proof images, request an SMS
 * code with a 60-second countdown, and download and open a letter document. On submit, each image
 * that is still a local path is uploaded in order (request code 114, then 115), and
 * requestUpdateInfo then either updates the record when objectId is non-zero or adds a new one. An
 * add response that carries data is treated as a payment order, which dealPay hands to Alipay or
 * WeChat according to `way`. State shared across these steps includes headIconJust/headIconBack,
 * objectId, categoryIdHyxz, path and the timer fields. Download completion and payment results
 * arrive later through the EventBus subscriber methods near the end of the class.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.bean.RenzhengInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.progress.BGAProgressBar
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.liulishuo.filedownloader.FileDownloader
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.module.guide.XieyiActivity

import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_renzheng_qiye2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class RenzhengQiyeActivity2 : AppBaseActivity() {

    /**
     * Payment channel read by dealPay, where 0 selects Alipay and 1 selects WeChat. It is also
     * sent as the first argument of addRenzhengQiye; the default of 0 takes the Alipay branch.
     */
    var way = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_renzheng_qiye2
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView wires every listener and ends by calling initData, which shows loading and
        // requests the record.
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "填写认证信息"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "提交"
        initClickPhoto()
        //下载
        gonghan_xiazai_text.setOnClickListener{
            // An empty path means no downloaded file is known yet, so a click starts a download.
            // The button is disabled so repeated taps cannot start parallel downloads while
            // waiting.
            if (path.isEmpty()) {
                //开始下载
                gonghan_xiazai_text.text = "等待下载"
                gonghan_xiazai_text.isEnabled = false
                download(mContext, "http://files.example/webStorage/web_15863253062681966.docx", gonghan_xiazai_text, download_progress_bar)
            } else if (!isFastClick()) {
                val file = File(path)
                if (file.exists()) {
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.addCategory("android.intent.category.DEFAULT")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //判读版本是否在7.0以上
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val fileUri = FileProvider.getUriForFile(mContext, mContext.packageName + ".fileprovider", file)
                            intent.setDataAndType(fileUri, "application/msword")
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/msword")
                        }
                        // NEW_TASK lets the external document viewer start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Clearing path makes the next click download the file again instead of
                        // retrying the failed open.
                        path = ""
                        mContext.showToast("打开文件发生错误")
                    }
                } else {
                    // The file was removed after download, so path is reset and the next click
                    // downloads it again.
                    path = ""
                    mContext.showToast("文件不存在")
                }
            }
        }
        fabiao_text.setOnClickListener(FabiaoClickListener(this@RenzhengQiyeActivity2))
        // The agreement toggle starts selected; each tap on its layout flips the state.
        agree_img.isSelected = true
        agree_layout.setOnClickListener {
            agree_img.isSelected = !agree_img.isSelected
        }
        renzhengfuwu_xieyi_text.setOnClickListener {
            if (!isFastClick()) {
                XieyiActivity.newInstance(mContext, 2, "乐居官方认证服务说明")
            }
        }

        ywy_mingcheng.setOnClickListener {
            openInputContentDialog(ywy_mingcheng.getContentText())
        }

        renzhengxinxi.setOnClickListener {
            openInputContentDialog(renzhengxinxi.getContentText())
        }
        //行业选择
        hangye_xuanze.setOnClickListener {
            // Passing the text view asks requestKindList to open the picker once the industry list
            // is available; on the first call the list is fetched first.
            requestKindList(TYPE_HANGYE_SELECT, hangye_xuanze.getContentText())
        }

        qiyemingcheng.setOnClickListener {
            openInputContentDialog(qiyemingcheng.getContentText())
        }

        qiye_yyzz_bianhao.setOnClickListener {
            openInputContentDialog(qiye_yyzz_bianhao.getContentText())
        }

        yunyingzhexingming.setOnClickListener {
            openInputContentDialog(yunyingzhexingming.getContentText())
        }

        shoujihao.setOnClickListener {
            // 11 is the positional maxLength, and the dialog accepts digits only.
            openInputContentDialog(shoujihao.getContentText(), 11,
                    isInputNumber = true, isInputFloat = false)
        }

        yanzhengma.setOnClickListener {
            // Verification code input is limited to 6 digits.
            openInputContentDialog(yanzhengma.getContentText(), maxLength = 6,
                    isInputNumber = true, isInputFloat = false)
        }

        //获取验证码
        code_time_text.setOnClickListener {
            if (!cn.beldarix.baseframe.util.FastClickUtil.isFastClick()) {
                val phone = shoujihao.getContentText().text.toString()
                if (!StringUtil.isPhoneNo(phone)) {
                    this@RenzhengQiyeActivity2.showToast("请输入正确的手机号")
                } else {
                    AppUtil.hideInput(this@RenzhengQiyeActivity2)
                    // The button stays disabled until sending fails (the error callback re-enables
                    // it) or the countdown in initTime reaches zero.
                    code_time_text.isEnabled = false
                    requestGetCode(phone)
                }
            }
        }
        initData()
    }

    private fun initData() {
        //获取数据
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Zero means no existing record was loaded; requestUpdateInfo uses this to choose between add
     * and update.
     */
    private var objectId = 0
    /**
     * Each image field holds either the remote URL loaded from the server or a local path picked
     * by the user. uploadUrlJust tells the two apart by the "http" prefix.
     */
    var headIconJust: String = ""
    var headIconBack: String = ""
    private fun initViewData(info: RenzhengInfoBean) {
        objectId = info.id
        headIconJust = info.proveMaterial ?: ""
        headIconBack = info.extralProveMaterial ?: ""
        // With no image, the placeholder background is shown; otherwise the background is cleared
        // so it does not show behind the loaded image.
        if (headIconJust.isEmpty()) {
            renxiangmian_img.setBackgroundResource(R.drawable.zhxx_smxx_qiye)
        } else {
            renxiangmian_img.setBackgroundResource(0)
            renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
        }
        if (headIconBack.isEmpty()) {
            guohuimian_img.setBackgroundResource(R.drawable.zhxx_smxx_qiye)
        } else {
            guohuimian_img.setBackgroundResource(0)
            guohuimian_img.setImageURLRound(headIconBack, StringUtil.dp2px(4f))
        }

        ywy_mingcheng.getContentText().setText(info.name ?: "")
        renzhengxinxi.getContentText().setText(info.information ?: "")
        categoryIdHyxz = info.tradeId.toString()
        hangye_xuanze.getContentText().setText(info.tradeName ?: "")
        qiyemingcheng.getContentText().setText(info.enterpriseName ?: "")
        qiye_yyzz_bianhao.getContentText().setText(info.enterpriseNo ?: "")
        yunyingzhexingming.getContentText().setText(info.operateName ?: "")
        shoujihao.getContentText().setText(info.operatePhone ?: "")
    }

    private fun requestData() {
        // Called with no text view, this only preloads the industry list if it is still empty; no
        // picker opens.
        requestKindList(TYPE_HANGYE_SELECT)
        mContext.addSub().add(HttpClient.create().renzhengInfo(1).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<RenzhengInfoBean>(mContext, this@RenzhengQiyeActivity2) {
            override fun next(t: BaseResponse<RenzhengInfoBean>) {
                showContentView()
                val info = t.data
                if (info != null) {
                    initViewData(info)
                } else {
                    val info0 = RenzhengInfoBean()
                    initViewData(info0)
                }
            }

            override fun error(errorInfo: String?) {
                super.error(errorInfo)
            }
        }))
    }

    private fun initClickPhoto() {
        renxiangmian_img.setOnClickListener {
            if (!mContext.isFastClick()) {
                // Request codes 114 and 115 are matched again in onActivityResult and reused as
                // the upload step type in uploadUrlJust.
                photoClick(114)
            }
        }
        guohuimian_img.setOnClickListener {
            if (!mContext.isFastClick()) {
                photoClick(115)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        // ImagePicker is a shared singleton, so these settings stay in effect for later users;
        // onDestroy sets the focus size back to 800 by 800.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = false // 不进行裁剪
        imagePicker.isMultiMode = false //单选
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.setFocusWidth(800) // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(600) // 裁剪框的高度。单位像素（圆形自动取宽高最小值）

        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode first. Any other result, such as a cancelled pick,
        // leaves the current image and path unchanged.
        when (resultCode) {
            //图片选择
            ImagePicker.RESULT_CODE_ITEMS -> {
                if (data != null) {
                    when (requestCode) {
                        //正面
                        114 -> {
                            // Single-select mode is set in photoClick, so only the first returned
                            // item is read; the new value is a local path that will need
                            // uploading.
                            headIconJust = (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>)[0].path
                            renxiangmian_img.setBackgroundResource(0)
                            renxiangmian_img.setImageURLRound(headIconJust, StringUtil.dp2px(4f))
                        }
                        //反面
                        115 -> {
                            headIconBack = (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>)[0].path
                            guohuimian_img.setBackgroundResource(0)
                            guohuimian_img.setImageURLRound(headIconBack, StringUtil.dp2px(4f))
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传图片并提交修改
     */
    fun uploadUrlJust(imageUrl: String, type: Int) {
        // Upload chain: step 114 handles headIconJust and step 115 handles headIconBack. A value
        // that is empty or starts with "http" (case-insensitive) is skipped. Example: front image
        // already remote, back image local: step 114 skips straight to uploadUrlJust(headIconBack,
        // 115), which uploads the back image and passes 115 to UploadJustCallback.
        setLoading(true, false)
        if (imageUrl.isNotEmpty() && !imageUrl.startsWith("http", true)) {
            oss(app(this@RenzhengQiyeActivity2)).upload(imageUrl, Constant.DIR_IMG, UploadJustCallback(this@RenzhengQiyeActivity2, type))
        } else {
            when(type) {
                // Skipping the front image moves straight on to the back image.
                114 -> uploadUrlJust(headIconBack, 115)
                // With both images handled, the form is submitted.
                115 -> requestUpdateInfo()
            }
        }
    }

    /**
     * 上传图片之后提交服务器
     */
    fun requestUpdateInfo() {
        setLoading(true)
        // A non-zero objectId means a record already exists, so it is updated with the same field
        // set instead of being added.
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create()
                    .updateRenzhengQiye(objectId, ywy_mingcheng.getContentTextStr(),
                            renzhengxinxi.getContentTextStr(), categoryIdHyxz,
                            headIconJust, headIconBack, qiyemingcheng.getContentTextStr(),
                            qiye_yyzz_bianhao.getContentTextStr(),
                            yunyingzhexingming.getContentTextStr(), shoujihao.getContentTextStr(),
                            yanzhengma.getContentTextStr())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@RenzhengQiyeActivity2) {
                        // The update path never leads to payment: it posts an UpdateEvent of type
                        // 1, shows a toast and closes the screen.
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            val event = UpdateUserInfoActivity.UpdateEvent()
                            event.type = 1
                            EventBus.getDefault().post(event)
                            this@RenzhengQiyeActivity2.showToastCenterText("提交成功")
                            finish()
                        }
                    }))
        } else {
            mContext.addSub().add(HttpClient.create()
                    .addRenzhengQiye(way, ywy_mingcheng.getContentTextStr(),
                            renzhengxinxi.getContentTextStr(), categoryIdHyxz,
                            headIconJust, headIconBack, qiyemingcheng.getContentTextStr(),
                            qiye_yyzz_bianhao.getContentTextStr(),
                            yunyingzhexingming.getContentTextStr(), shoujihao.getContentTextStr(),
                            yanzhengma.getContentTextStr())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MyHttpObserver(mContext, this@RenzhengQiyeActivity2, false)))
        }
    }

    /**
     * Holds the activity and context only weakly, so a pending request does not keep a destroyed
     * screen in memory. If either reference has been cleared, the response is dropped.
     */
    private class MyHttpObserver(mContext: BaseActivity, activity: RenzhengQiyeActivity2, val isUpdate: Boolean): HttpObserver<String>(mContext, activity) {
        private val weakReferenceView: WeakReference<RenzhengQiyeActivity2> = WeakReference(activity)
        private val weakReferenceContext: WeakReference<BaseActivity> = WeakReference(mContext)

        override fun next(t: BaseResponse<String>) {
            val activity = weakReferenceView.get()
            val mContext = weakReferenceContext.get()
            if (activity != null && mContext != null) {
                activity.setLoading(false)

                val data = t.data
                // Empty data means no payment is needed and submission is complete. Any other
                // string is treated as a payment order and passed to dealPay.
                if (data == null || data.isEmpty()) {
                    val event = UpdateUserInfoActivity.UpdateEvent()
                    event.type = 1
                    EventBus.getDefault().post(event)
                    // A server message takes priority; otherwise the text depends on isUpdate
                    // ("modified" versus "submitted").
                    val msg = t.msg ?: if (isUpdate) {
                        "修改成功"
                    } else {
                        "提交成功"
                    }
                    mContext.showToastCenterText(msg)
                    mContext.finish()
                } else {
                    activity.dealPay(data)
                }
            }
        }
    }

    /**
     * Cancelling the timer and removing queued handler messages stops countdown ticks from
     * touching views after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setFocusWidth(800) // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800) // 裁剪框的高度。单位像素（圆形自动取宽高最小值）
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    // 获取验证码
    private var timer = Timer()
    private lateinit var timerTask: TimerTask
    private var time = 60
    @Suppress("DEPRECATION")
    private val mHandler = object: Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }
    private fun initTime() {
        // Trace: next() schedules with a delay of 0, so the first tick runs at once and shows
        // "59秒". After 59 ticks time reaches 0; the timer stops, time returns to 60 and the button
        // reads "重新获取" (get again).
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

    private fun requestGetCode(phone: String) {
        AppUtil.hideInput(this@RenzhengQiyeActivity2)
        setLoading(true)
        mContext.addSub().add(HttpClient.create().sendCode(phone, 5).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this@RenzhengQiyeActivity2) {
            override fun next(t: BaseResponse<String>) {
                // The enclosing class is qualified because a bare next() would resolve to the
                // observer's own method.
                this@RenzhengQiyeActivity2.next()
            }

            override fun error(errorInfo: String?) {
                super.error(errorInfo)
                // On failure only the button is re-enabled; no countdown is started.
                code_time_text.isEnabled = true
            }
        }))
    }

    private fun next() {
        setLoading(false)
        mContext.showToast("验证码已发送")
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled to prevent two
        // countdowns and a fresh Timer is created.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        // Ticks once per second starting immediately; each tick goes through mHandler.
        timer.schedule(timerTask, 0, 1000)
    }

    companion object {
        /**
         * Type keys shared by requestKindList and changeKind to choose between the industry list
         * and the certification material list.
         */
        val TYPE_HANGYE_SELECT = 1
        val TYPE_RENZHENG_CAILIAO = 2

        fun newInstance(mContext: Context) {
            // The intent is built from the caller's context, so any Context can start this screen.
            val intent = Intent(mContext, RenzhengQiyeActivity2::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * 打开对话框,修改
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        // Passes the view's hint and current text to the dialog. InputDismissListener is bound to
        // the same text view so the dialog's result can be applied to the field that opened it.
        if (!mContext.isFastClick()) {
            val dialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(),
                    maxLength, isInputNumber, isInputFloat)
            dialog.mOnDismissListener = InputDismissListener(textView)
            dialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * 行业信息
     */
    var mListKindHyxz: ArrayList<KindInfoBean> = ArrayList()
    /**
     * Display names kept in the same order as mListKindHyxz, so one picker index selects the
     * matching entry in both lists.
     */
    var mListKindStrHyxz: ArrayList<String> = ArrayList()
    /**
     * Picker index of the last choice; the picker opens at this index next time.
     */
    private var optionKindHyxz: Int = 0 //选择的行业列表
    /**
     * Sent as the industry id in add and update. initViewData overwrites it from the loaded
     * record.
     */
    private var categoryIdHyxz: String = "0" //选中的行业id

    /**
     * 获取认证材料
     */
    private var mListKindRzcl: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrRzcl: ArrayList<String> = ArrayList()
    private var optionKindRzcl: Int = 0 //选择的认证材料列表
    private var categoryIdRzcl: String = "0" //选中的认证材料id

    /**
     * 分类等列表
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_HANGYE_SELECT) {
            //行业选择
            if (mListKindStrHyxz.isEmpty()) {
                // While the name list is empty, each call fetches the list again. The response
                // goes to KindListObserver together with the text view and type.
                mContext.addSub().add(HttpClient.create().kindList(0).observeOn(AndroidSchedulers.mainThread()).subscribe(KindListObserver(this@RenzhengQiyeActivity2, textView, type, mContext, this@RenzhengQiyeActivity2)))
            } else if (textView != null) {
                changeKind(textView, type)
            }
        } else if (type == TYPE_RENZHENG_CAILIAO) {
            //获取认证材料
            if (mListKindStrRzcl.isEmpty()) {
                // Material kinds are built locally as three fixed entries with ids "0", "1" and
                // "2". Both lists are cleared first so they stay parallel.
                mListKindRzcl.clear()
                mListKindStrRzcl.clear()
                val kindls: MutableList<KindInfoBean> = mutableListOf()
                val kind0 = KindInfoBean()
                kind0.name = "职业证件"
                kind0.id = "0"
                kindls.add(kind0)
                val kind1 = KindInfoBean()
                kind1.name = "职业资格"
                kind1.id = "1"
                kindls.add(kind1)
                val kind2 = KindInfoBean()
                kind2.name = "获奖作品"
                kind2.id = "2"
                kindls.add(kind2)
                mListKindRzcl.addAll(kindls)
                for (kind: KindInfoBean in mListKindRzcl) {
                    // Each name was assigned just above, so the non-null assertion holds for these
                    // entries.
                    mListKindStrRzcl.add(kind.name!!)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else if (textView != null) {
                changeKind(textView, type)
            }
        }
    }

    /**
     * 修改分类
     */
    fun changeKind(textView: TextView, type: Int) {
        // Guarded against fast clicks, and the soft keyboard is hidden so the bottom picker is not
        // covered.
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_HANGYE_SELECT) {
                //行业选择
                if (mListKindStrHyxz.isEmpty()) {
                    mContext.showToast("暂无行业可选")
                } else {
                    val pickerView1 = AppUtil.initStringPickerView(mContext, optionKindHyxz, mListKindStrHyxz, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                            // options1 indexes both the name list and the bean list; the lists are
                            // filled in the same order, so the shown name and the stored id match.
                            textView.text = mListKindStrHyxz[options1]
                            optionKindHyxz = options1
                            val kindInfoBean = mListKindHyxz[options1]
                            categoryIdHyxz = kindInfoBean.id
                        }
                    })
                    pickerView1.show()
                }
            } else if (type == TYPE_RENZHENG_CAILIAO) {
                //获取认证材料
                if (mListKindStrRzcl.isEmpty()) {
                    mContext.showToast("暂无认证材料可选")
                } else {
                    val pickerView1 = AppUtil.initStringPickerView(mContext, optionKindRzcl, mListKindStrRzcl, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                            textView.text = mListKindStrRzcl[options1]
                            optionKindRzcl = options1
                            val kindInfoBean = mListKindRzcl[options1]
                            // The chosen material index and id are kept in optionKindRzcl and
                            // categoryIdRzcl.
                            categoryIdRzcl = kindInfoBean.id
                        }
                    })
                    pickerView1.show()
                }
            }
        }
    }

    /**
     * 下载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: DownloadEvent) {
        // Storing the path switches the download button's next click from downloading to opening
        // this file.
        path = event.path
    }

    /**
     * 下载文件路径
     */
    private var path: String = ""

    /**
     * Carries the finished file's local path to eventInfo.
     */
    class DownloadEvent {
        var path: String = ""
    }

    /**
     * 下载认证公函
     */
    @SuppressLint("SetTextI18n")
    private fun download(mContext: BaseActivity, url: String, textView: TextView, download_progress_bar: BGAProgressBar) {
        LogUtil.show("==url==下载地址======$url", "HTTP")
        val state = Environment.getExternalStorageState()
        //存储卡状态
        if (state == Environment.MEDIA_MOUNTED) {
            val filePath: String
            val localPath: String
            //Download文件夹路径，下载的文件放在这
            val file = File(Environment.getExternalStorageDirectory(), "Download")
            //判断文件夹路径filepath是否存在，不存在就创建
            if (file.exists()) {
                filePath = file.absolutePath
            } else {
                // The Download folder under the external storage root is created when it does not
                // exist.
                file.mkdirs()
                filePath = file.absolutePath
            }
            // Prefixing the current time in milliseconds gives every download a new file name, so
            // earlier copies are never overwritten.
            val apkName = System.currentTimeMillis().toString() + "_" + "认证公函.docx"
            localPath = filePath + File.separator + apkName
            // Progress and completion go to DownloadListener, which gets the text view, the full
            // local path and the file name.
            FileDownloader.getImpl().create(url)
                    .setPath(localPath)
                    .setListener(DownloadListener(textView, localPath, mContext, apkName))
                    .start()
        } else {
            // Restores the button text and enabled state and hides the progress bar, because the
            // click handler had disabled the button before calling download.
            textView.text = "没有存储位置"
            textView.isEnabled = true
            download_progress_bar.visibility = View.GONE
            mContext.showToastCenterText("无法下载\n没有存储位置")
        }
    }

    /**
     * 处理支付
     */
    private fun dealPay(string: String?) {
        // An empty order string cannot be paid, so a failure toast is shown and nothing is
        // launched.
        if (string == null || string.isEmpty()) {
            mContext.showToast("支付失败")
        } else {
            when (way) {
                0 -> {
                    //跳转支付宝
                    if (AppUtil.checkAliPayInstalled(mContext)) {
                        //启动支付宝
                        val payThread = Thread(AliPayRunnable(this@RenzhengQiyeActivity2, string))
                        payThread.start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
                1 -> {
                    val testWxAppId = "YOUR_WX_APP_ID"
                    // The API is created with the application context, so it does not hold a
                    // reference to this activity.
                    val msgApi = WXAPIFactory.createWXAPI(mContext.applicationContext, testWxAppId, true)
                    //判断是否安装微信客户端
                    if (msgApi.isWXAppInstalled) { //安装了
                        //跳转支付
                        val payThread = Thread(WeChatPayRunnable(msgApi, string))
                        payThread.start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
            }
        }
    }

    /**
     * 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: BusEvent) {
        // Only bus events of type 1 are treated as payment results. errCode 0 is success and -2 is
        // a user cancel, following the WeChat SDK codes; any other value shows failure.
        if (eventBus.type == 1) {
            if (eventBus.errCode == 0) {
                //支付成功
                val event = UpdateUserInfoActivity.UpdateEvent()
                event.type = 1
                EventBus.getDefault().post(event)
                mContext.showToast("支付成功")
                finish()
            } else if (eventBus.errCode == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }

}
