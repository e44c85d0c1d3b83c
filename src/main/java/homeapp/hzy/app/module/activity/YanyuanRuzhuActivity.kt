/*
 * Screen for filling in or editing a performer's application profile. The profile holds a cover
 * photo set, name, occupation, native place, category, performer type, works, work status, two
 * free-text introductions of up to 200 characters, and one photo for each introduction. On start
 * it loads the saved profile and both pick lists, then fills every field from the response.
 * Submitting checks the fields in screen order and calls requestUploadPhoto on the cover group. A
 * PhotoSelectEvent for code 1001 then starts the personal group, 1002 starts the career group, and
 * 1003 sends the form. objectId, taken from the loaded profile, decides whether the form updates a
 * record or creates a new one.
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
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * The three photo groups are tied to request codes 1001 (cover), 1002 (personal) and 1003
 * (career). The same codes are matched in onActivityResult and eventInfo, so the three places must
 * change together.
 */
class YanyuanRuzhuActivity : AppBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_yanyuan_ruzhu
    }


    /**
     * Read from the launching intent, and only used to enable pull-to-refresh; loading and
     * submitting behave the same either way.
     */
    private var isUpdate = false
    /**
     * The base activity is handed the refresh layout as its empty layout, so the loading and
     * content states are shown on the whole form.
     */
    override fun getEmptyLayout(): View {
        return findViewById<SmartRefreshLayout>(R.id.srl)
    }


    companion object {
        /**
         * Selector values used by requestKindList and changeKind to choose which list, index and
         * id fields they work on.
         */
        val TYPE_GONGZUOZHUANGTAI = 1
        val TYPE_XUANZE_FENLEI = 2

        /**
         * Starts the screen with the flag in the "isUpdate" extra, which onCreate reads back.
         */
        fun newInstance(mContext: Context, isUpdate: Boolean = false) {
            mContext.startActivity(Intent(mContext, YanyuanRuzhuActivity::class.java).putExtra("isUpdate", isUpdate))
        }

        /**
         * Passed to the cover group, so up to nine cover images can be picked.
         */
        val SELECT_LIMIT_NUM = 9//选择图片的数量限制
        /**
         * Shared by the personal and career groups, which each accept a single image.
         */
        val SELECT_LIMIT_NUM_GEREN_CONGYI = 1//选择图片的数量限制
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, the field's own value false is kept.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        initView()

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Wires one introduction block: a live "n/200" counter on the text view and a click on the
     * surrounding frame that opens the input dialog with a 200-character limit.
     */
    private fun setXuqiu(
        text_num_tip_text_xuqiu: TextView,
        xuqiu_edit: TextView,
        xuqiu_edit_layout: FrameLayout
    ){
        // Starts at 0/200 before any text is set, so the counter is right even for an empty form.
        text_num_tip_text_xuqiu.text = "0/200"
        xuqiu_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // The watcher also fires when initViewData or the dialog sets text, so a
                    // loaded 12-character introduction shows 12/200.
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
        xuqiu_edit_layout.setOnClickListener {
            openInputContentDialog(xuqiu_edit, 200)
        }
    }

    /**
     * Sets up the header, the three photo groups, the two introduction blocks, the click handlers
     * of every field and the submit button, then starts loading through initData.
     */
    override fun initView() {
        StringUtil.setFullScreenAndMargin(
            immersionBar,
            mContext,
            findViewById<View>(R.id.header_layout)
        )
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text = "演员"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility = View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text = "提交"
        // Pull-to-refresh is only enabled when the screen was opened for updating.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isUpdate)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {

        }
        // Cover group: limit of nine, request code 1001, its own count tip view, and four images
        // per row across the display width.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            mContext, SELECT_LIMIT_NUM, 1001,
            findViewById<TypeFaceTextView>(R.id.photo_num_tip_text), App.displayW,
            4, R.drawable.fb_jsl_sctp
        )

        // Personal group: one image, code 1002, and no count tip view.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).initData(
            mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1002,
            null, App.displayW,
            4, R.drawable.fb_jsl_sctp
        )

        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).initData(
            mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1003,
            null, App.displayW,
            4, R.drawable.fb_jsl_sctp
        )

        // The personal and career introductions get the same counter and dialog wiring, each with
        // its own three views.
        setXuqiu(findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu), findViewById<TypeFaceTextView>(R.id.xuqiu_edit), findViewById<FrameLayout>(R.id.xuqiu_edit_layout));
        setXuqiu(findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu_congyi), findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi), findViewById<FrameLayout>(R.id.xuqiu_edit_layout_congyi));

        findViewById<LayoutTextWithEdit>(R.id.xingming).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.xingming).contentText)
        }
        findViewById<LayoutTextWithEdit>(R.id.zhiye).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.zhiye).contentText)
        }
        findViewById<LayoutTextWithEdit>(R.id.jiguan).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.jiguan).contentText)
        }
        // Category and work status open a picker through requestKindList instead of the text
        // dialog. The picker may first have to wait for its list to load.
        findViewById<LayoutTextWithEdit>(R.id.xuanzefenlei).setOnClickListener {
            requestKindList(TYPE_XUANZE_FENLEI, findViewById<LayoutTextWithEdit>(R.id.xuanzefenlei).contentText)
        }
        findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).contentText)
        }
        findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).setOnClickListener {
            openInputContentDialog(findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).contentText)
        }
        findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).setOnClickListener {
            requestKindList(
                TYPE_GONGZUOZHUANGTAI,
                findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).contentText
            )
        }
        // Checks stop at the first failure, in this order: cover photo, the seven text fields,
        // personal text, personal photo, career text, career photo. Only then does the cover
        // upload start, which begins the event chain that ends in requestUpdateInfo.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener {
            if (mContext.isFastClick()) return@setOnClickListener
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).currentRealImgListSize <= 0) {
                showToast(mContext, "请上传封面")
                return@setOnClickListener
            }
            // Each field reports through getContentIsEmpty; a true result simply ends the click.
            if (findViewById<LayoutTextWithEdit>(R.id.xingming).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.zhiye).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.jiguan).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.xuanzefenlei).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).getContentIsEmpty(mContext)) return@setOnClickListener
            if (findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).getContentIsEmpty(mContext)) return@setOnClickListener
            // The empty-text message is the view's own hint, so changing the hint changes the
            // message.
            if (TextUtils.isEmpty(findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString())) {
                showToast(mContext, findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).currentRealImgListSize <= 0) {
                showToast(mContext, "请上传人物简介图片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi).text.toString())) {
                showToast(mContext, findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).currentRealImgListSize <= 0) {
                showToast(mContext, "请上传从艺简介图片")
                return@setOnClickListener
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext)
        }

        initData()
    }


    /**
     * Copies a loaded profile into the form. A missing string becomes an empty field, and the
     * picker ids and objectId are kept for the later submit.
     */
    private fun initViewData(bean: RuzhuInfoBean) {
        // A non-zero id makes requestUpdateInfo call the update endpoint instead of the create
        // endpoint.
        objectId = bean.id
        findViewById<LayoutTextWithEdit>(R.id.xingming).contentText.text = bean.name ?: ""
        findViewById<LayoutTextWithEdit>(R.id.zhiye).contentText.text = bean.occupation ?: ""
        findViewById<LayoutTextWithEdit>(R.id.jiguan).contentText.text = bean.nativePlace ?: ""
        categoryIdXzfl = bean.categoryId
        findViewById<LayoutTextWithEdit>(R.id.xuanzefenlei).contentText.text = bean.categoryName ?: ""
        findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).contentText.text = bean.performerType ?: ""
        findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).contentText.text = bean.works ?: ""
        // The work status is kept as its string form to match the ids "0" and "1" that
        // requestKindList gives the work status options. A status of 0 shows the resting label;
        // any other value shows the working label.
        categoryIdGzzt = bean.workStatus.toString()
        if (categoryIdGzzt == "0")
            findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).contentText.text = "休息中"
        else
            findViewById<LayoutTextWithEdit>(R.id.gongzuozhuangtai).contentText.text = "工作中"

        val images = ArrayList<ImageItem>()
        // The stored photo value is turned into a list of paths. Each path is wrapped in an
        // ImageItem so the cover group can show it; an empty list leaves the group untouched.
        val listPhone = StringUtil.getPhotoRealList(bean.photo)
        if (listPhone.isNotEmpty()) {
            for (path in listPhone) {
                val imageItem = ImageItem()
                imageItem.path = path
                images.add(imageItem)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                mContext, images, findViewById<TypeFaceTextView>(
                    R.id.photo_num_tip_text
                ), true
            )
        }
        // Filling these views also updates their counters through the watchers set up in setXuqiu.
        findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = bean.singleSign ?: ""
        findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi).text = bean.experienceSign ?: ""

        val imagesPerson = ArrayList<ImageItem>()
        // Same conversion as the cover photos, applied to the personal and then the career image
        // values.
        val listPhonePerson = StringUtil.getPhotoRealList(bean.singleUrl)
        if (listPhonePerson.isNotEmpty()) {
            for (path in listPhonePerson) {
                val imageItem = ImageItem()
                imageItem.path = path
                imagesPerson.add(imageItem)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).setData(
                mContext, imagesPerson, null, true
            )
        }
        val imagesCongyi = ArrayList<ImageItem>()
        val listPhoneCongyi = StringUtil.getPhotoRealList(bean.experienceUrl)
        if (listPhoneCongyi.isNotEmpty()) {
            for (path in listPhoneCongyi) {
                val imageItem = ImageItem()
                imageItem.path = path
                imagesCongyi.add(imageItem)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).setData(
                mContext, imagesCongyi, null, true
            )
        }

    }

    /**
     * The loading state is shown first; requestData then switches to content once the profile
     * arrives.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * A retry from the base activity repeats the whole load, including the pick lists.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Loads the work status and category lists without opening a picker, then fetches the saved
     * profile.
     */
    private fun requestData() {
        requestKindList(TYPE_GONGZUOZHUANGTAI)
        requestKindList(TYPE_XUANZE_FENLEI)
        mContext.addSub()
            .add(HttpClient.create()
                .ruzhuInfo(48)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RuzhuInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<RuzhuInfoBean>) {
                        showContentView()
                        if (t.data != null) {
                            // A missing profile is treated as an empty bean, so the form is still
                            // filled through the same path and cleared of any previous values.
                            initViewData(t.data!!)
                        } else {
                            initViewData(RuzhuInfoBean())
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                })
            )
    }

    /**
     * Opens a text input dialog seeded with the view's hint and current text. Confirming writes
     * the content back into the same view, and plain fields are capped at 60 characters unless a
     * limit is passed.
     */
    private fun openInputContentDialog(
        textView: TextView,
        maxLength: Int = 60,
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
    ) {
        // Rapid repeated taps are ignored, so only one dialog opens.
        if (mContext.isFastClick()) return
        val inputDialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(),
            maxLength, isInputNumber, isInputFloat)
        inputDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                textView.text = content
            }
        })
        inputDialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
    }


    /*****************图片选择*********************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Only events tagged with this context's hash string are handled; events for other screens
        // are ignored.
        if (mContext.hashCode().toString() == event.eventType) {
            // Each step starts the next: event 1001 starts the personal group's upload and 1002
            // the career group's, and 1003 sends the form.
            if (event.requestCode == 1001)
            {
                LogUtil.show("角色=event.photo=="+event.photo+"==", "fabu")
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).requestUploadPhoto(mContext)
            }
            else if (event.requestCode == 1002)
            {
              findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).requestUploadPhoto(mContext)
            }
            else if (event.requestCode == 1003)
            {
                requestUpdateInfo()
            }
        }
    }


    /**
     * Photo picker results come back with result code 1004. The chosen items are in the
     * "extra_result_items" extra and go to the group matching the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //resultCode 1004: 图片选择返回
        if (data == null || resultCode != 1004) return
        //添加图片返回
        if (requestCode == 1001) {
            // The extra is cast to ArrayList<ImageItem> without a check, so the picker must return
            // that type.
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                mContext, images, findViewById<TypeFaceTextView>(
                    R.id.photo_num_tip_text
                )
            )
        } else if (requestCode == 1002) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).setData(mContext, images, null)
        } else if (requestCode == 1003) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).setData(mContext, images, null)
        }
    }



    /**
     * Picker index last chosen for work status; the picker opens on it, starting from 0.
     */
    private var optionKindGzzt = 0
    /**
     * The bean list and the name list are filled in the same order, so one picker index selects
     * matching entries in both.
     */
    private var mListKindGzzt = ArrayList<KindInfoBean>()
    private var mListKindStrGzzt = ArrayList<String>()

    /**
     * Id sent as the work status on submit. It is set by initViewData or by a picker choice, and
     * starts as "0".
     */
    private var categoryIdGzzt = "0"

    var mListKindXzfl = ArrayList<KindInfoBean>()
    var mListKindStrXzfl = ArrayList<String>()
    private var optionKindXzfl = 0
    /**
     * Category id sent on submit. It is set from the loaded profile or a picker choice.
     */
    private var categoryIdXzfl = "0"
    private var objectId = 0
    /**
     * Makes sure the list for the given type is filled, then opens the picker when a text view is
     * passed. requestData passes no view, so the lists are only preloaded.
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_GONGZUOZHUANGTAI) {
            // The work status list is built locally with two entries, id "0" and id "1". It is
            // built only once, because the check is on the name list.
            if (mListKindStrGzzt.isEmpty()) {
                mListKindGzzt.clear()
                mListKindStrGzzt.clear()
                val list =ArrayList<KindInfoBean>()
                val kindInfo = KindInfoBean()
                kindInfo.name="休息中"
                kindInfo.setId("0")
                list.add(kindInfo)
                val kindInfo2 = KindInfoBean()
                kindInfo2.name="工作中"
                kindInfo2.setId("1")
                list.add(kindInfo2)
                mListKindGzzt.addAll(list)
                for (kind in mListKindGzzt) {
                    mListKindStrGzzt.add(kind.name)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }
        } else if (type == TYPE_XUANZE_FENLEI) {
            // The category list comes from the server. Until a response with non-null data fills
            // it, each call sends a new request.
            if (mListKindStrXzfl.isEmpty()) {
                mContext.addSub()
                    .add(HttpClient.create()
                        .kindList(10)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                            // The picker only opens after the lists are replaced, so a click made
                            // before the list has loaded still shows the picker once the data
                            // arrives.
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                if (t.data != null) {
                                    mListKindXzfl.clear()
                                    mListKindStrXzfl.clear()
                                    mListKindXzfl.addAll(t.data!!)
                                    for (kind in mListKindXzfl) {
                                        mListKindStrXzfl.add(kind.name)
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

    /**
     * Shows a single-column picker for the chosen type, opening on the last chosen index. Picking
     * an index writes that name into the view and stores that id. For example, index 1 in the work
     * status list shows the working label and sets categoryIdGzzt to "1".
     */
    fun changeKind(
        textView: TextView,
        type: Int
    ) {
        // Shares the fast-click guard, so a picker opened right after another tap may be skipped.
        if (mContext.isFastClick()) return
        AppUtil.hideInput(mContext)
        if (type == TYPE_GONGZUOZHUANGTAI) {
            if (mListKindStrGzzt.isEmpty()) {
                // Shown when the lists are still empty; for categories, this means no response
                // with data has arrived yet.
                showToast(mContext, "暂无类型可选")
            } else {
                val pickerView = AppUtil.initStringPickerView(
                    mContext,
                    optionKindGzzt, mListKindStrGzzt
                ) { options1, option2, options3, options4, v ->
                    textView.text = mListKindStrGzzt.get(options1)
                    optionKindGzzt = options1
                    categoryIdGzzt = mListKindGzzt.get(optionKindGzzt).id
                }
                pickerView.show()
            }
        } else if (type == TYPE_XUANZE_FENLEI) {
            // Same handling for the category list, which stores its index in optionKindXzfl and
            // its id in categoryIdXzfl.
            if (mListKindStrXzfl.isEmpty()) {
                showToast(mContext, "暂无类型可选")
            } else {
                val pickerView =
                    AppUtil.initStringPickerView(mContext, optionKindXzfl, mListKindStrXzfl) { options1, option2, options3, options4, v ->
                        textView.text = mListKindStrXzfl.get(options1)
                        optionKindXzfl = options1
                        categoryIdXzfl = mListKindXzfl.get(optionKindXzfl).id
                    }
                pickerView.show()
            }
        }
    }

    private fun chooseDate(textView: TextView, title: String) {
        if (mContext.isFastClick()) return
        AppUtil.hideInput(mContext)
        val timeStr = textView.text.toString()
        val selectedDate = Calendar.getInstance()
        val sdf =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        //系统当前时间
        if (!TextUtils.isEmpty(timeStr)) {
            selectedDate.time = sdf.parse(timeStr)
        }
        //起始时间
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -10)
        //结束时间
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)
        //时间选择器
        val pvTime = AppUtil.initTimePickView(
            mContext,
            TimePickerView.OnTimeSelectListener { date, v ->
                val time =sdf.format(date)
                textView.text = time
            }, selectedDate, startDate, endDate, title
        )
        //弹出时间选择器
        pvTime.show()
    }


    /**
     * Sends the whole form, reading every value from the views at send time. The photo values are
     * taken from the three groups after their uploads. Loading is switched on first and only
     * switched off here on success, which also shows a toast and closes the screen.
     */
    private fun requestUpdateInfo() {
        setLoading(true)
        // A profile id of 0 means there is no saved record, so the create endpoint is used with
        // the same fields in the same order, minus the id.
        if (objectId!=0)
        {
            mContext.addSub().add(HttpClient.create()
                .updateRuzhuYanyuan(objectId,
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                findViewById<LayoutTextWithEdit>(R.id.xingming).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.zhiye).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.jiguan).contentTextStr,
                categoryIdXzfl,
                    findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).contentTextStr,
                categoryIdGzzt,
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).photo,
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).photo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        showToastCenterText(mContext, "发布成功")
                        finish()
                    }

                }))
        }
        else
        {
            // Same field order as the update call; only the leading id is missing.
            mContext.addSub().add(HttpClient.create()
                .ruzhuYanyuan(
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                    findViewById<LayoutTextWithEdit>(R.id.xingming).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.zhiye).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.jiguan).contentTextStr,
                    categoryIdXzfl,
                    findViewById<LayoutTextWithEdit>(R.id.yanyuanleixing).contentTextStr,
                    findViewById<LayoutTextWithEdit>(R.id.daibiaozuopin).contentTextStr,
                    categoryIdGzzt,
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_geren).photo,
                    findViewById<TypeFaceTextView>(R.id.xuqiu_edit_congyi).text.toString(),
                    findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_congyi).photo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        showToastCenterText(mContext, "发布成功")
                        finish()
                    }

                }))
        }
    }
}
