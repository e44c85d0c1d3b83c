/*
 * Shows a profile form, fills it from any saved profile, and submits it as either a create or an
 * update. Loading runs through requestData, which prepares both picker option lists and passes the
 * fetched profile to initViewData, where objectId is set. Submitting checks every field in screen
 * order. It then uploads the three photo groups one after another. Each PhotoSelectEvent for this
 * activity starts the next upload, and the one tagged 1003 calls requestUpdateInfo. Picker ids
 * from changeKind and images from onActivityResult are kept in fields or widgets until submit
 * reads them.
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
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_muhoury_ruzhu.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * @describe 幕后人员入驻
 */
class MuhouryRuzhuActivity : AppBaseActivity() {
    /**
     * Read from the "isUpdate" extra in onCreate. Its only use here is enabling pull-to-refresh on
     * srl; it does not choose between update and create.
     */
    private var isUpdate = false
    /**
     * Id of the saved profile, set in initViewData. requestUpdateInfo sends an update when this is
     * non-zero and a create when it is 0, the starting value.
     */
    private var objectId = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_muhoury_ruzhu
    }

    override fun getEmptyLayout(): View {
        return srl
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which reads isUpdate when configuring srl. A missing extra
        // keeps the default false.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(
            immersionBar,
            mContext,
            header_layout
        )
        biaoti_text.text = "幕后人员"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "提交"
        // Refresh is enabled only when opened with isUpdate true. The listener is empty, so a pull
        // triggers no reload.
        srl.setEnableRefresh(isUpdate)
        srl.setOnRefreshListener { }
        // Each photo widget gets its own request code: 1001 for layout_photo_select, 1002 for
        // geren and 1003 for congyi. onActivityResult and eventInfo route by these codes, so all
        // three places must stay in sync. This widget allows up to SELECT_LIMIT_NUM (9) images and
        // shows its count in photo_num_tip_text.
        layout_photo_select.initData(
            mContext,
            SELECT_LIMIT_NUM, 1001,
            photo_num_tip_text, App.displayW, 4, R.drawable.fb_jsl_sctp
        )
        // The geren and congyi widgets take one image each and have no count label, hence the null
        // tip view.
        layout_photo_select_geren.initData(
            mContext,
            SELECT_LIMIT_NUM_GEREN_CONGYI, 1002,
            null, App.displayW, 4, R.drawable.fb_jsl_sctp
        )
        layout_photo_select_congyi.initData(
            mContext,
            SELECT_LIMIT_NUM_GEREN_CONGYI, 1003,
            null, App.displayW, 4, R.drawable.fb_jsl_sctp
        )
        // Both long-text edits get a 0/200 counter and open the input dialog when their frame is
        // tapped.
        setXuqiu(text_num_tip_text_xuqiu, xuqiu_edit, xuqiu_edit_layout)
        setXuqiu(text_num_tip_text_xuqiu_congyi, xuqiu_edit_congyi, xuqiu_edit_layout_congyi)
        // Text rows open the input dialog bound to their content view. The confirmed text is
        // written straight back into that view and read at submit through contentTextStr.
        xingming.setOnClickListener {
            openInputContentDialog(xingming.contentText)
        }
        zhiye.setOnClickListener {
            openInputContentDialog(zhiye.contentText)
        }
        jiguan.setOnClickListener {
            openInputContentDialog(jiguan.contentText)
        }
        // Category and status rows go through requestKindList, which loads the options if needed
        // and then opens the picker. The chosen id lands in categoryIdXzfl or categoryIdGzzt.
        xuanzefenlei.setOnClickListener {
            requestKindList(TYPE_XUANZE_LEIXING, xuanzefenlei.contentText)
        }
        ruhangshijian.setOnClickListener {
            chooseDate(ruhangshijian.contentText, "入行时间")
        }
        daibiaozuopin.setOnClickListener {
            openInputContentDialog(daibiaozuopin.contentText)
        }
        zhuyaochengjiu.setOnClickListener {
            openInputContentDialog(zhuyaochengjiu.contentText)
        }
        gongzuozhuangtai.setOnClickListener {
            requestKindList(TYPE_GONGZUOZHUANGTAI, gongzuozhuangtai.contentText)
        }
        hezuo_muhou_reny.setOnClickListener {
            openInputContentDialog(hezuo_muhou_reny.contentText)
        }
        // Submit stops at the first gap, in this order: main photos, the nine rows, geren text,
        // geren photo, congyi text, congyi photo. Passing every check does not send the form yet.
        // It only starts the first upload, and eventInfo carries the chain on to
        // requestUpdateInfo.
        fabiao_text.setOnClickListener {
            // Taps rejected by isFastClick do nothing at all, not even validation.
            if (!mContext.isFastClick()) {
                if (layout_photo_select.currentRealImgListSize <= 0) {
                    mContext.showToast("请上传封面")
                    return@setOnClickListener
                }
                // Unlike the photo and long-text checks, these rows get no toast from this
                // handler. It only returns when getContentIsEmpty reports true.
                if (xingming.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (zhiye.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (jiguan.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (xuanzefenlei.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (ruhangshijian.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (daibiaozuopin.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (zhuyaochengjiu.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (gongzuozhuangtai.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                if (hezuo_muhou_reny.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                // The message shown is the edit's own hint, so changing that hint changes this
                // toast.
                if (TextUtils.isEmpty(xuqiu_edit.text.toString())) {
                    mContext.showToast(xuqiu_edit.hint.toString())
                    return@setOnClickListener
                }
                if (layout_photo_select_geren.currentRealImgListSize <= 0) {
                    mContext.showToast("请上传人物简介图片")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(xuqiu_edit_congyi.text.toString())) {
                    mContext.showToast(xuqiu_edit_congyi.hint.toString())
                    return@setOnClickListener
                }
                if (layout_photo_select_congyi.currentRealImgListSize <= 0) {
                    mContext.showToast("请上传从艺简介图片")
                    return@setOnClickListener
                }
                // Only layout_photo_select uploads here. eventInfo starts the geren and congyi
                // uploads and the final request.
                layout_photo_select.requestUploadPhoto(mContext)
            }
        }

        // Runs after all widgets and listeners are set up, so the fetched profile fills views that
        // are ready.
        initData()
    }


    /**
     * @describe 初始化页面
     */
    private fun initViewData(info: RuzhuInfoBean) {
        // With an empty bean, objectId takes whatever default id that bean has, which then decides
        // create versus update.
        objectId = info.id
        xingming.contentText.setText(info.name ?: "")
        zhiye.contentText.setText(info.occupation ?: "")
        jiguan.contentText.setText(info.nativePlace ?: "")
        // Keeps the server category id for submit. optionKindXzfl is not changed here, so the
        // picker still opens on its first entry until the user picks one.
        categoryIdXzfl = info.categoryId
        xuanzefenlei.contentText.setText(info.categoryName ?: "")
        ruhangshijian.contentText.setText(info.startTimeStr ?: "")
        daibiaozuopin.contentText.setText(info.works ?: "")
        zhuyaochengjiu.contentText.setText(info.achievement ?: "")
        // workStatus is kept as text. "0" shows 休息中 and any other value shows 工作中, while
        // categoryIdGzzt keeps the raw value. For example, workStatus 1 stores "1" and shows 工作中.
        categoryIdGzzt = info.workStatus.toString()
        if (categoryIdGzzt == "0") {
            gongzuozhuangtai.contentText.setText("休息中")
        } else {
            gongzuozhuangtai.contentText.setText("工作中")
        }
        hezuo_muhou_reny.contentText.setText(info.collaborateBackstageCrew ?: "")

        // The stored photo value is turned into a path list by StringUtil.getPhotoRealList. Each
        // path is wrapped as an ImageItem and handed to the widget with the extra true flag. An
        // empty list leaves the widget untouched.
        val images = java.util.ArrayList<ImageItem>()
        val listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (listPhoto.isNotEmpty()) {
            listPhoto.forEach {
                val item = ImageItem()
                item.path = it
                images.add(item)
            }
            layout_photo_select.setData(
                mContext,
                images,
                photo_num_tip_text, true
            )
        }
        // Setting text here fires the TextWatcher added in setXuqiu, so the counters refresh too.
        // For example, 35 characters show 35/200.
        xuqiu_edit.setText(info.singleSign ?: "")
        xuqiu_edit_congyi.setText(info.experienceSign ?: "")
        // Same conversion for the geren images, which go to the one-image widget without a count
        // label.
        val imagesPerson = java.util.ArrayList<ImageItem>()
        val listPhotoPerson = StringUtil.getPhotoRealList(info.singleUrl)
        if (listPhotoPerson.isNotEmpty()) {
            listPhotoPerson.forEach {
                val item = ImageItem()
                item.path = it
                imagesPerson.add(item)
            }
            layout_photo_select_geren.setData(
                mContext,
                imagesPerson,
                null, true
            )
        }

        val imagesCongyi = java.util.ArrayList<ImageItem>()
        val listPhotoCongyi = StringUtil.getPhotoRealList(info.experienceUrl)
        if (listPhotoCongyi.isNotEmpty()) {
            listPhotoCongyi.forEach {
                val item = ImageItem()
                item.path = it
                imagesCongyi.add(item)
            }
            layout_photo_select_congyi.setData(
                mContext,
                imagesCongyi,
                null, true
            )
        }
    }


    /**
     * showLoading pairs with showContentView in the profile callback of requestData.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * After the base retry, the whole load runs again, including option-list preparation, which
     * skips lists that are already filled.
     */
    override fun retry() {
        super.retry()
        requestData()
    }


    private fun requestData() {
        //状态分类
        requestKindList(TYPE_GONGZUOZHUANGTAI)
        //选择类型分类
        requestKindList(TYPE_XUANZE_LEIXING)
        // The profile request uses a fixed argument. A response without data still fills the form
        // from an empty RuzhuInfoBean, so every row shows its fallback text.
        mContext.addSub().add(
            HttpClient.create()
                .ruzhuInfo(49)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RuzhuInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<RuzhuInfoBean>) {
                        showContentView()
                        if (t.data != null) {
                            initViewData(t.data)
                        } else {
                            initViewData(RuzhuInfoBean())
                        }
                    }

                    // Errors fall through to HttpObserver's own handling; showContentView is not
                    // called on this path.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                })
        )
    }


    /**
     * Last picked index for each picker, used as the starting selection when that picker opens
     * again.
     */
    private var optionKindGzzt: Int = 0
    private var optionKindXzfl: Int = 0
    /**
     * Option beans and their display names are kept in parallel lists. A picker index i refers to
     * entry i in both, so both lists must be filled together.
     */
    private var mListKindGzzt = java.util.ArrayList<KindInfoBean>()
    private var mListKindStrGzzt = java.util.ArrayList<String>()
    /**
     * Id of the chosen work status. It stays "0" until a profile is loaded or a pick is made, and
     * is sent as-is on submit.
     */
    private var categoryIdGzzt: String = "0"
    var mListKindXzfl = java.util.ArrayList<KindInfoBean>()
    var mListKindStrXzfl = java.util.ArrayList<String>()
    /**
     * Chosen category id, "0" until the profile or the picker sets it.
     */
    private var categoryIdXzfl: String = "0"

    /**
     * The default limit is 60 characters; setXuqiu passes 200 for the long texts.
     */
    private fun openInputContentDialog(
        textView: TextView,
        maxLength: Int = 60,
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
    ) {
        // The dialog receives the view's hint and current text. On confirm, its result replaces
        // the view's text, which also fires any TextWatcher attached to that view.
        if (!mContext.isFastClick()) {
            InputContentDialogFragment.newInstance(
                textView.hint.toString(),
                textView.text.toString(),
                maxLength,
                isInputNumber,
                isInputFloat
            ).apply {

                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        textView.setText(content)
                    }
                }

            }.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Runs on the main thread because it touches views and starts uploads. Only events whose
     * eventType equals this context's hash string are handled. Codes chain the steps: 1001 starts
     * the geren upload, 1002 starts the congyi upload, and 1003 submits the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {
            if (event.requestCode == 1001) {
                LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
                layout_photo_select_geren.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1002) {
                layout_photo_select_congyi.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1003) {
                requestUpdateInfo()
            }
        }
    }

    /**
     * Picker results count only with resultCode 1004 and non-null data. The request code picks the
     * widget, matching the codes given in initView. The "extra_result_items" list is cast to
     * ImageItem and passed to that widget's setData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == 1004) {
            when (requestCode) {
                1001 -> {
                    val images =
                        data.getSerializableExtra("extra_result_items") as java.util.ArrayList<ImageItem>
                    layout_photo_select.setData(
                        mContext,
                        images,
                        photo_num_tip_text
                    )
                }
                1002 -> {
                    val images =
                        data.getSerializableExtra("extra_result_items") as java.util.ArrayList<ImageItem>
                    layout_photo_select_geren.setData(
                        mContext,
                        images,
                        null
                    )
                }
                1003 -> {
                    val images =
                        data.getSerializableExtra("extra_result_items") as java.util.ArrayList<ImageItem>
                    layout_photo_select_congyi.setData(
                        mContext,
                        images,
                        null
                    )
                }
            }
        }
    }

    /**
     * Hides the keyboard and makes sure the option list for type exists. It opens the picker only
     * when a textView is given; requestData passes none just to preload.
     */
    private fun requestKindList(
        type: Int,
        textView: TextView? = null
    ) {
        AppUtil.hideInput(mContext)
        when (type) {
            TYPE_GONGZUOZHUANGTAI -> {
                // Work-status options are built only once. A non-empty name list means they are
                // ready.
                if (mListKindStrGzzt.isEmpty()) {
                    mListKindGzzt.clear()
                    mListKindStrGzzt.clear()
                    var data= java.util.ArrayList<KindInfoBean>()
                    // Work-status options are built locally as the two saved values: id "0"
                    // 休息中 and id "1" 工作中, as initViewData reads them back.
                    for (i in 0..1){
                        var bean= KindInfoBean()
                        bean.name=if (i == 0) "休息中" else "工作中"
                        bean.id=""+i
                        data.add(bean)
                    }
                    mListKindGzzt.addAll(data)
                    for (index in mListKindGzzt) {
                        mListKindStrGzzt.add(index.name)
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
            TYPE_XUANZE_LEIXING -> {
                // Categories are fetched only while the name list is empty. A reply with null data
                // leaves it empty, so the next tap fetches again. The picker opens from inside the
                // callback, after the lists are filled.
                if (mListKindStrXzfl.isEmpty()) {
                    mContext.addSub().add(
                        HttpClient.create()
                            .kindList(10)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    if (t.data != null) {
                                        mListKindXzfl.clear()
                                        mListKindStrXzfl.clear()
                                        mListKindXzfl.addAll(t.data)
                                        for (index in mListKindXzfl) {
                                            mListKindStrXzfl.add(index.name)
                                        }
                                        if (textView != null) {
                                            changeKind(textView, type)
                                        }
                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                }
                            })
                    )
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
        }


    }

    /**
     *@describe  选择一级分类
     */
    fun changeKind(textView: TextView, type: Int) {
        // When the list is empty, such as after a category reply with no entries, a toast is shown
        // instead of a picker.
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            when (type) {
                TYPE_GONGZUOZHUANGTAI -> {
                    if (mListKindStrGzzt.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        // The picker opens at the last chosen index. The selected position indexes
                        // both the name list and the bean list, so the shown name and the stored
                        // id stay matched.
                        AppUtil.initStringPickerView(mContext, optionKindGzzt, mListKindStrGzzt,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(
                                    options1: Int,
                                    option2: Int,
                                    options3: Int,
                                    options4: Int,
                                    v: View
                                ) {
                                    textView.setText(mListKindStrGzzt.get(options1))
                                    optionKindGzzt = options1
                                    categoryIdGzzt = mListKindGzzt.get(options1).id
                                }
                            }).show()
                    }
                }
                TYPE_XUANZE_LEIXING -> {
                    if (mListKindStrXzfl.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        AppUtil.initStringPickerView(mContext, optionKindXzfl, mListKindStrXzfl,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(
                                    options1: Int,
                                    option2: Int,
                                    options3: Int,
                                    options4: Int,
                                    v: View
                                ) {
                                    textView.setText(mListKindStrXzfl.get(options1))
                                    optionKindXzfl = options1
                                    categoryIdXzfl = mListKindXzfl.get(options1).id
                                }
                            }).show()
                    }
                }
            }
        }
    }

    /**
     * @describe  选择时间
     */
    private fun chooseDate(textView: TextView, title: String) {
        // The row's current yyyy-MM-dd text becomes the picker's starting date. An empty row
        // starts at the current time.
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            var timeStr = textView.text.toString()
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                calendar.time = sdf.parse(timeStr)
            }
            // The selectable range runs from 60 years before now to 1 year after now, both
            // measured from the current moment.
            val startCalendar = Calendar.getInstance()
            startCalendar.add(Calendar.YEAR, -60);
            val endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.YEAR, 1)
            //时间选择器

            AppUtil.initTimePickView(mContext, TimePickerView.OnTimeSelectListener { date, v ->
                val time = sdf.format(date)
                // The date is written back in the same yyyy-MM-dd form, so it parses again next
                // time and is sent as-is on submit.
                textView.setText(time)
            }, calendar, startCalendar, endCalendar, title).show()

        }
    }

    /**
     * Adds a live n/200 counter to an edit and routes taps on its frame to the input dialog, with
     * a 200-character limit.
     */
    private fun setXuqiu(
        text: TextView,
        editTextView: TextView,
        layout: FrameLayout
    ) {
        var max = 200
        text.text = "0/$max"
        editTextView.addTextChangedListener(object : TextWatcher {
            // Counts characters after every change; for example, 12 characters show 12/200. A null
            // Editable resets the counter to 0/200.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    text.text = s.length.toString() + "/" + max
                } else {
                    text.text = "0/$max"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        layout.setOnClickListener {
            openInputContentDialog(editTextView, max)
        }
    }

    /**
     * setLoading(true) is turned off only in the success callbacks, which also show a toast and
     * close the screen.
     */
    private fun requestUpdateInfo() {
        setLoading(true)
        // A non-zero objectId means a saved profile was loaded, so the update call receives that
        // id first. Otherwise the create call gets the same fields in the same order. Photo values
        // are read from each widget's photo after the chained uploads.
        if (objectId!=0){
            mContext.addSub().add(HttpClient.create().updateRuzhuMuhou(
                objectId,
                layout_photo_select.photo,
                xingming.contentTextStr,
                zhiye.contentTextStr,
                jiguan.contentTextStr,
                categoryIdXzfl,
                ruhangshijian.contentTextStr,
                daibiaozuopin.contentTextStr,
                zhuyaochengjiu.contentTextStr,
                categoryIdGzzt,
                hezuo_muhou_reny.contentTextStr,
                    xuqiu_edit.text.toString(),
                layout_photo_select_geren.photo,
                    xuqiu_edit_congyi.text.toString(),
                    layout_photo_select_congyi.photo
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                             setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish() }
                    })   )
        }else{
            mContext.addSub().add(HttpClient.create().ruzhuMuhou(
                    layout_photo_select.photo,
                    xingming.contentTextStr,
                    zhiye.contentTextStr,
                    jiguan.contentTextStr,
                    categoryIdXzfl,
                    ruhangshijian.contentTextStr,
                    daibiaozuopin.contentTextStr,
                    zhuyaochengjiu.contentTextStr,
                    categoryIdGzzt,
                    hezuo_muhou_reny.contentTextStr,
                    xuqiu_edit.text.toString(),
                    layout_photo_select_geren.photo,
                    xuqiu_edit_congyi.text.toString(),
                    layout_photo_select_congyi.photo
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(t: BaseResponse<String>) {
                             setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish() }
                    })   )

        }

    }

    /**
     * The type codes only pick branches in requestKindList and changeKind; they are never sent to
     * the server.
     */
    companion object {
        val TYPE_GONGZUOZHUANGTAI = 1
        val TYPE_XUANZE_LEIXING = 2
        /**
         * Limit of 9 images for layout_photo_select and 1 each for the geren and congyi widgets.
         */
        val SELECT_LIMIT_NUM = 9
        val SELECT_LIMIT_NUM_GEREN_CONGYI = 1

        /**
         * Starts this screen with the isUpdate extra that onCreate reads; the default is false.
         */
        fun newInstance(mContext: Context, isUpdate: Boolean = false) {
            mContext.startActivity(
                Intent(
                    mContext,
                    MuhouryRuzhuActivity::class.java
                ).putExtra("isUpdate", isUpdate)
            )
        }
    }
}
