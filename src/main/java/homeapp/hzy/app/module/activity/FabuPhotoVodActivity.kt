/*
 * Lets a logged-in user write a text post and attach either up to SELECT_LIMIT_NUM photos or one
 * video, then publish it with an optional picked address. initView configures the form by mode,
 * and the publish button checks the text and attachments before calling requestUploadPhoto on
 * LayoutPhotoSelect. The post itself is sent only when a PhotoSelectEvent arrives tagged with this
 * activity's hashCode. Its request code (1001 for photos, 188 for video) decides between
 * requestFabuPhoto and requestFabuVod. Address and coordinate fields are filled by
 * SearchAddressEvent and read at send time.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PhotoListBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.basebean.SearchAddressEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getCity
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.luck.picture.lib.PictureSelector
import com.lzy.imagepicker.bean.ImageItem
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.widget.LayoutPhotoSelect
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * 发布图片或视频
 */
class FabuPhotoVodActivity : AppBaseActivity() {

    /**
     * Read from the "isVod" extra in onCreate. When true, the picker allows one item with request
     * code 188, the labels change, and a duration is sent with the post.
     */
    private var isVod = false
    /**
     * lng and lat stay 0.0 until a SearchAddressEvent arrives. They are formatted to six decimals
     * only when a request is sent.
     */
    private var lng = 0.0
    private var lat = 0.0
    private var addressName = ""
    private var city = ""
    private var country = ""
    private var province = ""
    /**
     * Set from the video picker result. If several videos come back, the last one wins.
     * requestFabuVod sends it divided by 1000 with integer division, so 15750 becomes 15.
     */
    private var duration = 0

