/*
 * Collects a Baike entry form, checks it on submit, uploads its photo groups one after another and
 * then sends the whole entry to the server. Prefill data arrives as a sticky BaikeInfoEvent posted
 * by newInstance, and a non-zero objectId selects updateBaike instead of addBaike. On submit the
 * uploads run as a chain driven by PhotoSelectEvent: group 1001 uploads first, its event starts
 * group 1002, that event starts each module group (codes from 600) or group 1003, and the 1003
 * event calls requestUpdateInfo. Custom items and modules live in mListItem and mListZpItem, are
 * edited through input dialogs and are shown by two RecyclerView adapters. The tab bar and the
 * NestedScrollView are kept in step through the isClickTab and scrollviewFlag flags.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.BaikeInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import cn.beldarix.baseframe.widget.xtablayout.XTabLayout
import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.module.dialog.InputContentDialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_create_citiao.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 *  房享家百科-创建
 */
class CreateBaikeActivity : AppBaseActivity() {
    /**
     * Category id sent with the request; it starts from the intent extra and is replaced by
     * info.categoryId in initViewData and by the picked kind's id in changeKind.
     */
    private var categoryIdCtlx: String = "0"
    /**
     * Custom title/value rows beyond the fixed mingcheng row, shown by mAdapterItem; the add
     * button allows at most 10.
     */
    private val mListItem = ArrayList<CreateBaikeBean>()
    /**
     * Work modules beyond the fixed zuopin fields, shown by mAdapterZpItem; each has its own
     * requestCode from 600 upward, which routes picker results and upload events back to it.
     */
    private val mListZpItem = ArrayList<CreateBaikeBean>()

    private var citiaoName = ""
    private var citiaoKind = ""

    /**
     * Zero means a new entry sent through addBaike; any other value is sent to updateBaike. It
     * comes from the intent and is overwritten by info.id when prefill data exists.
     */
    private var objectId = 0
    private lateinit var mAdapterItem: BaseRecyclerAdapter<CreateBaikeBean>
    private lateinit var mAdapterZpItem: BaseRecyclerAdapter<CreateBaikeBean>

    /**
     * True between a tab tap and the scroll it causes, so that scroll does not select a tab again.
     */
    private var isClickTab = false
    override fun getLayoutId(): Int {
        return R.layout.activity_create_citiao
    }

    /**
     * Prefill data for editing, read once at the end of initView; when it is null the form keeps
     * only the values from the intent extras.
     */
    private var info: BaikeInfoBean? = null

    /**
     * Sticky subscriber, so it still receives the event that newInstance posted before this
     * activity existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BaikeInfoEvent) {
        this.info = event.info
    }

    override fun onStart() {
        super.onStart()
        // Clears every sticky event once the screen is visible, so the prefill event is not
        // delivered again to a later subscriber.
        EventBusUtil.removeAllSticky()
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        /**
         * Only kind type handled by requestKindList and changeKind; any other type does nothing
         * there.
         */
        val TYPE_CITIAOLEIXING = 1
        val SELECT_LIMIT_NUM = 9 //多选图片的最大数量
        val SELECT_LIMIT_NUM_TUPIANSC = 9 //多选图片的最大数量
        val SELECT_LIMIT_NUM_CANYU = 1

