/*
 * Shows a form for creating or editing a behind-the-scenes crew posting and submits it over HTTP.
 * Existing data reaches it as a sticky ZhaopinDataEvent that newInstance posts before the fragment
 * exists; the subscriber stores it in info, and initView copies it into the views through
 * initViewData. Four choice fields share one pattern. requestKindList fills a label list and a
 * parallel bean list, and changeKind opens a picker that writes the chosen label, its index and
 * its id. A PhotoSelectEvent with request code 1001 calls requestUpdateInfo, which calls the
 * update endpoint when objectId is nonzero and the create endpoint otherwise.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.ZhaopinListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView
import com.lzy.imagepicker.bean.ImageItem
import homeapp.hzy.app.R
import cn.beldarix.baseframe.base.BaseDialogFragment
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_fabu_muhoury.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

class FabuMuhouRenyFragment : BaseFragment() {

    /**
     * Read from the "type" argument in onCreate; missing arguments leave it at 0.
     */
    private var type = 0

    /**
     * Set only by the sticky ZhaopinDataEvent subscriber, and only for events whose type is 1.
     * initView reads it to prefill the form.
     */
    private var info: ZhaopinListInfoBean? = null
    /**
     * Selects the request in requestUpdateInfo: 0 calls fabuMuhou and any other value calls
     * updateFabuMuhou. initViewData overwrites it with info.id, and it also decides how a 0 sex or
     * travel value is displayed.
     */
    private var objectId = 0
    /**
     * When true, initView enables pull-to-refresh on srl; otherwise refresh stays disabled.
     */
    private var isUpdate = false


    /**
     * Uses mView!!, so calling this before the view has been inflated throws.
     */
    override fun getEmptyLayout(): View = mView!!.findViewById(R.id.root_layout)



    /**
     * Reads the bundle written by newInstance under the same three keys. Without arguments, type
     * and objectId stay 0 and isUpdate stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments!!.getInt("type")
            objectId = arguments!!.getInt("objectId")
            isUpdate = arguments!!.getBoolean("isUpdate")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_fabu_muhoury

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {

        }
    }

    /**
     * Lazy-init path: it runs the same initRootLayout/initData pair as onCreateView, but only once
     * the view exists, the page is visible and the root is still marked uninitialised.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser) {//可见的时候
            if (!isInitRoot) {//还没首次初始化
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Initialises unconditionally on view creation, so the setUserVisibleHint path acts only if
     * isInitRoot is still false afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * 选择照片之后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Two filters apply. The fragment must be initialised and visible, and eventType must
        // equal this context's hashCode string, so events meant for other screens are dropped.
        // Request code 1001 is the one handed to layout_photo_select in initView, so a
        // photo-selection event with that code leads straight to submission.
        if (isInitRoot && isUserVisible()) {//可见的时候
            if (mContext.hashCode().toString() == event.eventType) {//反馈参数不是自己的，过滤掉
                when (event.requestCode) {
                    1001 -> {
                        LogUtil.show("幕后人员=event.photo==" + event.photo + "==", "fabu")
                        requestUpdateInfo()
                    }
                }
            }
        }
    }

    override fun initView(mView: View) {
        // Pull-to-refresh is available only when the fragment was opened with isUpdate true.
        mView.srl.setEnableRefresh(isUpdate)
        mView.srl.setOnRefreshListener(InitViewRefreshListener)
        // 1001 is the request code that eventInfo and onActivityResult match against, and
        // SELECT_LIMIT_NUM (9) is passed as the photo limit. photo_num_tip_text is the view that
        // setData later receives as well.
        mView.layout_photo_select.initData(mContext, SELECT_LIMIT_NUM, 1001, mView.photo_num_tip_text, App.displayW, 4, R.drawable.fb_jsl_sctp, this)

        // The counter starts at "0/200" before any text is present; TextNumTipWatcher is attached
        // to the same edit text on the next line.
        mView.text_num_tip_text_xuqiu.text = "0/200"
        mView.xuqiu_edit.addTextChangedListener(TextNumTipWatcher(mView))
        mView.xuqiu_edit_layout.setOnClickListener(XuqiuEditLayoutClick(mView, this))

        mView.chupingongsi.setOnClickListener(ChupingongsiClick(mView, this))

        mView.juming.setOnClickListener(JumingClick(mView, this))

        mView.daoyan.setOnClickListener(DaoyanClick(mView, this))

        mView.lingxianzhuyan.setOnClickListener(LingxianzhuyanClick(mView, this))

        mView.zhiwei.setOnClickListener(ZhiweiClick(mView, this))

        mView.yingshileixing.setOnClickListener(YingshileixingClick(mView, this))

        mView.niandaileixing.setOnClickListener(NiandaileixingClick(mView, this))

        mView.xingbie.setOnClickListener(XingbieClick(mView, this))

        mView.paishezhouqi.setOnClickListener(PaishezhouqiClick(mView, this))

        mView.xinzi.setOnClickListener(XinziClick(mView, this))

        mView.renshu.setOnClickListener(RenshuClick(mView, this))

        mView.lianxifangshi.setOnClickListener(LianxifangshiClick(mView, this))

        mView.lianxifangshi_wxh.setOnClickListener(LianxifangshiWxhClick(mView, this))

        mView.lianxifangshi_email.setOnClickListener(LianxifangshiEmailClick(mView, this))

        mView.chefeibaoxiao.setOnClickListener(ChefeibaoxiaoClick(mView, this))

        mView.yujikaiji.setOnClickListener(YujikaijiClick(mView, this))

        mView.jinzushijian.setOnClickListener(JinzushijianClick(mView, this))

        mView.paishedi.setOnClickListener(PaishedIClick(mView, this))

        mView.gongzuozhuzhi.setOnClickListener(GongzuozhuzhiClick(mView, this))

        mView.gongzuofuli.setOnClickListener(GongzuofuliClick(mView, this))

        mView.confirm_text.setOnClickListener(ConfirmTextClick(mView, this))

        // The form is prefilled only if the sticky event has already set info by the time initView
        // runs; otherwise the form starts empty.
        info?.also {
            initViewData(it)
        }
    }

    /**
     * Copies a posting bean into every form field and into the stored category ids, so submitting
     * without touching a picker sends the bean's own values. objectId is set first, so the sex and
     * travel branches below compare against the bean's id.
     */
    internal fun initViewData(info: ZhaopinListInfoBean) {
        objectId = info.id
        mView!!.apply {
            // Photos are pushed into the selector only when the bean's photo string yields at
            // least one path; an empty list leaves the selector untouched.
            val listPhoto = ArrayList<ImageItem>()
            StringUtil.getPhotoRealList(info.photo).also { list ->
                if (list.isNotEmpty()){
                    list.forEach {
                        val ii = ImageItem()
                        ii.path = it
                        listPhoto.add(ii)
                    }
                    layout_photo_select.setData(mContext, listPhoto,mView!!.photo_num_tip_text,true)
                }
            }

            chupingongsi.contentText.setText(info.companyName?:"")
            juming.contentText.setText(info.dramaName?:"")
            daoyan.contentText.setText(info.director?:"")
            lingxianzhuyan.contentText.setText(info.mainPerformer?:"")
            zhiwei.contentText.setText(info.position?:"")

            // The id is stored as a string, so a submit sends the bean's movieTypeId without the
            // picker being opened. optionKindYslx is not changed, so the picker still opens at its
            // previous index.
            categoryIdYslx = info.movieTypeId.toString()
            yingshileixing.contentText.setText(info.movieTypeName?:"")

            categoryIdNdlx = info.ageTypeId.toString()
            niandaileixing.contentText.setText(info.ageTypeName?:"")

            // Sex values map to the ids of the locally built list. "0" shows "男" for a saved
            // posting but stays blank when the bean's id is 0, since the default 0 then means
            // nothing was chosen. "1" shows "女", and any other value, such as 2, shows "不限".
            categoryIdXb = info.sex.toString()
            when (categoryIdXb){
                "0"->{
                    if (objectId==0){
                        xingbie.contentText.setText("")
                    }else{
                        xingbie.contentText.setText("男")
                    }
                }
                "1"->{
                    xingbie.contentText.setText("女")
                }
                else->{
                    xingbie.contentText.setText("不限")
                }
            }
            // A zero is shown as an empty field so the hint appears. For example, salary 0 gives
            // "" and salary 3000 gives "3000".
            paishezhouqi.contentText.setText(if (info.cycle==0) "" else info.cycle.toString()+"")
            xinzi.contentText.setText(if (info.salary==0) "" else info.salary.toString()+"")
            renshu.contentText.setText(if (info.peopleNum==0) "" else info.peopleNum.toString()+"")
            lianxifangshi.contentText.setText(info.phone?:"")
            lianxifangshi_wxh.contentText.setText(info.choiceRoleDirectorWx?:"")
            lianxifangshi_email.contentText.setText(info.choiceRoleDirectorEmal?:"")


            // Uses the same id scheme as the local travel list (0 to 3). A 0 is blank for an
            // unsaved bean, and any value other than 0, 1 or 2 falls through to the last label.
            categoryIdCfbx = info.isTravellingExpenses.toString()
            when (categoryIdCfbx){
                "0"->{
                    if (objectId==0){
                        chefeibaoxiao.contentText.setText("")
                    }else{
                        chefeibaoxiao.contentText.setText("无")
                    }
                }
                "1"->{
                    chefeibaoxiao.contentText.setText("飞机")
                }
                "2"->{
                    chefeibaoxiao.contentText.setText("高铁")
                }
                else->{
                    chefeibaoxiao.contentText.setText("动车")
                }
            }
            yujikaiji.contentText.setText(info.startingUpTimeStr?:"")
            jinzushijian.contentText.setText(info.advanceGroupTimeStr?:"")
            paishedi.contentText.setText(info.takeAddress?:"")
            gongzuozhuzhi.contentText.setText(info.workingAddress?:"")
            gongzuofuli.contentText.setText(info.workingWelfare?:"")


           // setText notifies the TextNumTipWatcher that initView attached before calling this
           // method.
           xuqiu_edit.setText(info.content?:"")
        }
    }

    /**
     * Sticky, so an event posted by newInstance before this fragment existed is still delivered.
     * Only type 1 is accepted, which is the type newInstance sets.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuJueseFragment.ZhaopinDataEvent) {
        if (event.type==1){
            info = event.info
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event on the bus, not only ZhaopinDataEvent. A posting delivered
        // earlier is therefore not replayed to a later instance, and any sticky event still
        // undelivered at this point is lost.
        EventBusUtil.removeAllSticky()
    }

    /**
     * Opens a text-entry dialog that uses the view's hint as its prompt and its current text as
     * the start value, limited to maxLength characters (default 60). On confirm, the content
     * replaces the text and the colour switches to the filled-in dark grey. Rapid repeat taps are
     * ignored through isFastClick.
     */
    internal fun openInputContentDialog(tv: TextView, maxLength: Int = 60, isInputNumber: Boolean = false,isInputFloat:Boolean=false) {
        if (!mContext.isFastClick()) {
            val imDialog = InputContentDialogFragment.newInstance(tv.hint.toString(), tv.text.toString(),maxLength,isInputNumber, isInputFloat)
            imDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    tv.text = content
                    tv.setTextColor(Color.parseColor("#ff333333"))
                }
            })
            imDialog.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Acts only while visible, for result code 1004 with non-null data, and only for request 1001.
     * The extra is cast to ArrayList<ImageItem>, so a missing or differently typed extra throws
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isUserVisible() && resultCode == 1004 && data != null) {
            when (requestCode) {
                1001 -> {
                    val info = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    mView!!.layout_photo_select.setData(mContext, info,mView!!.photo_num_tip_text, false, this)
                }
            }
        }
    }


    private fun requestData() {}

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {

        }

    }




    /**
     * Server-loaded entries for kindList(5); indices match mListKindStrYslx one for one.
     */
    internal var mListKindYslx = ArrayList<KindInfoBean>()

    /**
     * Labels shown in the picker. Because this list being empty is what triggers a load in
     * requestKindList, it must be filled together with mListKindYslx.
     */
    internal var mListKindStrYslx = ArrayList<String>()

    /**
     * Last picked index, used as the picker's initial position; categoryIdYslx below holds the id
     * that is submitted, "0" until something is picked or prefilled.
     */
    private var optionKindYslx = 0
    private var categoryIdYslx = "0"


    /**
     * Server-loaded entries for kindList(6), kept parallel to mListKindStrNdlx in the same way as
     * the Yslx pair.
     */
    internal var mListKindNdlx = ArrayList<KindInfoBean>()

    internal var mListKindStrNdlx = ArrayList<String>()

    private var optionKindNdlx = 0
    private var categoryIdNdlx = "0"




    /**
     * Travel options built locally in requestKindList, with ids "0" to "3" matching the branches
     * in initViewData.
     */
    private var mListKindCfbx = ArrayList<KindInfoBean>()
    private var mListKindStrCfbx = ArrayList<String>()

    private var optionKindCfbx = 0
    private var categoryIdCfbx = "0"


    /**
     * Sex options built locally, with ids "0" to "2"; initViewData writes categoryIdXb directly
     * from info.sex.
     */
    private var mListKindXb = ArrayList<KindInfoBean>()
    private var mListKindStrXb = ArrayList<String>()

    private var optionKindXb = 0
    private var categoryIdXb = "0"


    /**
     * Preloads all four lists with no TextView, so none of these calls opens a picker.
     */
    private fun initData() {
        requestKindList(TYPE_YINGSHILEIXING)

        requestKindList(TYPE_NIANDAILEIXING)

        requestKindList(TYPE_CHEFEIBAOXIAO)

        requestKindList(TYPE_XINGBIE)
    }

    /**
     * An empty label list triggers loading. The two server lists subscribe on the main thread with
     * a subscriber that receives this fragment, tv and type, while the two local lists are built
     * in place and open the picker at once when tv is given. When the labels are already loaded, a
     * non-null tv skips loading and opens the picker directly, and a null tv makes the call do
     * nothing.
     */
    internal fun requestKindList(type: Int, tv: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_YINGSHILEIXING) {
            if (mListKindStrYslx.isEmpty()) {
                mContext.addSub()
                    .add(
                        HttpClient.create().kindList(5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                KindListYslxSubscriber(
                                    this,
                                    tv,
                                    type,
                                    mContext,
                                    this
                                )
                            ))
            } else if (null != tv) {
                changeKind(tv, type)
            }
        } else if (type == TYPE_NIANDAILEIXING) {
            if (mListKindStrNdlx.isEmpty()) {
                mContext.addSub()
                    .add(
                        HttpClient.create().kindList(6)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                KindListNdlxSubscriber(
                                    this,
                                    tv,
                                    type,
                                    mContext,
                                    this
                                )
                            ))
            } else if (null != tv) {
                changeKind(tv, type)
            }
        } else if (type == TYPE_CHEFEIBAOXIAO) {
            if (mListKindStrCfbx.isEmpty()) {
                // Both lists are cleared before rebuilding, so the bean list and the label list
                // stay the same length and order. changeKind relies on that when it indexes the
                // bean list with the picker index.
                mListKindCfbx.clear()
                mListKindStrCfbx.clear()
                val mList = ArrayList<KindInfoBean>()

                val kindInfoBean = KindInfoBean()
                kindInfoBean.name = "无"
                kindInfoBean.id = "0"
                mList.add(kindInfoBean)
                val kindInfoBean1 = KindInfoBean()
                kindInfoBean1.name = "飞机"
                kindInfoBean1.id = "1"
                mList.add(kindInfoBean1)
                val kindInfoBean2 = KindInfoBean()
                kindInfoBean2.name = "高铁"
                kindInfoBean2.id = "2"
                mList.add(kindInfoBean2)
                val kindInfoBean3 = KindInfoBean()
                kindInfoBean3.name = "动车"
                kindInfoBean3.id = "3"
                mList.add(kindInfoBean3)


                mListKindCfbx.addAll(mList)
                mListKindCfbx.forEach {
                    mListKindStrCfbx.add(it.name)
                }
                if (null != tv) {
                    changeKind(tv, type)
                }
            } else if (null != tv) {
                changeKind(tv, type)
            }
        } else if (type == TYPE_XINGBIE) {
            if (mListKindStrXb.isEmpty()) {
                // Same rebuild as the travel list. The ids 0, 1 and 2 here are the values
                // initViewData maps back to labels.
                mListKindXb.clear()
                mListKindStrXb.clear()
                val mList = ArrayList<KindInfoBean>()

                val kindInfoBean = KindInfoBean()
                kindInfoBean.name = "男"
                kindInfoBean.id = "0"
                mList.add(kindInfoBean)
                val kindInfoBean1 = KindInfoBean()
                kindInfoBean1.name = "女"
                kindInfoBean1.id = "1"
                mList.add(kindInfoBean1)
                val kindInfoBean2 = KindInfoBean()
                kindInfoBean2.name = "不限"
                kindInfoBean2.id = "2"
                mList.add(kindInfoBean2)


                mListKindXb.addAll(mList)
                mListKindXb.forEach {
                    mListKindStrXb.add(it.name)
                }
                if (null != tv) {
                    changeKind(tv, type)
                }
            } else if (null != tv) {
                changeKind(tv, type)
            }
        }
    }

    /**
     * Ignores rapid taps and hides the keyboard. An empty label list only shows a toast. Otherwise
     * the picker opens at the remembered index, and a selection writes the label into tv, stores
     * the index and takes the id from the bean list at the same position. For example, picking
     * index 1 in the travel picker gives text "飞机" and id "1".
     */
    internal fun changeKind(tv: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_YINGSHILEIXING) {
                if (mListKindStrYslx.isEmpty()) {
                    mContext.showToast("暂无影视类型可选")
                } else {
                    val pvKind = AppUtil.initStringPickerView(mContext, optionKindYslx, mListKindStrYslx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int,option4:Int,view:View) {
                            tv.text = mListKindStrYslx[options1]
                            optionKindYslx = options1
                            categoryIdYslx = mListKindYslx[options1].id
                        }
                    })
                    //弹出选择框
                    pvKind.show()
                }
            }
            else if (type == TYPE_NIANDAILEIXING) {
                if (mListKindStrNdlx.isEmpty()) {
                    mContext.showToast("暂无年代类型可选")
                } else {
                    val pvKind = AppUtil.initStringPickerView(mContext, optionKindNdlx, mListKindStrNdlx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int,option4:Int,view:View) {
                            tv.text = mListKindStrNdlx[options1]
                            optionKindNdlx = options1
                            categoryIdNdlx = mListKindNdlx[options1].id
                        }
                    })
                    //弹出选择框
                    pvKind.show()
                }
            }
            else if (type == TYPE_CHEFEIBAOXIAO) {
                if (mListKindStrCfbx.isEmpty()) {
                    mContext.showToast("暂无报销类型可选")
                } else {
                    val pvKind = AppUtil.initStringPickerView(mContext, optionKindCfbx, mListKindStrCfbx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int,option4:Int,view:View) {
                            tv.text = mListKindStrCfbx[options1]
                            optionKindCfbx = options1
                            categoryIdCfbx = mListKindCfbx[options1].id
                        }
                    })
                    //弹出选择框
                    pvKind.show()
                }
            }
            else if (type == TYPE_XINGBIE) {
                if (mListKindStrXb.isEmpty()) {
                    mContext.showToast("暂无性别可选")
                } else {
                    val pvKind = AppUtil.initStringPickerView(mContext, optionKindXb, mListKindStrXb, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int,option4:Int,view:View) {
                            tv.text = mListKindStrXb[options1]
                            optionKindXb = options1
                            categoryIdXb = mListKindXb[options1].id
                        }
                    })
                    //弹出选择框
                    pvKind.show()
                }
            }
        }
    }

    /**
     * Starts the picker at the date already in tv, parsed as yyyy-MM-dd, or at the current time
     * when tv is empty. Text in any other format makes sdf.parse throw. Selection is limited to
     * the range from now to one year ahead. On select, the same formatter writes the date back
     * only when it differs from the current text.
     */
    internal fun chooseDate(tv: TextView, title: String) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            val input_title = tv.text.toString()
            val selectedDate = Calendar.getInstance()//系统当前时间
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(input_title)) {

                selectedDate.time = sdf.parse(input_title)
            }
            val startDate = Calendar.getInstance()//系统当前时间
            val endDate = Calendar.getInstance()//系统当前时间
            endDate.add(Calendar.YEAR, 1)
            val pvTime = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener{
                override fun onTimeSelect(date: Date,v:View) {
                    val input_title = tv.text.toString()
                    val timeText = sdf.format(date)
                    if (!TextUtils.isEmpty(input_title)) {
                        if (input_title != timeText) {//时间有修改，再赋值
                            tv.text = timeText
                        }
                    } else {
                        tv.text = timeText
                    }
                }
            }, selectedDate, startDate, endDate, title)
            pvTime.show()
        }
    }


    /*
     * 发布任务
     */
    private fun requestUpdateInfo() {

        // Both branches send the same 22 values in the same order, and the update call adds
        // objectId in front. Text fields are read through contentTextStr. The four choice fields
        // send their stored category ids, which are "0" when the user never picked a value and
        // nothing was prefilled.
        if (objectId != 0){
            mView!!.apply {
                mContext.addSub()
                    .add(
                        HttpClient.create().updateFabuMuhou(objectId,
                            layout_photo_select.photo,
                            chupingongsi.contentTextStr,
                            juming.contentTextStr,
                            daoyan.contentTextStr,
                            lingxianzhuyan.contentTextStr,
                            zhiwei.contentTextStr,
                            categoryIdYslx,
                            categoryIdNdlx,
                            categoryIdXb,
                            paishezhouqi.contentTextStr,
                            xinzi.contentTextStr,
                            renshu.contentTextStr,
                            lianxifangshi.contentTextStr,
                            lianxifangshi_wxh.contentTextStr,
                            lianxifangshi_email.contentTextStr,
                            categoryIdCfbx,
                            yujikaiji.contentTextStr,
                            jinzushijian.contentTextStr,
                            paishedi.contentTextStr,
                            gongzuozhuzhi.contentTextStr,
                            gongzuofuli.contentTextStr,
                            xuqiu_edit.text.toString()
                        )

                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                UpdateFabuMuhouSubscriber(
                                    mContext, this@FabuMuhouRenyFragment,
                                    this@FabuMuhouRenyFragment
                                )
                            )
                    )
            }
        }else  mView!!.apply {
            // Create path, taken when objectId is 0: no id was passed in newInstance and no
            // prefilled bean supplied a nonzero id.
            mContext.addSub()
                .add(
                   HttpClient.create().fabuMuhou(
                            layout_photo_select.photo,
                            chupingongsi.contentTextStr,
                            juming.contentTextStr,
                            daoyan.contentTextStr,
                            lingxianzhuyan.contentTextStr,
                            zhiwei.contentTextStr,
                            categoryIdYslx,
                            categoryIdNdlx,
                            categoryIdXb,
                            paishezhouqi.contentTextStr,
                            xinzi.contentTextStr,
                            renshu.contentTextStr,
                            lianxifangshi.contentTextStr,
                            lianxifangshi_wxh.contentTextStr,
                            lianxifangshi_email.contentTextStr,
                            categoryIdCfbx,
                            yujikaiji.contentTextStr,
                            jinzushijian.contentTextStr,
                            paishedi.contentTextStr,
                            gongzuozhuzhi.contentTextStr,
                            gongzuofuli.contentTextStr,
                            xuqiu_edit.text.toString()
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FabuMuhouSubscriber(
                                mContext, this@FabuMuhouRenyFragment,
                                this@FabuMuhouRenyFragment
                            )
                        )
                )
        }
    }


    companion object {
        /**
         * Keys that select which list requestKindList loads and which picker changeKind opens.
         */
        val TYPE_YINGSHILEIXING = 1
        val TYPE_NIANDAILEIXING = 2
        val TYPE_CHEFEIBAOXIAO = 3
        val TYPE_XINGBIE= 4
        /**
         * Maximum number of photos passed to layout_photo_select in initView.
         */
        val SELECT_LIMIT_NUM = 9
        /**
         * 参数在 onCreate() 里读取
         */
        fun newInstance(type: Int = 0,isUpdate:Boolean = false, objectId: Int = 0,info:ZhaopinListInfoBean?=null): FabuMuhouRenyFragment {
            // The sticky event is posted before the fragment is created, so the new instance can
            // receive it once its subscribers are registered. It arrives with type 1, the only
            // type the subscriber accepts.
            if (null != info) {
                val e = FabuJueseFragment.ZhaopinDataEvent()
                e.type = 1
                e.info = info
                EventBusUtil.postSticky(e)
            }
            // The argument keys must match the ones read in onCreate; objectId 0 means a new
            // posting unless a prefilled bean later supplies an id.
            val fGoodsList = FabuMuhouRenyFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isUpdate", isUpdate)
            fGoodsList.arguments = bundle
            return fGoodsList
        }

    }

}
