/*
 * Builds a rental listing form and submits it. Rows open pickers or text dialogs, and each choice
 * lands in a row's text and a matching categoryId field. Every change to a watched row calls
 * getTextData, which rebuilds a generated description. requestData loads the choice lists once
 * into parallel bean and name lists; TYPE_QUYU, TYPE_WUYELEIXING, TYPE_HUXING and the tag list
 * come from the server, the rest from fixed arrays. If a ChuShouDataEvent of type 3 has stored
 * info before initView runs, initViewData fills the form and sets objectId. The confirm button
 * validates and hands off. A later matching PhotoSelectEvent makes requestUpdateInfo send an
 * update or a create request and finish the activity.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.graphics.Color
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
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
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
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

/**
 * Relies on BaseFragment members seen throughout: mView for every findViewById lookup, mContext as
 * the BaseActivity used for toasts, subscriptions and dialogs, and the isInitView, isInitRoot and
 * isUserVisible checks that gate lazy setup and event handling.
 */
class FabuChuzuFragment : BaseFragment() {
    /**
     * Read only by requestUpdateInfo, and only in the create branch, where it is the last argument
     * to fabuChuzu; the update request does not carry it. Internal visibility lets other code in
     * the module set it before the form is submitted.
     */
    internal var isShare = 0
    /**
     * Assigned at the very start of initView. initViewData calls notifyDataSetChanged on it, so
     * initViewData must not run before initView has created it.
     */
    private lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>
    /**
     * Both tag adapters stay null until initView creates them. initListDataTagTeding,
     * initListDataTag and initViewData reach them through ?., so a refresh that comes earlier
     * changes only the backing lists.
     */
    private var mAdapterTag: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mAdapterTagTeding: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * The optionKind fields remember the index last picked in a single-column picker for each list
     * and pass it back in as the starting position the next time that picker opens; each one
     * indexes the matching mListKindStr list.
     */
    private var optionKindHux = 0//户型
    private var optionKindQuyu = 0//区域
    private var optionKindWuylx = 0
    /**
     * Second-column index inside the parent chosen by optionKindWuylx. changeKindWuyelx passes
     * both to its two-column picker, so reopening it starts on the previous parent and child.
     */
    private var optionKindWuylxItem = 0
    private var optionKindLouc = 0
    private var optionKindZhuangx = 0
    private var optionKindXueq = 0
    private var optionKindChaox = 0
    private var optionKindChuzulx = 0
    private var optionKindWoshilx = 0
    private var optionKindFukuanfs = 0

    /**
     * Starts as the "objectId" argument and is replaced by initViewData from the loaded info.
     * requestUpdateInfo sends an update carrying this id when it is nonzero, and a new listing
     * when it is zero.
     */
    internal var objectId: Int = 0

    private var isUpdate: Boolean = false

    private var info: ChuShouZuInfoBean? = null

    /**
     * Both flags start true and gate the floor and layout checks in the confirm handler.
     * initViewData and the estate-type branch of changeKindDialog turn them off for estate types
     * whose floor or layout rows they hide.
     */
    internal var isMustHuxing = true
    internal var isMustLouceng = true

    /**
     * Holds free text from the floor dialog's manual entry. It is cleared when a floor is chosen
     * from the list or the floor row is hidden. When it is nonempty, getTextData adds the "楼"
     * suffix to the floor row, and requestUpdateInfo sends it next to categoryIdLouc.
     */
    private var loucengStr = ""

    private var type: Int = 0

