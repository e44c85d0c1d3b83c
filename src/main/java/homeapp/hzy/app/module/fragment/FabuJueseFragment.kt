/*
 * Builds, fills and submits a form for a role-casting post, then sends it either as an update or
 * as a new post. newInstance puts type, isUpdate and objectId into the arguments; when given an
 * existing record, it also posts that record as a sticky ZhaopinDataEvent, which the sticky
 * eventInfo stores in info. initView attaches a listener to every field and, if info is set by
 * then, initViewData copies the record into the views and takes objectId from it. Three option
 * lists feed the pickers: two are fetched from the server and one is built locally. changeKind
 * records each picked option's id in a categoryId field. A PhotoSelectEvent carrying this
 * context's hash and request code 1001 starts requestUpdateInfo, which reads every view and
 * updates when objectId is nonzero, otherwise creates.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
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
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Every form value lives in the views or in the categoryId/option fields below; requestUpdateInfo
 * reads them back from the views at submit time rather than keeping a separate model.
 */
class FabuJueseFragment : BaseFragment() {
    /**
     * The empty-state layout is the form's own root_layout inside mView.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }


    /**
     * Carries a record to edit from newInstance to the fragment; eventInfo accepts it only when
     * type is 0, so the default of -1 is ignored.
     */
    class ZhaopinDataEvent {
        var type: Int =-1
        var info: ZhaopinListInfoBean? = null
    }

    private var type: Int = 0
    private var isUpdate: Boolean = false//编辑还是新建
    /**
     * Zero means a new post and nonzero means update that id; initViewData overwrites it with the
     * record's id, and requestUpdateInfo branches on it.
     */
    private var objectId: Int = 0

    companion object {
        val TYPE_YINGSHILEIXING = 1
        val TYPE_NIANDAILEIXING = 2
        val TYPE_CHEFEIBAOXIAO = 3
        val SELECT_LIMIT_NUM: Int = 9

        /**
         * With a non-null info, the sticky event is posted before the fragment even exists, so the
         * record reaches the fragment only through eventInfo and never through the Bundle; only
         * the three primitive values go into the arguments.
         */
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0, info: ZhaopinListInfoBean? = null): FabuJueseFragment {
            if (info != null) {
                val data: ZhaopinDataEvent = ZhaopinDataEvent()
                data.type = 0
                data.info = info
                EventBusUtil.postSticky(data)
            }
            val fragment = FabuJueseFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isUpdate",isUpdate)
            bundle.putInt("objectId",objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Restores the three values written by newInstance; when arguments are missing, the field
     * defaults stay (0, false, 0), which means a new, non-editing form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            objectId  = it.getInt("objectId")
            isUpdate = it.getBoolean("isUpdate")
        }
    }

    /**
     * The record being edited, or null for a new post; it is set only by the sticky
     * ZhaopinDataEvent handler.
     */
    private var info: ZhaopinListInfoBean? = null

