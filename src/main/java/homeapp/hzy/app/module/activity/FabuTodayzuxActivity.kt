/*
 * Lets the user create or edit a "今日组讯" post. The post has two photo sets (cover and
 * announcement), several text rows, a type chosen from a server-loaded list, and two times.
 * Existing data arrives through a sticky ZuxunDataEvent posted by newInstance, is stored by
 * eventInfo, and is copied into the views by initViewData at the end of initView. Submitting
 * validates the form and uploads the cover photos, then the announcement photos once a
 * PhotoSelectEvent reports the first upload, and finally calls updateZuxun or addZuxun from
 * requestUpdateInfo. Picker entries are cached in parallel name and bean lists so a picked index
 * maps back to its id.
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
import cn.beldarix.baseframe.bean.ZuxunListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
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
 * Photo request codes 1001 (cover) and 1002 (announcement) are used in initView, onActivityResult
 * and the PhotoSelectEvent handler, so they must stay in step across all three.
 */
class FabuTodayzuxActivity : AppBaseActivity() {
    private var isUpdate = false
    /**
     * A nonzero value sends the post through updateZuxun instead of addZuxun; initViewData
     * overwrites it with the id of the passed info.
     */
    private var objectId = 0 //上个页面传递的值
    /**
     * Index of the last picked entry for each picker, passed back in so the picker reopens on the
     * previous choice.
     */
    private var optionKindYslx = 0
    private var optionKindNdlx = 0
    private var optionKindCfbx = 0
    /**
     * Each bean list and its name list are filled together in the same order, so an index picked
     * from the name list also selects the matching bean and its id.
     */
    var mListKindYslx = ArrayList<KindInfoBean>()
    var mListKindStrYslx = ArrayList<String>()
    /**
     * Id sent as the type; it stays "0" until a type is picked or initViewData loads one.
     */
    private var categoryIdYslx = "0"
    private var mListKindNdlx = ArrayList<KindInfoBean>()
    private var mListKindStrNdlx = ArrayList<String>()
    private var categoryIdNdlx = "0"
    private var mListKindCfbx = ArrayList<KindInfoBean>()
    private var mListKindStrCfbx = ArrayList<String>()
    private var categoryIdCfbx = "0"
    private var info: ZuxunListInfoBean? = null
    companion object {
        /**
         * Maximum number of images each of the two photo layouts accepts.
         */
        val SELECT_LIMIT_NUM = 9
        /**
         * Selectors for requestKindList and changeKind; only TYPE_YINGSHILEIXING is loaded from
         * the server, and the other two lists are built locally.
         */
        val TYPE_YINGSHILEIXING = 1
        val TYPE_NIANDAILEIXING = 2
        val TYPE_CHEFEIBAOXIAO = 3
        /**
         * The info bean is not put in the Intent; it is posted as a sticky event before the screen
         * starts so the new instance's subscriber can receive it. isUpdate only enables
         * pull-to-refresh, and objectId is the id sent with an update.
         */
        fun newInstance(mContext:Context,isUpdate:Boolean = false,objectId:Int=0,info:ZuxunListInfoBean? = null){
            if(info!=null){
                val event = ZuxunDataEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext,FabuTodayzuxActivity::class.java)
                .putExtra("isUpdate",isUpdate)
                .putExtra("objectId",objectId))
        }
    }

    class ZuxunDataEvent{
        var info:ZuxunListInfoBean? = null
    }
    class JuzuEvent{
        var info:ZuxunListInfoBean? = null
    }

    /**
     * Sticky subscription on the main thread that receives the ZuxunDataEvent posted before this
     * screen started. info must be set before the check at the end of initView for the form to be
     * prefilled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZuxunDataEvent){
        info = event.info
    }


    /**
     * onStart comes after onCreate, so initView has already read info by the time sticky events
     * are cleared here.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fabu_today_zux
    }

    override fun getEmptyLayout(): View {
        return findViewById<SmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each extra falls back to its field default (0 or false) when absent.
        objectId = intent.getIntExtra("objectId",objectId)
        isUpdate = intent.getBooleanExtra("isUpdate",isUpdate)
        initView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(
            immersionBar,
            mContext,
            findViewById(R.id.header_layout)
        )
        findViewById<TypeFaceTextView>(R.id.biaoti_text).text="今日组讯"
        findViewById<TypeFaceTextView>(R.id.fabiao_text).visibility=View.VISIBLE
        findViewById<TypeFaceTextView>(R.id.fabiao_text).text="提交"

        // Pull-to-refresh is enabled only when the screen was opened with isUpdate.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isUpdate)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
        }
        // Request code 1001 ties this cover layout to the matching branches in onActivityResult
        // and the PhotoSelectEvent handler.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(
            mContext,
            SELECT_LIMIT_NUM,
            1001,
            findViewById(R.id.photo_num_tip_text),
            App.displayW,
            4,
            R.drawable.fb_jsl_sctp
        )
        // Same setup for the announcement photos, under request code 1002.
        findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).initData(
            mContext,
            SELECT_LIMIT_NUM,
            1002,
            findViewById(R.id.photo_num_tip_text_xc),
            App.displayW,
            4,
            R.drawable.fb_jsl_sctp
        )
        // The counter shows typed length against the 200 limit; for example, 57 characters show
        // "57/200". afterTextChanged rewrites it on every edit.
        findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text="0/200"
        findViewById<TypeFaceTextView>(R.id.xuqiu_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(s!=null){
                    findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text="${s.length}/200"
                }else{
                    findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text="0/200"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Opens the input dialog with a 200 character limit matching the counter; the other text
        // rows use the dialog default of 60.
        findViewById<FrameLayout>(R.id.xuqiu_edit_layout).setOnClickListener{
            openInputContentDialog(findViewById(R.id.xuqiu_edit),200)
        }

        findViewById<LayoutTextWithEdit>(R.id.juming).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.juming).getContentText())
        }

        // Passes the row's text view so the picker opens once the list is available, fetching the
        // list first if the cache is empty.
        findViewById<LayoutTextWithEdit>(R.id.yingshileixing).setOnClickListener{
            requestKindList( TYPE_YINGSHILEIXING,findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentText())//影视类型
        }
        findViewById<LayoutTextWithEdit>(R.id.daoyan).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).getContentText())
        }
        findViewById<LayoutTextWithEdit>(R.id.paishedi).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentText())
        }
        // Both time rows use the hour-minute picker; the second argument is the picker title.
        findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).setOnClickListener{
            chooseDate(findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).getContentText(),"拍摄时段")
        }
        findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).setOnClickListener{
            chooseDate(findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).getContentText(),"截止时间")
        }
        findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).setOnClickListener{
            openInputContentDialog( findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).getContentText())
        }

        // Checks run in form order and stop at the first failure: cover photos, six basic rows,
        // announcement photos, then three schedule rows. Passing all of them starts only the cover
        // upload; the rest of the submission continues in the PhotoSelectEvent handler.
        findViewById<TypeFaceTextView>(R.id.fabiao_text).setOnClickListener{
            if(!mContext.isFastClick()){
                if(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getCurrentRealImgListSize()<=0){
                    mContext.showToast("请上传封面")
                }else{
                    // || short-circuits, so rows are checked only up to the first empty one; the
                    // click then ends with no toast from this code.
                    if(findViewById<LayoutTextWithEdit>(R.id.juming).getContentIsEmpty(mContext)||
                        findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentIsEmpty(mContext)||
                        findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentIsEmpty(mContext)||
                        findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentIsEmpty(mContext)||
                        findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).getContentIsEmpty(mContext)||
                        findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentIsEmpty(mContext)){
                        return@setOnClickListener
                    }else{
                        if(findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).getCurrentRealImgListSize()<=0){
                            mContext.showToast("请上传通告")
                        }else{
                            if(findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).getContentIsEmpty(mContext)||
                                findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).getContentIsEmpty(mContext)||
                                findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).getContentIsEmpty(mContext)){
                                return@setOnClickListener
                            }else{
                                // The upload result arrives as a PhotoSelectEvent with requestCode
                                // 1001, which triggers the announcement upload.
                                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(
                                    mContext
                                )
                            }
                        }
                    }
                }
            }
        }


        // Runs after all listeners are set, so prefilled values go into views that are already
        // wired. info is non-null only if the sticky event was delivered before this point.
        if(info!=null){
            initViewData(info!!)
        }

        initData()
    }

    /**
     * Copies an existing post into the form. Photo strings are split by
     * StringUtil.getPhotoRealList into paths and wrapped as ImageItem; an empty list leaves that
     * layout untouched.
     */
    private fun initViewData(info:ZuxunListInfoBean){
        // Replacing objectId with the post's id makes requestUpdateInfo take the update branch
        // even if no objectId extra was passed; for example, id 37 leads to updateZuxun(37, ...).
        objectId  = info.id
        var images = ArrayList<ImageItem>()
        var list =  StringUtil.getPhotoRealList(info.photo)
        if(!list.isEmpty()){
            list.forEach { it1->
                val image = ImageItem()
                image.path = it1
                images.add(image)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext,images,findViewById(R.id.photo_num_tip_text),true)
        }
        // Null fields in the bean become empty strings, so the empty-row checks on submit treat
        // them as unfilled.
        findViewById<LayoutTextWithEdit>(R.id.juming).getContentText().text=info.dramaName ?: ""
        // Keeps the stored type id so resubmitting without opening the picker still sends the
        // original type. optionKindYslx stays 0, so the picker opens at the first entry.
        categoryIdYslx  = info.movieTypeId.toString()
        findViewById<LayoutTextWithEdit>(R.id.yingshileixing).getContentText().text= info.movieTypeName ?: ""
        findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentText().text=info.director ?: ""
        findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentText().text=info.mainPerformer ?: ""
        findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).getContentText().text=info.toDayPerformer ?: ""
        findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentText().text=info.takeCity ?: ""

        var images1 = ArrayList<ImageItem>()
        var list1 =  StringUtil.getPhotoRealList(info.tripAnnounceUrl)
        if(!list1.isEmpty()){
            list1.forEach { it1->
                val image = ImageItem()
                image.path = it1
                images1.add(image)
            }
            findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).setData(mContext,images1,findViewById(R.id.photo_num_tip_text_xc),true)
        }
        findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).getContentText().text=info.tripStartTimeStr ?: ""
        findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).getContentText().text=info.tripEndTimeStr ?: ""
        findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).getContentText().text=info.tripTakeAddress ?: ""
    }

    /**
     * Prefetches the type list with no text view, so the list is cached but no picker opens.
     */
    private fun initData() {
        requestKindList( TYPE_YINGSHILEIXING)//影视类型

    }


    private fun requestData(){

    }

    /**
     * Passes the view's hint and current text to the dialog; confirming writes the content
     * straight back into the same view. By default input is limited to 60 characters and is not
     * restricted to numbers.
     */
    private fun openInputContentDialog(
        textView: TextView,
        maxLength: Int = 60,
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
        ) {
        if (!mContext.isFastClick()) {
            val listener = object  :BaseDialogFragment.OnDismissListener{
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            }
            val fragment = InputContentDialogFragment.newInstance(
                textView.hint.toString(),textView.text.toString(), maxLength, isInputNumber, isInputFloat
            )
            fragment.mOnDismissListener = listener
            fragment.show(
                supportFragmentManager,
                InputContentDialogFragment::class.java.name
            )
        }
    }



    /**
     * Continues the submission chain started by the submit button. Only events whose eventType
     * equals this context's hashCode string are handled, so photo events meant for other screens
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {
            // 封面上传完成后再上传通告图片，两者都完成后提交
            if (event.requestCode == 1001) {
                LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
                // Announcement photos upload only after the cover upload reports back, so their
                // event (requestCode 1002) always arrives second.
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).requestUploadPhoto(mContext)

            } else if (event.requestCode == 1002) {
                // Reached only after the second upload reports back, so the post itself is sent
                // last.
                requestUpdateInfo()
            }
        }
    }

    /**
     * Image picker results come back with resultCode 1004 and the selected items under
     * "extra_result_items"; the request code picks which layout receives them. Other result codes
     * and null data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1004) {
            if (data != null && requestCode == 1001) {
                //添加图片返回
                val result: ArrayList<ImageItem> =
                    data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(
                    mContext,
                    result,
                    findViewById(R.id.photo_num_tip_text)
                )
            }
            else if (data != null && requestCode == 1002) {
                //添加图片返回
                val result: ArrayList<ImageItem> =
                    data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).setData(
                    mContext,
                    result,
                    findViewById(R.id.photo_num_tip_text_xc)
                )
            }
        }
    }

    /**
     * Opens an hour-minute picker preset from the view's current text, which must be empty or in
     * "HH:mm" form (for example "09:30"). SimpleDateFormat.parse throws ParseException on text it
     * cannot read from the start. The chosen time is written back in "HH:mm" form.
     */
    private fun chooseDate(textView:TextView,title:String ){
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            var timeStr = textView.text.toString()
            val selectedDate = Calendar.getInstance()
            val sdf = SimpleDateFormat("HH:mm", Locale.CHINA)
            if (!TextUtils.isEmpty(timeStr)) {
                selectedDate.time = sdf.parse(timeStr)
            }
            // The picker range runs from now to one year from now.
            val startCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            endCal.add(Calendar.YEAR,1)
            val importantPlanTimePicker = AppUtil.initTimePickViewShowHourMinuteOnly(mContext,
                object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        val time: String = sdf.format(date)
                        textView.setText(time)
                    }
                },  selectedDate, startCal, endCal,title)
            importantPlanTimePicker.show()
        }
    }


    /**
     * Makes sure the list for the given type is cached, then opens its picker if a text view is
     * given. An empty name list counts as not loaded, so an empty server result is fetched again
     * on the next tap.
     */
    private fun requestKindList(type: Int,textView: TextView?=null) {
        AppUtil.hideInput(mContext)
        if(type == TYPE_YINGSHILEIXING){    //影视类型
            if(mListKindStrYslx.isEmpty()){
                // Requests category 5 from kindList; the subscription is added to
                // mContext.addSub().
                mContext.addSub().add(
                    HttpClient.create().kindList(5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                // A null data field leaves the cache empty and opens no picker.
                                if (list != null) {
                                    mListKindYslx.clear()
                                    mListKindStrYslx.clear()
                                    mListKindYslx.addAll(list)
                                    mListKindYslx.forEach {
                                        mListKindStrYslx.add(it.name)
                                    }
                                    // The picker opens only after the response arrives, so a tap
                                    // made before the list loads still shows it once it is ready.
                                    if (textView != null ) {
                                        changeKind(textView,type)
                                    }
                                }
                            }
                            override fun error(errorInfo: String?) {
                                super.error(errorInfo)
                            }
                        })
                )
            }else{
                if (textView != null) {
                    changeKind(textView,type)
                }
            }

        } else if(type == TYPE_NIANDAILEIXING){    //年代类型
            if(mListKindStrNdlx.isEmpty()){
                val list = ArrayList<KindInfoBean>()
                mListKindNdlx.clear()
                mListKindStrNdlx.clear()
                // Builds eight local entries, "选择1" to "选择8", with ids "1" to "8".
                for(i in 0..7){
                    val info = KindInfoBean()
                    info.name = "选择${i+1}"
                    info.id = ""+(i+1)
                    list.add(info)
                }
                mListKindNdlx.addAll(list)
                mListKindNdlx.forEach {
                    mListKindStrNdlx.add(it.name)
                }
                if (textView != null) {
                    changeKind(textView,type)
                }
            }else{
                if (textView != null) {
                    changeKind(textView,type)
                }
            }

        } else if(type== TYPE_CHEFEIBAOXIAO){//车费报销类型
            // Two fixed entries: 火车 with id "1" and 飞机 with id "2".
            if(mListKindStrCfbx.isEmpty()){
                val list = ArrayList<KindInfoBean>()
                mListKindCfbx.clear()
                mListKindStrCfbx.clear()
                var info = KindInfoBean()
                info.name = "火车"
                info.id = "1"
                list.add(info)
                info = KindInfoBean()
                info.name = "飞机"
                info.id = "2"
                list.add(info)
                mListKindCfbx.addAll(list)
                mListKindCfbx.forEach {
                    mListKindStrCfbx.add(it.name)
                }
                if (textView != null) {
                    changeKind(textView,type)
                }
            }else{
                if (textView != null) {
                    changeKind(textView,type)
                }
            }

        }
    }

    /**
     * Shows a single-column picker for the type, starting at the last picked index. Selecting
     * index n writes name n to the view and stores bean n's id, which relies on the name and bean
     * lists sharing the same order. An empty list only shows a toast.
     */
    fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if(type == TYPE_YINGSHILEIXING){    //影视类型
                if(mListKindStrYslx.isEmpty()){
                    mContext.showToast("暂无类型可选")
                }else{
                    AppUtil.initStringPickerView(
                        mContext, optionKindYslx, mListKindStrYslx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(
                                options1: Int,
                                option2: Int,
                                options3: Int,
                                option4: Int,
                                v: View?
                            ) {
                                textView.text = mListKindStrYslx[options1]
                                optionKindYslx = options1
                                categoryIdYslx = mListKindYslx[options1].id
                            }
                        }
                    ).show()
                }

            }else if(type == TYPE_NIANDAILEIXING){    //年代类型
                if(mListKindStrNdlx.isEmpty()){
                    mContext.showToast("暂无类型可选")
                }else{
                    AppUtil.initStringPickerView(
                        mContext, optionKindNdlx, mListKindStrNdlx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(
                                options1: Int,
                                option2: Int,
                                options3: Int,
                                option4: Int,
                                v: View?
                            ) {
                                textView.text = mListKindStrNdlx.get(options1)
                                optionKindNdlx = options1
                                categoryIdNdlx = mListKindNdlx[options1].id
                            }
                        }
                    ).show()
                }

            } else if(type== TYPE_CHEFEIBAOXIAO){//车费报销类型
                if(mListKindStrCfbx.isEmpty()){
                    mContext.showToast("暂无类型可选")
                }else{
                    AppUtil.initStringPickerView(
                        mContext, optionKindCfbx, mListKindStrCfbx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(
                                options1: Int,
                                option2: Int,
                                options3: Int,
                                option4: Int,
                                v: View?
                            ) {
                                textView.text = mListKindStrCfbx.get(options1)
                                optionKindCfbx = options1
                                categoryIdCfbx = mListKindCfbx[options1].id
                            }
                        }
                    ).show()
                }

            }
        }
    }


    /**
     * Sends the post after both photo uploads: an update with objectId when it is nonzero,
     * otherwise an add, using the same field values in the same order. Loading is shown first; on
     * success it is hidden, a centred toast is shown and the screen closes.
     */
    private fun requestUpdateInfo() {
        setLoading(true)
        val call = if(objectId!=0) {
            HttpClient.create().updateZuxun(
                objectId,
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto(),
                findViewById<LayoutTextWithEdit>(R.id.juming).getContentTextStr(),
                categoryIdYslx,
                findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentTextStr(),
                1,
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).getPhoto(),
                findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).getContentTextStr()
            )
        }else{
            HttpClient.create().addZuxun(
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto(),
                findViewById<LayoutTextWithEdit>(R.id.juming).getContentTextStr(),
                categoryIdYslx,
                findViewById<LayoutTextWithEdit>(R.id.daoyan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.jinripaishe_yanyuan).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.paishedi).getContentTextStr(),
                1,
                findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_xc).getPhoto(),
                findViewById<LayoutTextWithEdit>(R.id.paisheshiduan_xc).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.jiezhishijian_xc).getContentTextStr(),
                findViewById<LayoutTextWithEdit>(R.id.paishedi_xc).getContentTextStr()
            )
        }
        // The response is observed on the main thread, so the view updates and finish run there.
        mContext.addSub().add(call
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpObserver<String>(
                    mContext,
                    this
                ) {
                override fun next(t: BaseResponse<String>) {
                    setLoading(false)
                    mContext.showToastCenterText("发布成功")
                    finish()
                }
            })
        )
    }
}
