/*
 * Collects a new user's avatar, nickname, sex and birthday, uploads the avatar, saves the profile
 * and then opens the main screen. Tapping the header opens a single-image cropping picker, and the
 * chosen local path is stored in imageUrl. The date and sex pickers write birthdayStr and
 * optionSex, and the submit button reads these fields. Submitting validates the inputs and uploads
 * the image. Only when the upload succeeds does register send the profile, passing it the returned
 * file name. The loading indicator turns on before the upload and turns off when the upload fails
 * or the profile update succeeds.
 */
package homeapp.hzy.app.module.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_base_info.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import rx.android.schedulers.AndroidSchedulers

class BaseInfoActivity : AppBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_base_info
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Holds the sex option list used by changeSex. It is lateinit and assigned in initView, so the
     * sex picker must not open before initView has run.
     */
    private lateinit var mOptionData: OptionData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        biaoti_text.text = "基本信息"
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        mOptionData = OptionData()
        birthday_text.setOnClickListener {
            if (!FastClickUtil.isFastClick())
                changeDate()
        }
        // The index and the label are set together, so the value register sends matches the text
        // shown until the picker replaces both.
        optionSex = 0
        sex_text.text = "男"
        sex_text.setOnClickListener {
            if (!FastClickUtil.isFastClick())
                changeSex()
        }
        AppUtil.setInputFilterEmoji(name_edit, 12)
        login.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The checks run in order (avatar, then nickname, then birthday). The first missing
            // value shows a toast and stops, so nothing is uploaded.
            if (imageUrl.isEmpty()) {
                mContext.showToast("请上传头像")
                return@setOnClickListener
            }

            val name = name_edit.text.toString()
            if (name.isEmpty()) {
                mContext.showToast("请输入昵称")
                return@setOnClickListener
            }
            // The date picker callback writes birthday_text together with birthdayStr, and
            // register sends birthdayStr.
            val birthday = birthday_text.text.toString()
            if (birthday.isEmpty()) {
                mContext.showToast("请选择生日")
                return@setOnClickListener
            }
            // The upload is the first network step, and register only runs from its success
            // callback.
            AppUtil.hideInput(this)
            //上传头像
            uploadUrl(imageUrl)
        }
        header_icon_layout.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                AppUtil.hideInput(this)
                photoClick()
            }
        }
        initData()
    }

    /**
     * Index into mOptionData.mListSex. It is sent as the sex value and used to preselect the
     * picker.
     */
    private var optionSex = 0

    private fun initData() {

    }
    /**
     * Holds the date as yyyy-MM-dd and stays empty until a date is picked. changeDate parses it
     * back with the same pattern.
     */
    private var birthdayStr=""
    private fun changeDate() {
        AppUtil.hideInput(mContext)
        val selectedDate = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A date that was already chosen reopens the picker on that day. Otherwise the picker
        // starts at the current time.
        if (!TextUtils.isEmpty(birthdayStr)) {
            val date = format.parse(birthdayStr)
            selectedDate.time = date
        }
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the earliest selectable day is January 1, 1955. The
        // latest is six years before the current day.
        calendar.set(1955, 0, 1)
        val calendar2 = Calendar.getInstance()
        calendar2.add(Calendar.YEAR, -6)
        val pvTime = AppUtil.initTimePickView(mContext, TimePickerView.OnTimeSelectListener { date, v ->
            birthdayStr = format.format(date)
            birthday_text.text = birthdayStr
        }, selectedDate, calendar, calendar2, "日期选择")
        pvTime.show()
    }

    private fun changeSex() {
        AppUtil.hideInput(this)
        // The picker opens on optionSex, and options1 is the chosen index into mListSex.
        val pvOptions = AppUtil.initStringPickerView(mContext, optionSex, mOptionData.mListSex, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, options4, v ->
            val sexStr = mOptionData.mListSex[options1]
            sex_text.text = sexStr
            optionSex = options1
        })
        pvOptions.show()
    }

    @SuppressLint("InflateParams")
    private fun photoClick() {
        val imagePicker = ImagePicker.getInstance()
        // Cropping is on, only one image can be chosen and the camera is offered, so the result
        // list holds a single avatar.
        imagePicker.setCrop(true)
        imagePicker.setMultiMode(false)
        imagePicker.setShowCamera(true)
        val intent = Intent(mContext, MyImageGridActivity::class.java)
        // Request code 100 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(intent, 100)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a picker result with data for request 100 is handled. Any other result leaves
        // imageUrl as it was.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            // A null path becomes an empty string, which the submit check treats as no avatar.
            imageUrl = images[0].path ?: ""
            header_icon.setCircleImageUrl(imageUrl)
        }
    }

    private var imageUrl = ""

    private fun uploadUrl(file: String) {
        setLoading(true, false)
        upload(oss(app()), file, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            // These callbacks log their thread name, and the success and failure branches route UI
            // work through runOnUiThread.
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                val thread = Thread.currentThread()
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${thread.name}")
            }

            override fun onSuccess(fileName: String, filePath: String) {
                val thread = Thread.currentThread()
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${thread.name}")
                runOnUiThread {
                    // The uploaded file name, not the local path, becomes the avatar value sent to
                    // the server.
                    register(fileName)
                }
            }

            override fun onFail() {
                val thread = Thread.currentThread()
                LogUtil.show("========${thread.name}")
                runOnUiThread {
                    setLoading(false)
                    showToast("上传图片失败")
                }
            }
        })
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext,BaseInfoActivity::class.java))
        }
    }

    /**
     * A null headIcon is sent as an empty string. The birthday is passed by name, and nickname and
     * sex come from the current views and state.
     */
    fun register(headIcon: String? = null) {
        // The collected avatar, nickname, sex and birthday are saved before the main screen opens.
        mContext.addSub().add(HttpClient.create().updateUserInfo(mContext.userID, headIcon ?: "", name_edit.text.toString(), optionSex, "", "", birthday = birthdayStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        // Loading is cleared here, closing the indicator that stayed on across
                        // both the upload and the update.
                        setLoading(false)
                        MainActivity.newInstance(mContext)
                    }
                }))
    }
}