        /**
         * Posts info as a sticky event first so it is waiting when the new screen subscribes, then
         * starts the screen with the three text extras and objectId. A null info posts nothing,
         * and the form opens blank.
         */
        fun newInstance(mContext: BaseActivity, citiaoName: String, citiaoKind: String, citiaoKindId: String, info: BaikeInfoBean?, objectId: Int) {
            if (info != null) {
                val event = BaikeInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext, CreateBaikeActivity::class.java).putExtra("citiaoName", citiaoName).putExtra("citiaoKindId", citiaoKindId).putExtra("citiaoKind", citiaoKind).putExtra("objectId", objectId))
        }
    }

    /**
     * Carries the prefill bean from newInstance to eventInfo.
     */
    class BaikeInfoEvent {
        var info: BaikeInfoBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always supplies these extras. onCreate reads them before initView so that
        // initView can put the name and kind on screen.
        citiaoName = intent.getStringExtra("citiaoName")
        citiaoKind = intent.getStringExtra("citiaoKind")
        categoryIdCtlx = intent.getStringExtra("citiaoKindId")
        // Falls back to the current value, 0, when the extra is missing.
        objectId = intent.getIntExtra("objectId", objectId)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets up the 200-character description field: the counter starts at 0/200, XuqiuTextWatcher
     * is attached to the text, and a tap on the surrounding layout opens the input dialog limited
     * to 200 characters.
     */
    private fun setXuqiu(text_num_xuqiu: TextView, xuqiu_edit: TextView, xuqiu_edit_layout: FrameLayout) {
        val xuqiuNum = 200
        val tip = "0/$xuqiuNum"
        text_num_xuqiu.text = tip
        xuqiu_edit.addTextChangedListener(XuqiuTextWatcher(text_num_xuqiu))
        xuqiu_edit_layout.setOnClickListener {
            openInputContentDialog(xuqiu_edit, xuqiuNum)
        }
    }

    /**
     * Opens the shared input dialog with the view's hint and current text, and attaches
     * ContentDismissListener as its dismiss listener. isFastClick drops quick repeat taps so only
     * one dialog opens.
     */
    private fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val dialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialog.setMOnDismissListener(ContentDismissListener(textView))
            dialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Edits a custom row's title. The text goes to the view and to info.name, and the value hint
     * is rebuilt from the new title, so the submit check later names that title when the value is
     * missing.
     */
    internal fun openInputTitleDialog(textView: TextView, info: CreateBaikeBean, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val dialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                    info.name = content
                    info.valueHint = "请输入" + content
                    mAdapterItem.notifyDataSetChanged()
                }
            })
            dialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Edits a custom row's value; info.values is what the submit check and the request JSON read.
     */
    internal fun openInputContentDialog(textView: TextView, info: CreateBaikeBean, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val dialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                    info.values = content
                    mAdapterItem.notifyDataSetChanged()
                }
            })
            dialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * Edits a work module field: with isName true the text is stored as info.name, otherwise as
     * info.url. Only mAdapterZpItem is refreshed.
     */
    internal fun openInputZpDialog(textView: TextView, info: CreateBaikeBean, isName: Boolean, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            val dialog = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    textView.text = content
                    if (isName) {
                        info.name = content
                    } else {
                        info.url = content
                    }
                    mAdapterZpItem.notifyDataSetChanged()
                }
            })
            dialog.show(supportFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    /**
     * 工具栏切换
     */
    private fun initTabNestScroll(tabLayout: XTabLayout, nest_scroll_view: NestedScrollView, view1: View, view2: View, view3: View) {
        // A tab tap scrolls to the top of its section. When scrollviewFlag shows that
        // onScrollChange made the selection, no scroll happens, and the flag is cleared either
        // way.
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null) {
                    if (!scrollviewFlag) {
                        // Marks the coming scroll change as caused by the tab, so onScrollChange
                        // leaves the tabs alone.
                        isClickTab = true
                        when (tab.position) {
                            0 -> {
                                nest_scroll_view.scrollTo(0, view1.top)
                            }
                            1 -> {
                                nest_scroll_view.scrollTo(0, view2.top)
                            }
                            2 -> {
                                nest_scroll_view.scrollTo(0, view3.top)
                            }
                        }
                    }
                }
                scrollviewFlag = false
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })

        // Picks the tab for the current section from scrollY. With view2.top 800 and view3.top
        // 1600, scrollY 1000 selects tab 1 and scrollY 1700 selects tab 2.
        nest_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                LogUtil.show("=setOnScrollChangeListener====isClickTab:$isClickTab====scrollviewFlag:$scrollviewFlag", "setOnScrollChangeListener")
                if (!isClickTab) {
                    // Set before select(), because onTabSelected runs inside select() and must not
                    // scroll back to the section top.
                    scrollviewFlag = true
                    // Compared with the target index so select() is only called when the section
                    // really changed.
                    tabIndex = tabLayout.selectedTabPosition
                    if (scrollY < view2.top) {
                        //0
                        if (tabIndex != 0) {
                            tabLayout.getTabAt(0)?.select()
                        }
                    } else if (scrollY >= view2.top && scrollY < view3.top) {
                        //1
                        if (tabIndex != 1) {
                            tabLayout.getTabAt(1)?.select()
                        }
                    } else {
                        //2
                        if (tabIndex != 2) {
                            tabLayout.getTabAt(2)?.select()
                        }
                    }

                    scrollviewFlag = false
                }
                // Cleared on every scroll change, so a tab tap blocks tab updates for just one
                // scroll change.
                isClickTab = false
            }
        })
    }

    /**
     * Tab position read just before a scroll-driven selection.
     */
    private var tabIndex = 0
    /**
     * True while onScrollChange is selecting a tab; tells onTabSelected not to scroll.
     */
    private var scrollviewFlag = false

    /**
     * Drives the upload chain. Only events whose eventType equals the string of mContext's
     * hashCode are handled, so events meant for another screen are ignored. The requestCode names
     * the group the event reports on and decides what uploads next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (mContext.hashCode().toString() == event.eventType) {
            // Group 1001 reported, so group 1002 starts.
            if (event.requestCode == 1001) {
                LogUtil.show("=event.photo==${event.photo}==","fabu")
                layout_photo_select_cyzp.requestUploadPhoto(mContext)
            } else if (event.requestCode == 1002) {
                // Group 1002 reported: with no modules the chain goes straight to group 1003;
                // otherwise each module that has a bound photo layout starts its own upload.
                if (mListZpItem.isEmpty()) {
                    layout_photo_select_tupiansc.requestUploadPhoto(mContext)
                } else {
                    if (mListZpItem.isNotEmpty()) {
                        mListZpItem.forEach {
                            if (it.layoutPhotoSelect != null) {
                                it.layoutPhotoSelect?.requestUploadPhoto(mContext)
                            }
                        }
                    }
                }
            } else if (event.requestCode == 1003) {
                // Group 1003 is the last step; its event sends the entry.
                requestUpdateInfo()
            } else {
                // A module code (600 or above) reported. imageZpItemSize counts the module events
                // still expected: with 3 modules it goes 3, 2, 1, 0, and only the third event
                // starts group 1003.
                imageZpItemSize--
                if (imageZpItemSize <= 0) {
                    layout_photo_select_tupiansc.requestUploadPhoto(mContext)
                }
                // Stores the reported photo on the module with the same code, so its photo is set
                // before requestUpdateInfo serializes mListZpItem.
                mListZpItem.forEach {
                    if (it.requestCode == event.requestCode) {
                        it.photo = event.photo
                    }
                }
            }
        }
    }

    /**
     * Number of module events still expected; set during submit and counted down in eventInfo.
     */
    private var imageZpItemSize = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Picker results count only with result code 1004 and non-null data, and carry the
            // chosen items under extra_result_items. The request code names the target group as
            // set in initView, or a module's 600-based code.
            if (resultCode == 1004) {
                if (requestCode == 1001) {
                    //添加图片返回
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    layout_photo_select_gaishu.setData(mContext, images, null)
                } else if (requestCode == 1002) {
                    //添加图片返回
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    layout_photo_select_cyzp.setData(mContext, images, null)
                } else if (requestCode == 1003) {
                    //添加图片返回
                    val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    layout_photo_select_tupiansc.setData(mContext, images, null)
                } else {
                    if (mListZpItem.isNotEmpty()) {
                        // Module result: the module with that code gets the images on its layout
                        // and in photoList, then the module list is redrawn. A code with no
                        // matching module is ignored.
                        val it = mListZpItem.find { it.requestCode == requestCode }
                        if (it != null) {
                            if (it.layoutPhotoSelect != null) {
                                //添加图片返回
                                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                                it.layoutPhotoSelect?.setData(mContext, images, null)
                                // photoList is replaced, not extended, so it holds only the latest
                                // selection.
                                it.photoList.clear()
                                it.photoList.addAll(images)
                                mAdapterZpItem.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        // Builds the form, wires every field and the submit button, then applies any prefill info
        // and loads the kinds. It relies on onCreate having read the intent extras first.
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)

        biaoti_text.text = "房享家百科"
        fabiao_text.text = "提交"
        fabiao_text.visibility = View.VISIBLE

        // After layout, makes the last section at least as tall as the screen minus 100dp and the
        // status bar. Example: displayH 2000, 100dp as 300px and a status bar of 80 give a minimum
        // of 1620.
        view_layout3.post {
            LogUtil.show("=view_layout3:${view_layout3.height}=========","viewLayout")
            view_layout3.viewSetLayoutParamsWh(-1, Math.max(view_layout3.height, App.displayH - StringUtil.dp2px(100f) - StringUtil.getStatusHeight(mContext)))
        }

        setXuqiu(text_num_tip_text_xuqiu, xuqiu_edit, xuqiu_edit_layout)


        initTabNestScroll(tab_layout, nest_scroll_view, view1, view2, view3)
        // Both adapters hold the same list objects that the rest of the screen changes, which is
        // why each change to mListItem or mListZpItem is followed by a notify call.
        mAdapterItem = initMainItemRecyclerAdapter(mContext, recycler_view_item, mListItem)
        mAdapterZpItem = initMainZpItemRecyclerAdapter(mContext, recycler_view_zuopin_item, mListZpItem)

        // Each photo group gets request code 1001, 1002 or 1003; the same code comes back in
        // picker results and in that group's PhotoSelectEvent.
        layout_photo_select_gaishu.initData(mContext, SELECT_LIMIT_NUM, 1001, null, App.displayW, 4, R.drawable.fb_jsl_sctp)
        layout_photo_select_cyzp.initData(mContext, SELECT_LIMIT_NUM_CANYU, 1002, null, App.displayW, 4, R.drawable.fb_jsl_sctp)
        layout_photo_select_tupiansc.initData(mContext, SELECT_LIMIT_NUM_TUPIANSC, 1003, null, App.displayW, 4, R.drawable.fb_jsl_sctp)

        citiaoming.contentText.text = citiaoName

        citiaoming.setOnClickListener {
            // These text fields use the input dialog's default limit of 60 characters.
            openInputContentDialog(citiaoming.contentText)
        }

        citiaofenlei.contentText.text = citiaoKind
        citiaofenlei.setOnClickListener {
            // Opens the kind picker, and loads the kind list first when it is still empty.
            requestKindList(TYPE_CITIAOLEIXING, citiaofenlei.contentText)
        }

        mingcheng.setOnClickListener {
            openInputContentDialog(mingcheng.contentText)
        }
        zuopinmingcheng.setOnClickListener {
            openInputContentDialog(zuopinmingcheng.contentText)
        }
        zuopinlianjie.setOnClickListener {
            openInputContentDialog(zuopinlianjie.contentText)
        }
        wenzhangming.setOnClickListener {
            openInputContentDialog(wenzhangming.contentText)
        }
        wenzhangurl.setOnClickListener {
            openInputContentDialog(wenzhangurl.contentText)
        }
        wangzhanming.setOnClickListener {
            openInputContentDialog(wangzhanming.contentText)
        }
        fabiaoriqi.setOnClickListener {
            chooseDate(fabiaoriqi.contentText, "发表日期")
        }
        yinyongriqi.setOnClickListener {
            chooseDate(yinyongriqi.contentText, "引用日期")
        }

        //添加自定义标题内容
        tjzdy_text.setOnClickListener {
            // Adds a blank custom row that has only hints; the submit check shows those hints as
            // its messages.
            if (!isFastClick()) {
                if (mListItem.size >= 10) {
                    showToast("最多添加10个自定义项")
                } else {
                    val bean = CreateBaikeBean()
                    bean.keyHint = "请输入自定义标题"
                    bean.valueHint = "请输入自定义内容"
                    mListItem.add(bean)
                    mAdapterItem.notifyDataSetChanged()
                }
            }
        }

        //添加模块
        tjmk_text.setOnClickListener {
            if (!isFastClick()) {
                if (mListZpItem.size >= 10) {
                    showToast("最多添加10个模块")
                } else {
                    val bean = CreateBaikeBean()
                    // Gives each new module its own request code: the first gets 600, the second
                    // 601, and the 10-module limit stops at 609.
                    bean.requestCode = mListZpItem.size + 600
                    mListZpItem.add(bean)
                    mAdapterZpItem.notifyDataSetChanged()
                }
            }
        }

        // Checks the form in a fixed order and stops at the first missing part. When everything
        // passes, only group 1001 is uploaded here; the rest of the chain, ending in
        // requestUpdateInfo, runs from eventInfo.
        fabiao_text.setOnClickListener {
            if (!isFastClick()) {
                // Reset so a check that stops early leaves no old count behind.
                imageZpItemSize = 0
                // Each required field is tested with getContentIsEmpty; when one reports empty,
                // the nested block is skipped and nothing is sent.
                if (!citiaoming.getContentIsEmpty(mContext) && !citiaofenlei.getContentIsEmpty(mContext)) {
                    if (layout_photo_select_gaishu.getCurrentRealImgListSize() <= 0) {
                        showToast("请上传概述图")
                        return@setOnClickListener
                    }

                    if (TextUtils.isEmpty(xuqiu_edit.text)) {
                        showToast(xuqiu_edit.hint.toString())
                        return@setOnClickListener
                    }

                    if (!mingcheng.getContentIsEmpty(mContext)) {
                        if (mListItem.isNotEmpty()) {
                            // Every custom row needs both a title and a value; the row's own hint
                            // is shown as the message.
                            for (it in mListItem) {
                                if (it.name.isNullOrEmpty()) {
                                    showToast(it.keyHint)
                                    return@setOnClickListener
                                }
                                if (it.values.isNullOrEmpty()) {
                                    showToast(it.valueHint)
                                    return@setOnClickListener
                                }
                            }
                        }

                        if (layout_photo_select_cyzp.getCurrentRealImgListSize() <= 0) {
                            showToast("请上传参与作品图")
                            return@setOnClickListener
                        }

                        if (!zuopinmingcheng.getContentIsEmpty(mContext) && !zuopinlianjie.getContentIsEmpty(mContext)) {
                            if (mListZpItem.isNotEmpty()) {
                                // Every module needs a name and a link, and photos as well when
                                // its photo layout is bound.
                                for (it in mListZpItem) {
                                    LogUtil.show("===layoutPhotoSelect:${it.layoutPhotoSelect}====", "layoutPhotoSelect")
                                    if (it.layoutPhotoSelect != null) {
                                        if (it.layoutPhotoSelect!!.getCurrentRealImgListSize() <= 0) {
                                            showToast("请上传参与作品图")
                                            return@setOnClickListener
                                        }
                                    }
                                    if (it.name.isNullOrEmpty()) {
                                        showToast("请输入作品名称")
                                        return@setOnClickListener
                                    }
                                    if (it.url.isNullOrEmpty()) {
                                        showToast("请输入作品链接")
                                        return@setOnClickListener
                                    }
                                }
                                // The module count becomes the number of module events eventInfo
                                // must see before it starts group 1003.
                                imageZpItemSize = mListZpItem.size
                            }

                            if (!wenzhangming.getContentIsEmpty(mContext) && !wenzhangurl.getContentIsEmpty(mContext) && !wangzhanming.getContentIsEmpty(mContext)
                                    && !fabiaoriqi.getContentIsEmpty(mContext) && !yinyongriqi.getContentIsEmpty(mContext)) {
                                if (layout_photo_select_tupiansc.getCurrentRealImgListSize() <= 0) {
                                    showToast("请上传图片")
                                    return@setOnClickListener
                                }
                                // Starts the upload chain; eventInfo carries out the later steps.
                                layout_photo_select_gaishu.requestUploadPhoto(mContext)
                            }
                        }
                    }
                }
            }
        }
        // Prefill runs after both adapters exist, because initViewData notifies them.
        info?.let {
            initViewData(it)
        }
        initData()
    }

    /**
     * Opens a date picker at the field's current yyyy-MM-dd value, or at the current time when the
     * field is empty. The range runs from ten years back to one year ahead, and ChooseDateListener
     * receives the chosen date.
     */
    private fun chooseDate(textView: TextView, title: String) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            val timeStr = textView.text.toString()
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                calendar.time = sdf.parse(timeStr)!!
            }
            val startCalendar = Calendar.getInstance()
            startCalendar.add(Calendar.YEAR, -10)
            val endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.YEAR, 1)
            val pickerView = AppUtil.initTimePickView(mContext, ChooseDateListener(sdf, textView), calendar, startCalendar, endCalendar, title)
            pickerView.show()
        }
    }

    /**
     * Shows the loading state and loads the kind list in advance.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        // A retry only reloads the kind list.
        requestData()
    }

    /**
     * Fills the form from existing data. Index 0 of customizeContentJson and of customizeWorksJson
     * fills the fixed fields and the rest become list rows, the reverse of how requestUpdateInfo
     * puts the fixed entries first. Example: 3 content entries give mingcheng from entry 0 and two
     * rows in mListItem.
     */
    private fun initViewData(info: BaikeInfoBean) {
        objectId = info.id
        citiaoming.contentText.text = info.name ?: ""
        categoryIdCtlx = info.categoryId.toString()
        citiaofenlei.contentText.text = info.categoryName ?: ""
        val imgList = ArrayList<ImageItem>()
        // Turns the stored photo value into a list of paths and wraps each one in an ImageItem for
        // the picker layout.
        val list = StringUtil.getPhotoRealList(info.photo)
        if (list.isNotEmpty()) {
            for (it in list) {
                val item = ImageItem()
                item.path = it
                imgList.add(item)
            }
            layout_photo_select_gaishu.setData(mContext, imgList, null, true)
        }
        xuqiu_edit.text = info.description ?: ""

        mingcheng.contentText.text = if (info.customizeContentJson.isNotEmpty()) {
            info.customizeContentJson[0].values
        } else {
            ""
        }

        for (i in 1 until info.customizeContentJson.size) {
            val item = info.customizeContentJson[i]
            val bean = CreateBaikeBean()
            bean.keyHint = "请输入自定义标题"
            // Here the hint is built from the title, as on rename.
            bean.valueHint = "请输入" + (item.name ?: "")
            bean.name = item.name ?: ""
            bean.values = item.values ?: ""
            mListItem.add(bean)
        }
        mAdapterItem.notifyDataSetChanged()

        val imgListZp = ArrayList<ImageItem>()
        // Fixed work fields; they stay blank when there are no works.
        val bean = CreateBaikeBean()
        if (info.customizeWorksJson.isNotEmpty()) {
            val item = info.customizeWorksJson[0]
            bean.name = item.name ?: ""
            bean.url = item.url ?: ""
            bean.photo = item.photo ?: ""
        }
        val listZp = StringUtil.getPhotoRealList(bean.photo)
        if (listZp.isNotEmpty()) {
            for (it in listZp) {
                val item = ImageItem()
                item.path = it
                imgListZp.add(item)
            }
            layout_photo_select_cyzp.setData(mContext, imgListZp, null, true)
        }
        zuopinmingcheng.contentText.text = bean.name
        zuopinlianjie.contentText.text = bean.url

        for (i in 1 until info.customizeWorksJson.size) {
            val item = info.customizeWorksJson[i]
            val bean = CreateBaikeBean()
            bean.name = item.name ?: ""
            bean.url = item.url ?: ""
            bean.photo = item.photo ?: ""
            val listPhoto = StringUtil.getPhotoRealList(bean.photo)
            if (listPhoto.isNotEmpty()) {
                for (it in listPhoto) {
                    val item = ImageItem()
                    item.path = it
                    bean.photoList.add(item)
                }
            }
            // Codes continue from 600, the same as rows added with the button.
            bean.requestCode = mListZpItem.size + 600
            mListZpItem.add(bean)
        }
        mAdapterZpItem.notifyDataSetChanged()

        wenzhangming.contentText.text = info.articleName ?: ""
        wenzhangurl.contentText.text = info.url ?: ""
        wangzhanming.contentText.text = info.websiteName ?: ""
        fabiaoriqi.contentText.text = info.publishTimeStr ?: ""
        yinyongriqi.contentText.text = info.quoteTimeStr ?: ""

        val imgListPhoto = ArrayList<ImageItem>()
        // Gallery urls fill photo group 1003.
        if (info.galleryList.isNotEmpty()) {
            for (it in info.galleryList) {
                val item = ImageItem()
                item.path = it.url ?: ""
                imgListPhoto.add(item)
            }
            layout_photo_select_tupiansc.setData(mContext, imgListPhoto, null, true)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Parallel lists: the name at each index belongs to the kind at the same index, which
     * changeKind relies on.
     */
    internal var mListKindCtlx = ArrayList<KindInfoBean>()
    internal var mListKindStrCtlx = ArrayList<String>()
    /**
     * Last picked index, so the picker reopens there.
     */
    private var optionKindCtlx: Int = 0

    private fun requestData() {
        requestKindList(TYPE_CITIAOLEIXING)
    }

    /**
     * 请求分类
     */
    private fun requestKindList(type: Int, textView: TextView? = null) {
        // Loads the kinds over the network only while the name list is empty; once it is filled, a
        // tap goes straight to changeKind. With a null textView the call only loads the list.
        AppUtil.hideInput(mContext)
        if (type == TYPE_CITIAOLEIXING) {
            if (mListKindStrCtlx.isEmpty()) {
                mContext.addSub().add(HttpClient.create().kindList(9).observeOn(AndroidSchedulers.mainThread()).subscribe(CreateBaikeKindListObserver(this, textView, type, mContext, this)))
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }
        }
    }

    /**
     * Appends each returned kind to both lists in the same order, then opens the picker when a
     * textView was given.
     */
    internal class KindListSubscriber(private val mCreateBaikeActivity: CreateBaikeActivity, private val textView: TextView?, private val type: Int, mContext: BaseActivity, baseView: BaseView) : HttpObserver<List<KindInfoBean>>(mContext, baseView) {

        override fun next(content: BaseResponse<List<KindInfoBean>>) {
            for (it in content.data!!) {
                mCreateBaikeActivity.mListKindCtlx.add(it)
                mCreateBaikeActivity.mListKindStrCtlx.add(it.name)
            }
            if (textView != null) {
                mCreateBaikeActivity.changeKind(textView, type)
            }
        }

        override fun error(errorInfo: String?) {
            super.error(errorInfo)
        }
    }

    /**
     * 分类选择器
     */
    fun changeKind(textView: TextView, type: Int) {
        // Shows the kind names. The chosen index sets the text, is kept for the next opening, and
        // selects the id from the KindInfoBean at the same position.
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_CITIAOLEIXING) {
                if (mListKindStrCtlx.isEmpty()) {
                    mContext.showToast("暂无词条类型可选")
                } else {
                    val pickerView = AppUtil.initStringPickerView(mContext, optionKindCtlx, mListKindStrCtlx, object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View) {
                            textView.text = mListKindStrCtlx[options1]
                            optionKindCtlx = options1
                            categoryIdCtlx = mListKindCtlx[options1].id
                        }
                    })
                    pickerView.show()
                }
            }
        }
    }

    private fun initMainItemRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<CreateBaikeBean>): BaseRecyclerAdapter<CreateBaikeBean> {
        // Nested scrolling is off so the list moves with the outer NestedScrollView, and a
        // changeDuration of 0 removes the change animation on each notify.
        recyclerView.isNestedScrollingEnabled = false
        // 适配器通过引用访问自身
        val adapterRef = Ref.ObjectRef<BaseRecyclerAdapter<CreateBaikeBean>>()
        val itemAdapter: BaseRecyclerAdapter<CreateBaikeBean> = ItemAdapter(this, list, adapterRef, R.layout.item_baike_item, list)
        adapterRef.element = itemAdapter
        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = itemAdapter
        return itemAdapter
    }

    private fun initMainZpItemRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<CreateBaikeBean>): BaseRecyclerAdapter<CreateBaikeBean> {
        recyclerView.isNestedScrollingEnabled = false
        // 适配器通过引用访问自身
        val adapterRef = Ref.ObjectRef<BaseRecyclerAdapter<CreateBaikeBean>>()
        // Same setup as for custom rows, plus an item click listener that receives the activity
        // and the module list.
        val itemAdapter: BaseRecyclerAdapter<CreateBaikeBean> = MainZpItemRecyclerAdapter(this, list, baseActivity, adapterRef, R.layout.item_baike_zuopin_item, list)
        adapterRef.element = itemAdapter

        itemAdapter.setOnItemClickListener(ZpItemClickListener(baseActivity, list))

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = itemAdapter
        return itemAdapter
    }

    private fun requestUpdateInfo() {
        // Puts the fixed mingcheng pair and the fixed work (name, link and group 1002 photo) at
        // index 0 of the lists before Gson serializes them, so they are the first elements, as
        // initViewData expects.
        setLoading(true)
        // A non-zero objectId updates that entry and zero creates a new one; both branches send
        // the same fields.
        if (objectId != 0) {
            val bean = CreateBaikeBean()
            bean.name = mingcheng.titleText.text.toString()
            bean.values = mingcheng.contentTextStr
            mListItem.add(0, bean)

            val bean2 = CreateBaikeBean()
            bean2.name = zuopinmingcheng.contentTextStr
            bean2.url = zuopinlianjie.contentTextStr
            bean2.photo = layout_photo_select_cyzp.getPhoto()
            mListZpItem.add(0, bean2)

            val gsonItem = Gson().toJson(mListItem)
            val gsonZpItem = Gson().toJson(mListZpItem)
            LogUtil.show("gsonItem:$gsonItem\ngsonZpItem:$gsonZpItem", "gson")

            mContext.addSub().add(HttpClient.create().updateBaike(objectId, citiaoming.contentTextStr, categoryIdCtlx, layout_photo_select_gaishu.getPhoto(), xuqiu_edit.text.toString(), gsonItem, gsonZpItem,
                    wenzhangming.contentTextStr, wenzhangurl.contentTextStr, wangzhanming.contentTextStr, fabiaoriqi.contentTextStr, yinyongriqi.contentTextStr, layout_photo_select_tupiansc.getPhoto()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(content: BaseResponse<String>) {
                            // On success, posts a FinishEvent for YwyBaikeActivity, clears the
                            // loading state and closes this screen.
                            EventBusUtil.post(YwyBaikeActivity.FinishEvent())
                            setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish()
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            // Removes the two entries added at index 0, so a second submit does
                            // not add them twice.
                            if (mListItem.isNotEmpty() && mListZpItem.isNotEmpty()) {
                                mListItem.removeAt(0)
                                mListZpItem.removeAt(0)
                            }
                        }
                    }))
        } else {
            // Same preparation as in the update branch, for a new entry.
            val bean = CreateBaikeBean()
            bean.name = mingcheng.titleText.text.toString()
            bean.values = mingcheng.contentTextStr
            mListItem.add(0, bean)

            val bean2 = CreateBaikeBean()
            bean2.name = zuopinmingcheng.contentTextStr
            bean2.url = zuopinlianjie.contentTextStr
            bean2.photo = layout_photo_select_cyzp.getPhoto()
            mListZpItem.add(0, bean2)

            val gsonItem = Gson().toJson(mListItem)
            val gsonZpItem = Gson().toJson(mListZpItem)
            LogUtil.show("gsonItem:$gsonItem\ngsonZpItem:$gsonZpItem", "gson")

            mContext.addSub().add(HttpClient.create().addBaike(citiaoming.contentTextStr, categoryIdCtlx, layout_photo_select_gaishu.getPhoto(), xuqiu_edit.text.toString(), gsonItem, gsonZpItem,
                    wenzhangming.contentTextStr, wenzhangurl.contentTextStr, wangzhanming.contentTextStr,
                    fabiaoriqi.contentTextStr, yinyongriqi.contentTextStr, layout_photo_select_tupiansc.getPhoto()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpObserver<String>(mContext, this) {
                        override fun next(content: BaseResponse<String>) {
                            EventBusUtil.post(YwyBaikeActivity.FinishEvent())
                            setLoading(false)
                            mContext.showToastCenterText("发布成功")
                            finish()
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            if (mListItem.isNotEmpty() && mListZpItem.isNotEmpty()) {
                                mListItem.removeAt(0)
                                mListZpItem.removeAt(0)
                            }
                        }
                    }))
        }
    }

}
