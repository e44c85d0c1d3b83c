/*
 * Lets a logged-in user compose and publish a post. The body is written in a rich-text editor that
 * runs as a local HTML page in a WebView, and there is also a title and a topic picked from a
 * fixed list. Images are inserted into the editor from the gallery or camera, and a video can be
 * picked through the photo-select layout. On publish, the editor's HTML is read back and its image
 * sources are split into local paths and http addresses. Local files are uploaded one by one, and
 * once the last upload finishes, requestFabu sends the rewritten HTML and the image list to the
 * server. A video pick posts through the video endpoint, using the picked file and its duration in
 * seconds.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.Constant
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoListBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.basebean.TakePhotoEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OSSUploadProgressCallback
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.app
import cn.beldarix.baseframe.util.oss
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.upload
import cn.beldarix.baseframe.widget.imagepick.MyImageGridActivity
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.luck.picture.lib.PictureSelector

import com.even.mricheditor.ActionType
import com.even.mricheditor.RichEditorAction
import com.even.mricheditor.RichEditorCallback
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.VodCameraActivity
import homeapp.hzy.app.widget.CustomMedia.Jzvd
import rx.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_fabu_html.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its state is shared across callbacks. html holds the last editor HTML, images and imgSize track
 * uploads still pending, and imgPostUrl collects comma-joined image names between uploads and the
 * post request.
 */
class FabuHtmlActivity : AppBaseActivity() {

    /**
     * Length of the last picked video in milliseconds, set in onActivityResult and converted to
     * seconds when the video is posted.
     */
    private var duration: Int = 0