    /**
     * Scratch buffer that getTextData clears and refills on every call; only the joined result
     * written into xuqiu_edit is kept.
     */
    private var mListStr = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_fabu_chuzu
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {

        /**
         * The TYPE keys choose which bean list, name list and id field requestKindList, changeKind
         * and changeKindDialog work on, so the ten values must stay distinct.
         */
        val TYPE_QUYU = 1
        val TYPE_WUYELEIXING = 2
        val TYPE_LOUCENG = 3
        val TYPE_HUXING = 4
        val TYPE_ZHUANGXIU = 5
        val TYPE_XUEQU = 6
        val TYPE_CHAOXIANG = 7
        val TYPE_CHUZULEIXING = 8
        val TYPE_WOSHILEIXING = 9
        val TYPE_FUKUANFANGSHI = 10

        /**
         * Passed to LayoutPhotoSelect.initData in initView together with request code 1001, the
         * same code that onActivityResult and the PhotoSelectEvent handler check.
         */
        val SELECT_LIMIT_NUM = 9

        /**
         * Stores its parameters under the keys "type", "isUpdate" and "objectId", which onCreate
         * reads back, so the two places must use the same keys.
         */
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0): FabuChuzuFragment {
            val fragment = FabuChuzuFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isUpdate", isUpdate)
            args.putInt("objectId", objectId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments bundle, type and objectId stay 0 and isUpdate stays false, which leads
        // to a create request unless initViewData later sets objectId.
        if (null != bundle) {
            type = bundle.getInt("type")
            objectId = bundle.getInt("objectId")
            isUpdate = bundle.getBoolean("isUpdate")
        }
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers. Only events with type 3 are kept. The handler only stores info: initView fills
     * the form from it, and initListDataTag uses it to restore the saved tag selection.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuChushouFragment.ChuShouDataEvent) {
        if (event.type == 3) {
            info = event.info

        }
    }

    /**
     * Set to false by initViewData whenever the loaded info gives a nonzero objectId.
     */
    internal var isAllowUpdate = true

    /**
     * Each mListKind list holds beans, and the mListKindStr list of the same name holds their
     * names at the same positions. A picker returns an index that is used in both lists, so they
     * must be rebuilt together.
     */
    internal var mListKindQuyu = ArrayList<KindInfoBean>()
    internal var mListKindStrQuyu = ArrayList<String>()
    /**
     * Starts empty rather than "-1", and the confirm handler checks it with isEmpty instead of
     * comparing with "-1" as it does for the other ids.
     */
    private var categoryIdQuyu = ""//区域的id
    internal var mListKindWuylx = ArrayList<KindInfoBean>()
    internal var mListKindStrWuylx = ArrayList<String>()
    /**
     * One list of child names for each parent in mListKindWuylx, in the same order as that
     * parent's items. It feeds the second column of the picker in changeKindWuyelx.
     */
    internal var mListKindStrWuylxItem = ArrayList<ArrayList<String>>()
    /**
     * Ids hold "-1" until a choice is made.
     */
    private var categoryIdWuylx = "-1"//物业类型的id
    /**
     * The id of the chosen child item. This value, not categoryIdWuylx, is the one checked on
     * confirm and sent as the estate type.
     */
    private var categoryIdWuylxItem = "-1"//物业类型的id
    private var mListKindLouc = ArrayList<KindInfoBean>()
    private var mListKindStrLouc = ArrayList<String>()
    private var categoryIdLouc = "-1"//楼层的id
    internal var mListKindHux = ArrayList<KindInfoBean>()
    internal var mListKindStrHux = ArrayList<String>()
    private var categoryIdHux = "-1"//户型的id

    private var mListKindZhuangx = ArrayList<KindInfoBean>()
    private var mListKindStrZhuangx = ArrayList<String>()
    private var categoryIdZhuangx = "-1"//装修的id

    private var mListKindXueq = ArrayList<KindInfoBean>()
    private var mListKindStrXueq = ArrayList<String>()
    private var categoryIdXueq = "-1"//学区的id

    private var mListKindChaox = ArrayList<KindInfoBean>()
    private var mListKindStrChaox = ArrayList<String>()
    private var categoryIdChaox = "-1"//朝向的id

    private var mListKindChuzulx = ArrayList<KindInfoBean>()
    private var mListKindStrChuzulx = ArrayList<String>()
    private var categoryIdChuzulx = "-1"//出租类型的id

    private var mListKindWoshilx = ArrayList<KindInfoBean>()
    private var mListKindStrWoshilx = ArrayList<String>()
    private var categoryIdWoshilx = "-1"//卧室类型 整租主卧次卧

    private var mListKindFukuanfs = ArrayList<KindInfoBean>()
    private var mListKindStrFukuanfs = ArrayList<String>()
    private var categoryIdFukuanfs = "-1"//付款方式

    /**
     * Filled only from info.remarkList in initViewData and shown in a list whose rows have no
     * click handling.
     */
    private val mListBeizhu = ArrayList<KindInfoBean>()

    /**
     * Multi-select list. Its selected entries become the "标签:" line in getTextData and are sent as
     * JSON by requestUpdateInfo.
     */
    private val mListTag = ArrayList<KindInfoBean>()//标签列表
    /**
     * Holds at most one selected entry because its adapter is single-select. Its name starts the
     * generated description, and its id is sent as given_tag.
     */
    private val mListTagTeding = ArrayList<KindInfoBean>()//特定标签列表

    /**
     * Removes all sticky events through EventBusUtil each time the fragment starts; info keeps
     * whatever eventInfo had already stored.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Lazy path for a fragment that is shown later, such as one in a pager. Once the view exists
     * and becomes visible, the root is built and the data requests start, but only if onCreateView
     * has not already built the root, so the setup runs once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the root and starts every data request immediately, then returns the shared mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Starts the submission. The request is sent from here rather than from the confirm button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Only a fragment whose root is built and which is visible to the user reacts, so other
        // instances of this screen ignore the event.
        if (isInitRoot() && isUserVisible()) {
            // The event must carry this activity's hashCode as a string and request code 1001, the
            // code given to LayoutPhotoSelect.initData. Events for other screens or other codes
            // are ignored.
            if ("${mContext.hashCode()}" == event.eventType && event.requestCode == 1001) {
                LogUtil.show("角色=event.photo==${event.photo}==", "fabu")
                requestUpdateInfo()
            }
        }
    }

    /**
     * Used for both description fields. The counter starts at "0/200" and follows every text
     * change, so 37 characters shows "37/200", including text set by code such as getTextData.
     * Tapping the surrounding layout opens the input dialog with a 200-character limit.
     */
    private fun setXuqiu(textNumTipTextXuqiu: TextView, xuqiuEdit: TextView, xuqiuEditLayout: FrameLayout) {
        textNumTipTextXuqiu.text = "0/200"
        xuqiuEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textNumTipTextXuqiu.text = "${s?.length ?: 0}/200"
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

    /**
     * Empty row text gives "", so nothing is added for that row. Otherwise it returns text plus
     * unit plus ", ", led by "title:" when a title is given. For example, "3" with unit "室" gives
     * "3室, ", and "X" with title "付款方式" gives "付款方式:X, ".
     */
    private fun getTextTip(textView: TextView, str: String, title: String): String {
        return when {
            textView.text.toString().isEmpty() -> ""
            title.isNotEmpty() -> "" + title + ':' + textView.text + "" + str + ", "
            else -> "" + textView.text + "" + str + ", "
        }
    }

    /**
     * Any change fires getTextData, including text set by code in initViewData or by a dialog
     * confirm. Each such change overwrites xuqiu_edit with a newly generated description.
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

    /**
     * Builds the description from scratch from the current row texts and tag selections. Trace
     * with only quyu "A" and mianji "90" filled and no tags: the pieces are "A, ", "90㎡, ", three
     * "\n" and empty strings, joined to "A, 90㎡, \n\n\n".
     */
    private fun getTextData() {
        val view = mView
        mListStr.clear()
        var givenTag = ""
        // Only the first selected special tag is used; the single-select adapter keeps it to one.
        for (item in mListTagTeding) {
            if (item.isSelect) {
                givenTag = item.name
                break
            }
        }
        if (givenTag.isNotEmpty()) {
            mListStr.add("【${givenTag}】, ")
        }
        //区域
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText, "", ""))
        //物业类型
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText, "", ""))
        //楼盘名称
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText, "", ""))
        //楼层
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText, if (loucengStr.isEmpty()) "" else "楼", ""))
        //户型
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText, "", ""))
        // The three layout counts carry their own unit suffixes, so a count of "3" adds "3室, "; an
        // empty count adds nothing.
        mListStr.add(getTextTip(view.findViewById<TypeFaceTextView>(R.id.huxing_shi), "室", ""))
        mListStr.add(getTextTip(view.findViewById<TypeFaceTextView>(R.id.huxing_ting), "厅", ""))
        mListStr.add(getTextTip(view.findViewById<TypeFaceTextView>(R.id.huxing_wei), "卫", ""))
        //面积
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText, "㎡", ""))
        //楼上面积
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText, "㎡", "楼上(阁楼)"))
        //装修
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText, "", ""))
        //租金
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentText, "万元/年", ""))
        //付款方式
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText, "", "付款方式"))

        // The line breaks separate the groups and are added even when a group is empty, so the
        // result always ends with at least three newlines.
        mListStr.add("\n")
        //学区
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText, "", "学区"))
        //朝向
        mListStr.add(getTextTip(view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText, "", "朝向"))

        mListStr.add("\n")
        //标签

        val list = ArrayList<KindInfoBean>()
        // Selected tags are collected in list order, so the order on screen decides the order in
        // the text.
        for (it in mListTag) {
            if (it.isSelect) {
                list.add(it)
            }
        }
        // Two selected tags named "A" and "B" add "标签:A, B, "; with none selected the tag line is
        // left out.
        if (list.isNotEmpty()) {
            var tagStr: String = ""
            for (it in list) {
                tagStr += it.name + ", "
            }
            mListStr.add("标签:$tagStr")
        }

        mListStr.add("\n")
        var str = ""
        for (it in mListStr) {
            str += it
        }
        // Replaces anything typed into xuqiu_edit, while xuqiu_edit2 is never touched here.
        val xuqiuEdit = view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
        xuqiuEdit.text = str
    }

    /**
     * Sets up the read-only remarks list: vertical, divider lines with 12dp side padding, and no
     * line after the last row. Each row shows only the bean's name.
     */
    private fun initMainRecyclerAdapterBeizhu(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // With nested scrolling off, the list does not scroll by itself inside the enclosing
        // scrolling layout.
        recyclerView.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(baseActivity)
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_beizhu_text, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.beizhu_content_text).text = list[position].name
            }
        }
        val itemDecoration = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12)
                .setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(itemDecoration)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of zero makes notifyDataSetChanged rebind rows without a change
        // animation.
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * The order here matters. Adapters are created before the tag lists fill them and before
     * initViewData notifies them. Text watchers are attached before initViewData, so filling the
     * form also regenerates the description.
     */
    override fun initView(mView: View) {
        val view = mView
        val baseActivity = mContext
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(baseActivity, view.findViewById(R.id.recycler_view_beizhu), mListBeizhu)
        // Pull-to-refresh reruns requestData. Lists that are already loaded are kept, so only
        // lists that are still empty are fetched again.
        view.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }

        view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, SELECT_LIMIT_NUM, 1001,
                view.findViewById(R.id.photo_num_tip_text),
                App.displayW, 4, R.drawable.fb_jsl_sctp, this)
        // Two description fields share the counter and dialog behavior. Only the first one is
        // regenerated by getTextData.
        setXuqiu(view.findViewById(R.id.text_num_tip_text_xuqiu), view.findViewById(R.id.xuqiu_edit),
                view.findViewById(R.id.xuqiu_edit_layout))

        setXuqiu(view.findViewById(R.id.text_num_tip_text_xuqiu2), view.findViewById(R.id.xuqiu_edit2),
                view.findViewById(R.id.xuqiu_edit_layout2))


        // Rows whose changes rebuild the description. dangqianlouceng, zongloucheng,
        // loucheng_input, chuzuleixing and woshileixing are not watched, so editing them leaves
        // the description as it is.
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText)
        setTextChangeWatcher(view.findViewById(R.id.huxing_shi))
        setTextChangeWatcher(view.findViewById(R.id.huxing_ting))
        setTextChangeWatcher(view.findViewById(R.id.huxing_wei))
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText)
        setTextChangeWatcher(view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText)


        // Picker rows go through changeKind with their TYPE key. The estate-type row uses the
        // two-column changeKindWuyelx, and free-text rows open openInputContentDialog with their
        // own length limits.
        view.findViewById<LayoutTextWithEdit>(R.id.quyu).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText, TYPE_QUYU)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).setOnClickListener {
            changeKindWuyelx(view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText, TYPE_WUYELEIXING)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText,
                    maxLength = 60, isInputFloat = false)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.loucheng).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText, TYPE_LOUCENG)
        }
        // The current and total floor fields take at most 2 and 3 characters. Both must be filled
        // on confirm while isMustLouceng is true.
        view.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng).contentText,
                    maxLength = 2, isInputFloat = false)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).contentText,
                    maxLength = 3, isInputFloat = false)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.loucheng_input).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.loucheng_input).contentText,
                    maxLength = 5, isInputFloat = false)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText, TYPE_HUXING)
        }
        // The three layout counts use the default 60-character dialog. An empty count is sent as
        // "0" through getTextHuxing.
        view.findViewById<TextView>(R.id.huxing_shi).setOnClickListener {
            openInputContentDialog(view.findViewById(R.id.huxing_shi))
        }
        view.findViewById<TextView>(R.id.huxing_ting).setOnClickListener {
            openInputContentDialog(view.findViewById(R.id.huxing_ting))
        }
        view.findViewById<TextView>(R.id.huxing_wei).setOnClickListener {
            openInputContentDialog(view.findViewById(R.id.huxing_wei))
        }
        view.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).contentText, TYPE_CHUZULEIXING)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.woshileixing).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.woshileixing).contentText, TYPE_WOSHILEIXING)
        }
        // Area and rent dialogs allow decimals and at most 6 characters, so a value such as
        // "120.50" fits.
        view.findViewById<LayoutTextWithEdit>(R.id.mianji).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText,
                    maxLength = 6, isInputFloat = true)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText,
                    maxLength = 6, isInputFloat = true)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText, TYPE_ZHUANGXIU)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.zujin).setOnClickListener {
            openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentText,
                    maxLength = 6, isInputFloat = true)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.xuequ).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText, TYPE_XUEQU)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText, TYPE_CHAOXIANG)
        }
        view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).setOnClickListener {
            changeKind(view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText, TYPE_FUKUANFANGSHI)
        }

        // Tags are multi-select in 4 columns. Special tags are single-select in 5 columns, and
        // that span count of 5 is also what lets a selected special tag be tapped off in
        // initMoreItemRecyclerAdapter.
        mAdapterTag = initMoreItemRecyclerAdapter(mContext, view.findViewById(R.id.recycler_view_tag), mListTag, false)
        mAdapterTagTeding = initMoreItemRecyclerAdapter(mContext, view.findViewById(R.id.recycler_view_tedingbq), mListTagTeding, true, 5)

        // Lists are filled after their adapters exist so the notify calls reach them. The special
        // tags are filled at once, before initViewData marks the saved one.
        initListDataTag()
        initListDataTagTeding()

        // Only flips the selected state; requestUpdateInfo reads it as "1" or "0".
        view.findViewById<TypeFaceTextView>(R.id.youyaoshi_text).setOnClickListener {
            val tv = it as TypeFaceTextView
            tv.isSelected = !tv.isSelected
        }
        // The checks run in a fixed order. The first one that fails shows a toast and returns, so
        // only one missing field is reported per tap.
        view.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            // Skipped entirely for estate types that hid the floor row, since their floor fields
            // were cleared.
            if (isMustLouceng) {
                if (view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentTextStr.isEmpty()) {
                    mContext.showToast("请选择楼层")
                    return@setOnClickListener
                }
                if (view.findViewById<LayoutTextWithEdit>(R.id.dangqianlouceng).contentTextStr.isEmpty()) {
                    mContext.showToast("请输入所在楼层")
                    return@setOnClickListener
                }
                if (view.findViewById<LayoutTextWithEdit>(R.id.zongloucheng).contentTextStr.isEmpty()) {
                    mContext.showToast("请输入总楼层")
                    return@setOnClickListener
                }
            }
            // The layout is required only while isMustHuxing is true, and a layout chosen from the
            // list replaces the "-1" placeholder.
            if (isMustHuxing) {
                if (categoryIdHux == "-1") {
                    mContext.showToast("请选择户型")
                    return@setOnClickListener
                }
            }

            // When isBieShu is true only the area must be filled and the rent check is skipped;
            // otherwise both the area and the rent must be filled.
            if (isBieShu) {
                if (view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr.isEmpty()) {
                    mContext.showToast("请输入使用面积")
                    return@setOnClickListener
                }

            } else {
                if (view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr.isEmpty()) {
                    mContext.showToast("请输入面积")
                    return@setOnClickListener
                }

                if (view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentTextStr.isEmpty()) {
                    mContext.showToast("请输入租金")
                    return@setOnClickListener
                }
            }
            when {
                // The first unset id shows a toast and nothing is sent. When none match, the photo
                // and required-row checks and the target choice follow, then the upload.
                categoryIdQuyu.isEmpty() -> mContext.showToast("请选择区域")
                categoryIdWuylxItem == "-1" -> mContext.showToast("请选择物业类型")
                view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentTextStr.isEmpty() -> mContext.showToast("请输入楼盘名称")
                categoryIdChuzulx == "-1" -> mContext.showToast("请选择出租类型")

                categoryIdZhuangx == "-1" -> mContext.showToast("请选择装修")

                categoryIdFukuanfs == "-1" -> mContext.showToast("请选择付款方式")

                else -> FabuChuzuFragmentInitViewClick22(view, this).onClick(it)
            }
        }

        // info is set only if the sticky event was delivered before this point. In that case the
        // form is filled from it, which also turns on update mode through objectId.
        if (info != null) {
            initViewData(info!!)
        }
    }

    /**
     * Copies a saved listing into every row and id field so that the confirm checks and the
     * request see the saved values. It then applies the estate-type rules that show or hide rows,
     * restores the special tag and remarks, and finally puts back the saved description.
     */
    private fun initViewData(info: ChuShouZuInfoBean) {

        // entityId wins when it is nonzero. For example, entityId 0 with id 42 gives objectId 42,
        // and the later submission becomes an update.
        objectId = if (info.entityId == 0) info.id else info.entityId
        if (objectId != 0) {
            isAllowUpdate = false
        }

        // Two decimal places always, so 85.5 shows "85.50" and 0 shows "0.00".
        val decimalFormat = DecimalFormat("0.00")
        // Each array's index is the stored code. The local lists built in requestKindList use the
        // same codes as ids, so a loaded value matches the picker's id. For example, direction 1
        // shows "南", and the TYPE_CHAOXIANG list gives "南" the id "1".
        val arrLouceng = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")

        val arrZhuangx = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
        val arrChaoxiang = arrayOf("东", "南", "西", "北")
        val arrFukuan = arrayOf("押一付一", "押一付三", "押一付六", "年付")//付款类型(0:押一付一,1:押一付三,2:押一付六,3:年付)
        // A code outside the array gives -1 and so empty text. For example, storeyLevel 6 shows
        // nothing, while categoryIdLouc below still becomes "6".
        val louceng = if (info.storeyLevel in 0..(arrLouceng.size - 1)) info.storeyLevel else -1
        val loucengStr = if (louceng < 0) "" else arrLouceng[louceng]
        val zhuangx = if (info.renovation in 0..(arrZhuangx.size - 1)) info.renovation else -1
        val zhuangxStr = if (zhuangx < 0) "" else arrZhuangx[zhuangx]
        val chaoxiangStr = if (info.direction in 0..(arrChaoxiang.size - 1)) info.direction else -1
        val chaoxiangStr2 = if (chaoxiangStr < 0) "" else arrChaoxiang[chaoxiangStr]
        val fukuan = if (info.payType in 0..(arrFukuan.size - 1)) info.payType else -1
        val fukuanStr = if (fukuan < 0) "" else arrFukuan[fukuan]

        val view = mView
        //图片
        val imageItems = ArrayList<ImageItem>()
        // Each path returned by StringUtil.getPhotoRealList becomes an ImageItem. When it returns
        // none, the photo layout keeps the state set by initView.
        val photoList = StringUtil.getPhotoRealList(info.photo)
        if (photoList.isNotEmpty()) {
            photoList.forEach {
                val item = ImageItem()
                item.path = it
                imageItems.add(item)
            }
            view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, imageItems,
                    view.findViewById(R.id.photo_num_tip_text), true)
        }

        // Each row's text and its id are set together. Every text assignment fires the watchers,
        // so the description is regenerated many times here until the final assignment of the
        // saved description.
        view.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText.text = info.areaName ?: ""
        categoryIdQuyu = info.areaId.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText.text = info.estateTypeName ?: ""
        categoryIdWuylxItem = info.estateType.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText.text = info.floorName ?: ""
        // Drops the last character of a nonempty storey, so a 3-character value keeps its first 2.
        // getTextData adds the "楼" suffix again because loucengStr is then nonempty.
        view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText.text = if (info.storey.isNullOrEmpty()) loucengStr else info.storey.substring(0, (info.storey.lastIndex))
        this.loucengStr = if (info.storey.isNullOrEmpty()) "" else info.storey.substring(0, (info.storey.lastIndex))
        categoryIdLouc = info.storeyLevel.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText.text = info.apartmentLayoutName
        categoryIdHux = info.apartmentLayoutId.toString()
        // "3室2厅1卫" gives the groups "3", "2" and "1", and "室2厅卫" gives "", "2" and "". Text
        // without that pattern, or a null string, leaves all three counts empty.
        val shiTingWei = Regex("(\\d*)室(\\d*)厅(\\d*)卫").find(info.apartmentLayoutStr ?: "")?.groupValues//几室几厅几卫
        view.findViewById<TextView>(R.id.huxing_shi).text = shiTingWei?.get(1) ?: ""
        view.findViewById<TextView>(R.id.huxing_ting).text = shiTingWei?.get(2) ?: ""
        view.findViewById<TextView>(R.id.huxing_wei).text = shiTingWei?.get(3) ?: ""
        // A leaseType outside 0..1 shows empty text, but categoryIdChuzulx is still set to that
        // number, so the confirm check treats it as chosen.
        view.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).contentText.text = arrayOf("整租", "合租").getOrElse(info.leaseType) { "" }
        categoryIdChuzulx = info.leaseType.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.woshileixing).contentText.text = arrayOf("整租", "主卧", "次卧").getOrElse(info.bedroomType) { "" }
        categoryIdWoshilx = info.bedroomType.toString()
        // Because of the fixed format, the upper area always has text after loading, "0.00" when
        // the saved value is zero.
        view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentText.text = decimalFormat.format(info.floorUnderMeasureArea)
        view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentText.text = decimalFormat.format(info.floorUpMeasureArea)

        view.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText.text = zhuangxStr
        categoryIdZhuangx = info.renovation.toString()
        view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentText.text = decimalFormat.format(info.price)


        view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText.text = chaoxiangStr2
        categoryIdChaox = info.direction.toString()

        view.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText.text = fukuanStr
        categoryIdFukuanfs = info.payType.toString()

        val youyaoshiText = view.findViewById<TypeFaceTextView>(R.id.youyaoshi_text)
        // Any nonzero isKey marks the toggle as selected.
        youyaoshiText.isSelected = info.isKey != 0

        // The upper area row is shown only when the estate type name contains "复式", the same test
        // the pickers apply on a new choice.
        if ((info.estateTypeName ?: "").contains("复式")) {
            view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
        } else {
            view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
        }
        // Decided here from the type name. changeKindDialog decides it from parent ids instead,
        // and the confirm checks and the floor dialog both read it.
        isBieShu = ((info.estateTypeName
                        ?: "").contains("上叠加")
                || (info.estateTypeName ?: "").contains("中叠加")
                || (info.estateTypeName ?: "").contains("下叠加")
                || (info.estateTypeName ?: "").contains("联排")
                || (info.estateTypeName ?: "").contains("双拼")
                || (info.estateTypeName ?: "").contains("独栋")
                )

        // Together with the two names tested below and isBieShu, these names decide whether the
        // floor and layout rows are hidden.
        val isQita = (info.estateTypeName ?: "").contains("小产权")
                || (info.estateTypeName ?: "").contains("车位")
                || (info.estateTypeName ?: "").contains("车库")
                || (info.estateTypeName ?: "").contains("储藏室")

        val isShangye = (info.estateTypeName ?: "").contains("公寓")
                || (info.estateTypeName ?: "").contains("商铺")
                || (info.estateTypeName ?: "").contains("写字楼")
                || (info.estateTypeName ?: "").contains("厂房仓库")

        // Hidden rows also lose their ids, text and manual floor text. Their old values are then
        // neither required nor sent, and clearing the text removes them from the description
        // through the watchers.
        if ((info.estateTypeName
                        ?: "").contains("商铺")
                || (info.estateTypeName ?: "").contains("厂房仓库")
                || isQita

                || isBieShu) {
            isMustLouceng = false
            isMustHuxing = false
            view.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.GONE
            categoryIdLouc = "-1"
            this.loucengStr = ""
            view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
            categoryIdHux = "-1"
            view.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText.text = ""
            view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText.text = ""
        } else {
            isMustHuxing = true
            isMustLouceng = true
            //检测写字楼
            view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.VISIBLE
            view.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.VISIBLE
            if ((info.estateTypeName ?: "").contains("写字楼")) {
                isMustHuxing = false
                view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                categoryIdHux = "-1"
                view.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText.text = ""
            }
        }

        // Marks the special tag whose string id equals givenTag, so givenTag 3 selects the entry
        // with id "3". This works only because initListDataTagTeding filled the list earlier in
        // initView.
        mListTagTeding.forEach {
            it.isSelect = it.id == info.givenTag.toString()
        }
        mAdapterTagTeding?.notifyDataSetChanged()

        // Must come after every row assignment above, since each of those ran getTextData and
        // overwrote this field. The second description field starts empty.
        view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = info.description ?: ""
        view.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text = ""

        // Replaces the remarks with the saved ones. The lateinit adapter already exists because
        // initView created it first.
        mListBeizhu.clear()
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()
    }

    /**
     * Prefills the dialog with the view's current text and passes its hint as the first argument.
     * Rapid repeat taps are dropped. Confirming writes the content back, which fires any attached
     * watcher.
     */
    fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (mContext.isFastClick()) {
            return
        }
        val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(),
                maxLength, isInputNumber, isInputFloat)
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                textView.text = content
            }
        })
        fragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
    }

    /**
     * Only the visible fragment takes the result. It accepts result code 1004 with request code
     * 1001 and replaces the photo selection with the returned "extra_result_items" list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isUserVisible()) {
            if (resultCode == 1004 && null != data) {
                if (requestCode == 1001) {
                    val mListImgs = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, mListImgs,
                            mView.findViewById(R.id.photo_num_tip_text), false, this)
                }
            }
        }

    }

    private fun initData() {
        requestData()
    }

    /**
     * Called without a textView, so it only preloads the lists and opens no picker. The refresh
     * and load-more indicators are finished right after the requests start, without waiting for
     * responses.
     */
    private fun requestData() {
        requestKindList(TYPE_QUYU)
        requestKindList(TYPE_WUYELEIXING)
        requestKindList(TYPE_LOUCENG)
        requestKindList(TYPE_HUXING)
        requestKindList(TYPE_ZHUANGXIU)
        requestKindList(TYPE_XUEQU)
        requestKindList(TYPE_CHAOXIANG)
        requestKindList(TYPE_CHUZULEIXING)
        requestKindList(TYPE_WOSHILEIXING)
        requestKindList(TYPE_FUKUANFANGSHI)


        initListDataTag()

        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }
    }

    /**
     * Loads the list for type if its name list is still empty. With a textView, it then opens the
     * selection for that row: right away when the list is cached, or after the response arrives.
     */
    fun requestKindList(type: Int, textView: TextView? = null) {
        // The keyboard is hidden first, whether or not a request is made.
        AppUtil.hideInput(mContext)
        when (type) {
            TYPE_QUYU -> {
                // Fetched only while the name list is empty, so repeated calls after a successful
                // load make no request.
                if (mListKindStrQuyu.isEmpty()) {
                    mContext.addSub().add(HttpClient.create().areaList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this@FabuChuzuFragment) {
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    // A response without data leaves the cached lists as they were
                                    // and opens nothing.
                                    val data = t.data
                                    if (data != null) {
                                        // Fresh lists replace the old ones, so bean and name lists
                                        // stay the same length and order.
                                        mListKindQuyu = ArrayList(data)
                                        mListKindStrQuyu = ArrayList()
                                        data.forEach {
                                            mListKindStrQuyu.add(it.name)
                                        }
                                        if (textView != null) {
                                            changeKind(textView, type)
                                        }
                                    }
                                }
                            }))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            TYPE_WUYELEIXING -> {
                if (mListKindStrWuylx.isEmpty()) {
                    mContext.addSub().add(HttpClient.create().kindListLeixing(3)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this@FabuChuzuFragment) {
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    val data = t.data
                                    if (data != null) {
                                        mListKindWuylx = ArrayList(data)
                                        mListKindStrWuylx = ArrayList()
                                        // Parents and their child names are built in the same
                                        // pass, so the children of parent i sit at index i, as
                                        // changeKindWuyelx expects.
                                        mListKindStrWuylxItem = ArrayList()
                                        data.forEach {
                                            mListKindStrWuylx.add(it.name)
                                            val itemNames = ArrayList<String>()
                                            it.items.forEach { item ->
                                                itemNames.add(item.name)
                                            }
                                            mListKindStrWuylxItem.add(itemNames)
                                        }
                                        if (textView != null) {
                                            changeKind(textView, type)
                                        }
                                    }
                                }
                            }))

                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            TYPE_LOUCENG -> {
                // Fixed lists are built locally and synchronously. Their ids are the positions "0"
                // to "5", the same codes arrLouceng uses in initViewData.
                if (mListKindStrLouc.isEmpty()) {
                    mListKindLouc.clear()
                    mListKindStrLouc.clear()

                    var data = ArrayList<KindInfoBean>()
                    val arr = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
                    val arrIds = arrayOf("0", "1", "2", "3", "4", "5")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindLouc.addAll(data)
                    mListKindLouc.forEach {
                        mListKindStrLouc.add(it.name)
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
            TYPE_HUXING -> {
                if (mListKindStrHux.isEmpty()) {
                    mContext.addSub().add(HttpClient.create().kindList(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this@FabuChuzuFragment) {
                                override fun next(t: BaseResponse<List<KindInfoBean>>) {
                                    val data = t.data
                                    if (data != null) {
                                        mListKindHux = ArrayList(data)
                                        mListKindStrHux = ArrayList()
                                        data.forEach {
                                            mListKindStrHux.add(it.name)
                                        }
                                        if (textView != null) {
                                            changeKind(textView, type)
                                        }
                                    }
                                }
                            }))
                } else {
                    if (textView != null) {
                        changeKind(textView, type)
                    }
                }
            }
            TYPE_ZHUANGXIU -> {
                if (mListKindStrZhuangx.isEmpty()) {
                    mListKindZhuangx.clear()
                    mListKindStrZhuangx.clear()

                    var data = ArrayList<KindInfoBean>()
                    val arr = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
                    val arrIds = arrayOf("0", "1", "2", "3", "4", "5")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindZhuangx.addAll(data)

                    mListKindZhuangx.forEach {
                        mListKindStrZhuangx.add(it.name)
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
            TYPE_XUEQU -> {
                if (mListKindStrXueq.isEmpty()) {
                    mListKindXueq.clear()
                    mListKindStrXueq.clear()

                    var data = ArrayList<KindInfoBean>()
                    // Ids are numbers converted to strings, so they match the string ids of the
                    // other lists.
                    val arr = arrayOf("学区1", "学区2", "学区3", "学区4")
                    val arrIds = arrayOf(0, 1, 2, 3)
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index].toString()
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindXueq.addAll(data)

                    mListKindXueq.forEach {
                        mListKindStrXueq.add(it.name)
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
            TYPE_CHAOXIANG -> {
                if (mListKindStrChaox.isEmpty()) {
                    mListKindChaox.clear()
                    mListKindStrChaox.clear()

                    var data = ArrayList<KindInfoBean>()
                    // Display order differs from id order. "南" comes first but carries "1", and
                    // "东" carries "0", which keeps each id equal to that direction's index in
                    // arrChaoxiang.
                    val arr = arrayOf("南", "北", "东", "西")
                    val arrIds = arrayOf("1", "3", "0", "2")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindChaox.addAll(data)

                    mListKindChaox.forEach {
                        mListKindStrChaox.add(it.name)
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
            TYPE_CHUZULEIXING -> {
                if (mListKindStrChuzulx.isEmpty()) {
                    mListKindChuzulx.clear()
                    mListKindStrChuzulx.clear()

                    var data = ArrayList<KindInfoBean>()
                    // The ids "0" and "1" match the positions of the same two names in
                    // initViewData's leaseType array.
                    val arr = arrayOf("整租", "合租")
                    val arrIds = arrayOf("0", "1")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindChuzulx.addAll(data)

                    mListKindChuzulx.forEach {
                        mListKindStrChuzulx.add(it.name)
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
            TYPE_WOSHILEIXING -> {
                if (mListKindStrWoshilx.isEmpty()) {
                    mListKindWoshilx.clear()
                    mListKindStrWoshilx.clear()

                    var data = ArrayList<KindInfoBean>()
                    // The ids "0" to "2" match the positions used for bedroomType in initViewData.
                    val arr = arrayOf("整租", "主卧", "次卧")
                    val arrIds = arrayOf("0", "1", "2")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindWoshilx.addAll(data)

                    mListKindWoshilx.forEach {
                        mListKindStrWoshilx.add(it.name)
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
            TYPE_FUKUANFANGSHI -> {
                if (mListKindStrFukuanfs.isEmpty()) {
                    mListKindFukuanfs.clear()
                    mListKindStrFukuanfs.clear()

                    var data = ArrayList<KindInfoBean>()
                    // The ids "0" to "3" match arrFukuan in initViewData, where the saved payType
                    // selects the shown text.
                    val arr = arrayOf("押一付一", "押一付三", "押一付六", "年付")
                    val arrIds = arrayOf("0", "1", "2", "3")
                    arr.forEachIndexed { index, item ->
                        val typeInfoBean = KindInfoBean()
                        typeInfoBean.id = arrIds[index]
                        typeInfoBean.name = item
                        data.add(typeInfoBean)
                    }

                    mListKindFukuanfs.addAll(data)

                    mListKindFukuanfs.forEach {
                        mListKindStrFukuanfs.add(it.name)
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
     * Chooses the bean list by type and falls back to the TYPE_QUYU list for an unknown type. The
     * dialog is given flags for the estate-type and floor cases, the current isBieShu and any
     * manual floor text.
     */
    private fun changeKindDialog(textView: TextView, type: Int) {
        val list = when (type) {
            TYPE_QUYU -> mListKindQuyu
            TYPE_WUYELEIXING -> mListKindWuylx
            TYPE_LOUCENG -> mListKindLouc
            TYPE_HUXING -> mListKindHux
            TYPE_ZHUANGXIU -> mListKindZhuangx
            TYPE_XUEQU -> mListKindXueq
            TYPE_CHAOXIANG -> mListKindChaox
            TYPE_CHUZULEIXING -> mListKindChuzulx
            TYPE_WOSHILEIXING -> mListKindWoshilx
            TYPE_FUKUANFANGSHI -> mListKindFukuanfs
            else -> mListKindQuyu
        }
        val fragment = KindSelectDialogFragment.newInstance(list, true,
                type == TYPE_WUYELEIXING, type == TYPE_LOUCENG, isBieShu, loucengStr)
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            //楼层手动输入
            override fun onConfirmClick(content: String) {
                categoryIdLouc = "-1"
                // loucengStr is set before the row text, so the watcher that fires on the text
                // sees the new value and adds the "楼" suffix.
                loucengStr = content
                textView.text = loucengStr
            }

            // Joins all chosen items with commas. Items A (id "5", parent 12) and B (id "7",
            // parent 12) give name "A,B", ids "5,7" and parentIds "12,12". An empty choice leaves
            // name "", ids "0" and parentIds "0".
            override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
                var name = ""
                var ids = "0"
                var parentIds = "0"
                list.forEach {
                    name = if (name.isEmpty()) it.name else name + "," + it.name
                    ids = if (ids == "0") it.id else ids + "," + it.id
                    parentIds = if (parentIds == "0") "${it.parentId}" else parentIds + "," + it.parentId
                }
                textView.text = name
                when (type) {
                    TYPE_QUYU -> {
                        categoryIdQuyu = ids
                    }
                    TYPE_WUYELEIXING -> {
                        // The upper area row appears only for names containing "复式".
                        if (name.contains("复式")) {
                            mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
                        } else {
                            mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
                        }
                        // isBieShu is true whenever the joined parent ids contain "12"; this
                        // branch judges by parent ids where initViewData judges by name.
                        isBieShu = parentIds.contains("12")
                        // Floor and layout stay required unless the name contains "商铺" or "厂房仓库",
                        // or the parent ids contain "14" or "12". A name with "写字楼" then drops
                        // only the layout.
                        if (!name.contains("商铺")
                                && !name.contains("厂房仓库")
                                && !parentIds.contains("14")
                                && !parentIds.contains("12")) {
                            isMustHuxing = true
                            isMustLouceng = true
                            mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.VISIBLE
                            mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.VISIBLE
                            if (name.contains("写字楼")) {
                                isMustHuxing = false
                                mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                                categoryIdHux = "-1"
                                mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText.text = ""
                            }
                        } else {
                            // Hides both rows and clears their ids and text, so the confirm
                            // handler skips them and no stale floor or layout is sent.
                            isMustHuxing = false
                            isMustLouceng = false
                            mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).visibility = View.GONE
                            mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).visibility = View.GONE
                            categoryIdLouc = "-1"
                            loucengStr = ""
                            categoryIdHux = "-1"
                            mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText.text = ""
                            mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText.text = ""
                        }
                        categoryIdWuylxItem = ids
                    }
                    // A floor chosen from the list replaces any typed floor, so the manual text is
                    // dropped.
                    TYPE_LOUCENG -> {
                        loucengStr = ""
                        categoryIdLouc = ids
                    }
                    TYPE_HUXING -> {
                        categoryIdHux = ids
                    }
                    TYPE_ZHUANGXIU -> {
                        categoryIdZhuangx = ids
                    }
                    TYPE_XUEQU -> {
                        categoryIdXueq = ids
                    }
                    TYPE_CHAOXIANG -> {
                        categoryIdChaox = ids
                    }
                    TYPE_CHUZULEIXING -> {
                        categoryIdChuzulx = ids
                    }
                    TYPE_WOSHILEIXING -> {
                        categoryIdWoshilx = ids
                    }
                    TYPE_FUKUANFANGSHI -> {
                        categoryIdFukuanfs = ids
                    }
                    else -> {
                        categoryIdQuyu = ids
                    }
                }
                // Runs again after the ids and loucengStr are updated, because the watcher fired
                // earlier, when the row text was set, before those fields changed.
                getTextData()
            }
        })
        fragment.show(childFragmentManager, KindSelectDialogFragment::class.java.name)
    }

    /**
     * While false, changeKind always goes to changeKindDialog, and the single-column picker branch
     * is not taken.
     */
    private var isAllowKindSelect: Boolean = false
    /**
     * Set by initViewData and by the estate-type choice in changeKindDialog. It decides which area
     * and rent checks run on confirm and is passed to the selection dialog.
     */
    private var isBieShu: Boolean = false
    /**
     * Drops rapid repeat taps and hides the keyboard, then opens the dialog or, in the picker
     * branch, a single-column picker for the list chosen by type.
     */
    fun changeKind(textView: TextView, type: Int) {
        if (mContext.isFastClick()) {
            return
        }
        AppUtil.hideInput(mContext)
        if (!isAllowKindSelect) {
            changeKindDialog(textView, type)
        } else {
            if (type == TYPE_QUYU) {
                if (mListKindStrQuyu.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindQuyu, mListKindStrQuyu,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrQuyu[options1]
                                    optionKindQuyu = options1
                                    categoryIdQuyu = mListKindQuyu[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_WUYELEIXING) {
                if (mListKindStrWuylx.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindWuylx, mListKindStrWuylx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrWuylx[options1]
                                    optionKindWuylx = options1
                                    categoryIdWuylx = mListKindWuylx[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_LOUCENG) {
                if (mListKindStrLouc.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindLouc, mListKindStrLouc,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrLouc[options1]
                                    optionKindLouc = options1
                                    categoryIdLouc = mListKindLouc[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_HUXING) {
                if (mListKindStrHux.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindHux, mListKindStrHux,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrHux[options1]
                                    optionKindHux = options1
                                    categoryIdHux = mListKindHux[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_ZHUANGXIU) {
                if (mListKindStrZhuangx.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindZhuangx, mListKindStrZhuangx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrZhuangx[options1]
                                    optionKindZhuangx = options1
                                    categoryIdZhuangx = mListKindZhuangx[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_XUEQU) {
                if (mListKindStrXueq.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindXueq, mListKindStrXueq,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrXueq[options1]
                                    optionKindXueq = options1
                                    categoryIdXueq = mListKindXueq[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_CHAOXIANG) {
                if (mListKindStrChaox.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindChaox, mListKindStrChaox,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrChaox[options1]
                                    optionKindChaox = options1
                                    categoryIdChaox = mListKindChaox[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_CHUZULEIXING) {
                if (mListKindStrChuzulx.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindChuzulx, mListKindStrChuzulx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrChuzulx[options1]
                                    optionKindChuzulx = options1
                                    categoryIdChuzulx = mListKindChuzulx[options1].id
                                    if (categoryIdChuzulx == "1") {
                                        //合租  显示
                                        mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.VISIBLE
                                    } else {
                                        //整租隐藏
                                        mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.GONE
                                    }
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_WOSHILEIXING) {
                if (mListKindStrWoshilx.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindWoshilx, mListKindStrWoshilx,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrWoshilx[options1]
                                    optionKindWoshilx = options1
                                    categoryIdWoshilx = mListKindWoshilx[options1].id
                                }

                            })
                    pvOptions.show()
                }
            } else if (type == TYPE_FUKUANFANGSHI) {
                if (mListKindStrFukuanfs.isEmpty()) {
                    mContext.showToast("暂无类型可选")
                } else {
                    val pvOptions = AppUtil.initStringPickerView(mContext, optionKindFukuanfs, mListKindStrFukuanfs,
                            object : OptionsPickerView.OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                                    textView.text = mListKindStrFukuanfs[options1]
                                    optionKindFukuanfs = options1
                                    categoryIdFukuanfs = mListKindFukuanfs[options1].id
                                }

                            })
                    pvOptions.show()
                }
            }
        }

    }

    /**
     * Two-column picker: the first column lists the parents in mListKindStrWuylx, and the second
     * lists that parent's child names. Rapid taps are dropped, and an empty parent list only shows
     * a toast.
     */
    private fun changeKindWuyelx(textView: TextView, type: Int) {
        if (mContext.isFastClick()) {
            return
        }
        AppUtil.hideInput(mContext)
        if (mListKindStrWuylx.isEmpty()) {
            mContext.showToast("暂无类型可选")
        } else {
            val pvOptions = AppUtil.initStringPickerView(mContext, optionKindWuylx, optionKindWuylxItem, mListKindStrWuylx, mListKindStrWuylxItem,
                    object : OptionsPickerView.OnOptionsSelectListener {
                        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                            // The row shows only the child name. For example, parent index 1 and
                            // child index 0 show mListKindStrWuylxItem[1][0].
                            textView.text = mListKindStrWuylxItem[options1][option2]

                            if (mListKindStrWuylxItem[options1][option2].contains("复式")) {
                                mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.VISIBLE
                            } else {
                                mView.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).visibility = View.GONE
                            }

                            // Both indices are kept for the next opening. The child's id, read
                            // from the same parent's items, is the value sent with the listing.
                            optionKindWuylx = options1
                            optionKindWuylxItem = option2
                            categoryIdWuylx = mListKindWuylx[options1].id
                            categoryIdWuylxItem = mListKindWuylx[options1].items[option2].id
                        }

                    })
            pvOptions.show()
        }
    }

    @Throws(ParseException::class)
    private fun chooseDate(textView: TextView, title: String) {
        if (mContext.isFastClick()) {
            return
        }
        AppUtil.hideInput(mContext)
        val timeStr = textView.text.toString()
        val curTime = Calendar.getInstance()
        val fm = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (!TextUtils.isEmpty(timeStr)) {
            curTime.time = fm.parse(timeStr)
        }
        val startTime = Calendar.getInstance()
        val endTime = Calendar.getInstance()
        endTime.add(Calendar.YEAR, 1)
        val pvTime: TimePickerView = AppUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                textView.text = fm.format(date)
            }

        }, curTime, startTime, endTime, title)
        pvTime.show()
    }

    /**
     * An empty count becomes "0", so counts "3", empty and "1" are sent as "3室0厅1卫".
     */
    private fun getTextHuxing(textView: TextView): String {
        return if (textView.text.toString().isEmpty()) "0" else textView.text.toString()
    }

    /**
     * Sends the whole form. Selected tags go as JSON and the special tag as its id. objectId
     * chooses between the update and create calls, and the activity finishes when the response
     * arrives successfully.
     */
    private fun requestUpdateInfo() {
        val list = ArrayList<KindInfoBean>()
        for (it in mListTag) {
            if (it.isSelect) {
                list.add(it)
            }
        }
        // Gson writes the selected beans as a JSON array, "[]" when none are selected.
        val tag = Gson().toJson(list)
        // Stays "0" when no special tag is selected; otherwise it takes the id of the first
        // selected one.
        var given_tag = "0"
        for (item in mListTagTeding) {
            if (item.isSelect) {
                given_tag = item.id
                break
            }
        }


        // A nonzero objectId, whether from the arguments or from initViewData, sends an update
        // with the same fields plus the id. Zero creates a new listing and adds isShare at the
        // end.
        if (objectId != 0) {
            val view = mView
            mContext.addSub().add(HttpClient.create().updateFabuChuzu(
                    objectId,
                    view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                    categoryIdQuyu,
                    categoryIdWuylxItem,//物业小类
                    view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentTextStr,
                    categoryIdLouc,
                    loucengStr,
                    categoryIdHux,
                    "${getTextHuxing(view.findViewById(R.id.huxing_shi))}室${getTextHuxing(view.findViewById(R.id.huxing_ting))}厅${getTextHuxing(view.findViewById(R.id.huxing_wei))}卫",
                    categoryIdChuzulx,//出租类型
                    categoryIdWoshilx,//卧室
                    view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr,//面积
                    view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentTextStr,//楼上面积
                    categoryIdZhuangx,
                    view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentTextStr,
                    categoryIdChaox,
                    categoryIdFukuanfs,
                    if (view.findViewById<TextView>(R.id.youyaoshi_text).isSelected) "1" else "0",
                    tag,
                    view.findViewById<TextView>(R.id.xuqiu_edit).text.toString(),
                    view.findViewById<TextView>(R.id.xuqiu_edit2).text.toString(),
                    given_tag
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@FabuChuzuFragment) {
                        override fun next(t: BaseResponse<String>) {
                            // The activity closes only in next; any other outcome is left to
                            // HttpObserver.
                            mContext.finish()
                        }
                    }))
        } else {
            val view = mView
            mContext.addSub().add(HttpClient.create().fabuChuzu(
                    view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo,
                    categoryIdQuyu,
                    categoryIdWuylxItem,//物业小类
                    view.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentTextStr,
                    categoryIdLouc,
                    loucengStr,
                    categoryIdHux,
                    "${getTextHuxing(view.findViewById(R.id.huxing_shi))}室${getTextHuxing(view.findViewById(R.id.huxing_ting))}厅${getTextHuxing(view.findViewById(R.id.huxing_wei))}卫",
                    categoryIdChuzulx,//出租类型
                    categoryIdWoshilx,//卧室
                    view.findViewById<LayoutTextWithEdit>(R.id.mianji).contentTextStr,//面积
                    view.findViewById<LayoutTextWithEdit>(R.id.mianji_loushang).contentTextStr,//楼上面积
                    categoryIdZhuangx,
                    view.findViewById<LayoutTextWithEdit>(R.id.zujin).contentTextStr,
                    categoryIdChaox,
                    categoryIdFukuanfs,
                    if (view.findViewById<TextView>(R.id.youyaoshi_text).isSelected) "1" else "0",
                    tag,
                    view.findViewById<TextView>(R.id.xuqiu_edit).text.toString(),
                    view.findViewById<TextView>(R.id.xuqiu_edit2).text.toString(),
                    given_tag,
                    isShare
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@FabuChuzuFragment) {
                        override fun next(t: BaseResponse<String>) {
                            mContext.finish()
                        }
                    }))
        }

    }

    /**
     * Rebuilds the five fixed special tags with ids "1" to "5". Clearing first keeps repeated
     * calls from adding duplicates, and it also drops any earlier selection.
     */
    private fun initListDataTagTeding() {
        mListTagTeding.clear()

        val arr = arrayOf("精", "独", "急", "抢", "新")
        val arrIds = arrayOf(1.toString(), 2.toString(), 3.toString(), 4.toString(), 5.toString())
        arr.forEachIndexed { index, item ->
            val typeInfoBean = KindInfoBean()
            typeInfoBean.name = item
            typeInfoBean.id = arrIds[index]
            mListTagTeding.add(typeInfoBean)
        }
        mAdapterTagTeding?.notifyDataSetChanged()
    }

    /**
     * Fetched only while the tag list is empty, so later calls from requestData make no request
     * once tags have loaded.
     */
    private fun initListDataTag() {
        if (mListTag.isEmpty()) {
            mContext.addSub().add(HttpClient.create().kindList(2, 10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<List<KindInfoBean>>(mContext, this@FabuChuzuFragment) {
                        override fun next(t: BaseResponse<List<KindInfoBean>>) {
                            val data = t.data
                            if (data != null) {
                                mListTag.clear()
                                mListTag.addAll(data)
                                // Copying the property into a local val allows a smart cast to
                                // non-null, which Kotlin does not allow on a mutable property.
                                val info = info
                                if (info != null) {
                                    //按已保存的标签恢复选中状态
                                    mListTag.forEach { item ->
                                        info.tagNameList.forEach {
                                            // Once a saved tag matches, later saved tags cannot
                                            // reset the item to unselected. Each item ends up
                                            // selected if any entry in tagNameList has its id.
                                            if (!item.isSelect) {
                                                item.isSelect = item.id == it.id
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

    /**
     * Grid of selectable chips. isSingle with spanCount 5 is single-select where a second tap
     * clears the choice. isSingle with any other span is single-select where tapping the selected
     * chip does nothing. Otherwise each tap toggles the chip. Any change regenerates the
     * description.
     */
    private fun initMoreItemRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>, isSingle: Boolean, spanCount: Int = 4): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.item_fabu_select_tag, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val d = list[position]
                val textView = holder.itemView.findViewById<TextView>(R.id.select_more_item_text)
                textView.text = d.name
                // The selected state drives the item's background, and the text turns white when
                // selected and gray otherwise.
                holder.itemView.isSelected = d.isSelect
                if (d.isSelect) {
                    textView.setTextColor(Color.parseColor("#ffffff"))
                } else {
                    textView.setTextColor(Color.parseColor("#4a4a4a"))
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                if (isSingle) {
                    // Only the special tag list is created with 5 columns, so this branch gives it
                    // its optional single selection.
                    if (spanCount == 5) {
                        //特定标签单选，可取消选中
                        if (info.isSelect) {
                            info.isSelect = false
                        } else {
                            list.forEach { it.isSelect = false }
                            info.isSelect = true
                        }
                        mAdapter.notifyDataSetChanged()
                    } else {
                        // Returning here also skips getTextData, since nothing changed.
                        if (info.isSelect) {
                            return
                        }
                        list.forEach { it.isSelect = false }
                        info.isSelect = true
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Multi-select: each tap flips only the tapped item.
                    info.isSelect = !info.isSelect
                    mAdapter.notifyDataSetChanged()
                }
                // Runs after every change of selection, so the tag line and the special-tag prefix
                // in xuqiu_edit stay current.
                getTextData()
            }
        })
        // The span count sets the number of columns: 4 for tags and 5 for special tags.
        val manager = GridLayoutManager(baseActivity, spanCount)
        manager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