    /**
     * Sticky so that an event posted earlier is still delivered; it is handled on the main thread,
     * matching the view work that later reads info.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuJueseFragment.ZhaopinDataEvent) {
        if (event.type==0)
            this.info = event.info
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clears every sticky event on the bus, not only this fragment's, so a record from newInstance
     * is usable only if it was delivered before onStart.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) return
    }

    /**
     * Builds the root and loads the option lists the first time the fragment becomes visible after
     * its view is ready; the isInitRoot check stops a second build when visibility toggles again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fabu_juese
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Builds the root and starts loading the option lists immediately on view creation, then
     * returns mView as the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * The check on mContext.hashCode() and request code 1001 matches the values given to
     * LayoutPhotoSelect.initData in initView, so events from other screens or pickers are skipped;
     * a matching event is what triggers submission through requestUpdateInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (isInitRoot() && isUserVisible()) {
            if(mContext.hashCode().toString()==event.eventType && event.requestCode==1001){
                LogUtil.show("角色=event.photo=="+event.photo+"==","fabu")
                requestUpdateInfo()
            }
        }
    }

    override fun initView(mView: View) {
        // Pull-to-refresh is enabled only when editing (isUpdate true) and disabled for a new
        // post.
        val srl: SmartRefreshLayout = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        if (isUpdate){
            srl.setEnableRefresh(true)
        }else{
            srl.setEnableRefresh(false)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener(EmptyRefreshListener)
        // Sets up the photo grid with at most SELECT_LIMIT_NUM (9) images and request code 1001;
        // the same code is checked in onActivityResult and in the PhotoSelectEvent handler.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, SELECT_LIMIT_NUM, 1001, mView.findViewById(R.id.photo_num_tip_text), App.displayW, 4,
                R.drawable.fb_jsl_sctp, this@FabuJueseFragment)

        // Counter shown under the requirement text, starting at zero of 200; TextNumTipWatcher
        // keeps it in step with xuqiu_edit.
        mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu).text = "0/200"
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).addTextChangedListener(TextNumTipWatcher(mView))

        // Every click listener gets mView and this fragment; the fragment helpers below
        // (openInputContentDialog, requestKindList, changeKind, chooseDate) are internal so these
        // listener classes can call them.
        mView.findViewById<FrameLayout>(R.id.xuqiu_edit_layout)
                .setOnClickListener(InitViewClick1(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.chupingongsi)
                .setOnClickListener(InitViewClick2(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.juming)
                .setOnClickListener(InitViewClick3(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.daoyan)
                .setOnClickListener(InitViewClick4(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan)
                .setOnClickListener(OpenLingxianzhuyanDialogListener(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing)
                .setOnClickListener(YingshileixingKindListener(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing)
                .setOnClickListener(NiandaileixingKindListener(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese)
                .setOnClickListener(ShiyanjueseDialogListener(mView, this@FabuJueseFragment))

        mView.findViewById<LayoutTextWithEdit>(R.id.yujikaiji)
                .setOnClickListener(YujikaijiDateListener(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.jinzushijian)
                .setOnClickListener(InitViewClick10(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi)
                .setOnClickListener(InitViewClick11(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong)
                .setOnClickListener(InitViewClick12(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.paishechangci)
                .setOnClickListener(InitViewClick13(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian)
                .setOnClickListener(InitViewClick14(mView, this@FabuJueseFragment))

        mView.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao)
                .setOnClickListener(InitViewClick15(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaotuandui)
                .setOnClickListener(InitViewClick16(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan)
                .setOnClickListener(InitViewClick17(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_phone)
                .setOnClickListener(InitViewClick18(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_wxh)
                .setOnClickListener(InitViewClick19(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_email)
                .setOnClickListener(InitViewClick20(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.fudaoyan)
                .setOnClickListener(InitViewClick21(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_phone)
                .setOnClickListener(InitViewClick22(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_wxh)
                .setOnClickListener(InitViewClick23(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.paishedi)
                .setOnClickListener(InitViewClick24(mView, this@FabuJueseFragment))
        mView.findViewById<LayoutTextWithEdit>(R.id.shijingdizhi)
                .setOnClickListener(InitViewClick25(mView, this@FabuJueseFragment))
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener(InitViewClick26(mView, this@FabuJueseFragment))

        // Fills the form only if the sticky record arrived before initView ran; otherwise the form
        // stays blank and objectId keeps its argument value.
        info?.let {
            initViewData(it)
        }
    }

    /**
     * Copies a record into the form and makes later submits go to the update path by setting
     * objectId from info.id. Null strings become empty text, and zero numeric fields become blank.
     */
    fun initViewData(info: ZhaopinListInfoBean){
        objectId = info.id
        val view:View = mView
        val listSelect:ArrayList<ImageItem> = arrayListOf()
        // Photos are added only when the record's photo string yields at least one path; each path
        // becomes an ImageItem, and the grid is then filled with the trailing flag set to true.
        var listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (!listPhoto.isEmpty()){
            for (s in listPhoto){
                val item = ImageItem()
                item.path = s
                listSelect.add(item)
            }
            val layout:LayoutPhotoSelect = view.findViewById(R.id.layout_photo_select)
            val tip:TypeFaceTextView = view.findViewById(R.id.photo_num_tip_text)
            layout.setData(mContext ,listSelect,tip, true)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentText.text = info.companyName ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.juming).contentText.text = info.dramaName ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentText.text = info.director ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentText.text = info.mainPerformer ?:""
        // Only the category ids are restored here; optionKindYslx and optionKindNdlx keep their
        // current values, and those set the picker's starting row in changeKind.
        categoryIdYslx = info.movieTypeId.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).contentText.text = info.movieTypeName ?:""
        categoryIdNdlx = info.ageTypeId.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).contentText.text = info.ageTypeName ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese).contentText.text = info.playRole ?:""

        view.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).contentText.text = info.startingUpTimeStr ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).contentText.text = info.advanceGroupTimeStr ?:""
        // A stored 0 shows as an empty field, so cycle 0 gives "" and cycle 30 gives "30"; the
        // same rule applies to salary and sceneNum.
        view.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).contentText.text = if (info.cycle==0) "" else info.cycle.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentText.text = if (info.salary==0) "" else info.salary.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.paishechangci).contentText.text = if (info.sceneNum==0) "" else info.sceneNum.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian).contentText.text = info.endTimeStr ?:""

        // The id is mapped to the same labels that requestKindList builds for ids "0" to "3". Id 0
        // is shown as blank when objectId is 0 and as the "0" label otherwise; any value above 2
        // falls into the else branch and shows the "3" label.
        categoryIdCfbx = info.isTravellingExpenses.toString()
        when(categoryIdCfbx){
            "0"->{
                if (objectId==0){
                    view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText.text = ""
                }else{
                    view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText.text = "无"
                }
            }
            "1"->{
                view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText.text = "飞机"
            }
            "2"->{
                view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText.text = "高铁"
            }
            else->{
                view.findViewById<LayoutTextWithEdit>(R.id.chefeibaoxiao).contentText.text = "动车"
            }
        }
        view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaotuandui).contentText.text = info.choiceRoleTeam ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan).contentText.text = info.choiceRoleDirector ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_phone).contentText.text = info.choiceRoleDirectorPhone ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_wxh).contentText.text = info.choiceRoleDirectorWx ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_email).contentText.text = info.choiceRoleDirectorEmal ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan).contentText.text = info.choiceRoleDeputyDirector ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_phone).contentText.text = info.choiceRoleDeputyDirectorPhone ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_wxh).contentText.text = info.choiceRoleDeputyDirectorWx ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentText.text = info.takeAddress ?:""
        view.findViewById<LayoutTextWithEdit>(R.id.shijingdizhi).contentText.text = info.auditioningAddress ?:""

        // The requirement text is set last, and its watcher updates the counter as the text
        // changes.
        view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = info.content ?:""

    }

    /**
     * Opens a text-entry dialog prefilled with the field's hint and current text, limited to
     * maxLength characters (60 by default), with optional integer or decimal input. A fast
     * repeated click is ignored, and OpenInputDismissListener receives the target textView for the
     * result.
     */
    internal fun openInputContentDialog(textView: TextView, maxLength: Int =60, isInputNumber: Boolean =false, isInputFloat: Boolean =false) {
        if(mContext.isFastClick())return
        val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
        fragment.setMOnDismissListener(OpenInputDismissListener(textView))
        fragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
    }

    /**
     * Accepts only result code 1004 for request 1001 with non-null data, and only while the
     * fragment is visible. The chosen images are read from the "extra_result_items" extra, and the
     * grid is replaced with the trailing flag set to false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isUserVisible() && resultCode == 1004 && data != null && requestCode == 1001) {
            val images: ArrayList<ImageItem> = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, images, mView.findViewById(R.id.photo_num_tip_text),false,this@FabuJueseFragment)
        }
    }

    /**
     * Preloads all three option lists without a textView, so no picker opens; later taps with a
     * textView can then go straight to changeKind.
     */
    private fun initData() {
        requestKindList(TYPE_YINGSHILEIXING)
        requestKindList(TYPE_NIANDAILEIXING)
        requestKindList(TYPE_CHEFEIBAOXIAO)
    }

    private fun requestData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    /**
     * State for the first picker: the selected row index, the selected id that gets submitted ("0"
     * until something is chosen), the full beans, and their names. The two lists must stay
     * index-aligned.
     */
    internal var optionKindYslx: Int = 0
    internal var categoryIdYslx: String = "0"
    internal var mListKindYslx = ArrayList<KindInfoBean>()
    internal var mListKindStrYslx = ArrayList<String>()
    /**
     * Loads an option list on first use and, when a textView is given, shows its picker. The two
     * server-backed types fetch kind lists 5 and 6, and their observers receive the same textView
     * and type. Once a list is filled, each later call just opens the picker.
     */
    internal fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext as Activity)
        when (type) {
            TYPE_YINGSHILEIXING -> {
                if (mListKindStrYslx.isEmpty()) {
                    // The subscription is added to the context's subscription set, and results are
                    // observed on the main thread before KindYslxObserver handles them.
                    mContext.addSub().add(HttpClient.create().kindList(5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(KindYslxObserver(this@FabuJueseFragment,textView,type,mContext,this@FabuJueseFragment)))
                } else {
                    if (textView != null)
                        changeKind(textView,type)
                }
            }
            TYPE_NIANDAILEIXING -> {
                if (mListKindStrNdlx.isEmpty()) {
                    mContext.addSub().add(HttpClient.create().kindList(6)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(KindNdlxObserver(this@FabuJueseFragment,textView,type,mContext,this@FabuJueseFragment)))
                } else {
                    if (textView != null)
                        changeKind(textView,type)
                }
            }
            TYPE_CHEFEIBAOXIAO -> {
                // The list is rebuilt only while its names list is empty, so repeated calls reuse
                // it. The ids "0" to "3" are the same values initViewData maps back to labels.
                if (mListKindStrCfbx.isEmpty()) {
                    // travel expense options are fixed, built locally
                    mListKindCfbx.clear()
                    // Both lists are cleared before refilling so the beans and the names stay the
                    // same length and in the same order.
                    mListKindStrCfbx.clear()
                    val data = ArrayList<KindInfoBean>()
                    var bean = KindInfoBean()
                    bean.name = "无"
                    bean.id = "0"
                    data.add(bean)
                    bean = KindInfoBean()
                    bean.name = "飞机"
                    bean.id = "1"
                    data.add(bean)
                    bean = KindInfoBean()
                    bean.name = "高铁"
                    bean.id = "2"
                    data.add(bean)
                    bean = KindInfoBean()
                    bean.name = "动车"
                    bean.id = "3"
                    data.add(bean)
                    mListKindCfbx.addAll(data)
                    mListKindCfbx.forEach {
                        mListKindStrCfbx.add(it.name)
                    }
                    if (textView != null)
                        changeKind(textView,type)
                } else {
                    if (textView != null)
                        changeKind(textView,type)
                }
            }
        }
    }

    /**
     * Same role as the Yslx fields, for the second server-backed list and for the locally built
     * list; categoryIdCfbx also receives the value restored in initViewData.
     */
    internal var optionKindNdlx: Int = 0
    internal var categoryIdNdlx: String = "0"
    internal var mListKindNdlx = ArrayList<KindInfoBean>()
    internal var mListKindStrNdlx = ArrayList<String>()
    internal var optionKindCfbx: Int = 0
    internal var categoryIdCfbx: String = "0"
    private var mListKindCfbx = ArrayList<KindInfoBean>()
    private var mListKindStrCfbx = ArrayList<String>()

    /**
     * Shows a single-column picker for the given type, starting on the last chosen row. A fast
     * repeated click is ignored, and an empty list gives a toast instead. Choosing row n writes
     * names[n] to the textView and stores n and beans[n].id, which relies on the two lists being
     * index-aligned.
     */
    internal fun changeKind(textView: TextView, type: Int) {
        if(mContext.isFastClick())return
        AppUtil.hideInput(mContext as Activity)
        when (type) {
            TYPE_YINGSHILEIXING -> {
                if (mListKindStrYslx.isEmpty()) {
                    showToast(mContext, "暂无类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindYslx, mListKindStrYslx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
                            textView.text = mListKindStrYslx[options1]
                            optionKindYslx = options1
                            categoryIdYslx = mListKindYslx[options1].id
                        }
                    })
                    pickerView.show()
                }
            }
            TYPE_NIANDAILEIXING -> {
                if (mListKindStrNdlx.isEmpty()) {
                    showToast(mContext, "暂无类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindNdlx, mListKindStrNdlx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
                            textView.text = mListKindStrNdlx[options1]
                            optionKindNdlx = options1
                            categoryIdNdlx = mListKindNdlx[options1].id
                        }
                    })
                    pickerView.show()
                }
            }
            TYPE_CHEFEIBAOXIAO -> {
                if (mListKindStrCfbx.isEmpty()) {
                    showToast(mContext, "暂无类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindCfbx, mListKindStrCfbx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, options4: Int, v: View?) {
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
     * Opens a date picker preset to the field's current date, read in yyyy-MM-dd format, or to
     * today when the field is empty. The selectable range runs from now to one year ahead, and
     * ChooseDateTimeSelectListener gets the same format and textView for writing the result.
     */
    internal fun chooseDate(textView: TextView, title: String) {
        if(mContext.isFastClick())return
        AppUtil.hideInput(mContext as Activity)
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val timeStr = textView.text.toString()
        if (!TextUtils.isEmpty(timeStr)) {
            // Field text that is not in yyyy-MM-dd form makes parse throw, so the field's content
            // must come from this same format.
            cal.time = sdf.parse(timeStr)
        }
        // Both ends start at the current time; adding one year to the end gives, for example, a
        // range from today to the same day next year.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)
        val pickerView = AppUtil.initTimePickView(mContext, ChooseDateTimeSelectListener(sdf, textView), cal, startDate, endDate, title)
        pickerView.show()
    }

    /**
     * Sends every field to the server. Text fields go as their current strings, the three pickers
     * as their categoryId values, and the photos as the grid's photo value. A nonzero objectId
     * calls the update endpoint with that id first; otherwise the create endpoint gets the same
     * fields without an id.
     */
    private fun requestUpdateInfo() {
        val view:View = mView
        if (objectId!=0){
            // Argument order must match the endpoint's parameter list exactly; the values are
            // positional, and the trailing comments name each field.
            mContext.addSub().add(HttpClient.create().updateFabuJuese(
                    objectId,
                    view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                    view.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentTextStr,//出品
                    view.findViewById<LayoutTextWithEdit>(R.id.juming).contentTextStr,//剧名
                    view.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentTextStr,//导演
                    view.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentTextStr,//领衔主演
                    categoryIdYslx,//影视类型
                    categoryIdNdlx,//年龄类型
                    view.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese).contentTextStr,//试演角色
                    view.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).contentTextStr,//预计开机
                    view.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).contentTextStr,//进组时间
                    view.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).contentTextStr,//拍摄周期
                    view.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentTextStr,//拍摄费用
                    view.findViewById<LayoutTextWithEdit>(R.id.paishechangci).contentTextStr,//拍摄场次
                    view.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian).contentTextStr,//截止时间
                    categoryIdCfbx,//车费报销
                            view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaotuandui).contentTextStr,//选角团队
                            view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan).contentTextStr,//选角导演
                            view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_phone).contentTextStr,//选角导演电话
                            view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_wxh).contentTextStr,//选角导演微信号
                            view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_email).contentTextStr,//选角导演邮箱
                            view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan).contentTextStr,//副导演
                            view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_phone).contentTextStr,//副导演电话
                            view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_wxh).contentTextStr,//副导演微信号
                            view.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentTextStr,//拍摄地
                            view.findViewById<LayoutTextWithEdit>(R.id.shijingdizhi).contentTextStr,//试镜地址

                    view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()//需求
                 )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateInfoObserver(mContext,this@FabuJueseFragment,this@FabuJueseFragment)))
        }else{
            // Create path: the same field order without the id, and UpdateInfoFallbackObserver
            // handles the result instead of UpdateInfoObserver.
            mContext.addSub().add(HttpClient.create().fabuJuese(
                    view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                    view.findViewById<LayoutTextWithEdit>(R.id.chupingongsi).contentTextStr,//出品
                    view.findViewById<LayoutTextWithEdit>(R.id.juming).contentTextStr,//剧名
                    view.findViewById<LayoutTextWithEdit>(R.id.daoyan).contentTextStr,//导演
                    view.findViewById<LayoutTextWithEdit>(R.id.lingxianzhuyan).contentTextStr,//领衔主演
                    categoryIdYslx,//影视类型
                    categoryIdNdlx,//年龄类型
                    view.findViewById<LayoutTextWithEdit>(R.id.shiyanjuese).contentTextStr,//试演角色
                    view.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).contentTextStr,//预计开机
                    view.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).contentTextStr,//进组时间
                    view.findViewById<LayoutTextWithEdit>(R.id.paishezhouqi).contentTextStr,//拍摄周期
                    view.findViewById<LayoutTextWithEdit>(R.id.paishefeiyong).contentTextStr,//拍摄费用
                    view.findViewById<LayoutTextWithEdit>(R.id.paishechangci).contentTextStr,//拍摄场次
                    view.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian).contentTextStr,//截止时间
                    categoryIdCfbx,//车费报销
                    view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaotuandui).contentTextStr,//选角团队
                    view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan).contentTextStr,//选角导演
                    view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_phone).contentTextStr,//选角导演电话
                    view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_wxh).contentTextStr,//选角导演微信号
                    view.findViewById<LayoutTextWithEdit>(R.id.xuanjiaodaoyan_email).contentTextStr,//选角导演邮箱
                    view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan).contentTextStr,//副导演
                    view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_phone).contentTextStr,//副导演电话
                    view.findViewById<LayoutTextWithEdit>(R.id.fudaoyan_wxh).contentTextStr,//副导演微信号
                    view.findViewById<LayoutTextWithEdit>(R.id.paishedi).contentTextStr,//拍摄地
                    view.findViewById<LayoutTextWithEdit>(R.id.shijingdizhi).contentTextStr,//试镜地址
                    view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()//需求
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateInfoFallbackObserver(mContext,this@FabuJueseFragment,this@FabuJueseFragment)))
        }
    }
}