    companion object {
        /**
         * Opens the screen only when isNoLoginToLogin() returns true; otherwise nothing is
         * started.
         */
        fun newInstance(mContext: BaseActivity) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, FabuHtmlActivity::class.java))
            }
        }
    }

    /**
     * Number of local images still uploading. It is set to images.size before uploadPic and
     * counted down in each upload success; the post is sent when it reaches zero.
     */
    var imgSize = 0

    lateinit var mRichEditorAction: RichEditorAction

    lateinit var mRichEditorCallback: RichEditorCallback

    private var optionKind = 0
    private var isFirstResume = true

    private var htmlContent = ""

    /**
     * Image sources found in the editor HTML, split by prefix: images holds entries not starting
     * with "http" (local files to upload), and imagesHttp holds entries that do and are posted as
     * they are.
     */
    var images = ArrayList<String>()
    var imagesHttp = ArrayList<String>()
    var imgPostUrl = ""

    var html = ""

    /**
     * Topic id sent with the post; it stays "0" until a topic is chosen in changeDatingKind.
     */
    private var categoryId = "0"
    /**
     * mListKind and mListKindStr are parallel lists, so picker index i names mListKindStr[i] and
     * maps to mListKind[i].id.
     */
    private val mListKind = ArrayList<KindInfoBean>()
    private val mListKindStr = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.activity_fabu_html

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initView() {
        addOnSoftKeyBoardVisibleListener(photo_fabu_bot_root_layout)
        initWebView()

        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        layout_photo_select.initData(getMContext(), 1, 188, null, App.displayW, 4, R.drawable.dt_shangchuan, null, true)
        // Returns false so the touch still reaches the EditText after focus is pulled away from
        // the WebView editor and the keyboard is requested.
        title_edit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                getMContext().window.decorView.clearFocus()
                showSoft(title_edit)
            }
            false
        }
        title_edit.filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))// 把emoji表情的输入过滤掉
        biaoti_text.text = ""
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "发表"
        // Publish runs only after the fast-click, login, title and topic checks pass. The HTML is
        // then fetched asynchronously from the editor, so all later work happens in the listener.
        fabiao_text.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            if (!isLogin()) return@setOnClickListener
            if (TextUtils.isEmpty(title_edit.text.toString())) {
                showToast("请输入标题")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(dating_kind_text.text.toString())) {
                showToast("请选择话题")
                return@setOnClickListener
            }
            AppUtil.hideInput(this)
            mRichEditorAction.refreshHtml(mRichEditorCallback, object : RichEditorCallback.OnGetHtmlListener {
                override fun getHtml(html: String?) {
                    // The BOM character is stripped and the HTML is converted to plain text to
                    // decide whether there is any real content; the raw HTML, not this text, is
                    // what gets posted.
                    val htmlTemp = Html.fromHtml(html?.replace("\uFEFF", "", true)).trim()
                    LogUtil.show("$html======$htmlTemp====", "html")
                    if (TextUtils.isEmpty(htmlTemp)) {
                        // The listener is called from the editor's JavaScript side, so state
                        // changes and toasts are posted to the UI thread.
                        runOnUiThread {
                            this@FabuHtmlActivity.html = ""
                            showToast("请输入内容")
                        }
                    } else {
                        runOnUiThread {
                            this@FabuHtmlActivity.html = html!!
                            imgPostUrl = AppUtil.findImg(html)
                            LogUtil.show("----------------------$imgPostUrl")
                            if (imgPostUrl.isNotEmpty()) {
                                // For example, a found list holding one local path and one address
                                // beginning with "http" puts the first in images for upload and
                                // the second in imagesHttp. The check ignores case.
                                val str = imgPostUrl.split(",")
                                images.clear()
                                imagesHttp.clear()
                                for (item in str) {
                                    if (item.startsWith("http", true)) {
                                        imagesHttp.add(item)
                                        continue
                                    }
                                    images.add(item)
                                }
                            }
                            // Cleared here because uploadPic reuses imgPostUrl as its accumulator.
                            imgPostUrl = ""
                            AppUtil.hideInput(this@FabuHtmlActivity)
                            imgSize = images.size
                            // An empty vodPath makes requestFabu use the article endpoint, not the
                            // video one.
                            uploadPic(images, "", 0)
                        }
                    }
                }
            })
        }
        photo_fabu_bot.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(this)
            photoClick()
        }
        camera_fabu_bot.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(this)
            cameraClick()
        }
        jiacu_fabu_bot.setOnClickListener {
            // Toggles the button right away; notifyFontStyleChange later sets it again from the
            // editor's actual bold state.
            jiacu_fabu_bot.isSelected = !jiacu_fabu_bot.isSelected
            mRichEditorAction.bold()
        }
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Reacts only to events tagged with this activity's hashCode and request code 188, which
        // is the code given to layout_photo_select in initView. Integer division drops the
        // remainder, so a 15300 ms video is posted as 15 seconds.
        if (event.eventType == getMContext().hashCode().toString() && event.requestCode == 188) {
            uploadPic(images, event.photo, duration / 1000)
        }
    }

    private fun initData() {
        // Loading shows first; requestKindList(false) fills the topic list and switches to content
        // without opening the picker.
        showLoading()
        requestKindList(false)
        dating_kind_text.setOnClickListener {
            requestKindList()
        }
    }

    override fun retry() {
        super.retry()
        requestKindList(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()

        webView.webViewClient = object : WebViewClient() {

            // Navigation is loaded inside the WebView rather than handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            // Editor actions run JavaScript in the loaded page, so the starting content and the 16
            // font size are applied only after the page has finished. mRichEditorAction is
            // assigned after loadUrl at the end of this method, and it is set by the time this
            // callback runs later on the UI thread.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!TextUtils.isEmpty(htmlContent)) {
                    mRichEditorAction.insertHtml(htmlContent)
                }
                mRichEditorAction.fontSize(16)
            }
        }
        // 长按时暂时禁用编辑器
        webView.setOnLongClickListener {
            LogUtil.show("===clickImg====长按")
            if (!isShowKeyBoard) {
                mRichEditorAction.disable()
                webView.postDelayed({
                    if (isFinishing) return@postDelayed
                    mRichEditorAction.enable()
                }, 300)
            }
            false
        }

        val setting = webView.settings
        setting.javaScriptEnabled = true
        setting.domStorageEnabled = true

        // These callbacks are invoked through the "MRichEditor" JavaScript interface, off the UI
        // thread, which is why each one posts its view work with runOnUiThread.
        mRichEditorCallback = object : RichEditorCallback() {
            override fun clickImg(isClickImg: Boolean) {
                LogUtil.show("===clickImg====$isClickImg")
                if (isClickImg) {
                    runOnUiThread {
                        if (!isShowKeyBoard) {
                            mRichEditorAction.disable()
                            webView.postDelayed({
                                if (isFinishing) return@postDelayed
                                mRichEditorAction.enable()
                            }, 300)
                        }
                    }
                }
            }

            override fun notifyFontStyleChange(type: ActionType?, value: String) {
                LogUtil.show("================$type=============$value")
                runOnUiThread {
                    if (type == ActionType.BOLD) {
                        // toBoolean gives true only for the text "true" in any case; any other
                        // value clears the bold button.
                        jiacu_fabu_bot.isSelected = value.toBoolean()
                    }
                }

            }
        }
        webView.addJavascriptInterface(mRichEditorCallback, "MRichEditor")
        webView.loadUrl("file:///android_asset/richEditor.html")
        mRichEditorAction = RichEditorAction(webView)
    }

    @SuppressLint("InflateParams")
    private fun photoClick() {
        val imagePicker = ImagePicker.getInstance()
        // The picker is a shared singleton, so these options are set again on every open: up to 9
        // images, multi-select, no crop, no camera tile.
        imagePicker.selectLimit = 9
        imagePicker.isCrop = false
        imagePicker.isMultiMode = true
        imagePicker.isShowCamera = false
        val intent3 = Intent(getMContext(), MyImageGridActivity::class.java)
        startActivityForResult(intent3, 100)
        // Passing 0, 0 turns off the transition animation for the picker screen.
        overridePendingTransition(0, 0)
    }

    @SuppressLint("InflateParams")
    private fun cameraClick() {
        VodCameraActivity.newInstance(getMContext(), 257)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        mRichEditorAction.insertImageUrl(event.path)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed and then detached from its parent layout.
        webView.destroy()
        web_view_layout.removeView(webView)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Gallery results (code 100) count only when the picker returns 1004, and each chosen
            // path is inserted into the editor as an image.
            if (requestCode == 100) {
                if (resultCode == 1004) {
                    val listPic =
                            data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                    for (item in listPic) {
                        mRichEditorAction.insertImageUrl(item.path)
                    }
                }
            } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
                val resultImages = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<ImageItem>()
                // Only video items are kept. A thumbnail path is stored in the item's name and the
                // video path in its path, and duration ends up holding the last video's length.
                for (item in resultImages) {
                    val type = item.pictureType
                    if (type.contains("video", true)) {
                        val videoPath = item.path
                        val vodBean = AppUtil.getVideoInfo(getMContext(), videoPath)
                        val photoBean = PhotoListBean()
                        photoBean.photoPath = vodBean.thumbPath
                        photoBean.videoPath = videoPath
                        photoBean.duration = vodBean.duration
                        duration = vodBean.duration
                        val image = ImageItem()
                        image.path = videoPath
                        image.name = photoBean.photoPath
                        list.add(image)
                    }
                }
                layout_photo_select.setData(getMContext(), list, null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }


    /**
     * 上传图片
     */
    fun uploadPic(images: ArrayList<String>, vodPath: String, duration: Int) {
        // The rewritten copy of html lives in content. Each upload success replaces the first
        // occurrence of the local path with the returned file name, so the posted HTML points at
        // the uploaded files.
        var content = html
        setLoading(true)
        // When nothing needs uploading, the http addresses are joined with commas, for example "a"
        // and "b" become "a,b", and the post is sent at once.
        if (images.size == 0) {
            if (imagesHttp.isEmpty()) {
                requestFabu(content, "", vodPath, duration)
            } else {
                for (item in imagesHttp) {
                    if (TextUtils.isEmpty(imgPostUrl)) {
                        imgPostUrl += item
                    } else {
                        imgPostUrl += ",$item"
                    }
                }
                requestFabu(content, imgPostUrl, vodPath, duration)
                imgPostUrl = ""
            }
        } else {
            // All uploads start together, and their successes may arrive in any order. Only the
            // success that brings imgSize to zero sends the post.
            for (item in images) {
                upload(oss(app(this)), item, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {}
                    override fun onSuccess(fileName: String, filePath: String) {
                        runOnUiThread {
                            content = content.replaceFirst(filePath, fileName, false)
                            LogUtil.show(content)
                            imgSize--
                            if (TextUtils.isEmpty(imgPostUrl)) {
                                imgPostUrl += fileName
                            } else {
                                imgPostUrl = imgPostUrl + "," + fileName
                            }
                            if (imgSize == 0) {
                                setLoading(false)
                                // The image list is rebuilt from the fully rewritten HTML, so it
                                // holds both the uploaded names and the original http addresses.
                                imgPostUrl = AppUtil.findImg(content)
                                LogUtil.show("------------+++++++++++--=========$imgPostUrl")
                                requestFabu(content, imgPostUrl, vodPath, duration)
                                imgPostUrl = ""
                            }
                        }
                    }

                    // A failure shows a toast and stops the loading indicator; it does not count
                    // down imgSize.
                    override fun onFail() {
                        imgPostUrl = ""
                        runOnUiThread {
                            showToast("上传图片失败")
                            setLoading(false)
                        }
                    }
                })
            }
        }
    }

    var isShowKeyBoard = false
    /**
     * 200 ms after the keyboard opens, a space and a delete are sent as a pair that leaves the
     * text unchanged. Instrumentation's synchronous key methods cannot run on the main thread, so
     * a separate thread sends them.
     */
    override fun showKeyBoard(isShow: Boolean, height: Int) {
        isShowKeyBoard = isShow
        if (isShow) {
            webView.postDelayed({
                if (isFinishing) return@postDelayed
                Thread {
                    try {
                        val instrumentation = Instrumentation()
                        instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE)
                        instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
            }, 200)
        }
    }

    /**
     * Only acts when logged in. Posts the article (a video post when url is given); on success it
     * hides loading, shows the success toast and closes the screen.
     */
    fun requestFabu(content: String, photo: String, url: String = "", duration: Int = 0) {
        if (isLogin()) {
            // The title goes only to the article endpoint; the video endpoint gets the video path
            // and its duration instead.
            addSub().add((if (url.isEmpty()) HttpClient.create().fabuDongtai(content, photo, "", "", "", title = title_edit.text.toString(), categoryId = categoryId)
                    else HttpClient.create().fabuVod(content, url, duration, "", "", "", categoryId = categoryId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(this, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            showToastCenterText("发布成功")
                            finish()
                        }
                    }))
        }
    }

    private fun requestKindList(isShowSelect: Boolean = true) {
        // The topic list is built once from two fixed entries. Later calls skip the rebuild and,
        // when isShowSelect is true, only open the picker.
        if (mListKind.isEmpty()) {
            showContentView()
            mListKind.clear()
            mListKindStr.clear()
            val data = ArrayList<KindInfoBean>()
            val female = KindInfoBean()
            female.name = "学院"
            female.id = "1"
            data.add(female)

            val male = KindInfoBean()
            male.name = "发现"
            male.id = "2"
            data.add(male)

            this.mListKind.addAll(data)
            for (item in mListKind) {
                mListKindStr.add(item.name)
            }
            if (isShowSelect) {
                changeDatingKind()
            }
        } else {
            if (isShowSelect) {
                changeDatingKind()
            }
        }
    }

    private fun changeDatingKind() {
        AppUtil.hideInput(this)
        // The picker opens at optionKind, the last chosen index, and a selection updates the shown
        // topic, categoryId and optionKind from the same index.
        val pvOptions =
            AppUtil.initStringPickerView(getMContext(), optionKind, mListKindStr, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                val sexStr = mListKindStr[options1]
                val offset = mListKind[options1]
                val id = offset.id
                dating_kind_text.text = sexStr
                categoryId = id

                optionKind = options1
            })
        pvOptions.show()
    }

}
