/*
 * Shows and edits the signed-in user's profile: on creation it fetches the profile, fills each
 * row, and lets taps open input dialogs or pickers that write straight into that row's text.
 * Nothing reaches the server until save, which checks for an avatar and a nickname, uploads the
 * avatar to OSS when it is a local path, and then sends every row's current text plus optionSex in
 * one update call. A successful save posts an UpdateEvent on EventBus and closes the screen.
 * headIcon is shared by loading, photo picking, uploading and saving, and the option index fields
 * let a reopened picker start at the last choice.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_userinfo_update.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class UpdateUserInfoActivity : AppBaseActivity() {
    /**
     * lateinit, so it must be set before changeSex or showChoose touches it; initView creates it
     * and loads the area list before any row listener is attached.
     */
    private lateinit var mOptionData: OptionData
    /**
     * option1 to option3 are the last chosen indexes in the three area levels and are passed back
     * to the city picker as its starting position.
     */
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var optionKindSf = 0
    /**
     * Index into mOptionData.mListSex. It is also the raw sex value sent by requestUpdateInfo, and
     * initViewData seeds it from the server.
     */
    private var optionSex = 0

    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""
    /**
     * Holds one of three forms: the server URL from initViewData, a local file path from the image
     * picker, or the OSS file name after an upload. uploadUrl tells them apart by an "http"
     * prefix.
     */
    var headIcon = ""

    private var mListKindSf: ArrayList<KindInfoBean> = arrayListOf()//身份
    private var mListKindStrSf: ArrayList<String> = arrayListOf()//身份
    private var categoryIdSf = "0"

    companion object {
        const val TYPE_UPDATE_NAME = 0
        const val TYPE_UPDATE_RENZHENG = 1
        const val TYPE_UPDATE_SIGN = 2
        const val TYPE_UPDATE_HANGYE = 3
        const val TYPE_UPDATE_VIP = 4
        const val TYPE_SHENFEN = 1
        /**
         * Starts the screen only when isNoLoginToLogin() returns true on the given activity;
         * otherwise nothing is started here.
         */
        fun newInstance(mContext: BaseActivity) {
            with(mContext) {
                if (isNoLoginToLogin()) {
                    startActivity(Intent(mContext, UpdateUserInfoActivity::class.java))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo_update
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. It wires every row and then starts the first profile request.
        initView()
    }

    /**
     * Only TYPE_UPDATE_NAME and TYPE_UPDATE_SIGN change a row, copying event.name into it. Any
     * other type falls through, including the default type of -1 on the event that
     * requestUpdateInfo posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateEvent) {
        when (event.type) {
            TYPE_UPDATE_NAME -> {
                nicheng.contentText.text = event.name
            }
            TYPE_UPDATE_SIGN -> {
                jianjie.contentText.text = event.name
            }

        }
    }

    /**
     * 内容填充
     */
    private fun openInputContentDialog(
        edit: TextView,
        maxLength: Int = 60,
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
    ) {
        // When isFastClick() returns true the tap is dropped, so a quick double tap does not stack
        // two dialogs.
        if (!mContext.isFastClick()) {
            // The dialog gets the row's hint and current text, so it opens prefilled. maxLength
            // defaults to 60; the second phone row passes 11 with number input, and the bio row
            // passes 200.
            val fragment = InputContentDialogFragment.newInstance(
                edit.hint.toString(),
                edit.text.toString(),
                maxLength,
                isInputNumber,
                isInputFloat
            )
            // Confirming only rewrites the row's TextView. The value reaches the server later,
            // when requestUpdateInfo reads contentTextStr.
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    edit.text = content
                }
            }
            fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        mOptionData = OptionData()
        mOptionData.getAreaList(mContext)
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        fabiao_text.text = "保存"
        biaoti_text.text = "个人信息"
        initClickPhoto()
        // Save runs its checks in this order: fast-click guard, avatar present, nickname present,
        // hide the keyboard, then uploadUrl. Any failed check returns before loading is shown.
        fabiao_text.setOnClickListener {
            if (!mContext.isFastClick()) {
                // headIcon is empty when the server had no avatar and none has been picked since.
                if (headIcon.isEmpty()) {
                    showToast("请选择头像")
                    return@setOnClickListener
                }
                if (nicheng.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                AppUtil.hideInput(this)
                uploadUrl(headIcon)
            }
        }


        nicheng.setOnClickListener {
            openInputContentDialog(nicheng.contentText)
        }
        // The primary phone row is read-only here; a tap only shows a toast.
        shoujihao.setOnClickListener {
            if (!isFastClick()) {
                mContext.showToast("手机号不可修改")
            }
        }
        shoujihao1.setOnClickListener {
            openInputContentDialog(shoujihao1.contentText, 11, true)
        }
        xingbie.setOnClickListener {
            if (!isFastClick()) {
                changeSex(xingbie.contentText)
            }
        }
        wodemendian.setOnClickListener {
            if (!isFastClick()) {
                WodeMendListActivity.newInstance(mContext)
            }
        }

        suozaidi.setOnClickListener {
            if (!isFastClick()) {
                showChoose(suozaidi.contentText)
            }
        }
        jianjie.setOnClickListener {
            openInputContentDialog(jianjie.contentText, 200)
        }
        // Runs last, after every listener is attached, so rows are already clickable when the
        // profile arrives.
        initData()
    }

    /**
     * 性别
     */
    private fun changeSex(shuoleText: TextView) {
        AppUtil.hideInput(mContext)
        // The picker opens at optionSex. Choosing writes the label into the row and stores the
        // index, and that index is what gets saved.
        val pickerView1 = AppUtil.initStringPickerView(
            mContext,
            optionSex,
            mOptionData.mListSex,
            OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                shuoleText.text = mOptionData.mListSex[options1]
                optionSex = options1
            })
        pickerView1.show()
    }

    /**
     * 选择时间
     *
     */
    private fun changeDate(shenshiText: TextView, shuoleText: TextView) {
        AppUtil.hideInput(mContext)
        val shuole = shenshiText.text.toString()
        val selectedDate = Calendar.getInstance()//系统当前时间
        selectedDate.add(Calendar.YEAR, -12)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (!TextUtils.isEmpty(shuole)) {
            val date = format.parse(shuole)
            selectedDate.time = date
        }
        val startDate = Calendar.getInstance()
        startDate.set(1955, 0, 1)
        //结束时间
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, -6)
        val pickerView1 = AppUtil.initTimePickView(
            mContext,
            TimePickerView.OnTimeSelectListener { date, _ ->
                val time = format.format(date)
                shenshiText.text = time
                shuoleText.text = AppUtil.getAgeByBirth(date).toString()
            }, selectedDate, startDate, endDate, "生日选择"
        )
        pickerView1.show()
    }

    /**
     * 选择地址
     */
    private fun showChoose(addressText: TextView) {
        AppUtil.hideInput(mContext)
        // The shown text joins the level-one and level-two names with no separator. For example,
        // choosing names "A" and "B" gives "AB". The three chosen indexes are stored so the next
        // opening starts at the same spot.
        val pickerView1 = AppUtil.initCityPickView(mContext,
            option1,
            option2,
            option3,
            mOptionData.areaList1, mOptionData.areaList2,
            null,
            OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, _, _ ->
                val tx =
                    (mOptionData.areaList1[options1].name + mOptionData.areaList2[options1][options2].name)
                option1Id = mOptionData.areaList1[options1].id
                option2Id = mOptionData.areaList2[options1][options2].id
                option3Id = mOptionData.areaList3[options1][options2][options3].id
                addressText.text = tx
                option1 = options1
                option2 = options2
                option3 = options3
            })
        pickerView1.show()
    }


    private fun initData() {
        // Only the first load shows the loading view; retry calls requestData directly.
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun initViewData(info: PersonInfoBean) {
        // The save button is made visible only here, once a profile has arrived.
        fabiao_text.visibility = View.VISIBLE
        // A null avatar becomes "". That shows the default drawable and makes save stop at "请选择头像"
        // until a photo is picked.
        headIcon = info.headIcon ?: ""
        if (headIcon.isEmpty()) {
            header_icon.setCircleImageUrl(R.drawable.morentouxiang)
        } else {
            header_icon.setCircleImageUrl(headIcon)
        }
        fxj_id.contentText.text = info.username ?: ""
        nicheng.contentText.text = info.nickname ?: ""
        // A server sex of 0 shows 男; any other value shows 女. The raw value is kept in optionSex,
        // so it is saved back unchanged unless the user picks again.
        optionSex = info.sex
        xingbie.contentText.text = if (optionSex == 0) "男" else "女"
        shoujihao.contentText.text = info.phone ?: ""
        shoujihao1.contentText.text = info.mobileTwo ?: ""
        // isBandShop 0 shows 未绑定 and every other value shows 已绑定.
        wodemendian.contentText.text = if (info.isBandShop == 0) "未绑定" else "已绑定"
        shenfen.contentText.text = info.authenticationName ?: ""
        suozaidi.contentText.text = info.address ?: ""
        jianjie.contentText.text = info.sign ?: ""
    }

    /**
     * 数据请求
     */
    private fun requestData() {
        // Results are observed on the main thread because next() writes to views. When data is
        // null the content view is still shown, but the rows stay as they were.
        mContext.addSub()
            .add(HttpClient.create().userInfo(mContext.userID).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        showContentView()
                        t.data?.let {
                            initViewData(it)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                })
            )
    }

    private fun initClickPhoto() {
        header_icon_layout.setOnClickListener {
            if (!mContext.isFastClick()) {
                // Request code 100 turns on cropping in photoClick and is the only code that
                // onActivityResult handles.
                photoClick(100)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun photoClick(type: Int) {
        // The settings are applied to the shared ImagePicker instance just before the grid starts,
        // so they govern this pick.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isCrop = (type == 100)                        //是否裁剪
        imagePicker.isMultiMode = false                     //是否多选
        imagePicker.isShowCamera = true                     //是否展示相机
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        startActivityForResult(intent, type)
        // Passing 0, 0 turns off the enter and exit animations for the grid screen.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only result code 1004 with request code 100. Because multi-select is off, the
        // first item's path is taken as the new avatar. It is stored and shown locally and is
        // uploaded only on save.
        if (resultCode == 1004
            && data != null && requestCode == 100) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            headIcon = images[0].path
            header_icon.setCircleImageUrl(headIcon)
        }
    }

    /**
     * 上传图片
     */
    private fun uploadUrl(imageUrl: String) {
        // Loading stays on across both the upload and the update request; requestUpdateInfo's
        // success handler or onFail turns it off.
        setLoading(true, false)
        if (imageUrl.startsWith("http", true)) {
            requestUpdateInfo()
        } else {
            upload(
                app(this).oss(),
                imageUrl,
                Constant.DIR_IMG,
                object : OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                        LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}")
                    }

                    // The callbacks log their thread name, and both hop to the UI thread before
                    // touching headIcon, views or the next request.
                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}")
                        runOnUiThread {
                            // headIcon is replaced by the returned file name before the update, so
                            // the server receives that name rather than the local path.
                            headIcon = fileName
                            requestUpdateInfo()
                        }
                    }

                    // On failure headIcon keeps the local path, so pressing save again retries the
                    // upload.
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
     * 更新完善数据
     */
    fun requestUpdateInfo() {
        // All fields are read from the rows when this call runs, so any edit made through the
        // dialogs or pickers is included.
        setLoading(true)
        mContext.addSub()
            .add(
                HttpClient.create().updateUserInfo(
                    mContext.userID,
                    headIcon,
                    nicheng.contentTextStr,
                    optionSex,
                    shoujihao1.contentTextStr,
                    jianjie.contentTextStr,
                    suozaidi.contentTextStr
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            // The posted event keeps its defaults (type -1, empty name), so any
                            // eventInfo handler leaves its rows unchanged. Loading is cleared and
                            // a toast shown before finish() closes the screen.
                            EventBus.getDefault().post(UpdateEvent())
                            setLoading(false)
                            showToastCenterText("保存成功")
                            finish()
                        }
                    })
            )
    }
    /**
     * 请求操作
     */

    private fun requestKindList(type: Int, shuoleText: TextView? = null) {
        AppUtil.hideInput(mContext)
        when (type) {
            TYPE_SHENFEN -> {
                if (mListKindStrSf.isEmpty()) {
                    mListKindSf.clear()
                    mListKindStrSf.clear()
                    val data = arrayListOf<KindInfoBean>()
                    val bean = KindInfoBean()
                    bean.name = "身份1"
                    bean.id = "0"
                    data.add(bean)
                    val bean2 = KindInfoBean()
                    bean2.name = "身份2"
                    bean2.id = "1"
                    data.add(bean2)
                    val bean3 = KindInfoBean()
                    bean3.name = "身份3"
                    bean3.id = "2"
                    data.add(bean3)
                    val bean4 = KindInfoBean()
                    bean4.name = "身份4"
                    bean4.id = "3"
                    data.add(bean4)
                    mListKindSf.addAll(data)
                    for (kindInfo in mListKindSf) {
                        mListKindStrSf.add(kindInfo.name)
                    }
                    if (shuoleText != null) {
                        changeKind(shuoleText, type)
                    }
                } else if (shuoleText != null) {
                    changeKind(shuoleText, type)
                }
            }

        }
    }

    /**
     * 选择身份
     */

    private fun changeKind(shuoleText: TextView, type: Int) {
        if (mContext.isFastClick()) {
            return
        }
        AppUtil.hideInput(mContext)
        when (type) {
            TYPE_SHENFEN -> {
                if (mListKindStrSf.isEmpty()) {
                    mContext.showToast("暂无身份可选")
                    return
                }
                val pickerView1 = AppUtil.initStringPickerView(mContext,
                    optionKindSf,
                    mListKindStrSf,
                    OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                        shuoleText.text = mListKindStrSf[options1]
                        optionKindSf = options1
                        categoryIdSf = mListKindSf[options1].id
                    })
                pickerView1.show()
            }
        }
    }

    /**
     * Carries a change to EventBus subscribers. type picks the row in eventInfo and name is the
     * new text; type defaults to -1, which matches no branch there.
     */
    class UpdateEvent {
        var jobId = 0
        var type = -1
        var name = ""
    }
}
