/*
 * Collects a property sale listing (photos, area, property type, floor, layout, sizes, price,
 * extras, tags and free text) and posts it to the server, either as a new entry or as an update of
 * an existing record. Each chooser stores two things: the text it shows and a category id string
 * that is sent to the server. Every change in a watched field rebuilds a summary into the
 * description box through getTextData. A sticky ChuShouDataEvent can hand in a record, which
 * initView applies once watchers and lists exist. Submission runs when the photo selector posts
 * its event, and objectId decides between update and create.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.wheelview.TimePickerView
import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.module.dialog.KindSelectDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * 发布出售出租信息--公共页面
 */
class FabuChushouFragment : BaseFragment() {
    /**
     * Backs the remark list. It is lateinit, so it can only be used after initView has assigned
     * it.
     */
    private lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>
    /**
     * Single-choice adapter over mListChanquan. It stays null until initView builds it, which is
     * why other code reaches it through ?. calls.
     */
    private var mAdapterChanquan: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Multi-choice adapter over the server tag list mListTag.
     */
    private var mAdapterTag: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * 特定标签
     */
    private var mAdapterTagTeding: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Id of the record being edited, where 0 means a new listing. requestUpdateInfo uses it to
     * choose between the update and create requests. It is read from the arguments and may be
     * overwritten by initViewData.
     */
    internal var objectId = 0
    /**
     * Last picked index for each picker type. changeKind passes it back as the initial selection
     * the next time that picker opens.
     */
    private var optionKindChaox: Int = 0
    private var optionKindHux: Int = 0
    private var optionKindLouc: Int = 0
    private var optionKindQuyu: Int = 0
    private var optionKindWuylx: Int = 0
    /**
     * Second-level index for the two-level property-type picker in changeKindWuyelx.
     */
    private var optionKindWuylxItem: Int = 0
    private var optionKindXueq: Int = 0
    private var optionKindZhuangx: Int = 0
    private var type: Int = 0

    /**
     * Sent only with the create request, as its last argument.
     */
    internal var isShare = 0

    /**
     * Pieces of the generated summary. getTextData clears and refills the list on every call.
     */
    private var mListStr: ArrayList<String> = ArrayList()//描述文字串
    /**
     * Set to false when the chosen property type has no layout or no floor, and back to true for
     * ordinary types.
     */
    var isMustHuxing = true
    var isMustLouceng = true
    /**
     * True for villa types. It is passed to the kind dialog and, like the flags above, leads to
     * layout and floor being hidden.
     */
    private var isBieShu = false  //是不是别墅
    /**
     * When false, changeKind opens KindSelectDialogFragment; when true, it uses the simple string
     * pickers instead.
     */
    private var isAllowKindSelect = false//是否允许选择类型
    private var isUpdate = false
    /**
     * Floor typed by hand. It never coexists with categoryIdLouc: picking a level clears this
     * text, and typing a floor resets the level id to "-1". A non-empty value adds the 楼 suffix in
     * the summary.
     */
    private var loucengStr = ""
    /**
     * Remarks shown in the remark list. They are replaced wholesale when a record is loaded.
     */
    private val mListBeizhu = ArrayList<KindInfoBean>()
    /**
     * Turned off once a loaded record yields a non-zero id.
     */
    internal var isAllowUpdate = true


    /**
     * The TYPE_ codes select the kind list in requestKindList, changeKind and changeKindDialog.
     * SELECT_LIMIT_NUM is passed to the photo selector as its limit.
     */
    companion object {
        val TYPE_QUYU = 1
        val TYPE_WUYELEIXING = 2
        val TYPE_LOUCENG = 3
        val TYPE_HUXING = 4
        val TYPE_ZHUANGXIU = 5
        val TYPE_XUEQU = 6
        val TYPE_CHAOXIANG = 7

        val SELECT_LIMIT_NUM = 9
        /**
         * Packs type, isUpdate and objectId into the arguments so they survive fragment
         * re-creation. onCreate reads them back under the same keys.
         */
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0): FabuChushouFragment {
            val fragment = FabuChushouFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("isUpdate", isUpdate)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: type 0, objectId 0 (a new listing) and isUpdate
        // false.
        if (arguments != null) {
            type = arguments!!.getInt("type")
            objectId = arguments!!.getInt("objectId")
            isUpdate = arguments!!.getBoolean("isUpdate")
        }
    }

    /**
     * Sticky event that carries a record into this form. Only type 4 is handled here, and only its
     * info field is read.
     */
    class ChuShouDataEvent {
        var type = -1
        var info: ChuShouZuInfoBean? = null
        var infoQiugou: QiuGouzuInfoBean? = null
    }

    /**
     * Record to prefill the form from. The tag response also uses it to preselect server tags.
     */
    private var info: ChuShouZuInfoBean? = null

    /**
     * Sticky delivery lets a record posted before this subscriber existed still arrive. The
     * handler only stores it; the record takes effect when initView or the tag response later
     * reads info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChuShouDataEvent) {
        when (event.type) {
            4 -> {
                info = event.info
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Removes every sticky event on start, so a stale record is not delivered again to a later
        // subscriber. A record already received stays in info.
        EventBusUtil.removeAllSticky()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fabu_chushou
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }

    /**
     * For use in a pager. The first time the page becomes visible after its view exists, it builds
     * the layout and loads data; this does not repeat while isInitRoot reports true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser) {//用户可见
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the layout and starts loading at once. setUserVisibleHint repeats this only when
     * isInitRoot is false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return getMView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Reacts only to request code 1001 when the event type equals this activity's hash code as
        // text, so events meant for other screens are ignored. The page must also be built and
        // visible. It then submits the whole form.
        if (isInitRoot() && isUserVisible()
                && getMContext().hashCode().toString() == event.eventType && event.requestCode == 1001) {//图片选择
            LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
            requestUpdateInfo()
        }
    }

    /**
     * Wires a free-text box. The counter starts at 0/200 and follows the text as it changes, and
     * tapping the frame opens the input dialog capped at 200 characters.
     */
    private fun setXuqiu( textView: TextView, xuqiuEdit: TextView, xuqiuEditLayout: FrameLayout) {
        //需求
        val xuqiuTextWatcher = XuqiuTextWatcher(textView)
        textView.text = "0/200"
        xuqiuEdit.addTextChangedListener(xuqiuTextWatcher)
        xuqiuEditLayout.setOnClickListener {
            openInputContentDialog(xuqiuEdit, 200)
        }
    }

