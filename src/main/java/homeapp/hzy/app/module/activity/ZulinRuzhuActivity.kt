/*
 * Shows a form for a rental entry, fills it from the server when the screen opens, and submits it
 * as a new entry or as an update. initView wires up the fields and then calls initData, which
 * calls requestData; the result goes to initViewData, which fills the views and sets objectId.
 * Submitting first checks the fields, then uploads the cover photos. The PhotoSelectEvent for
 * request code 1001 starts the upload of the second photo set, and the event for 1002 calls
 * requestUpdateInfo. objectId decides between updateRuzhuZulin and ruzhuZulin, and the screen
 * closes after a successful response.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.RuzhuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * The form values live only in the views; requestUpdateInfo reads each one back from its view when
 * it sends, so whatever a view shows is what gets submitted.
 */
class ZulinRuzhuActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the screen with the isUpdate extra; onCreate reads it back under the same key and
         * keeps false when the extra is absent.
         */
        fun newInstance(mContext: Context,isUpdate: Boolean = false) {
            mContext.startActivity(Intent(mContext, ZulinRuzhuActivity::class.java).putExtra("isUpdate", isUpdate))
        }

        /**
         * Type codes taken by requestKindList and changeKind; a value other than 1, 2 or 3 matches
         * no branch in either method, so the call does nothing.
         */
        val TYPE_GONGZUOZHUANGTAI = 1
        val TYPE_YINGSHILEIXING = 2
        val TYPE_CHEFEIBAOXIAO = 3

        /**
         * Picker limits passed to LayoutPhotoSelect.initData: up to 9 cover images, and a single
         * image for the second photo set.
         */
        val SELECT_LIMIT_NUM = 9
        val SELECT_LIMIT_NUM_GEREN_CONGYI = 1
    }

    override fun getLayoutId(): Int = R.layout.activity_zulin_ruzhu

    override fun getEmptyLayout(): View = findViewById<SmartRefreshLayout>(R.id.srl)
    /**
     * Only decides whether pull-to-refresh is enabled; the form is loaded from the server in both
     * modes.
     */
    private var isUpdate = false
    /**
     * Id of the loaded entry, set by initViewData; a non-zero value makes requestUpdateInfo send
     * an update instead of creating a new entry.
     */
    private var objectId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because initView passes isUpdate to setEnableRefresh.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Keeps a character counter in step with the description text and opens the input dialog when
     * the surrounding layout is tapped. The counter starts at 0/200; any later change, including
     * text set by initViewData, runs the watcher, so 35 characters show as 35/200.
     */
    private fun setXuqiu(text_num_tip_text_xuqiu: TextView, xuqiu_edit: TextView, xuqiu_edit_layout: FrameLayout) {
        text_num_tip_text_xuqiu.text = "0/200"
        xuqiu_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    text_num_tip_text_xuqiu.text = "${s.length}/200"
                } else {
                    text_num_tip_text_xuqiu.text = "0/200"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The description is edited only through the dialog; the 200 passed here matches the bound
        // shown by the counter, and both number and decimal input are off.
        xuqiu_edit_layout.setOnClickListener { openInputContentDialog(xuqiu_edit, 200, false, false) }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "影视租赁"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility = View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "提交"
        // Pull-to-refresh is enabled only when the screen was opened with isUpdate set.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isUpdate)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {

        }
        // Request codes 1001 and 1002 tie each picker to its branch in onActivityResult and
        // eventInfo. The second picker has no counter view, so it gets null where the first gets
        // photo_num_tip_text.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, SELECT_LIMIT_NUM, 1001, findViewById(R.id.photo_num_tip_text), App.displayW, 4, R.drawable.fb_jsl_sctp)
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).initData(mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1002, null, App.displayW, 4, R.drawable.fb_jsl_sctp)
        setXuqiu(findViewById(R.id.text_num_tip_text_xuqiu), findViewById(R.id.xuqiu_edit), findViewById(R.id.xuqiu_edit_layout))

        // Each row opens the shared input dialog on its content text. Rows that pass 11 and true
        // accept numbers only, up to 11 characters; the others keep the default limit of 60.
        findViewById<LayoutTextWithEdit>(R.id.xingming).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.xingming).getContentText()) }
        findViewById<LayoutTextWithEdit>(R.id.shuliang).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.shuliang).getContentText(), 11, true) }
        findViewById<LayoutTextWithEdit>(R.id.jiage).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.jiage).getContentText(), 11, true) }
        findViewById<LayoutTextWithEdit>(R.id.lianxiren).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.lianxiren).getContentText()) }
        findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).getContentText(), 11, true) }
        findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).setOnClickListener { openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).getContentText()) }

        // Runs the checks in order and stops at the first one that fails. Only when every check
        // passes does it start the cover upload, which begins the chain that continues in
        // eventInfo.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            if (!mContext.isFastClick()) {
                // At least one cover image is required, counted by getCurrentRealImgListSize; the
                // empty-field branches below only stop the chain, and their bodies here show
                // nothing.
                if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize() <= 0) {
                    mContext.showToast("请上传封面")
                } else if (findViewById<LayoutTextWithEdit>(R.id.xingming).getContentIsEmpty(mContext)) {
                } else if (findViewById<LayoutTextWithEdit>(R.id.shuliang).getContentIsEmpty(mContext)) {
                } else if (findViewById<LayoutTextWithEdit>(R.id.jiage).getContentIsEmpty(mContext)) {
                } else if (findViewById<LayoutTextWithEdit>(R.id.lianxiren).getContentIsEmpty(mContext)) {
                } else if (findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).getContentIsEmpty(mContext)) {
                } else if (findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).getContentIsEmpty(mContext)) {
                } else if (TextUtils.isEmpty(findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString())) {
                    // The toast text is the description field's hint, so changing the hint also
                    // changes this message.
                    mContext.showToast(findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString())
                } else if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).getCurrentRealImgListSize() <= 0) {
                    mContext.showToast("请上传租赁简介图片")
                } else {
                    // Only the cover upload starts here. The second set is uploaded from eventInfo
                    // once the cover upload reports back, and the form is sent only after both
                    // uploads finish.
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
                }
            }
        }

        // Loading starts after every listener is set, so the loaded values land in the same views
        // that the handlers and requestUpdateInfo read.
        initData()
    }

    /**
     * Copies a server entry into the form and replaces null text fields with empty strings. Each
     * photo string is split into paths by StringUtil.getPhotoRealList, and each path is wrapped in
     * an ImageItem. When a path list is empty, setData is not called, so that picker keeps what it
     * already showed.
     */
    private fun initViewData(info: RuzhuInfoBean) {
        // Set before anything else, so a later submit targets this entry.
        objectId = info.id
        findViewById<LayoutTextWithEdit>(R.id.xingming).getContentText().text = info.name ?: ""
        findViewById<LayoutTextWithEdit>(R.id.shuliang).getContentText().text = info.amount ?: ""
        findViewById<LayoutTextWithEdit>(R.id.jiage).getContentText().text = info.price ?: ""
        findViewById<LayoutTextWithEdit>(R.id.lianxiren).getContentText().text = info.contact ?: ""
        findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).getContentText().text = info.contactPhone ?: ""
        findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).getContentText().text = info.contactAddress ?: ""
        val images = ArrayList<ImageItem>()
        val listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (listPhoto.isNotEmpty()) {
            for (path in listPhoto) {
                val item = ImageItem()
                item.path = path
                images.add(item)
            }
            // The trailing true is passed only when filling from the server; onActivityResult
            // calls setData without it.
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, images, findViewById(R.id.photo_num_tip_text), true)
        }
        // Setting this text runs the watcher added in setXuqiu, so the counter matches the loaded
        // description.
        findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = info.singleSign ?: ""
        val imagesPerson = ArrayList<ImageItem>()
        val listPhotoPerson = StringUtil.getPhotoRealList(info.singleUrl)
        if (listPhotoPerson.isNotEmpty()) {
            for (path in listPhotoPerson) {
                val item = ImageItem()
                item.path = path
                imagesPerson.add(item)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).setData(mContext, imagesPerson, null, true)
        }
    }

    /**
     * Shows the loading state once and then fetches; retry skips showLoading and calls requestData
     * directly.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Fetches the entry with the fixed argument 50 and moves to the main thread before any view is
     * touched. When the response has no data, the form is filled from a default RuzhuInfoBean, so
     * objectId takes whatever id that bean starts with.
     */
    private fun requestData() {
        mContext.addSub().add(HttpClient.create().ruzhuInfo(50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RuzhuInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<RuzhuInfoBean>) {
                        // Runs before the fill, so the content view is shown in both branches.
                        showContentView()
                        if (t.data != null) {
                            initViewData(t.data!!)
                        } else {
                            initViewData(RuzhuInfoBean())
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                }))
    }

    /**
     * Opens an input dialog seeded with the view's hint and its current text, and writes the
     * confirmed string back into that same view. maxLength defaults to 60, and the two flags pass
     * number-only or decimal input on to the dialog. A quick repeated tap returns early, so only
     * one dialog opens.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (mContext.isFastClick()) return
        val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                // Only onConfirmClick is overridden, so the view changes only when the dialog
                // confirms.
                textView.text = content
            }
        })
        fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
    }

    /**
     * Receives upload results on the main thread. An event is handled only when its eventType
     * equals this context's hashCode as a string, which filters out events meant for other
     * screens. Code 1001 (covers) starts the 1002 upload, and code 1002 sends the form, so the two
     * uploads always run one after the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {
            if (event.requestCode == 1001) {//封面 //上传完后再上传租赁简介图片
                LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).requestUploadPhoto(mContext)
            } else if (event.requestCode == 1002) {//租赁简介图片
                requestUpdateInfo()
            }
        }
    }

    /**
     * Accepts picker results only when data is present and resultCode is 1004. The chosen items
     * arrive under extra_result_items and go to the picker whose request code matches; any other
     * combination of codes is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 图片选择结果回调

        if (data != null && resultCode == 1004) {
            if (requestCode == 1001) {//封面
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>

                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, images, findViewById(R.id.photo_num_tip_text))

            } else if (requestCode == 1002) {//租赁简介图片
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>

                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).setData(mContext, images, null)
            }
        }
    }

    /**
     * Last chosen index for each kind list; it is passed to the picker as the starting position
     * and updated on each selection.
     */
    private var optionKindYslx = 0
    private var optionKindNdlx = 0
    private var optionKindCfbx = 0

    /**
     * Each kind list keeps its beans and their display names at the same index, so a single picker
     * index selects both. The categoryId fields hold "0" until a choice is made.
     */
    private var mListKindYslx = ArrayList<KindInfoBean>()
    private var mListKindStrYslx = ArrayList<String>()
    private var categoryIdYslx = "0"


    private var mListKindNdlx = ArrayList<KindInfoBean>()
    private var mListKindStrNdlx = ArrayList<String>()
    private var categoryIdNdlx = "0"

    private var mListKindCfbx = ArrayList<KindInfoBean>()
    private var mListKindStrCfbx = ArrayList<String>()
    private var categoryIdCfbx = "0"


    /**
     * Builds a kind list from fixed local entries the first time it is needed, then opens the
     * picker if a text view was given. An empty name list is the test for a first build, so later
     * calls go straight to changeKind. Types 1 and 2 get eight entries from the loop 0..7, with
     * ids 1 to 8; type 3 gets two entries with ids 1 and 2.
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_GONGZUOZHUANGTAI) {
            if (mListKindStrYslx.isEmpty()) {
                mListKindYslx.clear()
                mListKindStrYslx.clear()
                val data = ArrayList<KindInfoBean>()
                for (i in 0..7) {
                    val bean = KindInfoBean()
                    bean.name = "工作状态选择" + (i + 1)
                    bean.id = "${i + 1}"
                    data.add(bean)
                }
                mListKindYslx.addAll(data)

                for (kind in mListKindYslx) {
                    // Each name was set just above, so the non-null assertion holds for these
                    // entries.
                    mListKindStrYslx.add(kind.name!!)
                }
                if (textView != null) changeKind(textView, type)

            } else {
                if (textView != null) {
                    changeKind(textView, type)

                }
            }
        } else if (type == TYPE_YINGSHILEIXING) {
            if (mListKindStrNdlx.isEmpty()) {
                mListKindNdlx.clear()
                mListKindStrNdlx.clear()
                val data = ArrayList<KindInfoBean>()
                for (i in 0..7) {
                    val bean = KindInfoBean()
                    bean.name = "选择" + (i + 1)
                    bean.id = "${i + 1}"
                    data.add(bean)
                }
                mListKindNdlx.addAll(data)

                for (kind in mListKindNdlx) {
                    mListKindStrNdlx.add(kind.name!!)
                }
                if (textView != null) changeKind(textView, type)

            } else {
                if (textView != null) {
                    changeKind(textView, type)

                }
            }
        } else if (type == TYPE_CHEFEIBAOXIAO) {
            if (mListKindStrCfbx.isEmpty()) {
                mListKindCfbx.clear()
                mListKindStrCfbx.clear()
                val data = ArrayList<KindInfoBean>()

                val bean1 = KindInfoBean()
                bean1.name = "火车"
                bean1.id = "1"
                data.add(bean1)
                val bean2 = KindInfoBean()
                bean2.name = "飞机"
                bean2.id = "2"
                data.add(bean2)

                mListKindCfbx.addAll(data)

                for (kind in mListKindCfbx) {
                    mListKindStrCfbx.add(kind.name!!)
                }
                if (textView != null) changeKind(textView, type)

            } else {
                if (textView != null) {
                    changeKind(textView, type)

                }
            }
        }

    }


    /**
     * Shows a string picker over the list for the given type, starting at the index chosen last
     * time. A choice writes the name into the text view and stores both its index and its id. An
     * empty list shows a toast instead of a picker.
     */
    private fun changeKind(textView: TextView, type: Int) {
        if (mContext.isFastClick()) return
        AppUtil.hideInput(mContext)
        if (type == TYPE_GONGZUOZHUANGTAI) {
            if (mListKindStrYslx.isEmpty()) {
                mContext.showToast("暂无类型可选")
            } else {
                val pickerView = AppUtil.initStringPickerView(mContext, optionKindYslx, mListKindStrYslx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, view: View?) {
                                textView.text = mListKindStrYslx[options1]//类型改变
                                optionKindYslx = options1
                                // options1 indexes both lists; they stay aligned because the names
                                // were added in the same order as the beans.
                                categoryIdYslx = mListKindYslx[options1].id!!
                            }
                        })
                pickerView.show()
            }
        } else if (type == TYPE_YINGSHILEIXING) {
            if (mListKindStrNdlx.isEmpty()) {
                mContext.showToast("暂无类型可选")
            } else {
                val pickerView = AppUtil.initStringPickerView(mContext, optionKindNdlx, mListKindStrNdlx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, view: View?) {
                                textView.text = mListKindStrNdlx[options1]//类型改变
                                optionKindNdlx = options1
                                categoryIdNdlx = mListKindNdlx[options1].id!!
                            }
                        })
                pickerView.show()
            }
        } else if (type == TYPE_CHEFEIBAOXIAO) {
            if (mListKindStrCfbx.isEmpty()) {
                mContext.showToast("暂无类型可选")
            } else {
                val pickerView = AppUtil.initStringPickerView(mContext, optionKindCfbx, mListKindStrCfbx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, view: View?) {
                                textView.text = mListKindStrCfbx[options1]//类型改变
                                optionKindCfbx = options1
                                categoryIdCfbx = mListKindCfbx[options1].id!!
                            }
                        })
                pickerView.show()
            }
        }

    }


    /**
     * Opens a date picker that starts at the date in the text view, or at today when the view is
     * empty, with a range from ten years back to one year ahead. The existing text is read with
     * the pattern yyyy-MM-dd, and the chosen date is written back with the same pattern, so a day
     * picked as the second of March shows month 03 and day 02.
     */
    private fun chooseDate(textView: TextView, title: String) {
        if (mContext.isFastClick()) return
        AppUtil.hideInput(mContext)

        val timeStr = textView.text.toString()
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (!TextUtils.isEmpty(timeStr)) {
            calendar.time = sdf.parse(timeStr)
        }
        val startCalendar = Calendar.getInstance()
        startCalendar.add(Calendar.YEAR, -10)
        val endCalendar = Calendar.getInstance()
        endCalendar.add(Calendar.YEAR, 1)

        val timePickerView = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val time = sdf.format(date)
                textView.text = time
            }
        }, calendar, startCalendar, endCalendar, title)
        timePickerView.show()//弹出时间选择器
    }


    /**
     * Sends every form value read from the views at call time, in the same order for both calls. A
     * non-zero objectId updates the existing entry, and zero creates a new one. Each picker's
     * photo is read after eventInfo has seen its upload finish. On success the method clears the
     * loading state, shows a toast and closes the screen.
     */
    private fun requestUpdateInfo() {
        setLoading(true)
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create().updateRuzhuZulin(objectId,
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,//封面
                    findViewById<LayoutTextWithEdit>(R.id.xingming).contentTextStr,//名字
                    findViewById<LayoutTextWithEdit>(R.id.shuliang).contentTextStr,//数量
                    findViewById<LayoutTextWithEdit>(R.id.jiage).contentTextStr,//价格
                    findViewById<LayoutTextWithEdit>(R.id.lianxiren).contentTextStr,//联系人
                    findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).contentTextStr,//联系电话
                    findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).contentTextStr,//联系地址
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).photo//租赁简介图片
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish()
                        }
                    }))
        } else {
            // Same argument list as the update call, without the id.
            mContext.addSub().add(HttpClient.create().ruzhuZulin(
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,//封面
                    findViewById<LayoutTextWithEdit>(R.id.xingming).contentTextStr,//名字
                    findViewById<LayoutTextWithEdit>(R.id.shuliang).contentTextStr,//数量
                    findViewById<LayoutTextWithEdit>(R.id.jiage).contentTextStr,//价格
                    findViewById<LayoutTextWithEdit>(R.id.lianxiren).contentTextStr,//联系人
                    findViewById<LayoutTextWithEdit>(R.id.lianxidianhua).contentTextStr,//联系电话
                    findViewById<LayoutTextWithEdit>(R.id.lianxidizhi).contentTextStr,//联系地址
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).photo//租赁简介图片
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                            setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish()
                        }
                    }))
        }
    }

}
