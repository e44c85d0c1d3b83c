/*
 * Collects identity-verification input for a person or a company (name, ID number, both ID card
 * photos, plus company name and business licence for the company type) and, in registration mode,
 * also phone, password, SMS code and a referrer picked from a kind list. Outside registration it
 * first loads existing details through requestData into initViewData; in registration it only
 * preloads the kind list. On submit the confirm handler validates fields in a fixed order, then
 * uploadUrlJust walks the images through request codes 114, 115 and optionally 116, uploading
 * local paths and swapping in the returned file names. That chain ends in requestUpdateInfo, which
 * registers, updates or adds a record. A Timer thread posts to mHandler once a second so initTime
 * can run the SMS-code countdown on the handler's thread.
 */
package homeapp.hzy.app.module.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.bean.RenzhengPersonInfoBean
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

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.module.dialog.KindSelectDialogFragment
import homeapp.hzy.app.module.dialog.RenzhengShenheDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

class RenzhengFragment : BaseFragment(){

    /**
     * Read from the arguments in onCreate; when true, initView shows the registration fields and
     * changes the button text, initData loads the kind list instead of existing details, and
     * requestUpdateInfo calls register.
     */
    @JvmField
    var isRegister = false

    companion object{

        const val TYPE_RENZHENG_PERSON = 0 // 个人认证
        const val TYPE_RENZHENG_ADMIN = 1 // 需上传营业执照及公司名称

        /**
         * Both values go into the arguments bundle, so onCreate restores them; for example,
         * newInstance(TYPE_RENZHENG_ADMIN) gives a company form outside registration mode.
         */
        fun newInstance(type: Int,isRegister: Boolean = false): RenzhengFragment{
            val fragment = RenzhengFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putBoolean("isRegister",isRegister)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 until initViewData copies info.id; requestUpdateInfo takes any nonzero value as an
     * existing record and calls updateRenzheng, otherwise addRenzheng.
     */
    private var objectId = 0 // 审核id
    /**
     * Replaced by a new task each time next() restarts the countdown.
     */
    private lateinit var timerTask: TimerTask
    protected var type = TYPE_RENZHENG_PERSON // 认证类型 默认个人认证
    /**
     * Cache for kindList(4); requestKind only goes to the network while this list is empty.
     */
    internal val mListKind = ArrayList<KindInfoBean>()
    /**
     * Each image field holds either a picker path or a value starting with http or an uploaded
     * file name; empty means no image, which the confirm handler rejects.
     */
    private var headIconJust = "" // 人像面
    private var headIconBack = "" // 国徽面
    private var headIconYyzz = "" // 营业执照

    /**
     * Cancelled when the countdown ends and in onDestroy; next() builds a new Timer because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private var timer: Timer = Timer()
    /**
     * The Timer fires on its own background thread, so each tick is posted here and initTime runs
     * on the looper of the thread that built the fragment instead of touching views from the timer
     * thread.
     */
    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            initTime()
        }

    }
    /**
     * Seconds left on the code button; initTime decrements before showing it, so the first tick,
     * fired with no delay, already displays 59.
     */
    private var time = 60
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_renzheng_person
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            isRegister = it.getBoolean("isRegister")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){

        }
    }

    /**
     * Lazy set-up for paged use: the root layout and data load run only once the view exists, the
     * page becomes visible and the root is not yet initialised.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()){
            if (isVisibleToUser){
                if (!isInitRoot()){
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    /**
     * Builds the root and starts loading at once; the isInitRoot checks in the other hooks keep
     * them from running this set-up again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){
            queryDB()
        }
    }

    override fun getData() {
        Thread.sleep(300)
    }

    /**
     * Runs the set-up only if the root is still uninitialised and the host activity is neither
     * finishing nor destroyed.
     */
    override fun dealData() {
        if (!isInitRoot()){
            if (activity == null || mContext.isFinishing || mContext.isDestroyed){

            }else{
                initRootLayout()
                initData()
            }
        }

    }

    /**
     * The dialog gets the view's hint and current text plus the input limits; on confirm the
     * entered content is written back to the same TextView, and fast repeated taps open nothing.
     */
    fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false,
                                isInputFloat: Boolean = false,isPwd: Boolean = false){
        if (!mContext.isFastClick()){
            val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(),
                    textView.text.toString(),maxLength,isInputNumber,isInputFloat,isPwd).apply {
                setMOnDismissListener(object : BaseDialogFragment.OnDismissListener{
                    override fun onConfirmClick(content: String) {
                        textView.text = content
                    }
                })
            }
            fragment.show(childFragmentManager,InputContentDialogFragment::class.java.name)
        }
    }

    override fun initView(mView: View) {
        // The licence photo block exists only for the company type.
        mView.findViewById<LinearLayout>(R.id.yyzz_layout).visibility = if (type == TYPE_RENZHENG_ADMIN) View.VISIBLE else View.GONE
        initClickPhoto()
        if (isRegister){
            mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).visibility = View.VISIBLE
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text).text = "立即注册" // 注册页面的按钮文字
            mView.findViewById<LinearLayout>(R.id.register_layout).visibility = View.VISIBLE
        }else{
            mView.findViewById<LinearLayout>(R.id.register_layout).visibility = View.GONE
        }
        // This runs after the register branch, so the company name field ends up visible only for
        // the company type, even in registration mode.
        mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).visibility = if (type != TYPE_RENZHENG_ADMIN)
            View.GONE else View.VISIBLE
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener{
            // Submission goes on only when the tap is not a fast repeat, the name is filled in,
            // and the company name is either hidden or filled in.
            if (!FastClickUtil.isFastClick()&& !mView.findViewById<LayoutTextWithEdit>(R.id.xingming).getContentIsEmpty(mContext)
                    && !(mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).visibility == View.VISIBLE
                            && mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).getContentIsEmpty(mContext))){
                // The checks run in this order: ID number, front photo, back photo, licence
                // (company type only), then in registration mode phone, password, code and
                // referrer; the first failure shows a toast and ends the handler.
                val cardNo = mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText.text.toString()
                if (!AppUtil.IDCardValidate(cardNo)){
                    showToast(mContext,"请输入正确的身份证号码")
                    return@setOnClickListener
                }
                if (headIconJust.isEmpty()){
                    showToast(mContext,"请上传身份证人像面")
                    return@setOnClickListener
                }
                if (headIconBack.isEmpty()){
                    showToast(mContext,"请上传身份证国徽面")
                    return@setOnClickListener
                }
                if (type == TYPE_RENZHENG_ADMIN){
                    if (headIconYyzz.isEmpty()){
                        showToast(mContext,"请上传营业执照")
                        return@setOnClickListener
                    }
                }
                if (isRegister){
                    val phone = mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).contentText.text.toString()
                    if (!StringUtil.isPhoneNo(phone)){
                        showToast(mContext,"请填写正确的手机号")
                        return@setOnClickListener
                    }
                    val pwd = mView.findViewById<LayoutTextWithEdit>(R.id.mima).contentText.text.toString()
                    // For example, "12345" has length 5 and is rejected, while "123456" passes.
                    if (pwd.length < 6){
                        showToast(mContext,"密码不能少于6位")
                        return@setOnClickListener
                    }
                    val code = mView.findViewById<LayoutTextWithEdit>(R.id.yanzhengma).contentText.text.toString()
                    if (code.isEmpty()){
                        showToast(mContext,"请输入验证码")
                        return@setOnClickListener
                    }
                    // The code must be exactly 6 characters, the same as the 6-character limit
                    // given to the code input dialog.
                    if (code.length != 6){
                        showToast(mContext,"请输入正确的验证码")
                        return@setOnClickListener
                    }
                    if (mView.findViewById<LayoutTextWithEdit>(R.id.tuijianren).getContentIsEmpty(mContext)){
                        return@setOnClickListener
                    }
                }
                // Starts the upload chain with the front photo under code 114; uploadUrlJust
                // carries on through 115 and 116 by itself and finishes by calling
                // requestUpdateInfo.
                uploadUrlJust(headIconJust,114)
            }
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.xingming).setOnClickListener{
            // Input limits per field: name 12, company name 16, ID number 18, phone 11 numeric,
            // password 20 masked, code 6 numeric.
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.xingming).contentText,12)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).setOnClickListener{
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).contentText,16)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).setOnClickListener{
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText,18)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).setOnClickListener{
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).contentText,11,true)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.mima).setOnClickListener{
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.mima).contentText,20,false,false,true)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.tuijianren).setOnClickListener{
            // The referrer is chosen from the kind list rather than typed, so this may fetch the
            // list first.
            requestKind(mView.findViewById<LayoutTextWithEdit>(R.id.tuijianren).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.yanzhengma).setOnClickListener{
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.yanzhengma).contentText,6,true)
        }
        // The phone is checked before sending, and the button is disabled so a second request
        // cannot start; it is enabled again by the request's error handler or when the countdown
        // reaches zero.
        mView.findViewById<TypeFaceTextView>(R.id.code_time_text).setOnClickListener{
            if (!FastClickUtil.isFastClick()){
                val phone = mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).contentText.text.toString()
                if (!StringUtil.isPhoneNo(phone)){
                    showToast(mContext,"请输入正确的手机号")
                    return@setOnClickListener
                }
                AppUtil.hideInput(mContext)
                mView.findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
                requestGetCode(phone)
            }
        }
    }

    private fun initData() {
        // Both branches show the loading state; the register branch calls requestKind with no
        // TextView, so the list is only cached and no dialog opens.
        if (!isRegister){
            showLoading()
            requestData()
        }else{
            showLoading()
            requestKind()
        }
    }

    override fun retry() {
        initData()
    }

    fun requestKind(textView: TextView? = null){
        // On the first call this fetches and caches the kinds and then opens the picker if a
        // TextView was given; later calls reuse the cache with no network. A response with null
        // data leaves the cache empty and opens nothing.
        if (mListKind.isEmpty()) {
            mContext.addSub().add(HttpClient.create().kindList(4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext,this) {
                        override fun next(t: BaseResponse<List<KindInfoBean>>) {
                            showContentView()
                            t.data?.let {
                                mListKind.clear()
                                mListKind.addAll(it)
                                if (textView != null) {
                                    changeKindDialog(textView)
                                }
                            }
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)

                        }

                    }))
        }else{
            showContentView()
            if (textView != null) {
                changeKindDialog(textView)
            }
        }
    }

    /**
     * 选择分类弹出window
     */
    fun changeKindDialog(textView: TextView) {
        // On confirm the chosen names are joined with commas, e.g. kinds "A" and "B" give "A,B",
        // and an empty selection gives "".
        val fragment = KindSelectDialogFragment.newInstance(mListKind,true).apply {
            setMOnDismissListener(object : BaseDialogFragment.OnDismissListener{
                override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
                    var name = ""
                    for (kind in list){
                        if (name.isEmpty()){
                            name = kind.name
                        }else{
                            name += "," + kind.name
                        }
                    }
                    textView.text = name
                }
            })
        }
        fragment.show(childFragmentManager,KindSelectDialogFragment::class.java.name)
    }

    private fun initViewData(info: RenzhengPersonInfoBean) {
        // Nulls from the server become empty strings, so the empty checks below decide between the
        // placeholder background and the loaded image.
        objectId = info.id
        headIconJust = info.cardFront?:""
        headIconBack = info.cardBack?:""
        headIconYyzz = info.businessPhoto?:""
        if (headIconJust.isEmpty()){
            // With no image the placeholder background is shown; with an image the background is
            // cleared first so it does not show behind the rounded picture with its 4 dp corners.
            mView.findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(R.drawable.scsfzzm)
        }else{
            mView.findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(0)
            mView.findViewById<ImageView>(R.id.renxiangmian_img).setImageURLRound(headIconJust,StringUtil.dp2px(4f))
        }
        if (headIconBack.isEmpty()){
            mView.findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(R.drawable.scsfzfm)
        }else{
            mView.findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(0)
            mView.findViewById<ImageView>(R.id.guohuimian_img).setImageURLRound(headIconBack,StringUtil.dp2px(4f))
        }
        if (headIconYyzz.isEmpty()){
            mView.findViewById<ImageView>(R.id.yingyezz_img).setBackgroundResource(R.drawable.zhxx_smxx_qiye)
        }else{
            mView.findViewById<ImageView>(R.id.yingyezz_img).setBackgroundResource(0)
            mView.findViewById<ImageView>(R.id.yingyezz_img).setImageURLRound(headIconYyzz,StringUtil.dp2px(4f))
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.xingming).contentText.text = info.name?:""
        mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).contentText.text = info.companyName?:""
        mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText.text = info.cardNo?:""
        mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).contentText.text = info.phone?:""
    }

    private fun requestData() {
        mContext.addSub().add(HttpClient.create().renzhengDetail(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RenzhengPersonInfoBean>(mContext,this) {

                    override fun next(t: BaseResponse<RenzhengPersonInfoBean>) {
                        showContentView()
                        // When data is null the elvis branch runs initViewData with a fresh bean,
                        // so the form still gets its placeholders and its text fields are set from
                        // that empty bean.
                        t.data?.let {
                            initViewData(it)
                        }?:let {
                            initViewData(RenzhengPersonInfoBean())
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                }))
    }

    /**
     * 点击修改图片
     */
    private fun initClickPhoto() {

        // Request codes 114 (front), 115 (back) and 116 (licence) name the image slot;
        // onActivityResult and uploadUrlJust use the same codes.
        mView.findViewById<ImageView>(R.id.renxiangmian_img).setOnClickListener{
            if (!mContext.isFastClick()) photoClick(114)
        }
        mView.findViewById<ImageView>(R.id.guohuimian_img).setOnClickListener{
            if (!mContext.isFastClick()) photoClick(115)
        }
        mView.findViewById<ImageView>(R.id.yingyezz_img).setOnClickListener {
            if (!mContext.isFastClick()) photoClick(116)
        }
    }

    /**
     * 点击修改图片
     */
    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        // Here type is the request code passed in, not the verification type field. The picker is
        // set to single image, no crop, with a camera button, before the grid activity is
        // launched.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = false                        // 不裁剪
        imagePicker.isMultiMode = false
        imagePicker.isShowCamera = true                  // 显示拍照按钮
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        // Zero resources turn off the open transition animation.
        mContext.overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry picker items are handled; single mode gives one item, so the
        // first path is stored and shown at once. The image is uploaded only later, on submit.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            when (requestCode) {
                114 -> {
                    // 人像面
                    headIconJust = (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)
                            as ArrayList<ImageItem>)[0].path
                    mView.findViewById<ImageView>(R.id.renxiangmian_img).setBackgroundResource(0)
                    mView.findViewById<ImageView>(R.id.renxiangmian_img).setImageURLRound(headIconJust,StringUtil.dp2px(4f))
                }
                115 -> {
                    // 国徽面
                    headIconBack = (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)
                            as ArrayList<ImageItem>)[0].path
                    mView.findViewById<ImageView>(R.id.guohuimian_img).setBackgroundResource(0)
                    mView.findViewById<ImageView>(R.id.guohuimian_img).setImageURLRound(headIconBack,StringUtil.dp2px(4f))
                }
                116 -> {
                    // 营业执照
                    headIconYyzz = (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)
                            as ArrayList<ImageItem>)[0].path
                    mView.findViewById<ImageView>(R.id.yingyezz_img).setBackgroundResource(0)
                    mView.findViewById<ImageView>(R.id.yingyezz_img).setImageURLRound(headIconYyzz,StringUtil.dp2px(4f))
                }
            }
        }
    }

    internal fun uploadUrlJust(imageUrl: String, requestCode: Int) {
        // The loading state is set again at every step of the chain, so it stays on while the
        // images are checked or uploaded one after another.
        setLoading(true, false)
        if (imageUrl.startsWith("http",true)){
            when(requestCode){
                114->{
                    uploadUrlJust(headIconBack,115)
                }
                115->{
                    if (type == TYPE_RENZHENG_ADMIN){
                        uploadUrlJust(headIconYyzz,116)
                    }else{
                        // 提交审核
                        requestUpdateInfo()
                    }
                }
                116->{
                    // 提交审核
                    requestUpdateInfo()
                }
            }
        } else {
            // Upload callbacks go through runOnUiThread before changing the image fields or
            // calling the next step, because the next step touches views and starts requests.
            upload(oss(app(mContext)), imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {

                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name)
                    mContext.runOnUiThread{
                        when (requestCode) {
                            114 -> {
                                // The local path is replaced by the uploaded file name, so
                                // requestUpdateInfo sends the stored name, not the device path.
                                headIconJust = fileName
                                uploadUrlJust(headIconBack, 115)
                            }
                            115 -> {
                                headIconBack = fileName
                                if (type == TYPE_RENZHENG_ADMIN) {
                                    uploadUrlJust(headIconYyzz, 116)
                                } else {
                                    // 提交审核
                                    requestUpdateInfo()
                                }
                            }
                            116 -> {
                                headIconYyzz = fileName
                                // 提交审核
                                requestUpdateInfo()
                            }
                        }
                    }
                }

                // A failed upload stops the chain and clears the loading state. Images uploaded
                // before the failure keep their new file names in their fields.
                override fun onFail() {
                    LogUtil.show("========" + Thread.currentThread().name)
                    mContext.runOnUiThread {
                        setLoading(false)
                        showToast(mContext, "上传图片失败")
                    }
                }
            })
        }
    }

    /**
     * 上传服务器，修改数据
     */
    internal fun requestUpdateInfo() {
        // Picks one of three endpoints. Registration sends every field and opens MainActivity on
        // success. A loaded record (objectId not 0) is updated, and the activity closes. Otherwise
        // a new record is added, and a review dialog closes the activity when confirmed. Both
        // non-register paths post an UpdateEvent with type 1 on EventBus.
        if (isRegister){
            // 注册页面立即注册
            setLoading(true)
            mContext.addSub().add(HttpClient.create().register(mView.findViewById<LayoutTextWithEdit>(R.id.xingming).contentText.text.toString(),
                    mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText.text.toString(),
                    mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).getContentTextStr(),
                    headIconJust,headIconBack,headIconYyzz,
                    mView.findViewById<LayoutTextWithEdit>(R.id.shoujihao).getContentTextStr(),
                    mView.findViewById<LayoutTextWithEdit>(R.id.mima).getContentTextStr(),
                    mView.findViewById<LayoutTextWithEdit>(R.id.yanzhengma).getContentTextStr(),
                    mView.findViewById<LayoutTextWithEdit>(R.id.tuijianren).getContentTextStr())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext,this){
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            showToastCenterText(mContext,"提交成功\n请等待后台审核")
                            // 跳转到主页面
                            MainActivity.newInstance(mContext)
                        }
                    }))
        }else{
            if (objectId != 0){
                // 修改个人或企业信息接口
                setLoading(true)
                mContext.addSub().add(HttpClient.create().updateRenzheng(objectId,mView.findViewById<LayoutTextWithEdit>(R.id.xingming).contentText.text.toString(),
                        mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText.text.toString(),
                        mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).getContentTextStr(),
                        headIconJust,headIconBack,headIconYyzz)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<String>(mContext,this){
                            override fun next(t: BaseResponse<String>) {
                                setLoading(false)
                                val event = UpdateUserInfoActivity.UpdateEvent().apply {
                                    this.type = 1
                                }
                                EventBus.getDefault().post(event)
                                showToastCenterText(mContext,"提交成功")
                                mContext.finish()
                            }
                        }))
            }else{
                // 上传实名认证接口
                setLoading(true)
                mContext.addSub().add(HttpClient.create().addRenzheng(type,
                        mView.findViewById<LayoutTextWithEdit>(R.id.xingming).contentText.text.toString(),
                        mView.findViewById<LayoutTextWithEdit>(R.id.shenfenzheng).contentText.text.toString(),
                        mView.findViewById<LayoutTextWithEdit>(R.id.gongsimingchneg).getContentTextStr(),
                        headIconJust,headIconBack,headIconYyzz)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<String>(mContext,this){
                            override fun next(t: BaseResponse<String>) {
                                setLoading(false)
                                val event = UpdateUserInfoActivity.UpdateEvent().apply {
                                    this.type = 1
                                }
                                EventBus.getDefault().post(event)
                                val fragment = RenzhengShenheDialogFragment.newInstance().apply {
                                    setMOnDismissListener(object : BaseDialogFragment.OnDismissListener{
                                        override fun onConfirmClick() {
                                            mContext.finish()
                                        }
                                    })
                                }
                                fragment.show(childFragmentManager,RenzhengShenheDialogFragment::class.java.name)
                            }
                        }))
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer and dropping queued messages keeps late ticks from running initTime
        // against a destroyed view.
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 定时器每秒回调，更新验证码按钮倒计时
     */
    private fun initTime() {
        // Each tick takes one second off: from 60 the first tick shows "59秒"; after the 60th tick
        // the value reaches 0, the timer stops, the counter resets to 60 and the button is enabled
        // again with "重新获取".
        time--
        if (time <= 0) {
            timer.cancel()
            time = 60
            mView.findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
            mView.findViewById<TypeFaceTextView>(R.id.code_time_text).text = "重新获取"
        } else {
            mView.findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = false
            mView.findViewById<TypeFaceTextView>(R.id.code_time_text).text = "${time}秒"
        }
    }

    /**
     * 获取验证码请求
     * @param phone  手机号
     */
    internal fun requestGetCode(phone: String) {
        AppUtil.hideInput(mContext)
        setLoading(true)
        // Sends 0 as the second argument in registration mode and 5 otherwise. On success the
        // countdown starts; on error the code button is enabled again.
        mContext.addSub().add(HttpClient.create().sendCode(phone, if (isRegister) 0 else 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext,this) {

                    override fun next(t: BaseResponse<String>) {
                        // The qualifier calls the fragment's no-argument next() instead of the
                        // observer's own next.
                        this@RenzhengFragment.next()
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        mView.findViewById<TypeFaceTextView>(R.id.code_time_text).isEnabled = true
                    }

                }))
    }

    /**
     * 获取验证码成功之后，循环更新按钮提示信息
     */
    private fun next() {
        // Cancels any running countdown and schedules a new task with no initial delay and a 1000
        // ms period; each run only posts an empty message to mHandler.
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

}
