/*
 * Drives a form fragment that gathers photos, text rows, three picker-backed categories and two
 * dates, then sends them to HttpClient.fabuLinshiyy or, when objectId is non-zero, to
 * updateFabuLinshiyy. Existing data arrives through a sticky ZhaopinDataEvent posted by
 * newInstance, which the sticky subscriber stores in info and initViewData copies into the views
 * during initView. Each text row opens InputContentDialogFragment and writes the confirmed text
 * back. Category rows load and cache their option lists through requestKindList, then changeKind
 * shows a picker that records both the label and the chosen bean's id. Photos come back through
 * onActivityResult, and the network request is sent only when a matching PhotoSelectEvent with
 * request code 1001 arrives.
 */
package homeapp.hzy.app.module.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseResponse
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView

import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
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
 * Only the chosen category ids and picker positions live in fields; every other form value is read
 * back from the views at send time, so the views themselves hold the text and photo state.
 */
class FabuLinshiyyFragment : BaseFragment() {

    /**
     * Photo limit plus the category keys that requestKindList and changeKind branch on.
     */
    companion object{
        /**
         * Upper bound on photos, passed to LayoutPhotoSelect.initData.
         */
        val SELECT_LIMIT_NUM: Int = 9

        /**
         * Keys for the three category rows; any other value makes requestKindList and changeKind
         * do nothing.
         */
        val TYPE_YINGSHILEIXING: Int = 1
        val TYPE_NIANDAILEIXING: Int = 2
        val TYPE_XINGBIE: Int = 3

        /**
         * Builds the fragment with its arguments bundle. When info is given it is not put in the
         * bundle but posted as a sticky ZhaopinDataEvent of type 2, which eventInfo picks up once
         * this instance subscribes. Example: newInstance() with all defaults gives type 0,
         * objectId 0, isUpdate false and no event, so the form starts empty and submits as a new
         * record.
         */
        fun newInstance(type: Int = 0,isUpdate:Boolean = false,objectId:Int =0,info:ZhaopinListInfoBean?=null): FabuLinshiyyFragment {
            if(info != null){
                val event = FabuJueseFragment.ZhaopinDataEvent()
                event.type = 2
                event.info = info
                // Posted before the fragment exists, so it has to be sticky to still be delivered
                // when the subscriber registers later.
                EventBusUtil.postSticky(event)
            }
            val fragment = FabuLinshiyyFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putInt("objectId",objectId)
            bundle.putBoolean("isUpdate",isUpdate)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var type = 0
    /**
     * Record id to update; 0 means create. It starts from the arguments and is overwritten by
     * initViewData with info.id, and requestUpdateInfo uses it to choose between the update and
     * create calls.
     */
    private var objectId = 0
    /**
     * Only controls whether pull-to-refresh is enabled in initView.
     */
    private var isUpdate:Boolean = false
    /**
     * 需要更新的工作
     */
    private var info:ZhaopinListInfoBean? = null


    /**
     * Supplies the root LinearLayout as the view the base class uses for its empty state.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout) as LinearLayout
    }

    /**
     * Restores the three arguments. getInt gives 0 and getBoolean gives false when a key is
     * absent, so a fragment created without newInstance behaves as a new, non-refreshable form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            objectId = it.getInt("objectId")
            isUpdate = it.getBoolean("isUpdate",false)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fabu_linshiyy

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(!isInitRoot){
        }
    }

    /**
     * Lazy path for paged screens: it builds the layout and starts the category preload only once
     * the view exists, the page is visible and the base class has not yet marked the root as
     * initialised.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isInitView&&isVisibleToUser&&!isInitRoot ){
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Also builds the layout and preloads categories directly, so the form works without
     * setUserVisibleHint; requestKindList only goes to the network while its cached list is still
     * empty.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun  initView(mView : View) {
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(isUpdate)//编辑时才可下拉刷新
        // The listener only ends the refresh animation straight away; no data is reloaded.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { it.finishRefresh() }
        //招临时演员
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, SELECT_LIMIT_NUM,1001,mView.findViewById<TypeFaceTextView>(R.id.photo_num_tip_text),App.displayW,4,
            R.drawable.fb_jsl_sctp,this)

        // Counter for the description field, kept in step by the watcher below; 200 matches the
        // maxLength passed to the dialog for that field.
        mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "0/200"
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "${s?.length ?: 0}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Tapping the frame around the description opens the input dialog with a 200-character
        // limit instead of the default 60.
        mView.findViewById<FrameLayout>(R.id.xuqiu_edit_layout).setOnClickListener {
            openInputContentDialog(mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit), 200)
        }

        // Plain text rows all go through openInputContentDialog, which writes the confirmed text
        // into the row's contentText.
        mView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.juming).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.juming).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.daoyan).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentText)
        }
        // Category rows pass their contentText, so requestKindList opens the picker once the list
        // is available and fetches it first if needed.
        mView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).setOnClickListener {
            requestKindList(TYPE_YINGSHILEIXING, mView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).setOnClickListener {
            requestKindList(TYPE_NIANDAILEIXING, mView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.xingbie).setOnClickListener {
            requestKindList(TYPE_XINGBIE, mView.findViewById<LayoutTextWithEdit>(R.id.xingbie).contentText)
        }

        // The phone row and the fee row ask the dialog for numeric input.
        mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).contentText, isInputNumber = true)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_wxh).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_wxh).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_email).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_email).contentText)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.paishedi).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentText)
        }
        // Date-only picker, written as yyyy-MM-dd.
        mView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).setOnClickListener {
            chooseDate(mView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).contentText, "拍摄时间")
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentText, isInputNumber = true)
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.jihedidian).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.jihedidian).contentText)
        }
        // Date with hour and minute, written as yyyy-MM-dd HH:mm.
        mView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).setOnClickListener {
            chooseDateJihe(mView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).contentText, "集合时间")
        }
        mView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui).setOnClickListener {
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui).contentText)
        }

        // Submission starts in SubmitClickListener with the root view and this fragment;
        // requestUpdateInfo itself is called from the PhotoSelectEvent handler.
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener(SubmitClickListener(mView, this))

        // Prefills only if the sticky event has already set info by the time the view is built;
        // otherwise the form stays empty.
        info?.let {
            initViewData(it)
        }
    }

    /**
     * Copies a loaded record into the form and takes its id as objectId, so a later send becomes
     * an update whenever info.id is non-zero. Category ids are stored as strings so they are sent
     * exactly like ids picked in changeKind, but the picker positions stay at 0.
     */
    @SuppressLint("SetTextI18n")
    internal fun initViewData(info:ZhaopinListInfoBean){
        objectId = info.id
        val rootView = mView
        val listPhoto:ArrayList<ImageItem> = ArrayList()
        val listPhotoTemp = StringUtil.getPhotoRealList(info.photo)
        // Paths are wrapped as ImageItem, and the photo widget is only touched when at least one
        // path exists, so an empty photo value leaves it as initView set it up.
        if(listPhotoTemp.isNotEmpty()){
            for(path in listPhotoTemp){
                val item = ImageItem()
                item.path = path
                listPhoto.add(item)
            }
            rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext,listPhoto,rootView.findViewById<TypeFaceTextView>(R.id.photo_num_tip_text),true)
        }
        rootView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentText.text = info.companyName
        rootView.findViewById<LayoutTextWithEdit>(R.id.juming).contentText.text = info.dramaName
        rootView.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentText.text = info.director
        rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentText.text = info.mainPerformer
        categoryIdYslx = info.movieTypeId.toString()
        rootView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).contentText.text = info.movieTypeName
        categoryIdNdlx = info.ageTypeId.toString()
        rootView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).contentText.text = info.ageTypeName
        categoryIdXb = info.sex.toString()
        // Maps sex back to a label using the ids requestKindList gives the gender options.
        // Example: sex 1 shows 女, sex 2 or any other value shows 不限, and sex 0 shows 男 unless the
        // record id is 0, in which case the label stays empty while categoryIdXb is still "0".
        when(categoryIdXb){
            "0"->{
                if(objectId == 0){
                    rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie).contentText.text = ""
                }else{
                    rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie).contentText.text = "男"
                }
            }
            "1"-> rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie).contentText.text = "女"
            else-> rootView.findViewById<LayoutTextWithEdit>(R.id.xingbie).contentText.text = "不限"
        }
        rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).contentText.text = info.phone
        rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_wxh).contentText.text = info.choiceRoleDirectorWx
        rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_email).contentText.text = info.choiceRoleDirectorEmal
        rootView.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentText.text = info.takeAddress
        rootView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).contentText.text = info.takeTimeStr
        // A salary of 0 is shown as an empty field rather than as 0.
        rootView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentText.text = if(info.salary == 0) "" else info.salary.toString()
        rootView.findViewById<LayoutTextWithEdit>(R.id.jihedidian).contentText.text = info.auditioningAddress
        rootView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).contentText.text = info.advanceGroupTimeStr
        rootView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui).contentText.text = info.tourLeader

        rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = info.content
    }


    /**
     * Receives the sticky event from newInstance on the main thread; only type 2 is taken, so
     * events of other types from the same class leave info unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event : FabuJueseFragment.ZhaopinDataEvent) {
        if(event.type == 2) {
            info = event.info
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event on the bus, not only ZhaopinDataEvent, so a fragment opened
        // later cannot pick up this record again.
        EventBusUtil.removeAllSticky()
    }


    /**
     * Triggers the send. It acts only when the root is initialised, the page is visible, the
     * event's eventType equals the host context's hash code as a string and its request code is
     * 1001, so events meant for other screens or other photo pickers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event : PhotoSelectEvent) {
        if(isInitRoot&&isUserVisible){
            if(mContext.hashCode().toString() == event.eventType){
                if(event.requestCode == 1001){
                    LogUtil.show("临时演员=event.photo=="+event.photo+"==","fabu")
                    // Photos are read from the widget inside requestUpdateInfo; event.photo is
                    // only logged here.
                    requestUpdateInfo()
                }
            }
        }
    }


    /**
     * 打开输入弹窗
     */
    internal fun openInputContentDialog(
        textView: TextView,
        maxLength: Int = 60,
        isInputNumber: Boolean = false,
        isInputFloat: Boolean = false
    ){
        // isFastClick keeps a double tap from opening two dialogs. The view's hint and current
        // text seed the dialog, maxLength, isInputNumber and isInputFloat are handed to it, and on
        // confirm the returned text replaces the view's text as is.
        if(!mContext.isFastClick()){
            val inputContentDialogFragment = InputContentDialogFragment.newInstance(textView.getHint().toString(),textView.text.toString(),maxLength,isInputNumber,isInputFloat)
            inputContentDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                }
            })
            // Shown on childFragmentManager so the dialog belongs to this fragment rather than to
            // the activity.
            inputContentDialogFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request code 1001 with result code 1004 and non-null data while visible;
        // the picked items come from the extra_result_items extra and go to the photo widget with
        // false and this fragment, unlike the true used when prefilling.
        if(isUserVisible &&resultCode==1004&&data!=null&& requestCode == 1001){
            //添加图片返回
            val images: ArrayList<ImageItem> = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext,images,mView.findViewById<TypeFaceTextView>(R.id.photo_num_tip_text),false,this)
        }
    }


    /**
     * 请求页面所需数据
     */
    private fun initData(){
        // Preloads all three lists without a TextView, so no picker opens; later taps then find
        // the lists cached.
        requestKindList(TYPE_YINGSHILEIXING)
        requestKindList(TYPE_NIANDAILEIXING)
        requestKindList(TYPE_XINGBIE)
    }
    private fun requestData(){
    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
        }
    }

    /**
     * Each category keeps the bean list, a parallel list of names for the picker, the last picked
     * position and the id to send. The id starts at "0" and is sent as is when nothing is picked
     * or prefilled.
     */
    internal var mListKindYslx: ArrayList<KindInfoBean> = ArrayList()
    internal var mListKindStrYslx: ArrayList<String> = ArrayList()
    private var optionKindYslx: Int = 0
    private var categoryIdYslx = "0"

    internal var mListKindNdlx: ArrayList<KindInfoBean> = ArrayList()
    internal var mListKindStrNdlx: ArrayList<String> = ArrayList()
    private var optionKindNdlx: Int = 0
    private var categoryIdNdlx = "0"

    private var mListKindXb: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrXb: ArrayList<String> = ArrayList()
    private var optionKindXb = 0
    private var categoryIdXb = "0"

    /**
     * 获取分类
     */
    internal fun requestKindList(type: Int,textView : TextView? = null) {
        // Closes the keyboard first so it does not cover the picker.
        AppUtil.hideInput(mContext)
        if(type == TYPE_YINGSHILEIXING){
            // An empty name list means not loaded yet, so a response without data leaves the cache
            // empty and the next tap asks the server again.
            if(mListKindStrYslx.isEmpty()){
                // The subscription is added to the host's holder from addSub, and results are
                // handled on the main thread because they update views.
                mContext.addSub().add(
                    HttpClient.create()
                        .kindList(5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                // When data is null the lists keep their empty contents, yet
                                // changeKind still runs below and shows its no-options toast.
                                if (list != null) {
                                    val listStr = ArrayList<String>()
                                    for (bean in list) {
                                        listStr.add(bean.name)
                                    }
                                    // Both lists are replaced together so a position chosen in the
                                    // picker points to the matching bean in changeKind.
                                    mListKindYslx = ArrayList(list)
                                    mListKindStrYslx = listStr
                                }
                                textView?.let {
                                    changeKind(it,type)
                                }
                            }
                        })
                )
            }else{
                textView?.let {
                    changeKind(it,type)
                }
            }
        }else  if(type == TYPE_NIANDAILEIXING){
            if(mListKindStrNdlx.isEmpty()){
                mContext.addSub().add(
                    HttpClient.create()
                        .kindList(6)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this) {
                            override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                val list = t.data
                                if (list != null) {
                                    val listStr = ArrayList<String>()
                                    for (bean in list) {
                                        listStr.add(bean.name)
                                    }
                                    mListKindNdlx = ArrayList(list)
                                    mListKindStrNdlx = listStr
                                }
                                textView?.let {
                                    changeKind(it,type)
                                }
                            }
                        })
                )
            }else{
                textView?.let {
                    changeKind(it,type)
                }
            }
        }else  if(type == TYPE_XINGBIE){
            // Gender options are built locally with ids 0, 1 and 2; initViewData maps these same
            // ids back to labels.
            if(mListKindStrXb.isEmpty()){
                // Clearing first keeps the two lists the same length, which changeKind relies on
                // when it indexes both with one position.
                mListKindXb.clear()
                mListKindStrXb.clear()
                val list = ArrayList<KindInfoBean>()
                val bean1 = KindInfoBean()
                bean1.name = "男"
                bean1.id = "0"
                list.add(bean1)
                val bean2 = KindInfoBean()
                bean2.name = "女"
                bean2.id = "1"
                list.add(bean2)
                val bean3 = KindInfoBean()
                bean3.name = "不限"
                bean3.id = "2"
                list.add(bean3)
                mListKindXb.addAll(list)
                for (bean in mListKindXb) {
                    mListKindStrXb.add(bean.name)
                }
                textView?.let {
                    changeKind(it,type)
                }
            }else{
                textView?.let {
                    changeKind(it,type)
                }
            }
        }
    }

    /**
     * 更改分类
     */
    internal fun changeKind(textView: TextView, type: Int) {
        // Shows a picker over the cached names, starting at the last chosen position. Example:
        // choosing the third entry for a category sets its option index to 2 and its category id
        // to the third bean's id, and the next open starts on that entry.
        if(!mContext.isFastClick()){
            // 条件弹出框
            AppUtil.hideInput(mContext)
            if(type == TYPE_YINGSHILEIXING){
                // Reached when the fetch returned no data and the list is still empty.
                if(mListKindStrYslx.isEmpty()){
                    mContext.showToast("暂无影视类型可选")
                }else{
                    val pvOptions = AppUtil.initStringPickerView(mContext,optionKindYslx,mListKindStrYslx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                textView.text = mListKindStrYslx[options1]
                                optionKindYslx = options1
                                categoryIdYslx = mListKindYslx[options1].id
                            }
                        }
                    )
                    pvOptions.show()
                }
            }else if(type == TYPE_NIANDAILEIXING){
                if(mListKindStrNdlx.isEmpty()){
                    mContext.showToast("暂无年代类型可选")
                }else{
                    val pvOptions = AppUtil.initStringPickerView(mContext,optionKindNdlx,mListKindStrNdlx,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                textView.text = mListKindStrNdlx[options1]
                                optionKindNdlx = options1
                                categoryIdNdlx = mListKindNdlx[options1].id
                            }
                        }
                    )
                    pvOptions.show()
                }
            }else if(type == TYPE_XINGBIE){
                if(mListKindStrXb.isEmpty()){
                    mContext.showToast("暂无性别可选")
                }else{
                    val pvOptions = AppUtil.initStringPickerView(mContext,optionKindXb,mListKindStrXb,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                textView.text = mListKindStrXb[options1]
                                optionKindXb = options1
                                categoryIdXb = mListKindXb[options1].id
                            }
                        }
                    )
                    pvOptions.show()
                }
            }
        }
    }


    /**
     * 选择时间
     * @param title 弹窗标题
     *
     */
    @SuppressLint("SimpleDateFormat")
    internal fun chooseDate(textView: TextView,title: String) {
        if(!mContext.isFastClick()){
            AppUtil.hideInput(mContext)
            // The field's current text seeds the picker; an empty field leaves it at the current
            // moment.
            val timeStr = textView.text.toString()
            val selectedDate = Calendar.getInstance()
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if(!TextUtils.isEmpty(timeStr)){
                // SimpleDateFormat.parse throws ParseException when the text does not match
                // yyyy-MM-dd, so the field is expected to hold text in that pattern.
                selectedDate.time = format.parse(timeStr)
            }
            // Selectable range runs from now to one year later.
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)
            val pvTime = AppUtil.initTimePickView(mContext,object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    // The same format object writes the choice back, so the next open can parse it
                    // again.
                    textView.text = format.format(date)
                }
            },selectedDate,startDate,endDate,title)
            pvTime.show()
        }
    }


    /**
     * 选择时间（含时分）
     * @param title 弹窗标题
     *
     */
    @SuppressLint("SimpleDateFormat")
    internal fun chooseDateJihe(textView: TextView,title: String) {
        if(!mContext.isFastClick()){
            AppUtil.hideInput(mContext)
            val timeStr = textView.text.toString()
            val selectedDate = Calendar.getInstance()
            // This pattern differs from chooseDate's, so this method expects to read only text it
            // wrote itself.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            if(!TextUtils.isEmpty(timeStr)){
                selectedDate.time = format.parse(timeStr)
            }
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Same one-year window as chooseDate, with hour and minute selectable.
            endDate.add(Calendar.YEAR, 1)
            val pvTime = AppUtil.initTimePickViewWithHourMinute(mContext,object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    textView.text = format.format(date)
                }
            },selectedDate,startDate,endDate,title)
            pvTime.show()
        }
    }



    /**
     * 请求
     */
    private fun requestUpdateInfo(){
        val rootView = mView
        // A non-zero objectId, from the arguments or from initViewData, selects the update call
        // with the id in front; otherwise the create call gets the same values without it.
        // Example: a record loaded with id 15 is updated, while the newInstance defaults create a
        // new one.
        if(objectId != 0){
            // Arguments follow the form from top to bottom and must match the HttpClient method's
            // parameter order; text rows are sent as contentTextStr and categories as the stored
            // id strings.
            mContext.addSub().add(HttpClient.create().updateFabuLinshiyy(
                objectId,
                rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                rootView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.juming).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentTextStr,
                categoryIdYslx,
                categoryIdNdlx,
                categoryIdXb,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_wxh).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_email).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.jihedidian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui).contentTextStr,
                rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                override fun next(t: BaseResponse<String>) {
                    // On success the server's message is shown and the host activity is finished,
                    // which closes the form.
                    mContext.showToast(t.msg)
                    mContext.finish()
                }
            }))
        }else{
            mContext.addSub().add(HttpClient.create().fabuLinshiyy(
                rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                rootView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.juming).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentTextStr,
                categoryIdYslx,
                categoryIdNdlx,
                categoryIdXb,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_wxh).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.lianxifangsxhi_email).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paisheshijian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.jihedidian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.jiheshijian).contentTextStr,
                rootView.findViewById<LayoutTextWithEdit>(R.id.linyanlingdui).contentTextStr,
                rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                // The create path ends the same way as the update path.
                override fun next(t: BaseResponse<String>) {
                    mContext.showToast(t.msg)
                    mContext.finish()
                }
            }))
        }
    }

}
