/*
 * Drives a form for submitting or editing a script entry. On creation it fetches three pick lists
 * and the existing entry, then fills the fields from that entry. Text fields are edited through
 * input dialogs, categories and dates through wheel pickers, and images are attached in three
 * photo sections. Submitting runs a fixed validation order, then uploads the three image groups
 * one after another; each finished step arrives as a PhotoSelectEvent whose request code selects
 * the next step. After the last upload the form is posted as an update or as a new entry,
 * depending on objectId. Pick lists, selected indexes and selected ids live in fields shared by
 * requestKindList, changeKind, initViewData and requestUpdateInfo.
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
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_juben_ruzhu.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * 类的作用：剧本入驻
 */
class JubenRuzhuActivity : AppBaseActivity() {
    /**
     * The TYPE_ values are the keys that requestKindList and changeKind branch on; any other value
     * falls through every branch and does nothing. The limits go to the photo sections: up to 9
     * cover images, and 1 image each for the two other sections.
     */
    companion object {
        /**
         * 影视类型
         */
        val TYPE_YINGSHILEIXING = 1

        /**
         * 选择分类
         */
        val TYPE_XUANZE_FENLEI = 2

        /**
         * 版权type
         */
        val TYPE_BANQUAN_SELECT = 3

        /**
         * 图片选择的上限数
         */
        val SELECT_LIMIT_NUM = 9

        /**
         * 人物简介/故事大纲 上限数
         */
        val SELECT_LIMIT_NUM_GEREN_CONGYI = 1


        /**
         * Starts the screen with an isUpdate extra, false by default; onCreate reads the flag
         * back, and it only decides whether pull-to-refresh is enabled.
         */
        fun newInstance(mContext: Context, isUpdate: Boolean = false) {
            mContext.startActivity(Intent(mContext, JubenRuzhuActivity::class.java).apply {
                putExtra("isUpdate", isUpdate)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_juben_ruzhu

    /**
     * 空白页站位图
     */
    override fun getEmptyLayout(): View = srl

    /**
     * Overwritten from the intent extra in onCreate, before initView reads it.
     */
    private var isUpdate = false
    /**
     * Id of the loaded entry; 0 makes requestUpdateInfo create a new entry, and any other value
     * makes it update the entry with that id.
     */
    private var objectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView, because initView uses isUpdate to enable refresh and also starts
        // the data loading.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Wires one multi-line text box. The counter label tracks the length out of 200, and a tap on
     * the surrounding layout opens the input dialog with a 200 character limit. The confirmed text
     * lands in the box, which in turn updates the counter; for example, confirming a 35 character
     * text shows 35/200.
     */
    private fun setXuqiu(text_num_tip_text_xuqiu: TextView, xuqiu_edit: TextView, xuqiu_edit_layout: FrameLayout) {
        // The counter starts at 0/200 before any text exists; when initViewData later sets the
        // text, the watcher updates the label.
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
        xuqiu_edit_layout.setOnClickListener {
            openInputContentDialog(xuqiu_edit, 200)
        }

    }

    /**
     * Sets up the header, refresh, the three photo sections and every field's click handler, then
     * calls initData last so the network replies find all views and listeners in place.
     */
    override fun initView() {
        //透明状态栏 注意：在顶部布局默认使用paddingTop的距离空出状态栏的高度
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        //标题
        biaoti_text.text = "剧本"
        //标题右边发表按钮控制显示隐藏
        fabiao_text.visibility = View.VISIBLE
        fabiao_text.text = "提交"

        srl.apply {
            // Refresh is enabled only when the screen was opened with isUpdate set.
            this.setEnableRefresh(isUpdate)
            this.setOnRefreshListener {

            }
        }

        //封面图片
        layout_photo_select.initData(mContext, SELECT_LIMIT_NUM, 1001, photo_num_tip_text, App.displayW, 4, R.drawable.fb_jsl_sctp)
        //人物简介
        layout_photo_select_geren.initData(mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1002, null, App.displayW, 4, R.drawable.fb_jsl_sctp)
        //故事大纲
        layout_photo_select_congyi.initData(mContext, SELECT_LIMIT_NUM_GEREN_CONGYI, 1003, null, App.displayW, 4, R.drawable.fb_jsl_sctp)
        //人物
        setXuqiu(text_num_tip_text_xuqiu, xuqiu_edit, xuqiu_edit_layout)
        // The person text and the outline text get the same 200 character counter and dialog
        // behavior.
        setXuqiu(text_num_tip_text_xuqiu_congyi, xuqiu_edit_congyi, xuqiu_edit_layout_congyi)


        //剧本名称
        jubenmingcheng.setOnClickListener { openInputContentDialog(jubenmingcheng.getContentText()) }
        //编剧
        bianjuzuozhe.setOnClickListener { openInputContentDialog(bianjuzuozhe.getContentText()) }
        //选择分类
        xuanzefenlei.setOnClickListener {
            // Passing the text view asks requestKindList to open the picker once the list is
            // available, loading the list first if its cache is empty.
            requestKindList(TYPE_XUANZE_FENLEI, xuanzefenlei.getContentText())
        }
        //影视类型
        yingshileixing.setOnClickListener {
            requestKindList(TYPE_YINGSHILEIXING, yingshileixing.getContentText())
        }

        //类型题材
        leixingticai.setOnClickListener {
            openInputContentDialog(leixingticai.getContentText())
        }
        //创作时间
        chuangzuoshijian.setOnClickListener {
            // chooseDate parses the current text as the starting date, so text written into these
            // fields must stay in yyyy-MM-dd form.
            chooseDate(chuangzuoshijian.getContentText(), "创作时间")
        }
        //完成时间
        wanchengshijian.setOnClickListener {
            chooseDate(wanchengshijian.getContentText(), "完成时间")
        }
        //创作作品
        chuangzuozuopin.setOnClickListener {
            openInputContentDialog(chuangzuozuopin.getContentText())
        }
        //版权选择
        banquanxuanze.setOnClickListener {
            requestKindList(TYPE_BANQUAN_SELECT, banquanxuanze.getContentText())
        }
        //版权号
        banquanhao.setOnClickListener {
            openInputContentDialog(banquanhao.getContentText())
        }
        // Validation runs in a fixed order and stops at the first failing rule; only when every
        // rule passes does the else branch start the upload chain with the cover photos.
        fabiao_text.setOnClickListener {
            if (!mContext.isFastClick()) {
                when {
                    // The cover check comes first; its toast ends the when block, so nothing else
                    // runs for that tap.
                    layout_photo_select.getCurrentRealImgListSize() <= 0 -> {
                        showToast(mContext, "请上传封面")
                    }
                    // The || chain short-circuits, so fields after the first empty one are not
                    // checked, and the listener returns without reaching the upload.
                    jubenmingcheng.getContentIsEmpty(mContext)
                            || bianjuzuozhe.getContentIsEmpty(mContext)
                            || xuanzefenlei.getContentIsEmpty(mContext)
                            || yingshileixing.getContentIsEmpty(mContext)
                            || leixingticai.getContentIsEmpty(mContext)
                            || chuangzuoshijian.getContentIsEmpty(mContext)
                            || wanchengshijian.getContentIsEmpty(mContext)
                            || chuangzuozuopin.getContentIsEmpty(mContext)
                            || banquanxuanze.getContentIsEmpty(mContext) -> return@setOnClickListener
                    banquanhao.visibility == View.VISIBLE
                            && banquanhao.getContentIsEmpty(mContext) -> return@setOnClickListener
                    // The hint text doubles as the message shown when one of the two text boxes is
                    // empty.
                    TextUtils.isEmpty(xuqiu_edit.text.toString()) -> {
                        showToast(mContext, xuqiu_edit.hint.toString())
                        return@setOnClickListener
                    }
                    layout_photo_select_geren.getCurrentRealImgListSize() <= 0 -> {
                        showToast(mContext, "请上传人物简介图片")
                        return@setOnClickListener
                    }
                    TextUtils.isEmpty(xuqiu_edit_congyi.text.toString()) -> {
                        showToast(mContext, xuqiu_edit_congyi.hint.toString())
                        return@setOnClickListener
                    }
                    layout_photo_select_congyi.getCurrentRealImgListSize() <= 0 -> {
                        showToast(mContext, "请上传故事大纲图片")
                        return@setOnClickListener
                    }
                    else -> {
                        // This section was set up with request code 1001, which eventInfo treats
                        // as the signal to upload the person images next.
                        layout_photo_select.requestUploadPhoto(mContext)
                    }
                }
            }
        }

        //初始化数据
        initData()
    }

    private fun initViewData(info: RuzhuInfoBean) {
        // Setting objectId here is what turns the later submit into an update whenever the id is
        // non-zero.
        objectId = info.id
        jubenmingcheng.getContentText().text = info.name ?: ""
        bianjuzuozhe.getContentText().text = info.author ?: ""

        //分类
        categoryIdXzfl = info.categoryId
        //分类名称
        xuanzefenlei.getContentText().text = info.categoryName ?: ""
        //影视类型
        categoryIdYslx = info.movieTypeId.toString()
        //影视类型name
        yingshileixing.getContentText().text = info.movieTypeName ?: ""
        //类型题材
        leixingticai.getContentText().text = info.theme ?: ""
        //开始时间
        chuangzuoshijian.getContentText().text = info.startTimeStr ?: ""
        //结束时间
        wanchengshijian.getContentText().text = info.endTimeStr ?: ""
        //创作作品
        chuangzuozuopin.getContentText().text = info.works ?: ""
        //版权：1 表示有，0 表示无
        categoryIdBqxz = info.isCopyright.toString()
        if (categoryIdBqxz == "0") {
            banquanxuanze.getContentText().text = "无版权"
        } else {
            banquanxuanze.getContentText().text = "有版权"
        }
        //版权号
        banquanhao.getContentText().text = info.copyrightNo ?: ""

        //封面图片
        val images = arrayListOf<ImageItem>()
        val listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (listPhoto.isNotEmpty()) {
            for (item in listPhoto) {
                val image = ImageItem()
                image.path = item
                images.add(image)
            }
            // The extra true argument is passed only for images loaded from the entry; picker
            // results in onActivityResult call setData without it.
            layout_photo_select.setData(mContext, images, photo_num_tip_text, true)
        }

        //人物简介
        xuqiu_edit.text = info.singleSign ?: ""
        //故事大纲
        xuqiu_edit_congyi.text = info.experienceSign ?: ""

        //人物简介
        val imagesPerson = arrayListOf<ImageItem>()
        val listPhotoPerson = StringUtil.getPhotoRealList(info.singleUrl)
        if (listPhotoPerson.isNotEmpty()) {
            for (item in listPhotoPerson) {
                val image = ImageItem()
                image.path = item
                imagesPerson.add(image)
            }
            layout_photo_select_geren.setData(mContext, imagesPerson, null, true)
        }
        //故事大纲
        val imagesCongyi = arrayListOf<ImageItem>()
        val listPhotoCongyi = StringUtil.getPhotoRealList(info.experienceUrl)
        if (listPhotoCongyi.isNotEmpty()) {
            for (item in listPhotoCongyi) {
                val image = ImageItem()
                image.path = item
                imagesCongyi.add(image)
            }
            layout_photo_select_congyi.setData(mContext, imagesCongyi, null, true)
        }
    }

    /**
     * Shows the loading view first; the entry request's reply switches to the content view.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    /**
     * Re-runs the requests after a failure; pick lists that are already cached are not fetched
     * again.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Pre-loads the three pick lists without a text view, so no picker opens, then fetches the
     * entry.
     */
    private fun requestData() {
        requestKindList(TYPE_YINGSHILEIXING)
        requestKindList(TYPE_XUANZE_FENLEI)
        requestKindList(TYPE_BANQUAN_SELECT)
        //请求剧本入驻信息
        mContext.addSub().add(HttpClient.create()
                .ruzhuInfo(47)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<RuzhuInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<RuzhuInfoBean>) {
                        showContentView()
                        // A missing data payload still fills the form, from a default
                        // RuzhuInfoBean, so every field is reset to that bean's values.
                        t.data?.let { initViewData(it) } ?: run { initViewData(RuzhuInfoBean()) }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }

    /**
     * 弹出输入框，确认后把输入内容写回 textView
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60
                                       , isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            // The field's hint and current text become the dialog's hint and starting content;
            // maxLength defaults to 60, while the two text boxes pass 200.
            InputContentDialogFragment.newInstance(textView.hint.toString()
                    , textView.text.toString()
                    , maxLength
                    , isInputNumber
                    , isInputFloat).apply {
                this.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    // The text view changes only on confirm; closing the dialog any other way
                    // leaves it as it was.
                    override fun onConfirmClick(content: String) {
                        //确认
                        textView.text = content
                    }
                })
            }.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Advances the upload chain. An event counts only if its eventType equals this context's hash
     * code as a string, which keeps out events carrying any other tag. Request code 1001 (cover)
     * starts the person images, 1002 starts the outline images, and 1003 posts the form, so the
     * three sections are uploaded strictly one after another.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//事件回调
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {
            //调用上传图片接口
            if (event.requestCode == 1001) {
                LogUtil.show("角色=event.photo==${event.photo}==", "fabu")
                layout_photo_select_geren.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1002) {
                layout_photo_select_congyi.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1003) {
                requestUpdateInfo()
            }
        }
    }

    /**
     * Routes picker results by request code to the section that asked for them; only result code
     * 1004 with a non-null intent is handled, and anything else is ignored. Only the cover section
     * also refreshes its count label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == 1004) {
            when (requestCode) {
                1001 -> {
                    //图片选择后回调
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    //图片展示
                    layout_photo_select.setData(mContext, images, photo_num_tip_text)
                }
                1002 -> {
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    //图片展示
                    layout_photo_select_geren.setData(mContext, images, null)
                }
                1003 -> {
                    //图片选择后回调
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    //图片展示
                    layout_photo_select_congyi.setData(mContext, images, null)
                }
            }
        }
    }

    /**
     * 获取类别list 并选择
     */
    var mListKindYslx = arrayListOf<KindInfoBean>()
    /**
     * Film type cache: beans for ids and their names for the picker, filled at the same indexes so
     * a picked position maps back to its id.
     */
    var mListKindStrYslx = arrayListOf<String>()
    /**
     * Index the picker opens at; updated on each pick.
     */
    private var optionKindYslx = 0
    /**
     * Id sent on submit; stays "0" until a pick or a loaded entry sets it.
     */
    private var categoryIdYslx = "0"

    //分类
    var mListKindXzfl = arrayListOf<KindInfoBean>()
    var mListKindStrXzfl = arrayListOf<String>()
    private var categoryIdXzfl = "0"
    private var optionKindXzfl = 0

    //版权
    private var mListKindBqxz = arrayListOf<KindInfoBean>()
    private var mListKindStrBqxz = arrayListOf<String>()
    private var optionKindBqxz = 0
    private var categoryIdBqxz = "0"
    private fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_YINGSHILEIXING) {
            if (mListKindStrYslx.isEmpty()) {
                mContext.addSub()
                        .add(HttpClient.create()
                                .kindList(5)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                        // A null data payload leaves the cache as it was and opens
                                        // no picker.
                                        t.data?.let {
                                            // Both lists are cleared and refilled together so
                                            // their indexes stay aligned.
                                            mListKindYslx.clear()
                                            mListKindStrYslx.clear()
                                            mListKindYslx.addAll(it)
                                            for (item in mListKindYslx) {
                                                mListKindStrYslx.add(item.name)
                                            }
                                            // Here the picker opens only after the reply arrives,
                                            // so a first tap waits on the network.
                                            textView?.let { txv -> changeKind(txv, type) }
                                        }
                                    }

                                    override fun error(errorInfo: String?) {
                                        super.error(errorInfo)
                                    }
                                }))
            } else {
                textView?.let { txv -> changeKind(txv, type) }
            }
        } else if (type == TYPE_XUANZE_FENLEI) {
            if (mListKindStrXzfl.isEmpty()) {
                mContext.addSub()
                        .add(HttpClient.create()
                                .kindList(10)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                        t.data?.let {
                                            mListKindXzfl.clear()
                                            mListKindStrXzfl.clear()
                                            mListKindXzfl.addAll(it)
                                            for (item in mListKindXzfl) {
                                                mListKindStrXzfl.add(item.name)
                                            }
                                            textView?.let { txv -> changeKind(txv, type) }
                                        }
                                    }

                                    override fun error(errorInfo: String?) {
                                        super.error(errorInfo)
                                    }
                                }))
            } else {
                textView?.let { txv -> changeKind(txv, type) }
            }
        } else if (type == TYPE_BANQUAN_SELECT) {
            if (mListKindStrBqxz.isEmpty()) {
                mListKindBqxz.clear()
                mListKindStrBqxz.clear()
                val data = ArrayList<KindInfoBean>()
                data.add(KindInfoBean().apply { name = "无版权";id = "0" })
                data.add(KindInfoBean().apply { name = "有版权" ;id = "1"})
                mListKindBqxz.addAll(data)
                for (item in mListKindBqxz) {
                    mListKindStrBqxz.add(item.name)
                }
                textView?.let { txv -> changeKind(txv, type) }
            } else {
                textView?.let { txv -> changeKind(txv, type) }
            }
        }
    }

    /**
     * Opens a single-column picker for the given type, starting at the last chosen index. On
     * selection it writes the picked name into the text view and stores both the index and the id
     * of the bean at that position. With an empty list it shows a toast instead.
     */
    fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_YINGSHILEIXING) {
                if (mListKindStrYslx.isEmpty()) {
                    showToast(mContext, "暂无影视类型可选")
                } else {
                    AppUtil.initStringPickerView(mContext, optionKindYslx
                            , mListKindStrYslx, OptionsPickerView.OnOptionsSelectListener
                    { options1, _, _, _, _ ->
                        //返回的分别是三个级别的选中位置
                        textView.text = mListKindStrYslx[options1]
                        //设置选中的position
                        optionKindYslx = options1
                        // The id comes from the bean list at the same position as the picked name,
                        // which relies on the two lists staying aligned.
                        categoryIdYslx = mListKindYslx[options1].id

                    }).show()
                }
            } else if (type == TYPE_XUANZE_FENLEI) {
                if (mListKindStrXzfl.isEmpty()) {
                    showToast(mContext, "暂无分类类型可选")
                } else {
                    AppUtil.initStringPickerView(mContext, optionKindXzfl
                            , mListKindStrXzfl, OptionsPickerView.OnOptionsSelectListener
                    { options1, _, _, _, _ ->
                        //返回的分别是三个级别的选中位置
                        textView.text = mListKindStrXzfl[options1]
                        //设置选中的position
                        optionKindXzfl = options1
                        categoryIdXzfl = mListKindXzfl[options1].id

                    }).show()
                }
            } else if (type == TYPE_BANQUAN_SELECT) {
                if (mListKindStrBqxz.isEmpty()) {
                    showToast(mContext, "暂无版权类型可选")
                } else {
                    AppUtil.initStringPickerView(mContext, optionKindBqxz
                            , mListKindStrBqxz, OptionsPickerView.OnOptionsSelectListener
                    { options1, _, _, _, _ ->
                        //返回的分别是三个级别的选中位置
                        textView.text = mListKindStrBqxz[options1]
                        //设置选中的position
                        optionKindBqxz = options1
                        //无版权时隐藏版权号
                        if (optionKindBqxz == 0) {
                            // Picking index 0 hides banquanhao so submit skips its check; index 1
                            // shows it again.
                            banquanhao.visibility = View.GONE
                        } else {
                            banquanhao.visibility = View.VISIBLE
                        }
                        categoryIdBqxz = mListKindBqxz[options1].id

                    }).show()
                }
            }
        }
    }

    /**
     * 选择时间
     */
    private fun chooseDate(textView: TextView, title: String) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            // An empty text starts the picker at the current time; otherwise the text is parsed
            // with the same yyyy-MM-dd format that writes the result.
            val timeStr = textView.text.toString()
            val selectedDate = Calendar.getInstance()//系统当前时间
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                selectedDate.time = sdf.parse(timeStr)
            }


            // The selectable range runs from 10 years before now to 1 year after, 11 years in all.
            val startDate = Calendar.getInstance()
            startDate.add(Calendar.YEAR, -10)//当前 - 10年 开始
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)//当前 + 1年 结束
            AppUtil.initTimePickView(mContext, TimePickerView.OnTimeSelectListener { date, _ ->
                val time = sdf.format(date)
                // The picked date is written back as yyyy-MM-dd, with a four-digit year and
                // two-digit month and day, ready for the next chooseDate call to parse.
                textView.text = time
            }, selectedDate, startDate, endDate, title).show()
        }
    }

    /**
     * Final step of the submit chain, reached from eventInfo after the outline images. It gathers
     * each field's text, the three stored ids and each section's getPhoto value. The same fifteen
     * form values go to either call; the update call adds objectId in front.
     */
    private fun requestUpdateInfo() {
        // Loading is switched off again in next, just before the screen closes.
        setLoading(true)
        if (objectId != 0) {
            //修改
            mContext.addSub()
                    .add(HttpClient.create()
                            .updateRuzhuJuben(objectId
                                    , layout_photo_select.getPhoto()//封面图
                                    , jubenmingcheng.getContentTextStr()//剧本名称
                                    , bianjuzuozhe.getContentTextStr()//编剧
                                    , categoryIdXzfl//选择分类
                                    , categoryIdYslx//影视类型
                                    , leixingticai.getContentTextStr()//类型题材
                                    , chuangzuoshijian.getContentTextStr()//创作时间
                                    , wanchengshijian.getContentTextStr()//完成时间
                                    , chuangzuozuopin.getContentTextStr()//创作作品
                                    , categoryIdBqxz//版权选择
                                    , banquanhao.getContentTextStr()//版权号
                                    , xuqiu_edit.text.toString()
                                    , layout_photo_select_geren.getPhoto()//人物简介
                                    , xuqiu_edit_congyi.text.toString()
                                    , layout_photo_select_congyi.getPhoto())//故事大纲
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<String>(mContext, this) {
                                // On success the screen shows a toast and finishes, so no further
                                // edits are sent from this instance.
                                override fun next(t: BaseResponse<String>) {
                                    setLoading(false)
                                    showToastCenterText(mContext, "发布成功")
                                    finish()
                                }
                            }))
        } else {
            //提交
            mContext.addSub()
                    .add(HttpClient.create()
                            .ruzhuJuben(layout_photo_select.getPhoto()//封面图
                                    , jubenmingcheng.getContentTextStr()//剧本名称
                                    , bianjuzuozhe.getContentTextStr()//编剧
                                    , categoryIdXzfl//选择分类
                                    , categoryIdYslx//影视类型
                                    , leixingticai.getContentTextStr()//类型题材
                                    , chuangzuoshijian.getContentTextStr()//创作时间
                                    , wanchengshijian.getContentTextStr()//完成时间
                                    , chuangzuozuopin.getContentTextStr()//创作作品
                                    , categoryIdBqxz//版权选择
                                    , banquanhao.getContentTextStr()//版权号
                                    , xuqiu_edit.text.toString()
                                    , layout_photo_select_geren.getPhoto()//人物简介
                                    , xuqiu_edit_congyi.text.toString()
                                    , layout_photo_select_congyi.getPhoto())//故事大纲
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
