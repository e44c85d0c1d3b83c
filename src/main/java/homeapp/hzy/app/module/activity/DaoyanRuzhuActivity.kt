/*
 * Collects and submits a director's settlement profile: a cover gallery, six short text rows, a
 * work-status choice, and two 200-character introductions that each have one image. On start it
 * loads the existing record and fills the form, and a nonzero record id later turns submission
 * into an update instead of a new entry. Submitting is a chain: the button validates every field
 * and starts the cover upload, then each PhotoSelectEvent carrying a gallery's request code starts
 * the next upload (cover, personal, experience), and the last one sends the form. Short rows are
 * edited through an input dialog, picker options live in parallel name and id lists built lazily,
 * and gallery picks come back through onActivityResult keyed by request codes 1001 to 1003.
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
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_daoyan_ruzhu.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class DaoyanRuzhuActivity : AppBaseActivity() {
    /**
     * Read from the "isUpdate" extra in onCreate; in the shown code it only decides whether
     * pull-to-refresh on srl is enabled.
     */
    private var isUpdate = false


    override fun getLayoutId(): Int {
        return R.layout.activity_daoyan_ruzhu
    }


    /**
     * Hands the refresh layout srl to the base activity as the view it uses for its empty layout.
     */
    override fun getEmptyLayout(): View {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the field's false default when the extra is absent; it must be read before
        // initView, which uses it.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Wires one introduction block. The tip shows the current length over 200, so 37 characters
     * gives "37/200". Tapping the surrounding layout opens the input dialog capped at 200, and the
     * text it confirms fires this watcher.
     */
    private fun setXuqiu(textNumTipTextXuqiu: TextView, xuqiuEdit: TextView, xuqiuEditLayout: FrameLayout) {
        textNumTipTextXuqiu.text = "0/200"
        xuqiuEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    textNumTipTextXuqiu.text = "${s.length}/200"
                } else {
                    textNumTipTextXuqiu.text = "0/200"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        xuqiuEditLayout.setOnClickListener {
            openInputContentDialog(xuqiuEdit, 200)
        }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "导演"
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "提交"
        // Pull-to-refresh is enabled only in update mode.
        srl.setEnableRefresh(isUpdate)
        srl.setOnRefreshListener {
        }
        // Request codes 1001, 1002 and 1003 tie each gallery to its branch in onActivityResult and
        // eventInfo. The cover allows SELECT_LIMIT_NUM (9) images and has a count tip, while the
        // personal and experience galleries allow SELECT_LIMIT_NUM_GEREN_CONGYI (1) each.
        layout_photo_select.initData(mContext, SELECT_LIMIT_NUM, 1001, photo_num_tip_text,
                App.displayW, 4, R.drawable.fb_jsl_sctp)
        //个人简介选择图片
        layout_photo_select_geren.initData(mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1002, null,
                App.displayW, 4, R.drawable.fb_jsl_sctp)
        layout_photo_select_congyi.initData(mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1003, null,
                App.displayW, 4, R.drawable.fb_jsl_sctp)

        setXuqiu(text_num_tip_text_xuqiu, xuqiu_edit, xuqiu_edit_layout)
        setXuqiu(text_num_tip_text_xuqiu_congyi, xuqiu_edit_congyi, xuqiu_edit_layout_congyi)

        // Each short row opens the input dialog with the default 60-character limit, and the
        // confirmed text is written back into that row's content view.
        xingming.setOnClickListener {
            openInputContentDialog(xingming.getContentText())
        }
        zhiye.setOnClickListener {
            openInputContentDialog(zhiye.getContentText())
        }
        jiguan.setOnClickListener {
            openInputContentDialog(jiguan.getContentText())
        }
        bianjuzuopin.setOnClickListener {
            openInputContentDialog(bianjuzuopin.getContentText())
        }
        zhuyaochengjiu.setOnClickListener {
            openInputContentDialog(zhuyaochengjiu.getContentText())
        }
        // Work status uses a picker instead of the dialog; requestKindList builds the options if
        // needed and then opens the picker on this row's view.
        gongzuozhuangtai.setOnClickListener {
            requestKindList(TYPE_GONGZUOZHUANGTAI, gongzuozhuangtai.getContentText())
        }
        fabiao_text.setOnClickListener {
            // Checks run in on-screen order and stop at the first gap, so only one problem is
            // reported per tap.
            if (!mContext.isFastClick()) {
                if (layout_photo_select.currentRealImgListSize <= 0) {
                    showToast(mContext, "请上传封面")
                    return@setOnClickListener
                }
                // No toast is shown here; the click simply ends when any of the six rows reports
                // empty.
                if (xingming.getContentIsEmpty(mContext) || zhiye.getContentIsEmpty(mContext)
                        || jiguan.getContentIsEmpty(mContext) || bianjuzuopin.getContentIsEmpty(mContext)
                        || zhuyaochengjiu.getContentIsEmpty(mContext)
                        || gongzuozhuangtai.getContentIsEmpty(mContext)) {
                    return@setOnClickListener
                }
                // The introduction's own hint text doubles as the warning shown when it is empty.
                if (TextUtils.isEmpty(xuqiu_edit.text.toString())) {
                    showToast(mContext, xuqiu_edit.hint.toString())
                    return@setOnClickListener
                }
                if (layout_photo_select_geren.currentRealImgListSize <= 0) {
                    showToast(mContext, "请上传个人简介图片")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(xuqiu_edit_congyi.text.toString())) {
                    showToast(mContext, xuqiu_edit_congyi.hint.toString())
                    return@setOnClickListener
                }
                if (layout_photo_select_congyi.currentRealImgListSize <= 0) {
                    showToast(mContext, "请上传从艺简介图片")
                    return@setOnClickListener
                }
                // Only the cover upload starts here; eventInfo carries the chain on to the other
                // two galleries and finally to requestUpdateInfo.
                layout_photo_select.requestUploadPhoto(mContext)
            }
        }
        // Loading starts at the end of initView, after every listener is attached.
        initData()
    }


    /**
     * Id of the loaded record; 0 makes requestUpdateInfo create a new entry, and any other value
     * makes it update this one.
     */
    private var objectId = 0
    /**
     * Fills the form from a record, including the blank RuzhuInfoBean used when the reply has no
     * data. Each gallery is set only when its parsed photo list is non-empty, so a record without
     * photos leaves the galleries as they are, and null text fields become empty strings.
     */
    private fun initViewData(info: RuzhuInfoBean) {
        objectId = info.id

        val images = ArrayList<ImageItem>()
        // The stored photo string is turned into a list of paths, and each path is wrapped in an
        // ImageItem so the gallery can show it.
        val listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (!listPhoto.isNullOrEmpty()) {
            for (photoPath in listPhoto) {
                val item = ImageItem()
                item.path = photoPath
                images.add(item)
            }
            layout_photo_select.setData(mContext, images, photo_num_tip_text, true)
        }
        xingming.getContentText().text = info.name ?: ""
        zhiye.getContentText().text = info.occupation ?: ""
        jiguan.getContentText().text = info.nativePlace ?: ""
        bianjuzuopin.getContentText().text = info.works ?: ""
        zhuyaochengjiu.getContentText().text = info.achievement ?: ""
        // workStatus is kept in string form so it matches the picker ids sent on submit. "0" shows
        // 休息中 and any other value, for example 1 giving "1", shows 工作中.
        categoryIdGzzt = info.workStatus.toString()
        if (categoryIdGzzt == "0") {
            gongzuozhuangtai.getContentText().text = "休息中"
        } else {
            gongzuozhuangtai.getContentText().text = "工作中"
        }
        xuqiu_edit.text = info.singleSign ?: ""
        xuqiu_edit_congyi.text = info.experienceSign ?: ""
        val imagesPerson = ArrayList<ImageItem>()
        val listPhotoPerson = StringUtil.getPhotoRealList(info.singleUrl)
        if (!listPhotoPerson.isNullOrEmpty()) {
            for (photoPath in listPhotoPerson) {
                val item = ImageItem()
                item.path = photoPath
                imagesPerson.add(item)
            }
            layout_photo_select_geren.setData(mContext, imagesPerson, null, true)
        }
        val imagesCongyi = ArrayList<ImageItem>()
        val listPhotoCongyi = StringUtil.getPhotoRealList(info.experienceUrl)
        if (!listPhotoCongyi.isNullOrEmpty()) {
            for (photoPath in listPhotoCongyi) {
                val item = ImageItem()
                item.path = photoPath
                imagesCongyi.add(item)
            }
            layout_photo_select_congyi.setData(mContext, imagesCongyi, null, true)
        }
    }


    private fun initData() {
        // Shows the loading state before the first request; retry later re-runs requestData after
        // the base retry.
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun requestData() {
        // Called without a view, so it only fills the work-status lists and opens no picker.
        requestKindList(TYPE_GONGZUOZHUANGTAI)
        // The subscription is added to mContext.addSub(). The info request passes the fixed
        // argument 46, and results are handled on the main thread.
        mContext.addSub().add(
                HttpClient.create().ruzhuInfo(46)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<RuzhuInfoBean>(mContext, this) {
                            override fun next(t: BaseResponse<RuzhuInfoBean>) {
                                showContentView()
                                // A reply without data still fills the form from an empty bean, so
                                // a successful reply always leaves the loading state.
                                if (t.data != null) {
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
     * Opens InputContentDialogFragment seeded with the view's hint and current text, limited to
     * maxLength characters (60 unless given), with number or float input when those flags are set.
     * The view changes only when onConfirmClick delivers content.
     */
    private fun openInputContentDialog(
            textView: TextView, maxLength: Int = 60,
            isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        // The tap is ignored when mContext reports a fast click.
        if (!mContext.isFastClick()) {
            val fragment = InputContentDialogFragment.newInstance(
                    textView.hint.toString(), textView.text.toString(), maxLength,
                    isInputNumber, isInputFloat)
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }

            })
            fragment.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }


    /**
     * Continues the upload chain. An event counts for this screen only when its eventType equals
     * mContext's hash code as a string. Code 1001 (cover) starts the personal gallery upload, 1002
     * starts the experience gallery upload, and 1003 submits the form, so this order decides what
     * is sent last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {//本页面 动态刷新
            if (event.requestCode == 1001) {
                LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
                //封面
                layout_photo_select_geren.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1002) {
                //个人简介
                layout_photo_select_congyi.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1003) {
                //从业
                requestUpdateInfo()
            }
        }
    }


    /**
     * Picker results are used only when data is present and resultCode is 1004. The chosen items
     * are read from the "extra_result_items" extra and passed to the setData of the gallery that
     * matches the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == 1004) {
            if (requestCode == 1001) {
                //封面
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                layout_photo_select.setData(mContext, images, photo_num_tip_text)
            } else if (requestCode == 1002) {
                //个人简介
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                layout_photo_select_geren.setData(mContext, images, null)
            } else if (requestCode == 1003) {
                //从业
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                layout_photo_select_congyi.setData(mContext, images, null)
            }
        }
    }

    /**
     * Builds each option list once: an empty string list is the trigger, and later calls reuse the
     * filled lists. Names and ids sit in parallel lists at the same index, which changeKind relies
     * on. A given textView then opens the picker; without one the call only prepares data.
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_GONGZUOZHUANGTAI) {
            //工作状态
            if (mListKindStrGzzt.isEmpty()) {
                // Clearing both lists first keeps names and ids aligned even if the id list was
                // partly filled.
                mListKindGzzt.clear()
                mListKindStrGzzt.clear()
                val data = ArrayList<KindInfoBean>()
                val bean = KindInfoBean()
                bean.name = "休息中"
                bean.id = "0"
                data.add(bean)

                val bean1 = KindInfoBean()
                bean1.name = "工作中"
                bean1.id = "1"
                data.add(bean1)

                mListKindGzzt.addAll(data)
                for (mKindInfoBean in mListKindGzzt) {
                    mListKindStrGzzt.add(mKindInfoBean.name)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }
        } else if (type == TYPE_YINGSHILEIXING) {
            //影视类型
            if (mListKindStrNdlx.isEmpty()) {
                mListKindNdlx.clear()
                mListKindStrNdlx.clear()
                val data = ArrayList<KindInfoBean>()
                // Generates eight options: i from 0 to 7 plus one gives names 选择1 to 选择8 with ids
                // "1" to "8".
                for (i in 0..7) {
                    val bean = KindInfoBean()
                    bean.name = "选择${i + 1}"
                    bean.id = "${i + 1}"
                    data.add(bean)
                }

                mListKindNdlx.addAll(data)
                for (mKindInfoBean in mListKindNdlx) {
                    mListKindStrNdlx.add(mKindInfoBean.name)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }
        } else if (type == TYPE_CHEFEIBAOXIAO) {
            //车费报销
            if (mListKindStrCfbx.isEmpty()) {
                // Two fixed options are built, with ids "1" and "2".
                mListKindCfbx.clear()
                mListKindStrCfbx.clear()
                val data = ArrayList<KindInfoBean>()
                val bean = KindInfoBean()
                bean.name = "火车"
                bean.id = "1"
                data.add(bean)

                val bean1 = KindInfoBean()
                bean1.name = "飞机"
                bean1.id = "2"
                data.add(bean1)

                mListKindCfbx.addAll(data)
                for (mKindInfoBean in mListKindCfbx) {
                    mListKindStrCfbx.add(mKindInfoBean.name)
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

    /**
     * Last picked index for each list, passed back as the picker's starting position the next time
     * it opens.
     */
    private var optionKindGzzt = 0//工作状态选中项
    private var optionKindNdlx = 0//年代类型选中项
    private var optionKindCfbx = 0//车费报销选中项


    private var mListKindGzzt = ArrayList<KindInfoBean>()
    private var mListKindStrGzzt = ArrayList<String>()
    /**
     * Sent as the work-status value on submit; it is set either from the loaded record or from the
     * id of the picked option.
     */
    private var categoryIdGzzt = "0"//工作状态 0 未选择
    private var mListKindNdlx = ArrayList<KindInfoBean>()
    private var mListKindStrNdlx = ArrayList<String>()
    private var categoryIdNdlx = "0"//年代类型id 0 未选择
    private var mListKindCfbx = ArrayList<KindInfoBean>()
    private var mListKindStrCfbx = ArrayList<String>()
    private var categoryIdCfbx = "0"//车费报销id 0 未选择

    /**
     * Opens a string picker over the list for the given type, starting at the last chosen index.
     * On selection, options1 indexes both parallel lists, so picking index 1 of work status shows
     * 工作中, stores 1 as the index and "1" as the id. An empty list shows a toast instead.
     */
    private fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_GONGZUOZHUANGTAI) {
                if (mListKindStrGzzt.isEmpty()) {
                    showToast(mContext, "暂无影视类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindGzzt, mListKindStrGzzt,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, option4: Int, v: View?) {
                                    textView.text = mListKindStrGzzt[options1]
                                    optionKindGzzt = options1
                                    categoryIdGzzt = mListKindGzzt[options1].id
                                }

                            })
                    pickerView.show()
                }
            } else if (type == TYPE_YINGSHILEIXING) {
                if (mListKindStrNdlx.isEmpty()) {
                    showToast(mContext, "暂无年代类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindNdlx, mListKindStrNdlx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, option4: Int, v: View?) {
                                    textView.text = mListKindStrNdlx[options1]
                                    optionKindNdlx = options1
                                    categoryIdNdlx = mListKindNdlx[options1].id
                                }

                            })
                    pickerView.show()
                }
            } else if (type == TYPE_CHEFEIBAOXIAO) {
                if (mListKindStrCfbx.isEmpty()) {
                    showToast(mContext, "暂无报销类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindCfbx, mListKindStrCfbx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, option4: Int, v: View?) {
                                    textView.text = mListKindStrCfbx[options1]
                                    optionKindCfbx = options1
                                    categoryIdCfbx = mListKindCfbx[options1].id
                                }

                            })
                    pickerView.show()
                }
            }
        }
    }

    /**
     * 选择时间
     */
    private fun chooseDate(textView: TextView, title: String) {
        // Uses the view's current yyyy-MM-dd text as the initial date, or today when the text is
        // empty. The selectable range runs from ten years before now to one year after now, and
        // the same formatter writes the picked date back in the same pattern.
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            val timeStr = textView.text.toString()
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                calendar.time = sdf.parse(timeStr)
            }
            val startCalendar = Calendar.getInstance()// 起始时间
            startCalendar.add(Calendar.YEAR, -10)
            val endCalendar = Calendar.getInstance()// 结束时间
            endCalendar.add(Calendar.YEAR, 1)

            val timePickerView = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    val time = sdf.format(date)
                    textView.text = time
                }
            }, calendar, startCalendar, endCalendar, title)
            timePickerView.show()
        }
    }

    /**
     * 提交导演入驻信息，已有记录(objectId 不为 0)时为修改
     */
    private fun requestUpdateInfo() {
        // In the shown code the loading state is cleared only in the success callbacks below.
        setLoading(true)
        // Both calls send the same eleven form values in the same order; the update call adds
        // objectId at the front. The photo values are read from the galleries after the upload
        // chain has run.
        if (objectId != 0) {
            mContext.addSub().add(
                    HttpClient.create().updateRuzhuDaoyan(objectId, layout_photo_select.getPhoto(),
                            xingming.getContentTextStr(), zhiye.getContentTextStr(), jiguan.getContentTextStr(),
                            bianjuzuopin.getContentTextStr(), zhuyaochengjiu.getContentTextStr(), categoryIdGzzt,
                            xuqiu_edit.text.toString(), layout_photo_select_geren.getPhoto(),
                            xuqiu_edit_congyi.text.toString(), layout_photo_select_congyi.getPhoto())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<String>(mContext, this) {
                                // Success clears loading, shows a centred toast and finishes the
                                // activity.
                                override fun next(t: BaseResponse<String>) {
                                    setLoading(false)
                                    showToastCenterText(mContext, "发布成功")
                                    finish()
                                }
                            })
            )
        } else {
            mContext.addSub().add(
                    HttpClient.create().ruzhuDaoyan(layout_photo_select.getPhoto(),
                            xingming.getContentTextStr(), zhiye.getContentTextStr(), jiguan.getContentTextStr(),
                            bianjuzuopin.getContentTextStr(), zhuyaochengjiu.getContentTextStr(), categoryIdGzzt,
                            xuqiu_edit.text.toString(), layout_photo_select_geren.getPhoto(),
                            xuqiu_edit_congyi.text.toString(), layout_photo_select_congyi.getPhoto())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<String>(mContext, this) {
                                override fun next(t: BaseResponse<String>) {
                                    setLoading(false)
                                    showToastCenterText(mContext, "发布成功")
                                    finish()
                                }
                            })
            )
        }
    }

    /**
     * The type keys and gallery limits can be read from outside but set only inside the companion.
     */
    companion object {
        var TYPE_GONGZUOZHUANGTAI = 1
            private set
        var TYPE_YINGSHILEIXING = 2
            private set
        var TYPE_CHEFEIBAOXIAO = 3
            private set


        var SELECT_LIMIT_NUM = 9
            private set
        var SELECT_LIMIT_NUM_GEREN_CONGYI = 1
            private set
        /**
         * Starts this screen instead of returning an instance; isUpdate travels as the "isUpdate"
         * extra that onCreate reads.
         */
        fun newInstance(
                mContext: Context,
                isUpdate: Boolean = false) {
            mContext.startActivity(Intent(mContext, DaoyanRuzhuActivity::class.java).putExtra("isUpdate", isUpdate))
        }
    }

}
