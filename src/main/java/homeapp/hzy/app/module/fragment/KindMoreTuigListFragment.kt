/*
 * Runs a promotion submission form, plus a list of selectable items that the host activity can
 * switch into a manage mode. Pickers and input dialogs write each choice into a text field and
 * into index and id fields held here. confirm checks the fields in order, asks for a payment way,
 * then starts a chain: logo upload, then media upload, with each finish arriving as a
 * PhotoSelectEvent, then the submit request. A non-empty order string in the reply goes to
 * dealPay, which starts an Alipay or WeChat payment. mList and mListId are shared by the
 * select-all, delete and item-click handlers, which keep both bottom buttons in step.
 */
package homeapp.hzy.app.module.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoListBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.OptionData
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView
import cn.beldarix.baseframe.widget.wheelview.TimePickerView
import cn.luck.picture.lib.PictureSelector

import com.alipay.sdk.app.PayTask
import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.KindMoreListActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.module.dialog.ZhifuDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers

class KindMoreTuigListFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreate. newInstance writes it under the key "type", and it
     * stays 0 when the key is absent.
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            type = getInt("type")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ywy_tuiguang
    }

    /**
     * True puts the media slot in video mode, with request code 188 and a video label. False puts
     * it in image mode, with request code 1002. changeKind flips it, and requestUpdateInfo sends a
     * duration only while it is true.
     */
    private var isVod = true
    /**
     * Wires each form field to its picker or dialog. It also loads the area data here, so
     * showChoose has lists to show. The logo slot uses request code 1001 and the media slot uses
     * 188 or 1002, so onActivityResult and eventInfo can tell the two slots apart.
     */
    override fun initView(mView: View) {
        mOptionData = OptionData()
        mOptionData.getAreaList(mContext)
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo)
            .initData(mContext, 1, 1001, null, App.displayW, 4, R.drawable.dt_shangchuan, this@KindMoreTuigListFragment)
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod)
            .initData(mContext, 1, if (isVod) 188 else 1002, null, App.displayW, 4, R.drawable.dt_shangchuan, this@KindMoreTuigListFragment,isVod)
        // Does nothing while no item is selected. Otherwise it opens a two-choice dialog, and only
        // the "删除" answer deletes; the other answer leaves the selection as it is.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (!mContext.isFastClick() && mListId.size > 0) {
                val str = ArrayList<String>()
                str.add("删除")
                str.add("取消")
                KindMoreListActivity.openImageDialog(
                    mContext,
                    str
                ) { t ->
                    if (t == "删除") {
                        requestDeleteComment()
                    }
                }
            }
        }
        // Chooses between select all and clear by comparing counts. With 3 items and 3 selected it
        // clears; with 2 of 3 selected it selects all. An empty list gives 0 == 0 and so takes the
        // clear branch.
        mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).setOnClickListener {
            if (mListId.size == mList.size) {
                //清空
                mListId.clear()
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                for (i in mList.indices.reversed()) {
                    val info = mList[i]
                    info.isSelectBase = false
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                //全选
                mListId.clear()
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                mView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                mView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                for (i in mList.indices) {
                    val info = mList[i]
                    info.isSelectBase = true
                    mListId.add(info)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
        // Manual pull is switched off here. Refresh and load-more both lead to requestData, which
        // gets true only for a refresh.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadmoreListener {
            requestData(false)
        }
        // Promotion method, age and placement area all go through requestKindList. It builds the
        // fixed option list on first use, then opens the picker for the tapped field.
        mView.findViewById<LayoutTextWithEdit>(R.id.tuiguangfangshi)
            .setOnClickListener {
                requestKindList(TYPE_TUIGUANG_SELECT, mView.findViewById<LayoutTextWithEdit>(R.id.tuiguangfangshi).contentText)
            }
        mView.findViewById<LayoutTextWithEdit>(R.id.mingcheng)
            .setOnClickListener {
                openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.mingcheng).contentText, 20)
            }

        val textNum = mView.findViewById<TypeFaceTextView>(R.id.text_num_tip_text_xuqiu)
        val editText = mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit)
        val editTextFrame = mView.findViewById<FrameLayout>(R.id.xuqiu_edit_layout)
        // The requirement text is edited only through a dialog capped at 200 characters, and the
        // counter follows the text's length.
        setXuqiu(textNum, editText, editTextFrame)
        mView.findViewById<LayoutTextWithEdit>(R.id.wangzhilianjie)
            .setOnClickListener {
                openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.wangzhilianjie).contentText, isInputNumber = false, isInputFloat = false)
            }
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanzediqu)
            .setOnClickListener {
                showChoose(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzediqu).contentText)
            }
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanzexingbie)
            .setOnClickListener {
                changeSex(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzexingbie).contentText)
            }
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanzenianling)
            .setOnClickListener {
                requestKindList(TYPE_AGE_SELECT, mView.findViewById<LayoutTextWithEdit>(R.id.xuanzenianling).contentText)
            }
        mView.findViewById<LayoutTextWithEdit>(R.id.xuanzetoufangquyu)
            .setOnClickListener {
                requestKindList(TYPE_TOUFANGQUYU_SELECT, mView.findViewById<LayoutTextWithEdit>(R.id.xuanzetoufangquyu).contentText)
            }
        // The date field has its fast-click guard here; the other fields check it inside the
        // methods they call.
        mView.findViewById<LayoutTextWithEdit>(R.id.toufangriqi)
            .setOnClickListener {
                if (!mContext.isFastClick()) {
                    changeDate(mView.findViewById<LayoutTextWithEdit>(R.id.toufangriqi).contentText)
                }
            }
    }

    /**
     * Starts the counter at "0/200" and rewrites it on each change, so 37 characters show
     * "37/200"; null text counts as 0. Tapping the frame opens the input dialog for the text view.
     */
    private fun setXuqiu(textNum: TextView, editText: TextView, editTextFrame: FrameLayout) {
        textNum.text = "0/200"
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val textLength = "${p0?.length ?: 0}/200"
                textNum.text = textLength
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        editTextFrame.setOnClickListener {
            openInputContentDialog(editText,200)

        }
    }

    /**
     * Seeds the dialog from the target view's hint and current text, and on dismiss writes the
     * result back into the same view, so the view is both source and destination. maxLength
     * defaults to 60; the name field passes 20 and the requirement field 200. Taps inside the
     * fast-click window open nothing.
     */
    internal fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick()) {
            var dialogInputEdit =
                InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            dialogInputEdit!!.setMOnDismissListener({
                textView.text = it.toString()
            })
            dialogInputEdit.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    private var mAdapter: BaseRecyclerAdapter<BaseDataBean>? = null
    /**
     * Removes the selected items from mList and leaves manage mode. It hides the delete bar,
     * resets the select-all button, restores the host's label to "管理" through bianjiText, and
     * clears each item's edit flag. The loading state is switched off by a runnable posted 200 ms
     * later.
     */
    internal fun requestDeleteComment() {
        setLoading(true)
        val str = StringBuilder()
        for (i in mListId.indices) {
            val dataBean = mListId[i]
            if (TextUtils.isEmpty(str.toString())) {
                str.append(dataBean.idBase)
            } else {
                str.append(",").append(dataBean.idBase)
            }
        }
        mView!!.findViewById<LinearLayout>(R.id.delete_layout_parent).postDelayed({ setLoading(false) }, 200)
        mView.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
        mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
        mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
        mView!!.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
        bianjiText?.text = "管理"
        mListId.clear()
        // Walks backwards so that removing index i never shifts an index still to be visited. With
        // items 1 and 3 of 5 selected, index 3 is removed first, then index 1.
        for (i in mList.indices.reversed()) {
            val info = mList[i]
            info.isShowBianjiBase = false
            if (info.isSelectBase) {
                mList.removeAt(i)
            }
        }

        mAdapter?.notifyDataSetChanged()
        // An emptied list shows the no-data view, and bianjiVisibility then hides the host's
        // manage button.
        if (mList.isEmpty()) {
            setNoDataView()
        }
        bianjiVisibility()
    }

    /**
     * Acts only once the root layout exists. fling(0) stops any running fling before
     * smoothScrollTo moves to the top. The header drag rate is set to 1 around autoRefresh and set
     * back to 2.5 afterwards.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(isInitRoot()){
            mView!!.findViewById<NestedScrollView>(R.id.nest_scroll_view).fling(0)
            mView!!.findViewById<NestedScrollView>(R.id.nest_scroll_view).smoothScrollTo(0,0)
            mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView!!.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0);
            mView!!.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * The host's manage/done label, kept so that requestDeleteComment can reset it. Only
     * changeTextStatus sets it.
     */
    private var bianjiText: TextView? = null
    /**
     * Called by the host to toggle manage mode; it returns early before the root layout exists or
     * while the list is empty. The visibility of the delete bar is the mode flag. If the bar is
     * visible, this leaves manage mode and clears each selection; if not, it enters manage mode
     * with no item selected.
     */
    fun changeTextStatus(textview: TextView) {
        if(!isInitRoot()){
            return
        }
        bianjiText = textview
        val view = mView!!
        if (mList.isEmpty()) {
            return
        }
        if (view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) {
            textview.text = "管理"
            view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.GONE
            view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            view.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (i in mList.indices) {
                val info = mList[i]
                info.isShowBianjiBase = false
                info.isSelectBase = false
            }
            mAdapter?.notifyDataSetChanged()
        } else {
            textview.text = "完成"
            view.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility = View.VISIBLE
            view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            view.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            view.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            mListId.clear()
            for (i in mList.indices) {
                val info = mList[i]
                info.isShowBianjiBase = true
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Gives the base class the refresh layout as the view its empty state is applied to.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<SmartRefreshLayout>(R.id.srl)
    }

    /**
     * Returns the label for the current mode, and "管理" before the root layout exists.
     */
    fun returnSubTitle(): String {
        return if (!isInitRoot()) "管理" else if (mView!!.findViewById<LinearLayout>(R.id.delete_layout_parent).visibility == View.VISIBLE) "完成" else "管理"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the root layout and loads data when the fragment becomes visible after its view
     * exists but before the root is built.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()

        }
    }

    /**
     * Builds the root layout and starts the first load when the view is created, then returns the
     * view held in mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Items currently shown. mListId holds the selected subset as references to the same objects,
     * and each mode change or deletion clears it.
     */
    val mList = ArrayList<BaseDataBean>()
    val mListId = ArrayList<BaseDataBean>()
    /**
     * Shows the loading state, then runs a first request, which also fills the three option lists.
     */
    private fun initData() {
        showLoading()
        requestData(true)

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * Retries only for a logged-in user; otherwise the base retry is skipped too.
     */
    override fun retry() {
        if (mContext.isLogin()) {
            super.retry()
            requestData(true)
        }
    }


    /**
     * Payment way set from the payment dialog's result. 0 takes the Alipay branch of dealPay and 1
     * the WeChat branch; the value is also sent with the submit request.
     */
    private var way = 0
    /**
     * A first load fills the promotion, age and placement option lists, which also writes the
     * default promotion text, and resets paging to 1. Every call then shows the content view and
     * updates the host's manage button.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            requestKindList(TYPE_TUIGUANG_SELECT)
            requestKindList(TYPE_AGE_SELECT)
            requestKindList(TYPE_TOUFANGQUYU_SELECT)
            setPageNum(1)
        }
        showContentView()
        bianjiVisibility()
    }

    /**
     * Acts only when hosted by KindMoreListActivity, and shows the manage button just while mList
     * has items.
     */
    private fun bianjiVisibility() {
        if (activity != null && mContext is KindMoreListActivity) {
            val activity = mContext as KindMoreListActivity
            activity.setBianjiVisibility(if (mList == null || mList.isEmpty()) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Sets up a vertical list whose rows show a selection mark only in manage mode. In manage mode
     * a click toggles the row and keeps mListId and both bottom buttons consistent; outside manage
     * mode a click only passes the fast-click check.
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: HeaderRecyclerView, list: ArrayList<BaseDataBean>):
            BaseRecyclerAdapter<BaseDataBean> {
        recyclerView.setPadding(0, StringUtil.dp2px(8.0f), 0, 0)
        val radius = StringUtil.dp2px(6.0f)
        val imgWidth = StringUtil.dp2px(90.0f)
        val imgHeight = StringUtil.dp2px(110.0f)
        val adapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_kind_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                val selectTipImg = holder.itemView.findViewById<ImageButton>(R.id.select_tip_img)
                selectTipImg.visibility = if (info.isShowBianjiBase) View.VISIBLE else View.GONE
                selectTipImg.isSelected = info.isSelectBase
            }
        }

        adapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }


            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                val itemView = holder.itemView
                // The current selection is read from the row's mark, and the bean flag is set to
                // match it, so the two agree as long as rows are bound from the bean.
                if (info.isShowBianjiBase) {
                    if (itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected) {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = false
                        info.isSelectBase = false
                        mListId.remove(info)
                    } else {
                        itemView.findViewById<ImageButton>(R.id.select_tip_img).isSelected = true
                        info.isSelectBase = true
                        mListId.add(info)
                    }
                    // Button states follow the count. With 3 rows, selecting the third makes the
                    // select-all button read "清空"; deselecting one brings back "全选". When none are
                    // selected, the delete button is off as well.
                    if (mListId.size > 0) {
                        mView!!.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
                        if (mListId.size == list.size) {
                            mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
                            mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
                        } else {
                            mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                            mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                        }
                    } else {
                        mView!!.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
                        mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
                        mView!!.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
                    }

                } else {

                    if (baseActivity.isFastClick()) {
                        return
                    }
                }

            }

        })

        val layoutManager = LinearLayoutManager(baseActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // no change animation, so items don't flicker on refresh
        recyclerView.itemAnimator!!.setChangeDuration(0)
        recyclerView.layoutManager = layoutManager
        recyclerView.setAdapter(adapter)
        return adapter
    }

    /**
     * The chosen range as yyyy-MM-dd strings. Both are empty when no complete range has been
     * picked, and both are sent unchanged with the submit request.
     */
    private var startTimeStr = ""
    private var endTimeStr = ""
    /**
     * Bounds for the picker, rebuilt on every changeDate call.
     */
    private var startCalendar = Calendar.getInstance()
    private var endCalendar = Calendar.getInstance()
    /**
     * A two-step range picker. The start step allows today through 30 days ahead. Choosing a start
     * stores it, clears the end and opens the end step at once, whose range runs from the chosen
     * start to ten years from now. The picker opens on the stored start date if there is one,
     * otherwise on today.
     */
    private fun changeDate(timeText: TextView, isStart: Boolean = true) {
        AppUtil.hideInput(mContext)
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (!TextUtils.isEmpty(startTimeStr)) {
            calendar.time = sdf.parse(startTimeStr)
        }

        if (isStart) {
            startCalendar = Calendar.getInstance()
            endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.DAY_OF_MONTH, 30)
        } else {
            startCalendar = Calendar.getInstance()
            startCalendar.time = sdf.parse(startTimeStr)
            endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.YEAR, 10)

        }

        val pvTime = AppUtil.initTimePickView(
            mContext,
            object : TimePickerView.OnTimeSelectListener {
                override
                fun onTimeSelect(
                    date: Date,
                    v: View
                ) {//选中事件回调
                    // For a start S the field first reads "开始时间：S", then "S 至 E" once an end E is
                    // picked.
                    val time = sdf.format(date)
                    if (isStart) {
                        startTimeStr = time
                        endTimeStr = ""
                        timeText.text = "开始时间：$startTimeStr"
                        changeDate(timeText, isStart = false)

                    } else {
                        endTimeStr = time
                        timeText.text = "$startTimeStr 至 $endTimeStr"
                    }
                }
            },
            calendar,
            startCalendar,
            endCalendar,
            if (isStart) "投放开始时间选择" else "投放结束时间选择"
        )
        // Closing the end step without a full pair clears both strings and the field, so a half
        // range is not kept.
        pvTime.setOnDismissListener {
            if (!isStart) {
                if (startTimeStr.isEmpty() || endTimeStr.isEmpty()) {
                    startTimeStr = ""
                    endTimeStr = ""
                    timeText.text = ""
                }
            }
        }
        pvTime.show()
    }

    /**
     * Each of the three pickers keeps its beans, their display names, the id sent to the server
     * and the last picked index. Ids start at "0" and indices at 0, and the stored index
     * preselects the last choice when the picker reopens.
     */
    private var mListKindTgxz: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrTgxz: ArrayList<String> = ArrayList()
    private var categoryIdTgxz = "0"
    private var optionKindTgxz = 0

    private var mListKindNlxz: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrNlxz: ArrayList<String> = ArrayList()
    private var categoryIdNlxz = "0"
    private var optionKindNlxz = 0

    private var mListKindTfqy: ArrayList<KindInfoBean> = ArrayList()
    private var mListKindStrTfqy: ArrayList<String> = ArrayList()
    private var categoryIdTfqy = "0"
    private var optionKindTfqy = 0

    /**
     * Builds each fixed option list only while its name list is empty, so later calls reuse it.
     * With a null textView, as from requestData, it only fills the lists; with a view it also
     * opens that field's picker through changeKind. Building the promotion list also sets the
     * field to the list's first entry.
     */
    internal fun requestKindList(type: Int, textView: TextView? = null) {
        AppUtil.hideInput(mContext)
        if (type == TYPE_TUIGUANG_SELECT) {
            if (mListKindStrTgxz.isNullOrEmpty()) {
                mListKindTgxz.clear()
                mListKindStrTgxz.clear()
                val list = ArrayList<KindInfoBean>()
                var kindInfoBean = KindInfoBean()
                kindInfoBean.name = "视频推广"
                kindInfoBean.id = "0"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "链接推广"
                kindInfoBean.id = "1"
                list.add(kindInfoBean)
                mView.findViewById<LayoutTextWithEdit>(R.id.tuiguangfangshi).contentText.text = list[0].name
                mListKindTgxz.addAll(list)
                for (listBean in mListKindTgxz) {
                    mListKindStrTgxz.add(listBean.name)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }


        } else if (type == TYPE_AGE_SELECT) {
            // Age ids run from 1 to 7 in list order. The submit request sends the age field's
            // displayed text rather than this id.
            if (mListKindStrNlxz.isNullOrEmpty()) {
                mListKindNlxz.clear()
                mListKindStrNlxz.clear()
                val list = ArrayList<KindInfoBean>()
                var kindInfoBean = KindInfoBean()
                kindInfoBean.name = "12-17岁"
                kindInfoBean.id = "1"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "18-23岁"
                kindInfoBean.id = "2"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "24-30岁"
                kindInfoBean.id = "3"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "31-40岁"
                kindInfoBean.id = "4"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "41-50岁"
                kindInfoBean.id = "5"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "51-60岁"
                kindInfoBean.id = "6"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "61-∞岁"
                kindInfoBean.id = "7"
                list.add(kindInfoBean)
                mListKindNlxz.addAll(list)
                for (listBean in mListKindNlxz) {
                    mListKindStrNlxz.add(listBean.name)
                }
                if (textView != null) {
                    changeKind(textView, type)
                }
            } else {
                if (textView != null) {
                    changeKind(textView, type)
                }
            }


        } else if (type == TYPE_TOUFANGQUYU_SELECT) {
            // Placement ids run from 0 to 3 in list order; categoryIdTfqy carries the chosen one
            // into the submit request.
            if (mListKindStrTfqy.isNullOrEmpty()) {
                mListKindTfqy.clear()
                mListKindStrTfqy.clear()
                val list = ArrayList<KindInfoBean>()
                var kindInfoBean = KindInfoBean()
                kindInfoBean.name = "首页"
                kindInfoBean.id = "0"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "推广页"
                kindInfoBean.id = "1"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "影博"
                kindInfoBean.id = "2"
                list.add(kindInfoBean)
                kindInfoBean = KindInfoBean()
                kindInfoBean.name = "又影"
                kindInfoBean.id = "3"
                list.add(kindInfoBean)
                mListKindTfqy.addAll(list)
                for (listBean in mListKindTfqy) {
                    mListKindStrTfqy.add(listBean.name)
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
     * Opens a one-column picker on the given list, preselected at the remembered index. On
     * selection it writes the name into textView and stores the index and id. An empty list shows
     * a toast instead.
     */
    private fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (type == TYPE_TUIGUANG_SELECT) {
                if (mListKindStrTgxz.isNullOrEmpty()) {
                    mContext.showToast("暂无推广方式可选")
                } else {
                    val typeOptions = AppUtil.initStringPickerView(
                        mContext,
                        optionKindTgxz,
                        mListKindStrTgxz,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, p4: Int, v: View) {
                                textView.text = mListKindStrTgxz[options1]
                                optionKindTgxz = options1
                                // Index 0 switches the media slot to video with request code 188,
                                // and index 1 to images with 1002. The slot is reinitialised in
                                // both cases so that its request code matches isVod.
                                when (optionKindTgxz) {
                                    0 -> {
                                        isVod = true
                                        mView.findViewById<TypeFaceTextView>(R.id.photo_vod_tip_text).text = "上传视频"
                                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod)
                                            .initData(mContext, 1, if (isVod) 188 else 1002, null, App.displayW, 4, R.drawable.dt_shangchuan, this@KindMoreTuigListFragment,isVod)
                                    }
                                    1 -> {
                                        isVod = false
                                        mView.findViewById<TypeFaceTextView>(R.id.photo_vod_tip_text).text = "上传图片"
                                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod)
                                            .initData(mContext, 1, if (isVod) 188 else 1002, null, App.displayW, 4, R.drawable.dt_shangchuan, this@KindMoreTuigListFragment,isVod)
                                    }
                                }
                                categoryIdTgxz = mListKindTgxz[options1].id
                            }
                        })

                    typeOptions.show()
                }

            } else if (type == TYPE_AGE_SELECT) {
                if (mListKindStrNlxz.isNullOrEmpty()) {
                    mContext.showToast("暂无年龄可选")
                } else {
                    val typeOptions = AppUtil.initStringPickerView(
                        mContext,
                        optionKindNlxz,
                        mListKindStrNlxz,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, p4: Int, v: View) {
                                textView.text = mListKindStrNlxz[options1]
                                optionKindNlxz = options1
                                categoryIdNlxz = mListKindNlxz[options1].id
                            }
                        })

                    typeOptions.show()
                }

            } else if (type == TYPE_TOUFANGQUYU_SELECT) {
                if (mListKindStrTfqy.isNullOrEmpty()) {
                    mContext.showToast("暂无投放区域可选")
                } else {
                    val typeOptions = AppUtil.initStringPickerView(
                        mContext,
                        optionKindTfqy,
                        mListKindStrTfqy,
                        object : OptionsPickerView.OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, p4: Int, v: View) {
                                textView.text = mListKindStrTfqy[options1]
                                optionKindTfqy = options1
                                categoryIdTfqy = mListKindTfqy[options1].id
                            }
                        })

                    typeOptions.show()
                }
            }
        }
    }

    /**
     * Area picker state: the ids picked at each of the three levels, plus the indices that
     * preselect the picker next time.
     */
    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private lateinit var mOptionData: OptionData
    /**
     * Opens a two-level area picker on the data loaded in initView. The field shows the first two
     * level names joined with no separator, and all three ids and indices are stored.
     */
    internal fun showChoose(textView: TextView) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            val typeOptions = AppUtil.initCityPickView(
                mContext,
                option1,
                option2,
                option3,
                mOptionData.areaList1,
                mOptionData.areaList2,
                null,
                object : OptionsPickerView.OnOptionsSelectListener {
                    override
                    fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        p4: Int,
                        v: View
                    ) {
                        val tx = (mOptionData.areaList1[options1].name
                                + mOptionData.areaList2[options1][options2].name)
                        option1Id = mOptionData.areaList1[options1].id
                        option2Id = mOptionData.areaList2[options1][options2].id
                        option3Id = mOptionData.areaList3[options1][options2][options3].id
                        textView.text = tx
                        this@KindMoreTuigListFragment.option1 = options1
                        this@KindMoreTuigListFragment.option2 = options2
                        this@KindMoreTuigListFragment.option3 = options3
                    }
                })
            typeOptions.show()
        }
    }

    /**
     * Index of the picked sex, sent as its string, e.g. "2" for the third entry.
     */
    private var optionSex = 0
    /**
     * When the shared sex list holds exactly two entries, it is replaced by three, so the picker
     * offers a no-preference choice. A list of any other size is used as it is.
     */
    internal fun changeSex(textView: TextView) {
        if (!mContext.isFastClick()) {
            AppUtil.hideInput(mContext)
            if (mOptionData.mListSex.size == 2) {
                mOptionData.mListSex.clear()
                mOptionData.mListSex.add("男")
                mOptionData.mListSex.add("女")
                mOptionData.mListSex.add("不限")
            }
            val typeOptions = AppUtil.initStringPickerView(
                mContext,
                optionSex,
                mOptionData.mListSex,
                object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, p4: Int, v: View) {
                        textView.text = mOptionData.mListSex[options1]
                        optionSex = options1
                    }
                })
            typeOptions.show()
        }
    }

    /**
     * Sends the whole form; eventInfo calls it once the media upload finishes. The duration is
     * sent only in video mode when it is nonzero, as duration / 1000 with integer division, so
     * 15500 becomes 15; otherwise it is 0. Area and age go as displayed text, promotion method and
     * placement as ids, and sex as its index. MyHttpObserver handles the reply on the main thread.
     */
    private fun requestUpdateInfo() {
        setLoading(true)
        mContext.addSub().add(
            HttpClient.create().addTuiguang(
                way,
                categoryIdTgxz,
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).photo,
                mView.findViewById<LayoutTextWithEdit>(R.id.mingcheng).contentTextStr,
                mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod).photo,
                if (!isVod || duration == 0) 0 else {
                    duration / 1000
                },
                mView.findViewById<LayoutTextWithEdit>(R.id.wangzhilianjie).contentTextStr,
                mView.findViewById<LayoutTextWithEdit>(R.id.xuanzediqu).contentTextStr,
                optionSex.toString(),
                mView.findViewById<LayoutTextWithEdit>(R.id.xuanzenianling).contentTextStr,
                categoryIdTfqy,
                startTimeStr,
                endTimeStr
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MyHttpObserver(
                        mContext,
                        this@KindMoreTuigListFragment,
                        false
                    )
                )
        )
    }

    /**
     * Holds the fragment and the activity weakly, so a pending request does not keep them alive.
     * If either one has been collected by the time the reply comes, the reply is dropped.
     */
    private class MyHttpObserver(mContext: BaseActivity, fragment: KindMoreTuigListFragment, val isUpdate: Boolean) : HttpObserver<String>(mContext, fragment) {
        private val weakReferenceView = WeakReference<KindMoreTuigListFragment>(fragment)
        private val weakReferenceContext = WeakReference<BaseActivity>(mContext)
        override fun next(t: BaseResponse<String>) {
            val fragment = weakReferenceView.get()
            val mContext = weakReferenceContext.get()
            if (fragment != null && mContext != null) {
                fragment.setLoading(false)
                mContext.setLoading(false)
                val payOrder = t.data
                // Empty data means there is nothing to pay. An UpdateEvent of type 1 is posted,
                // then the server message is shown, or "提交成功" since isUpdate is false here, and
                // the activity closes. Any other value is treated as a payment order.
                if (payOrder.isNullOrEmpty()) {
                    val updateEvent = UpdateUserInfoActivity.UpdateEvent()
                    updateEvent.type = 1
                    EventBus.getDefault().post(updateEvent)
                    mContext.showToastCenterText(t.msg ?: if (isUpdate) "修改成功" else "提交成功")
                    mContext.finish()
                } else {
                    fragment.dealPay(payOrder)
                }


            }
        }

        override fun error(errorInfo: String?) {
            super.error(errorInfo)
            val fragment = weakReferenceView.get()
            val mContext = weakReferenceContext.get()
            if (fragment != null && mContext != null) {
                fragment.setLoading(false)
                mContext.setLoading(false)
            }
        }
    }

    /**
     * Starts payment for the order string according to way; any other way value does nothing. The
     * Alipay call runs on a new thread, and its status is handled back on the UI thread: "9000"
     * shows success and closes, "6001" shows cancelled, and anything else shows failure.
     */
    private fun dealPay(data: String) {
        if (data.isNullOrEmpty()) {
            mContext.showToast("支付失败")
        } else {
            when (way) {
                0 -> {
                    if (AppUtil.checkAliPayInstalled(mContext)) {
                        Thread(object : Runnable {
                            override fun run() {
                                val result = PayTask(mContext).payV2(data, true)
                                val resultStatus = result["resultStatus"]
                                mContext.runOnUiThread {
                                    when (resultStatus) {
                                        "9000" -> {
                                            mContext.showToast("支付成功")
                                            mContext.finish()
                                        }
                                        "6001" -> mContext.showToast("取消支付")
                                        else -> mContext.showToast("支付失败")
                                    }
                                }
                            }
                        }).start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
                1 -> {
                    val api = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
                    if (api.isWXAppInstalled) {
                        // The WeChat order arrives as JSON, and its fields are copied into a
                        // PayReq that is sent from a worker thread. Malformed JSON only prints the
                        // stack trace, and no payment result is read here.
                        Thread(object : Runnable {
                            override fun run() {
                                try {
                                    // order data comes back from the server as JSON
                                    val json = JSONObject(data)
                                    val req = PayReq()
                                    req.appId = json.optString("appid")
                                    req.partnerId = json.optString("partnerid")
                                    req.prepayId = json.optString("prepayid")
                                    req.packageValue = json.optString("package")
                                    req.nonceStr = json.optString("noncestr")
                                    req.timeStamp = json.optString("timestamp")
                                    req.sign = json.optString("sign")
                                    api.sendReq(req)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }).start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
            }
        }
    }

    /**
     * Handles a BusEvent of type 1 on the main thread. It always posts an UpdateEvent of type 1
     * first. It then maps errCode 0 to success and closing the activity, -2 to cancelled, and any
     * other code to failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: BusEvent) {
        when (eventBus.type) {
            1 -> {
                val updateEvent = UpdateUserInfoActivity.UpdateEvent()
                updateEvent.type = 1
                EventBus.getDefault().post(updateEvent)
                when (eventBus.errCode) {
                    0 -> {
                        mContext.showToast("支付成功")
                        mContext.finish()
                    }
                    -2 -> {
                        mContext.showToast("取消支付")
                    }
                    else -> {
                        mContext.showToast("支付失败")
                    }
                }
            }
        }
    }


    /**
     * Handles results only while the fragment is visible and data is present. resultCode 1004
     * delivers picked images, either for the logo slot (request 1001) or for the image-mode media
     * slot (1002). Request 188 with RESULT_OK comes from the video picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isUserVisible() && data != null) {
            if (resultCode == 1004) {
                if (requestCode == 1001) {
                    val imgList = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).setData(mContext, imgList, null, false, this)
                } else if (requestCode == 1002) {
                    val imgList = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod).setData(mContext, imgList, null, false, this)
                }
            } else if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
                // 图片选择结果回调
                val selectImages =  PictureSelector.obtainMultipleResult(data)
                val images =ArrayList<ImageItem>()
                selectImages?.forEach {

                    // Only video entries are kept: pictureType is matched without regard to case,
                    // a null type counts as empty, and other items are dropped. Each ImageItem
                    // takes the video path as path and the thumbnail path as name. duration is
                    // overwritten for each video, so the last one wins.
                    val pictureType = it.pictureType.orEmpty()
                    if (pictureType.contains("video",true)) {
                        val videoPath = it.path
                        val videoFile= AppUtil.getVideoInfo(mContext,videoPath)

                        val bean = PhotoListBean()
                        bean.setPhotoPath(videoFile.thumbPath)
                        bean.setVideoPath(videoPath)
                        bean.setDuration(videoFile.duration)
                        duration=videoFile.duration
                        val imageItem = ImageItem()
                        imageItem.path = videoPath
                        imageItem.name = bean.photoPath
                        images.add(imageItem)
                    }
                }

                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod).setData(mContext, images, null, false, this)
            }
        }

    }

    /**
     * Duration of the last picked video as reported by AppUtil.getVideoInfo. 0 means no video, and
     * then the submit request sends 0.
     */
    private var duration = 0

    /**
     * Drives the upload chain. Events count only while the root is built and the fragment is
     * visible, and only when eventType equals this activity's hashCode string, so uploads from
     * other screens are ignored. A finished logo upload (1001) starts the media upload, and a
     * finished media upload (1002 or 188) submits the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (isInitRoot()) {
            if (isUserVisible()) {
                val resultType = mContext.hashCode().toString()
                if (resultType == event.eventType) {
                    if (event.requestCode == 1001) {
                        LogUtil.show("图片logo=event.photo==" + event.photo + "==", "fabu")
                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod)
                            .requestUploadPhoto(mContext)
                    } else if (event.requestCode == 1002 || event.requestCode == 188) {
                        LogUtil.show("视频图片=event.photo==" + event.photo + "==", "fabu")
                        requestUpdateInfo()
                    }
                }
            }
        }
    }

    /**
     * Picker type keys for requestKindList and changeKind. Any code can read them, but only this
     * class can set them.
     */
    companion object {
        var TYPE_TUIGUANG_SELECT = 1
            private set
        var TYPE_AGE_SELECT = 2
            private set
        var TYPE_TOUFANGQUYU_SELECT = 3
            private set
        /**
         * Stores type in the arguments under "type", and onCreate reads it back.
         */
        fun newInstance(type: Int = 0): KindMoreTuigListFragment {
            val fragment = KindMoreTuigListFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first one that fails. The logo, the
     * requirement text and the media show a toast from this method; the LayoutTextWithEdit checks
     * show none here. For example, 0 logo images shows "请上传logo". The payment dialog opens only
     * when every check passes.
     */
    fun confirm() {
        if (!isInitRoot()) {
            return
        }

        if(mView.findViewById<LayoutTextWithEdit>(R.id.tuiguangfangshi).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).getCurrentRealImgListSize()<=0){
            mContext.showToast("请上传logo")
        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.mingcheng).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.isNullOrEmpty()){
            mContext.showToast(mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).hint.toString())
        }else if(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_photo_vod).getCurrentRealImgListSize()<=0){
            // The message names video or image to match the current mode.
            mContext.showToast("请上传"+if(isVod) "视频" else "图片")
        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.wangzhilianjie).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzediqu).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzexingbie).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzenianling).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.xuanzetoufangquyu).getContentIsEmpty(mContext)){

        }else if(mView.findViewById<LayoutTextWithEdit>(R.id.toufangriqi).getContentIsEmpty(mContext)){

        }else{
            // A non-empty dialog result is parsed into way and starts the upload chain; an empty
            // result starts nothing.
            val fragmentZhifu = ZhifuDialogFragment.newInstance("10",2)
            fragmentZhifu.mOnDismissListener={ t ->
                if (t.isNotEmpty()) {
                    way = t.toInt()
                    // upload the logo first; the chain continues in eventInfo
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).requestUploadPhoto(mContext)
                }
            }
            fragmentZhifu.show(childFragmentManager, ZhifuDialogFragment::class.java.name)
        }
    }
}