    companion object {
        /**
         * Photo-mode attachment limit. It is also shown in the counter, for example "0/9".
         */
        var SELECT_LIMIT_NUM = 9
        /**
         *  activity启动方法
         */
        fun newInstance(mContext: BaseActivity, isVod: Boolean = false) {
            // The screen is started only when isNoLoginToLogin returns true. Otherwise nothing is
            // launched here.
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, FabuPhotoVodActivity::class.java).putExtra("isVod", isVod))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fabu_photo_vod
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the field's current value, false, when the extra is missing.
        isVod = intent.getBooleanExtra("isVod", isVod)
        initView()
    }

    /**
     * Stores the picked location. The label joins city, area and address name with no separator,
     * while the post sends the label text, not these parts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        addressName = event.addressName
        lat = event.latitude
        lng = event.longitude
        province = event.addressProvince
        city = event.addressCity
        country = event.addressArea
        findViewById<TypeFaceTextView>(R.id.address_text).text = city + country + addressName
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // city is the starting value passed to SearchAddressActivity. It is loaded from shared
        // preferences only when no event has filled it yet.
        if (city.isEmpty()) {
            city = sharedPreferences(mContext).getCity()
        }

        val biaoti = findViewById<TypeFaceTextView>(R.id.biaoti_text)
        val contentEdit = findViewById<TypeFaceEditText>(R.id.content_edit)
        val photoNumText = findViewById<TypeFaceTextView>(R.id.photo_num_tip_text)

        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById<RelativeLayout>(R.id.header_layout))

        if (isVod) {
            biaoti.text = "发布"
            contentEdit.hint = "给你的视频配上标题吧~"
            photoNumText.text = "0/1"
        } else {
            biaoti.text = "写动态"
            contentEdit.hint = "请输入动态内容!"
            photoNumText.text = "0/" + SELECT_LIMIT_NUM
        }

        // Returning false lets the touch continue to the child views. ACTION_DOWN clears the
        // current focus and opens the keyboard for content_edit.
        findViewById<FrameLayout>(R.id.content_edit_layout).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mContext.window.decorView.clearFocus()
                    showSoft(findViewById(R.id.content_edit))
                }
                return false
            }
        })

        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "发表"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.address_layout).setOnClickListener {
            if (!isFastClick()) {
                SearchAddressActivity.newInstance(mContext, city)
            }
        }

        // The limit (1 or SELECT_LIMIT_NUM) and request code (188 or 1001) given here must match
        // the branches in onActivityResult and in the PhotoSelectEvent handler.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, if (isVod) 1 else SELECT_LIMIT_NUM, if (isVod) 188 else 1001, photoNumText, App.displayW, 4, R.drawable.dt_shangchuan, null, isVod)
        AppUtil.setInputFilterEmoji(findViewById<TypeFaceEditText>(R.id.content_edit), 500)
        findViewById<TypeFaceEditText>(R.id.content_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The filter caps input at 500 characters, so this toast appears on every edit
                // that leaves the text at the cap.
                if (s != null && s.length >= 500) {
                    showToast(mContext, "最多输入500字")
                }
            }
        })

        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            if (!isFastClick()) {
                val text = findViewById<TypeFaceEditText>(R.id.content_edit).text.toString()
                // The hint is reused as the error message, so its wording depends on the mode
                // chosen in initView.
                if (text.isEmpty()) {
                    showToast(this@FabuPhotoVodActivity, findViewById<TypeFaceEditText>(R.id.content_edit).hint.toString())
                    return@setOnClickListener
                }
                // At least one photo or video must be attached before uploading.
                val realImgSize = findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).currentRealImgListSize
                if (realImgSize <= 0) {
                    if (isVod) {
                        showToast(this@FabuPhotoVodActivity, "请上传视频")
                    } else {
                        showToast(this@FabuPhotoVodActivity, "请上传图片")
                    }
                    return@setOnClickListener
                }
                // Nothing is posted here. The post request goes out only after the matching
                // PhotoSelectEvent arrives.
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
            }
        }

        initData()
    }

    /**
     * requestData only switches to the content view, so the loading state is replaced at once.
     * retry follows the same path.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun requestData() {
        showContentView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored whatever its codes are.
        if (data != null) {
            when (resultCode) {
                // Photo picker result. Code 1004 is accepted only for request 1001, and the chosen
                // items come from the "extra_result_items" extra.
                1004 -> {
                    // 选择相册
                    if (requestCode == 1001) {
                        val momentImags = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, momentImags, findViewById<TypeFaceTextView>(R.id.photo_num_tip_text))
                    }
                }

                Activity.RESULT_OK -> {
                    // Only entries whose pictureType contains "video" (any case) are kept, so
                    // images in this result are dropped.
                    if (requestCode == 188) {
                        // 图片、视频选择结果回调
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        val selectImgs = ArrayList<ImageItem>()
                        for (localMedia in selectList) {
                            if (localMedia.pictureType.contains("video", true)) {
                                val photoListBean = PhotoListBean()
                                val videoPath = localMedia.path
                                // getVideoInfo supplies the thumbnail path and duration used for
                                // the list item and for the later request.
                                val videoBean = AppUtil.getVideoInfo(mContext, videoPath)
                                photoListBean.photoPath = videoBean.thumbPath
                                photoListBean.videoPath = videoPath
                                photoListBean.duration = videoBean.duration
                                duration = videoBean.duration

                                // In the ImageItem, path holds the video file and name holds the
                                // thumbnail, as setData receives them.
                                val imgitem = ImageItem()
                                imgitem.path = photoListBean.videoPath
                                imgitem.name = photoListBean.photoPath
                                selectImgs.add(imgitem)
                            }
                        }
                        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, selectImgs, findViewById<TypeFaceTextView>(R.id.photo_num_tip_text))
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Comparing eventType with this activity's hashCode string makes other instances ignore
        // the event.
        if (mContext.hashCode().toString() == event.eventType) {
            if (event.requestCode == 1001) {
                requestFabuPhoto()
            } else if (event.requestCode == 188) {
                requestFabuVod()
            }
        }
    }

    private fun requestFabuPhoto() {
        // Locale.US forces a dot as the decimal separator. "#.000000" always gives six decimals,
        // so 113.2644 becomes "113.264400". Because "#" needs no integer digit, 0.0 becomes
        // ".000000".
        val df = DecimalFormat("#.000000", DecimalFormatSymbols(Locale.US))
        // Sends the current text, the photo value from LayoutPhotoSelect, the coordinates and the
        // address label as shown on screen.
        mContext.addSub().add(HttpClient.create().fabuDongtai(findViewById<TypeFaceEditText>(R.id.content_edit).text.toString(), findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo, df.format(lng), df.format(lat), findViewById<TypeFaceTextView>(R.id.address_text).text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    // On success the loading state is cleared and the server message is shown, or
                    // the default text if the message is null. Then the screen closes.
                    override fun next(t: BaseResponse<String>) {
                        this@FabuPhotoVodActivity.setLoading(false)
                        showToastCenterText(this@FabuPhotoVodActivity, t.msg ?: "发布成功")
                        this@FabuPhotoVodActivity.finish()
                    }
                })
        )
    }

    private fun requestFabuVod() {
        val df = DecimalFormat("#.000000", DecimalFormatSymbols(Locale.US))
        // Same as requestFabuPhoto, but goes to fabuVod with the stored duration divided by 1000.
        mContext.addSub().add(HttpClient.create().fabuVod(findViewById<TypeFaceEditText>(R.id.content_edit).text.toString(), findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo, duration / 1000, df.format(lng), df.format(lat), findViewById<TypeFaceTextView>(R.id.address_text).text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    // The same success handling as the photo post: stop loading, show the message
                    // and close.
                    override fun next(t: BaseResponse<String>) {
                        this@FabuPhotoVodActivity.setLoading(false)
                        showToastCenterText(this@FabuPhotoVodActivity, t.msg ?: "发布成功")
                        this@FabuPhotoVodActivity.finish()
                    }
                })
        )
    }
}