    /**
     * Formats one summary part, or returns "" for an empty field so the field leaves no trace.
     * Example: text "89.00", str1 "㎡" and title "" give "89.00㎡, "; text "2", str1 "个" and title
     * "车位" give "车位:2个, ".
     */
    private fun getTextTip(textView: TextView, str1: String, title: String): String {
        var str = ""
        if (textView.text.toString().isNotEmpty()) {
            if (title.isNotEmpty()) {
                str += "" + title + ":" + textView.text + str1 + ", "
            } else {
                str += "" + textView.text + str1 + ", "
            }
        }
        return str
    }

    /**
     * Any edit in a watched field regenerates the whole summary. The description boxes are not
     * watched, so writing the summary into xuqiu_edit does not call back into getTextData.
     */
    private fun setTextChangeWatcher(textView: TextView) {
        textView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                getTextData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    //生成描述串
    private fun getTextData() {
        // Builds the text in this order: special tag, location, type, floor, layout, sizes,
        // property right and price; a line break; school, orientation and extras; another break;
        // then the selected tags. Whatever the user typed in xuqiu_edit is overwritten.
        val rootView: View = getMView()
        mListStr.clear()
        var tag = ""
        for (item in mListTagTeding) {
            if (item.isSelect) {
                tag = item.name
                break
            }
        }
        if (tag.isNotEmpty()) {
            // With special tag 急, area 东城 and price 120, the text starts "【急】, 东城, " and its first
            // line ends "120万元, ".
            mListStr.add("【" + tag + "】, ")
        }
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText, "", ""))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText, "", ""))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText, "", ""))
        // The 楼 suffix is added only when the floor came from typed text. A level name such as 中间层
        // gets no suffix.
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText, if (loucengStr.isEmpty()) "" else "楼", ""))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText, "", ""))
        // Room, hall and bathroom counts. For example, 3, 2 and 1 give "3室, 2厅, 1卫, ".
        mListStr.add(getTextTip(rootView.findViewById<TypeFaceTextView>(R.id.huxing_shi), "室", ""))
        mListStr.add(getTextTip(rootView.findViewById<TypeFaceTextView>(R.id.huxing_ting), "厅", ""))
        mListStr.add(getTextTip(rootView.findViewById<TypeFaceTextView>(R.id.huxing_wei), "卫", ""))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText, "㎡", ""))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText, "㎡", "楼上(阁楼)"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText, "", ""))

        // Property right counts only while its section is shown. This matches requestUpdateInfo,
        // which sends "-1" when the section is hidden.
        val chanquanTag = rootView.findViewById<LinearLayout>(R.id.chanquan_layout)
        if (chanquanTag.visibility == View.VISIBLE) {
            var chanquanStr = ""
            for (item in mListChanquan) {
                if (item.isSelect) {
                    chanquanStr = item.name
                    break
                }
            }
            if (chanquanStr.isNotEmpty()) {
                // This part gets a bare comma with no space, unlike the parts built by getTextTip.
                mListStr.add(chanquanStr + ",")
            }
        }
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.shoujia).contentText, "万元", ""))
        mListStr.add("\n")
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText, "", "学区"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText, "", "朝向"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.chewei).contentText, "个", "车位"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).contentText, "㎡", "自行车库"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.qicheku).contentText, "㎡", "汽车库"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).contentText, "㎡", "地下室"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).contentText, "㎡", "储藏室"))
        mListStr.add(getTextTip(rootView.findViewById<LayoutTextWithEdit>(R.id.huayuan).contentText, "㎡", "花园"))
        mListStr.add("\n")

        //标签
        val tagStr = ArrayList<KindInfoBean>()
        mListTag.forEach {
            if (it.isSelect) {
                tagStr.add(it)
            }
        }
        // For example, selected tags A and B give "标签:A, B, ".
        if (tagStr.isNotEmpty()) {
            var str = ""
            tagStr.forEach {
                str += it.name + ", "
            }
            mListStr.add("标签:" + str)
        }
        mListStr.add("\n")
        var str = ""
        mListStr.forEach {
            str += it
        }
        // This write fires XuqiuTextWatcher, so the character counter follows the generated text.
        rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = str
    }

    /**
     * Vertical list with a thin inset divider between rows and none after the last row. Nested
     * scrolling is off so the list moves with its scrolling parent.
     */
    private fun initMainRecyclerAdapterBeizhu(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = BeizhuAdapter(list, R.layout.item_beizhu_text, list)

        val linearLayoutManager = LinearLayoutManager(baseActivity)

        val hour = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false).setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12).setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(hour)

        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of zero removes the cross-fade when notifyDataSetChanged rebinds rows.
        // The !! throws if the RecyclerView has no item animator.
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    override fun initView(mView: View) {
        val mContext = getMContext()

        // Order matters here. Adapters, text watchers and the three local lists must exist before
        // initViewData runs at the end, because it selects list items, notifies adapters and
        // relies on the watchers to rebuild the summary.
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(mContext, mView.findViewById(R.id.recycler_view_beizhu), mListBeizhu)
        // Pull to refresh re-runs requestData, which fetches again only those kind lists that are
        // still empty.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        // Request code 1001 ties this selector to onActivityResult and to the PhotoSelectEvent
        // handler.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(getMContext(), SELECT_LIMIT_NUM, 1001
                , mView.findViewById<TypeFaceTextView>(R.id.photo_num_tip_text), App.displayW, 4
                , R.drawable.fb_jsl_sctp, this)
        //需求
        setXuqiu(mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu) as TextView, mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit) as TextView
                , mView.findViewById<FrameLayout>(R.id.xuqiu_edit_layout))
        setXuqiu(mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu2) as TextView, mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2) as TextView
                , mView.findViewById<FrameLayout>(R.id.xuqiu_edit_layout2))

        // Every field that feeds the summary gets a watcher. This list mirrors the fields read in
        // getTextData.
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText)

        setTextChangeWatcher(mView.findViewById<TypeFaceTextView>(R.id.huxing_shi))
        setTextChangeWatcher(mView.findViewById<TypeFaceTextView>(R.id.huxing_ting))
        setTextChangeWatcher(mView.findViewById<TypeFaceTextView>(R.id.huxing_wei))

        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.shoujia).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.chewei).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.qicheku).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).contentText)
        setTextChangeWatcher(mView.findViewById<LayoutTextWithEdit>(R.id.huayuan).contentText)

        // Each field opens its chooser or input through its own click listener, built with the
        // root view and this fragment.
        mView.findViewById<LayoutTextWithEdit>(R.id.quyu).setOnClickListener(InitViewClickListener2(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).setOnClickListener(InitViewClickListener3(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).setOnClickListener(InitViewClickListener4(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).setOnClickListener(InitViewClickListener5(mView, this))

        mView.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng).setOnClickListener(InitViewClickListener6(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).setOnClickListener(InitViewClickListener7(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.loucheng_input).setOnClickListener(InitViewClickListener8(mView, this))

        mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).setOnClickListener(InitViewClickListener9(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_shi).setOnClickListener(InitViewClickListener10(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_ting).setOnClickListener(InitViewClickListener11(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_wei).setOnClickListener(InitViewClickListener12(mView, this))

        mView.findViewById<LayoutTextWithEdit>(R.id.mianji).setOnClickListener(InitViewClickListener13(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).setOnClickListener(InitViewClickListener14(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).setOnClickListener(InitViewClickListener15(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.shoujia).setOnClickListener(InitViewClickListener16(mView, this))

        mView.findViewById<LayoutTextWithEdit>(R.id.xuequ).setOnClickListener(InitViewClickListener17(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).setOnClickListener(InitViewClickListener18(mView, this))

        mView.findViewById<LayoutTextWithEdit>(R.id.chewei).setOnClickListener(InitViewClickListener19(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).setOnClickListener(InitViewClickListener20(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.qicheku).setOnClickListener(InitViewClickListener21(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).setOnClickListener(InitViewClickListener22(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).setOnClickListener(InitViewClickListener23(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.huayuan).setOnClickListener(InitViewClickListener24(mView, this))


        // Property right is single choice and cannot be cleared. The special tag uses span 5,
        // which the click handler treats as a single choice that can be cleared. Server tags are
        // multi-choice.
        mAdapterChanquan = initMoreItemRecyclerAdapter(getMContext(), mView.findViewById(R.id.recycler_view_chanquan), mListChanquan, true)
        //特定标签
        mAdapterTagTeding = initMoreItemRecyclerAdapter(getMContext(), mView.findViewById(R.id.recycler_view_tedingbq), mListTagTeding, true, 5)
        mAdapterTag = initMoreItemRecyclerAdapter(getMContext(), mView.findViewById(R.id.recycler_view_tag), mListTag, false)


        // The lists are filled after the adapters exist so their notifyDataSetChanged calls reach
        // the views. Property right starts with its first entry selected.
        initListDataChanquan()
        initListDataTag()
        initListDataTagTeding()

        //有钥匙
        mView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).setOnClickListener(InitViewClickListenerA(mView))

        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener(InitViewClickListener25(mView, this))
        // Applies a record that arrived by sticky event before the view was built.
        info?.let { initViewData(it) }


    }

    /**
     * Character counter for a free-text box; for example, 37 characters show as "37/200". The 200
     * is display text only; the actual cap comes from the input dialog.
     */
    private class XuqiuTextWatcher(private val textView: TextView) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            textView.text = "${s.toString().length}/200"
        }
    }

    private fun initViewData(info: ChuShouZuInfoBean) {
        // Prefers entityId and falls back to id. For example, entityId 0 and id 58 make objectId
        // 58, so a later submit sends an update.
        this.objectId = if (info.entityId == 0) info.id else info.entityId
        if (this.objectId != 0) {
            isAllowUpdate = false
        }
        // Two decimals for areas and price; for example, 89.5 shows as "89.50".
        val decimalFormat = DecimalFormat("0.00")
        val arrLouceng = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
        val arrZhuangx = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
        val arrChaox = arrayOf("东", "南", "西", "北")
        val arrFukuan = arrayOf("押一付一", "押一付三", "押一付六", "年付")
        // Codes outside an array map to -1 and then to empty text. For example, storeyLevel 2
        // gives 中间层 and 6 gives "". Orientation indices line up with the orientation list ids: 东
        // 0, 南 1, 西 2, 北 3.
        val louceng = if (info.storeyLevel in 0 until arrLouceng.size) info.storeyLevel else -1//获取楼层类型
        val loucengStr = if (louceng < 0) "" else arrLouceng[louceng]
        val zhuangx = (if (info.renovation in 0 until arrZhuangx.size) info.renovation else -1)//获取装修类型
        val zhuangxStr = if (zhuangx < 0) "" else arrZhuangx[zhuangx]
        val chaoxiangArr = (if (info.direction in 0 until arrChaox.size) info.direction else -1)//获取朝向类型
        val chaoxiangStr = if (chaoxiangArr < 0) "" else arrChaox[chaoxiangArr]
        val fukuan = (if (info.payType in 0 until arrFukuan.size) info.payType else -1)//获取付款方式
        val fukuanStr = if (fukuan < 0) "" else arrFukuan[fukuan]

        //初始化页面数据
        val rootView: View = getMView()
        val imageList: ArrayList<ImageItem> = ArrayList()
        // Each photo URL becomes an ImageItem with only its path set. With no photos, the selector
        // is left as it is.
        val listPhoto = StringUtil.getPhotoRealList(info.photo)
        if (listPhoto.isNotEmpty()) {
            listPhoto.forEach {
                val imageItem = ImageItem()
                imageItem.path = it
                imageList.add(imageItem)
            }
            rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(getMContext(), imageList, rootView.findViewById<View>(R.id.photo_num_tip_text) as TypeFaceTextView, true)
        }

        (rootView.findViewById<View>(R.id.quyu) as LayoutTextWithEdit).contentText.text = info.areaName ?: ""//区域
        // Only the ids are restored for area and type; the picker index fields stay at 0.
        categoryIdQuyu = info.areaId.toString()//区域
        (rootView.findViewById<View>(R.id.wuyeleixing) as LayoutTextWithEdit).contentText.text = info.estateTypeName ?: ""//物业类型
        categoryIdWuylxItem = info.estateType.toString()//物业类型

        (rootView.findViewById<View>(R.id.loupanmingcheng) as LayoutTextWithEdit).contentText.text = info.floorName ?: ""  //楼盘名称
        (rootView.findViewById<View>(R.id.loucheng) as LayoutTextWithEdit).contentText.text = if (info.storey.isNullOrEmpty()) loucengStr else info.storey.substring(0, info.storey.length - 1)//楼层
        this.loucengStr = if (info.storey.isNullOrEmpty()) "" else info.storey.substring(0, info.storey.length - 1)//楼层
        categoryIdLouc = info.storeyLevel.toString()//楼层
        (rootView.findViewById<View>(R.id.huxing_select) as LayoutTextWithEdit).contentText.text = info.apartmentLayoutName//户型
        categoryIdHux = info.apartmentLayoutId.toString()//户型
        // Pulls the counts from text such as "3室2厅1卫" into groups 1 to 3. The digits may be empty,
        // and with no match all three boxes are cleared.
        val shiTingWei = Regex("(\\d*)室(\\d*)厅(\\d*)卫").find(info.apartmentLayoutStr ?: "")?.groupValues//几室几厅几卫
        rootView.findViewById<TypeFaceTextView>(R.id.huxing_shi).text = shiTingWei?.get(1) ?: ""
        rootView.findViewById<TypeFaceTextView>(R.id.huxing_ting).text = shiTingWei?.get(2) ?: ""
        rootView.findViewById<TypeFaceTextView>(R.id.huxing_wei).text = shiTingWei?.get(3) ?: ""
        (rootView.findViewById<View>(R.id.mianji) as LayoutTextWithEdit).contentText.text = decimalFormat.format(info.floorUnderMeasureArea)//建筑面积
        (rootView.findViewById<View>(R.id.mianji_loushang) as LayoutTextWithEdit).contentText.text = decimalFormat.format(info.floorUpMeasureArea)//楼上(阁楼)面积
        (rootView.findViewById<View>(R.id.zhuangxiu) as LayoutTextWithEdit).contentText.text = zhuangxStr//装修
        categoryIdZhuangx = info.renovation.toString()//装修
        (rootView.findViewById<View>(R.id.shoujia) as LayoutTextWithEdit).contentText.text = decimalFormat.format(info.price)//售价
        (rootView.findViewById<View>(R.id.xuequ) as LayoutTextWithEdit).contentText.text = info.schoolName ?: ""//学区
        (rootView.findViewById<View>(R.id.chaoxiang) as LayoutTextWithEdit).contentText.text = chaoxiangStr//朝向
        categoryIdChaox = info.direction.toString()
        // Any non-zero isKey marks the key toggle as selected.
        rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).isSelected = info.isKey != 0//有钥匙
        (rootView.findViewById<View>(R.id.chewei) as LayoutTextWithEdit).contentText.text = if (info.parkingPlaceNum < 0) "" else StringUtil.formatPrice(info.parkingPlaceNum) //车位个数
        (rootView.findViewById<View>(R.id.zixingcheku) as LayoutTextWithEdit).contentText.text = if (info.bikeGarage < 0) "" else StringUtil.formatPrice(info.bikeGarage) //自行车库
        (rootView.findViewById<View>(R.id.qicheku) as LayoutTextWithEdit).contentText.text = if (info.garage < 0) "" else StringUtil.formatPrice(info.garage) //汽车库
        (rootView.findViewById<View>(R.id.dixiashi) as LayoutTextWithEdit).contentText.text = if (info.basement < 0) "" else StringUtil.formatPrice(info.basement) //地下室
        (rootView.findViewById<View>(R.id.chucangshi) as LayoutTextWithEdit).contentText.text = if (info.storeroom < 0) "" else StringUtil.formatPrice(info.storeroom)//储藏室
        (rootView.findViewById<View>(R.id.huayuan) as LayoutTextWithEdit).contentText.text = if (info.garden < 0) "" else StringUtil.formatPrice(info.garden)//花园

        // Applies the same type rules as the kind dialog, but decides them from the type name
        // instead of parent ids. A 复式 type shows the upper-floor area, and the listed villa names
        // set isBieShu.
        if ((info.estateTypeName ?: "").contains("复式")) {
            rootView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
        } else {
            rootView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
        }
        isBieShu = (info.estateTypeName ?: "").contains("上叠加") ||
                (info.estateTypeName ?: "").contains("中叠加") ||
                (info.estateTypeName ?: "").contains("下叠加") ||
                (info.estateTypeName ?: "").contains("联排") ||
                (info.estateTypeName ?: "").contains("双拼") ||
                (info.estateTypeName ?: "").contains("独栋")

        val isQita = (info.estateTypeName ?: "").contains("小产权") ||
                (info.estateTypeName ?: "").contains("车位") ||
                (info.estateTypeName ?: "").contains("车库") ||
                (info.estateTypeName ?: "").contains("储藏室")
        val isShangye =   (info.estateTypeName ?: "").contains("公寓") ||
                (info.estateTypeName ?: "").contains("商铺") ||
                (info.estateTypeName ?: "").contains("写字楼")||
                (info.estateTypeName ?: "").contains("厂房仓库")
        // Shops, factory/warehouse, the other group and villas have neither layout nor floor, so
        // both are hidden, cleared and reset to "-1". Office buildings keep the floor but drop the
        // layout.
        if ((info.estateTypeName ?: "").contains("商铺")
                || (info.estateTypeName ?: "").contains("厂房仓库") || isQita || isBieShu) {
            isMustHuxing = false
            isMustLouceng = false
            rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
            rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.GONE
            // These resets run after the fields were filled above, so the watchers rebuild the
            // summary without floor and layout.
            categoryIdLouc = "-1" //楼层
            this.loucengStr = "" //楼层
            categoryIdHux = "-1" //户型
            (rootView.findViewById<View>(R.id.loucheng) as LayoutTextWithEdit).contentText.text = ""//楼层
            (rootView.findViewById<View>(R.id.huxing_select) as LayoutTextWithEdit).contentText.text = ""//户型
        } else {
            isMustHuxing = true
            isMustLouceng = true
            rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.VISIBLE
            rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.VISIBLE
            if ((info.estateTypeName ?: "").contains("写字楼")) {
                isMustHuxing = false
                rootView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                categoryIdHux = "-1"//户型
                (rootView.findViewById<View>(R.id.huxing_select) as LayoutTextWithEdit).contentText.text = ""//户型
            }
        }

        // The property right section is hidden for commercial types and the other group.
        if (isShangye || isQita) {
            rootView.findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.VISIBLE
        }
        // Selects exactly the entries whose id equals the record's code. If none matches, none is
        // selected, which overrides the default first entry.
        mListChanquan.forEach {
            it.isSelect = it.id == info.propertyRight.toString()
        }
        mAdapterChanquan?.notifyDataSetChanged()
        // Applies the same exact-match selection to the special tag.
        mListTagTeding.forEach {
            it.isSelect = it.id == info.givenTag.toString()
        }
        mAdapterTagTeding?.notifyDataSetChanged()

        (rootView.findViewById<View>(R.id.xuqiu_edit) as TypeFaceTextView).text = info.description ?: ""//描述
        (rootView.findViewById<View>(R.id.xuqiu_edit2) as TypeFaceTextView).text = ""
        mListBeizhu.clear()
        // The lateinit adapter is ready by now because initView built it before calling this
        // method.
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()
    }


    /**
     * 输入 内容 对话框
     */
    fun openInputContentDialog(editText: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        // isFastClick drops rapid repeat taps. The dialog gets the box's hint, its current text,
        // the length cap and the number flags, and its dismiss listener is tied to the same box.
        if (!getMContext().isFastClick()) {
            val dialogFragment = InputContentDialogFragment.newInstance(editText.hint.toString()
                    , editText.text.toString()
                    , maxLength, isInputNumber, isInputFloat)
            dialogFragment.setMOnDismissListener(object : OpenInputDismissListener(editText) {
            })
            dialogFragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (isUserVisible()) {//此页面显示
            // Acts only while the page is visible, and only for result code 1004 on request 1001.
            // The picked images then replace the selector's content.
            if (resultCode == 1004 && data != null && requestCode == 1001) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                getMView().findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(getMContext(), images, getMView().findViewById<View>(R.id.photo_num_tip_text) as TypeFaceTextView, false, this)
            }
        }
    }

    private fun initData() {
        requestData()
    }

    private fun requestData() {
        // Preloads every kind list without opening a chooser, because textView is null here.
        requestKindList(TYPE_QUYU)
        requestKindList(TYPE_WUYELEIXING)
        requestKindList(TYPE_LOUCENG)
        requestKindList(TYPE_HUXING)
        requestKindList(TYPE_ZHUANGXIU)
        requestKindList(TYPE_XUEQU)
        requestKindList(TYPE_CHAOXIANG)
        initListDataTag()
        // The refresh indicator closes straight away; the network requests finish later on the
        // main thread.
        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }


    /**
     * Ensures a kind list is loaded and, if a TextView is given, opens the chooser for it. Area,
     * property type and layout come from the server only while their name lists are empty, and the
     * subscriber receives the TextView. Floor level, decoration, school and orientation are built
     * locally once. Each bean list and its name list are filled in the same order, so an index
     * means the same entry in both.
     */
    fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(getMContext())
        when (type) {
            FabuChushouFragment.TYPE_QUYU -> {
                if (mListKindStrQuyu.isEmpty()) {
                    getMContext().addSub().add(HttpClient.create().areaList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(QuyuKindSubscriber(this, textView, type, getMContext(), this)))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            FabuChushouFragment.TYPE_WUYELEIXING -> {
                if (mListKindStrWuylx.isEmpty()) {
                    getMContext().addSub().add(HttpClient.create()
                            .kindListLeixing(3).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(WuylxKindSubscriber(this, textView, type, getMContext(), this)))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            FabuChushouFragment.TYPE_LOUCENG -> {
                if (mListKindStrLouc.isEmpty()) {
                    // The list is rebuilt only while the name list is empty, so repeated calls
                    // reuse it. Ids 0 to 5 match the array indices used by initViewData.
                    mListKindLouc.clear()
                    mListKindStrLouc.clear()
                    val list = ArrayList<KindInfoBean>()
                    val nameArr = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
                    val idArr = arrayOf("0", "1", "2", "3", "4", "5")
                    for (i in nameArr.indices) {
                        val bean = KindInfoBean()
                        bean.id = idArr[i].toString()
                        bean.name = nameArr[i]
                        list.add(bean)
                    }
                    mListKindLouc.addAll(list)
                    for (i in mListKindLouc) {
                        mListKindStrLouc.add(i.name)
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

            FabuChushouFragment.TYPE_HUXING -> {
                if (mListKindStrHux.isEmpty()) {
                    getMContext().addSub().add(HttpClient.create()
                            .kindList(1).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(HuxingKindSubscriber(this, textView, type, getMContext(), this)))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }

            FabuChushouFragment.TYPE_ZHUANGXIU -> {
                if (mListKindStrZhuangx.isEmpty()) {
                    mListKindZhuangx.clear()
                    mListKindStrZhuangx.clear()
                    val list = ArrayList<KindInfoBean>()
                    val nameArr = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
                    val idArr = arrayOf("0", "1", "2", "3", "4", "5")
                    for (i in nameArr.indices) {
                        val bean = KindInfoBean()
                        bean.id = idArr[i].toString()
                        bean.name = nameArr[i]
                        list.add(bean)
                    }
                    mListKindZhuangx.addAll(list)
                    for (i in mListKindZhuangx) {
                        mListKindStrZhuangx.add(i.name)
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
            FabuChushouFragment.TYPE_XUEQU -> {
                if (mListKindStrXueq.isEmpty()) {
                    mListKindXueq.clear()
                    mListKindStrXueq.clear()
                    val list = ArrayList<KindInfoBean>()
                    val nameArr = arrayOf("学区1", "学区2", "学区3", "学区4")
                    val idArr = arrayOf(0, 1, 2, 3)
                    for (i in nameArr.indices) {
                        val bean = KindInfoBean()
                        bean.id = idArr[i].toString()
                        bean.name = nameArr[i]
                        list.add(bean)
                    }
                    mListKindXueq.addAll(list)
                    for (i in mListKindXueq) {
                        mListKindStrXueq.add(i.name)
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

            FabuChushouFragment.TYPE_CHAOXIANG -> {
                if (mListKindStrChaox.isEmpty()) {
                    mListKindChaox.clear()
                    mListKindStrChaox.clear()
                    val list = ArrayList<KindInfoBean>()
                    // Shown in the order 南 北 东 西, but the ids keep the 东 0, 南 1, 西 2, 北 3 scheme
                    // used by initViewData.
                    val nameArr = arrayOf("南", "北", "东", "西")
                    val idArr = arrayOf("1", "3", "0", "2")
                    for (i in nameArr.indices) {
                        val bean = KindInfoBean()
                        bean.id = idArr[i].toString()
                        bean.name = nameArr[i]
                        list.add(bean)
                    }
                    mListKindChaox.addAll(list)
                    for (i in mListKindChaox) {
                        mListKindStrChaox.add(i.name)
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
    }

    /**
     * Per type, the kind data is a bean list, a parallel list of names for the pickers, and the
     * chosen id string sent to the server. Ids default to "-1", except area, which starts as "5".
     */
    internal var mListKindQuyu = ArrayList<KindInfoBean>()
    internal var mListKindStrQuyu = ArrayList<String>()
    private var categoryIdQuyu = "5"
    internal var mListKindWuylx = ArrayList<KindInfoBean>()
    internal var mListKindStrWuylx = ArrayList<String>()
    /**
     * Second-level names for the two-level type picker, one inner list per group.
     */
    internal var mListKindStrWuylxItem = ArrayList<ArrayList<String>>()
    /**
     * Only the pickers set this group id; the request sends categoryIdWuylxItem.
     */
    private var categoryIdWuylx = "-1"
    private var categoryIdWuylxItem = "-1"
    private var mListKindLouc = ArrayList<KindInfoBean>()
    private var mListKindStrLouc = ArrayList<String>()
    private var categoryIdLouc = "-1"
    internal var mListKindHux = ArrayList<KindInfoBean>()
    internal var mListKindStrHux = ArrayList<String>()
    private var categoryIdHux = "-1"
    private var mListKindZhuangx = ArrayList<KindInfoBean>()
    private var mListKindStrZhuangx = ArrayList<String>()
    private var categoryIdZhuangx = "-1"
    private var mListKindXueq = ArrayList<KindInfoBean>()
    private var mListKindStrXueq = ArrayList<String>()
    private var categoryIdXueq = "-1"
    private var mListKindChaox = ArrayList<KindInfoBean>()
    private var mListKindStrChaox = ArrayList<String>()
    private var categoryIdChaox = "-1"


    private fun changeKindDialog(textView: TextView, type: Int) {
        // Opens the shared kind dialog on the list for this type. It also passes whether this is
        // the property type or the floor list, plus isBieShu and the current typed floor.
        val dialogFragment = KindSelectDialogFragment.newInstance(when (type) {
            FabuChushouFragment.TYPE_QUYU -> mListKindQuyu
            FabuChushouFragment.TYPE_WUYELEIXING -> mListKindWuylx
            FabuChushouFragment.TYPE_LOUCENG -> mListKindLouc
            FabuChushouFragment.TYPE_HUXING -> mListKindHux
            FabuChushouFragment.TYPE_ZHUANGXIU -> mListKindZhuangx
            FabuChushouFragment.TYPE_XUEQU -> mListKindXueq
            FabuChushouFragment.TYPE_CHAOXIANG -> mListKindChaox
            else -> mListKindQuyu
        }, true, type == FabuChushouFragment.TYPE_WUYELEIXING, type == FabuChushouFragment.TYPE_LOUCENG, isBieShu, loucengStr)

        dialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                // Typed floor text clears the level id, so only the text is sent.
                categoryIdLouc = "-1"
                loucengStr = content
                textView.text = loucengStr
            }

            override fun onConfirmClick(list: java.util.ArrayList<KindInfoBean>) {
                // Joins the picked names, ids and parent ids with commas. Example: items A (id 5,
                // parent 12) and B (id 7, parent 12) give "A,B", "5,7" and "12,12". An empty pick
                // leaves "", "0" and "0". Because "0" also marks empty, a first id of "0" is
                // replaced by the next item's id.
                var str = ""
                var ids = "0"
                var parentIds = "0"
                list.forEach {
                    str = if (str.isEmpty()) {
                        "${it.name}"
                    } else {
                        "$str,${it.name}"
                    }
                    ids = if (ids == "0") {
                        "${it.id}"
                    } else {
                        "$ids,${it.id}"
                    }
                    parentIds = if (parentIds == "0") {
                        "${it.parentId}"
                    } else {
                        "$parentIds,${it.parentId}"
                    }
                }
                textView.text = str

                when (type) {
                    FabuChushouFragment.TYPE_QUYU -> {
                        categoryIdQuyu = ids
                    }
                    FabuChushouFragment.TYPE_WUYELEIXING -> {
                        // For property type, visibility follows the same rules as initViewData,
                        // but keyed on parent ids. Parent id 12 sets isBieShu and hides layout and
                        // floor; 14 hides both and also property right; 13 hides property right
                        // only.
                        if (str.contains("复式")) {
                            getMView().findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
                        } else {
                            getMView().findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
                        }
                        isBieShu = parentIds.contains("12")
                        if (str.contains("商铺")
                                || str.contains("厂房仓库") || parentIds.contains("14") || parentIds.contains("12")) {
                            isMustHuxing = false
                            isMustLouceng = false
                            getMView().findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                            getMView().findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.GONE
                            categoryIdLouc = "-1" //楼层
                            loucengStr = "" //楼层
                            categoryIdHux = "-1" //户型
                            (getMView().findViewById<View>(R.id.loucheng) as LayoutTextWithEdit).contentText.text = ""//楼层
                            (getMView().findViewById<View>(R.id.huxing_select) as LayoutTextWithEdit).contentText.text = ""//户型
                        } else {
                            isMustHuxing = true
                            isMustLouceng = true
                            getMView().findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.VISIBLE
                            getMView().findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.VISIBLE
                            if (str.contains("写字楼")) {
                                isMustHuxing = false
                                getMView().findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                                categoryIdHux = "-1"//户型
                                (getMView().findViewById<View>(R.id.huxing_select) as LayoutTextWithEdit).contentText.text = ""//户型
                            }
                        }


                        if (parentIds.contains("13") || parentIds.contains("14")) {
                            getMView().findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.GONE
                        } else {
                            getMView().findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.VISIBLE
                        }
                        categoryIdWuylxItem = ids
                    }
                    FabuChushouFragment.TYPE_LOUCENG -> {
                        // Choosing a level drops any typed floor.
                        loucengStr = ""
                        categoryIdLouc = ids
                    }
                    FabuChushouFragment.TYPE_HUXING -> {
                        categoryIdHux = ids
                    }
                    FabuChushouFragment.TYPE_ZHUANGXIU -> {
                        categoryIdZhuangx = ids
                    }
                    FabuChushouFragment.TYPE_XUEQU -> {
                        categoryIdXueq = ids
                    }
                    FabuChushouFragment.TYPE_CHAOXIANG -> {
                        categoryIdChaox = ids
                    }
                    else -> {
                        categoryIdQuyu = ids
                    }
                }
                // Rebuilds the summary because a chosen text changed.
                getTextData()

            }

        })
        dialogFragment.show(childFragmentManager, KindSelectDialogFragment::class.java.name)
    }

    fun changeKind(textView: TextView, type: Int) {
        // isFastClick drops rapid repeat taps. Each picker preselects the last index. On a pick it
        // writes the name, remembers the index and takes the id at the same index of the bean
        // list. An empty list shows a toast instead.
        if (!getMContext().isFastClick()) {
            AppUtil.hideInput(getMContext())
            if (!isAllowKindSelect) {
                changeKindDialog(textView, type)
            } else {
                if (type == FabuChushouFragment.TYPE_QUYU) {
                    if (mListKindStrQuyu.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindQuyu
                                , mListKindStrQuyu)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrQuyu[options1]
                            optionKindQuyu = options1
                            categoryIdQuyu = mListKindQuyu[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_WUYELEIXING) {
                    if (mListKindStrWuylx.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindWuylx
                                , mListKindStrWuylx)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrWuylx[options1]
                            optionKindWuylx = options1
                            categoryIdWuylx = mListKindWuylx[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_LOUCENG) {
                    if (mListKindStrLouc.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindLouc
                                , mListKindStrLouc)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrLouc[options1]
                            optionKindLouc = options1
                            categoryIdLouc = mListKindLouc[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_HUXING) {
                    if (mListKindStrHux.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindHux
                                , mListKindStrHux)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrHux[options1]
                            optionKindHux = options1
                            categoryIdHux = mListKindHux[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_ZHUANGXIU) {
                    if (mListKindStrZhuangx.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindZhuangx
                                , mListKindStrZhuangx)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrZhuangx[options1]
                            optionKindZhuangx = options1
                            categoryIdZhuangx = mListKindZhuangx[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_XUEQU) {
                    if (mListKindStrXueq.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindXueq
                                , mListKindStrXueq)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrXueq[options1]
                            optionKindXueq = options1
                            categoryIdXueq = mListKindXueq[options1].id
                        }
                        pvOptions.show()
                    }
                } else if (type == FabuChushouFragment.TYPE_CHAOXIANG) {
                    if (mListKindStrChaox.isEmpty()) {
                        getMContext().showToast("暂无类型可选")
                    } else {
                        val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindChaox
                                , mListKindStrChaox)
                        { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrChaox[options1]
                            optionKindChaox = options1
                            categoryIdChaox = mListKindChaox[options1].id
                        }
                        pvOptions.show()
                    }
                }
            }
        }
    }

    /**
     * Two-level property type picker: options1 chooses the group and options2 the entry within it.
     * mListKindStrWuylxItem[i] must line up with mListKindWuylx[i].items, because names and ids
     * are read at the same pair of indices. Groups 13 and 14 hide the property right section.
     */
    private fun changeKindWuyelx(textView: TextView, type: Int) {
        if (!getMContext().isFastClick()) {
            AppUtil.hideInput(getMContext())
            if (mListKindStrWuylx.isEmpty()) {
                getMContext().showToast("暂无类型可选")
            } else {
                val pvOptions = AppUtil.initStringPickerView(getMContext(), optionKindWuylx
                        , optionKindWuylxItem, mListKindStrWuylx, mListKindStrWuylxItem)
                { options1, options2, options3, options4, v ->
                    textView.text = mListKindStrWuylxItem[options1][options2]

                    if (mListKindStrWuylxItem[options1][options2].contains("复式")) {
                        getMView().findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
                    } else {
                        getMView().findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
                    }

                    optionKindWuylx = options1
                    optionKindWuylxItem = options2
                    categoryIdWuylx = mListKindWuylx[options1].id
                    categoryIdWuylxItem = mListKindWuylx[options1].items[options2].id
                    if (categoryIdWuylx == "13" || categoryIdWuylx == "14") {
                        getMView().findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.GONE
                    } else {
                        getMView().findViewById<LinearLayout>(R.id.chanquan_layout).visibility = View.VISIBLE
                    }
                }
                pvOptions.show()
            }
        }
    }

    /**
     * Date chooser that runs from today to one year ahead and starts at the date already in the
     * box. That text must be in yyyy-MM-dd form, or SimpleDateFormat.parse throws ParseException.
     * The picked date is written back in the same format.
     */
    private fun chooseDate(textView: TextView, title: String) {
        if (!getMContext().isFastClick()) {
            AppUtil.hideInput(getMContext())
            var timeStr = textView.text.toString()
            var selectedDate = Calendar.getInstance()
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                selectedDate.time = format.parse(timeStr)
            }
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)
            val pvTime = AppUtil.initTimePickView(getMContext(), TimePickerListener(format, textView), selectedDate, startDate, endDate, title)
            pvTime.show()
        }
    }

    private class TimePickerListener(private val format: SimpleDateFormat, private val textView: TextView) : TimePickerView.OnTimeSelectListener {

        override fun onTimeSelect(date: Date, v: View) {

            textView.text = format.format(date)
        }
    }

    /**
     * Empty counts are sent as "0", so boxes holding 3, nothing and 1 give "3室0厅1卫".
     */
    private fun getTextHuxing(typeFaceTextView: TypeFaceTextView): String {
        return if (typeFaceTextView.text.toString().isEmpty()) "0" else typeFaceTextView.text.toString()
    }

    /**
     * Collects every field and posts it; the photo event triggers this method. The property right
     * id is "-1" when its section is hidden and otherwise the selected id. The special tag id is
     * "0" when nothing is selected. Selected server tags are sent as a Gson JSON array.
     */
    private fun requestUpdateInfo() {
        var tedingTag = "-1"
        val chanquanTag = getMView().findViewById<LinearLayout>(R.id.chanquan_layout)
        if (chanquanTag.visibility == View.VISIBLE) {
            for (item in mListChanquan) {
                if (item.isSelect) {
                    tedingTag = item.id
                    break
                }
            }
        }

        var tedingTag2 = "0"
        for (item in mListTagTeding) {
            if (item.isSelect) {//特定标签
                tedingTag2 = item.id
                break
            }
        }

        /**
         *  获取格式化后的select的list
         */
        val tagListServer: ArrayList<KindInfoBean> = ArrayList<KindInfoBean>()
        mListTag.forEach {
            if (it.isSelect) {
                tagListServer.add(it)
            }
        }
        val gson = Gson()
        val tagStr = gson.toJson(tagListServer)

        // A non-zero objectId updates that record; otherwise a new record is created, and only the
        // create request also sends isShare. Both requests send the same fields in the same order.
        if (objectId != 0) {
            val rootView: View = getMView()

            getMContext().addSub().add(HttpClient.create()
                    .updateFabuChushou(
                            objectId, rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo ?: ""
                            , categoryIdQuyu ?: ""
                            , categoryIdWuylxItem ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentTextStr) ?: ""
                            , categoryIdLouc//楼层
                            , loucengStr
                            , categoryIdHux//户型
                            , getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_shi)) + "室" + //几室
                            getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_ting)) + "厅" + //几厅
                            getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_wei)) + "卫" //几卫
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr) //建筑面积
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentTextStr) ?: ""//楼上(阁楼)面积
                            , categoryIdZhuangx ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.shoujia).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentTextStr) ?: ""
                            , categoryIdChaox ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.chewei).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.qicheku).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.huayuan).contentTextStr) ?: ""
                            , tedingTag
                            , if (rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).isSelected) "1" else "0"
                            , tagStr
                            , (rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()) ?: ""
                          ,  (rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString()) ?: ""
                            , tedingTag2
                    )

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateInfoSubscriber1(getMContext(), this, this,
                            tedingTag, tagStr, tedingTag2)))

        } else {
            val rootView: View = getMView()
            getMContext().addSub().add(HttpClient.create()
                    .fabuChushou(
                            rootView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo ?: ""
                            , categoryIdQuyu ?: ""
                            , categoryIdWuylxItem ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentTextStr) ?: ""
                            , categoryIdLouc//楼层
                            , loucengStr
                            , categoryIdHux//户型
                            , getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_shi)) + "室" + //几室
                            getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_ting)) + "厅" + //几厅
                            getTextHuxing(rootView.findViewById<TypeFaceTextView>(R.id.huxing_wei)) + "卫" //几卫
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr) //建筑面积
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentTextStr) ?: ""//楼上(阁楼)面积
                            , categoryIdZhuangx ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.shoujia).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentTextStr) ?: ""
                            , categoryIdChaox ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.chewei).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.zixingcheku).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.qicheku).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.dixiashi).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.chucangshi).contentTextStr) ?: ""
                            , (rootView.findViewById<LayoutTextWithEdit>(R.id.huayuan).contentTextStr) ?: ""
                            , tedingTag
                            , if (rootView.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).isSelected) "1" else "0"
                            , tagStr
                            , (rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString()) ?: ""
                            ,  (rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString()) ?: ""
                            , tedingTag2,
                            isShare
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateInfoSubscriber2(getMContext(), this, this,
                            tedingTag, tagStr, tedingTag2)))
        }
    }


    /**
     * Property right choices. The display order differs from the ids; for example, 可抵押 has id 3.
     */
    private val mListChanquan = ArrayList<KindInfoBean>()

    private fun initListDataChanquan() {
        mListChanquan.clear()
        val names = arrayOf("可抵押", "不满两年", "满两年", "满五唯一")
        val ids = arrayOf("3", "0", "1", "2")
        for (i in names.indices) {
            val bean = KindInfoBean()
            bean.name = names[i]
            // The first entry is preselected, so a choice exists by default.
            bean.isSelect = i == 0
            bean.id = ids[i]
            mListChanquan.add(bean)
        }
        mAdapterChanquan?.notifyDataSetChanged()
    }

    //特定标签
    private val mListTagTeding = ArrayList<KindInfoBean>()

    private fun initListDataTagTeding() {
        mListTagTeding.clear()
        val names = arrayOf("精", "独", "急", "抢", "新")
        // Ids 1 to 5 with none preselected, so making no choice sends "0".
        val ids = arrayOf(1.toString(), 2.toString(), 3.toString(), 4.toString(), 5.toString())
        for (i in names.indices) {
            val bean = KindInfoBean()
            bean.name = names[i]
            bean.id = ids[i]
            mListTagTeding.add(bean)
        }
        mAdapterTagTeding?.notifyDataSetChanged()
    }


    //获取标签列表
    private val mListTag = ArrayList<KindInfoBean>()

    private fun initListDataTag() {
        // Fetched only while the tag list is empty. On success it replaces the list and preselects
        // tags whose id appears in the loaded record's tagNameList. A null data field leaves the
        // list untouched.
        if (mListTag.isEmpty()) {
            getMContext().addSub().add(HttpClient.create()
                    .kindList(2, 9)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<List<KindInfoBean>>(getMContext(), this) {
                        override fun next(t: BaseResponse<List<KindInfoBean>>) {
                            val list: List<KindInfoBean>? = t.data
                            if (list != null) {
                                mListTag.clear()
                                mListTag.addAll(list)
                                info?.let { infoServer ->
                                    mListTag.forEach { kindInfoBean ->
                                        infoServer.tagNameList.forEach { kindInfoServer ->
                                            if (!kindInfoBean.isSelect) {
                                                kindInfoBean.isSelect = kindInfoBean.id == kindInfoServer.id
                                            }
                                        }

                                    }
                                }
                                mAdapterTag?.notifyDataSetChanged()
                            }
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                        }
                    }))
        }
    }

    private fun initMoreItemRecyclerAdapter(baseActivity: BaseActivity,
                                            recyclerView: RecyclerView, list: ArrayList<KindInfoBean>, isSingle: Boolean, spanCount: Int = 4): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = MoreItemAdapter(list, R.layout.item_fabu_select_tag, list)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                if (isSingle) {
                    if (spanCount == 5) {//特殊标签
                        if (bean.isSelect) {
                            bean.isSelect = false
                        } else {
                            list.forEach {
                                it.isSelect = false//是否选择
                            }
                            bean.isSelect = true
                        }
                        mAdapter.notifyDataSetChanged()
                    } else {
                        if (bean.isSelect) {
                            // A tap on the already chosen radio item returns before getTextData,
                            // because nothing changed.
                            return
                        } else {
                            list.forEach {
                                it.isSelect = false//是否选择
                            }
                            bean.isSelect = true
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    if (bean.isSelect) {
                        bean.isSelect = false//是否选择
                        mAdapter.notifyDataSetChanged()
                    }else{
                        bean.isSelect = true//是否选择
                        mAdapter.notifyDataSetChanged()
                    }
                }

                getTextData()
            }
        })
        val linearLayoutManager = GridLayoutManager(baseActivity, spanCount)


        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
