/*
 * Drives a form that publishes a rental-wanted post or updates an existing one. It collects an
 * area, several housing categories, two free-text descriptions, remarks and photos. When the view
 * is created, every category list is loaded: area, property type and layout come from the server,
 * and the rest are built in place from fixed name/id tables. Each form row then opens a chooser
 * that writes the chosen ids into per-category fields. The shared state is a pair of parallel
 * lists per category (beans and display strings at the same index), plus the chosen ids and the
 * remembered picker positions. A sticky event can prefill the form, and objectId decides whether
 * submission creates or updates a post.
 */
package homeapp.hzy.app.module.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.bean.KeyValueInfo
import cn.beldarix.baseframe.bean.QiuGouzuInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.LinearItemDecoration
import cn.beldarix.baseframe.widget.wheelview.OptionsPickerView

import com.google.gson.Gson
import com.lzy.imagepicker.bean.ImageItem
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.module.dialog.KindSelectDialogFragment
import homeapp.hzy.app.widget.LayoutPhotoSelect
import homeapp.hzy.app.widget.LayoutTextWithEdit

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Form fragment whose arguments Bundle carries type, isUpdate and objectId; onCreate reads them
 * back, so instances should be built through newInstance for those values to arrive.
 */
@Suppress("DEPRECATIONN_ERROR", "DEPRECATION")
class FabuQiuzuFragment : BaseFragment() {

    /**
     * Read from arguments in onCreate; requestKindList, changeKind and the dialog helpers take
     * their own type parameter, which shadows this field inside them.
     */
    private var type = 0
    /**
     * 0 means a new post; any other value makes requestUpdateInfo call the update endpoint with
     * this id. initViewData overwrites it from prefill data.
     */
    internal var objectId = 0
    private var isUpdate = false

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    /**
     * The TYPE_ values select one of the ten category lists. The same value picks the list in
     * requestKindList, changeKind and changeKindDialog, and the id field that receives the user's
     * choice.
     */
    companion object {
        val TYPE_QUYU = 1//区域
        val TYPE_WUYELEIXING = 2//物业类型
        val TYPE_LOUCENG = 3//楼层
        val TYPE_HUXING = 4//户型
        val TYPE_ZHUANGXIU = 5//装修
        val TYPE_XUEQU = 6//学区
        val TYPE_CHAOXIANG = 7//朝向
        val TYPE_CHUZULEIXING = 8//出租类型
        val TYPE_WOSHILEIXING = 9//卧室类型
        val TYPE_FUKUANFANGSHI = 10//付款方式
        // Maximum number of photos, passed to LayoutPhotoSelect in initView.
        val SELECT_LIMIT_NUM = 9
        // Every parameter has a default, so newInstance() with no arguments yields a new-post form
        // with objectId 0.
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0): FabuQiuzuFragment {
            val fragment = FabuQiuzuFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putBoolean("isUpdate", isUpdate)
            args.putInt("objectId", objectId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sent unchanged as the last argument of fabuQiuzu when creating a post; the update call does
     * not include it.
     */
    internal var isShare = 0

    /**
     * Prefill data taken from the sticky event; while null, the form keeps its defaults.
     */
    private var info: QiuGouzuInfoBean? = null
    /**
     * Starts false and nothing in this class sets it, so changeKind takes the multi-select dialog
     * path rather than the single-column picker.
     */
    private var isAllowKindSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the fragment is constructed directly instead of through
        // newInstance; the fields then keep their initial values.
        if (arguments != null) {
            type = arguments!!.getInt("type")
            objectId = arguments!!.getInt("objectId")
            isUpdate = arguments!!.getBoolean("isUpdate")
        }
    }

    /**
     * Sticky delivery lets a ChuShouDataEvent posted before this fragment subscribes still reach
     * it. Only events with type 2 carry data for this form, and initView uses info only if it was
     * stored by the time initView runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuChushouFragment.ChuShouDataEvent) {
        if (event.type == 2) {
            info = event.infoQiugou
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Removes every sticky event on the bus, not only ChuShouDataEvent, so a prefill payload
        // is not handed again to later subscribers.
        EventBusUtil.removeAllSticky()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fabu_qiuzu
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Deferred setup for paged use: it runs only when the view exists, the page has just
        // become visible, and the root layout has not yet been initialised.
        if (isInitView && isVisibleToUser && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // onCreateView also runs setup unconditionally, so initData can be reached from both
        // paths; requestKindList skips categories whose lists are already filled, which keeps the
        // server lists from being fetched twice.
        initRootLayout()
        initData()
        return mView
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Accepts only events tagged with this activity's hashCode and the photo request code 1001
        // given to LayoutPhotoSelect in initView, so events from other screens or other selectors
        // are ignored; a match starts submission through requestUpdateInfo.
        if (isInitRoot && isUserVisible && mContext.hashCode().toString() == event.eventType && event.requestCode == 1001) {
            LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
            requestUpdateInfo()
        }
    }

    /**
     * Wires one description field. The counter starts at 0/200 and the watcher updates it as the
     * text changes. Tapping the surrounding frame opens the input dialog capped at 200 characters.
     */
    private fun setXuqiu(text_num_tip_text_xuqiu: TextView, xuqiu_edit: TextView, xuqiu_edit_layout: FrameLayout) {
        text_num_tip_text_xuqiu.setText("0/200")
        xuqiu_edit.addTextChangedListener(XuqiuTextWatcher(text_num_tip_text_xuqiu))
        xuqiu_edit_layout.setOnClickListener { openInputContentDialog(xuqiu_edit, 200) }
    }

    override fun initView(mView: View) {
        val mContext = mContext
        // The remark adapter must exist before initViewData runs further down, because that method
        // notifies it.
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(mContext, mView.findViewById(R.id.recycler_view_beizhu), mListBeizhu)
        // Pull-to-refresh reruns the category loading.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }

        // Request code 1001 here must stay equal to the checks in onActivityResult and in the
        // PhotoSelectEvent handler, or picked photos and selection events would be dropped.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext,
                SELECT_LIMIT_NUM, 1001,
                mView.findViewById(R.id.photo_num_tip_text), App.displayW, 4, R.drawable.fb_jsl_sctp, this)
        // Both description fields get the same 200-character setup, each with its own counter.
        setXuqiu(mView.findViewById(R.id.text_num_tip_text_xuqiu), mView.findViewById(R.id.xuqiu_edit), mView.findViewById(R.id.xuqiu_edit_layout))
        setXuqiu(mView.findViewById(R.id.text_num_tip_text_xuqiu2), mView.findViewById(R.id.xuqiu_edit2), mView.findViewById(R.id.xuqiu_edit_layout2))
        // Rows backed by a category list go through changeKind with their TYPE_ constant, while
        // free-text rows open the input dialog instead.
        mView.findViewById<LayoutTextWithEdit>(R.id.quyu).setOnClickListener({ changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText, TYPE_QUYU) })
        mView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText, TYPE_WUYELEIXING) })
        // The building name is free text of at most 40 characters.
        mView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).setOnClickListener({
            openInputContentDialog(mView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText, 40)
        })
        mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText, TYPE_LOUCENG) })
        mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).contentText, TYPE_HUXING) })
        // Room, hall and bath counts accept digits only, at most two characters each.
        mView.findViewById<TypeFaceTextView>(R.id.huxing_shi).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.huxing_shi), 2, true) })
        mView.findViewById<TypeFaceTextView>(R.id.huxing_ting).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.huxing_ting), 2, true) })
        mView.findViewById<TypeFaceTextView>(R.id.huxing_wei).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.huxing_wei), 2, true) })
        mView.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).contentText, TYPE_CHUZULEIXING) })
        mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).contentText, TYPE_WOSHILEIXING) })
        mView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText, TYPE_ZHUANGXIU) })
        // Area and rent bounds accept decimals; area and minimum rent allow 6 characters, maximum
        // rent allows 5.
        mView.findViewById<TypeFaceTextView>(R.id.mianji_min).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.mianji_min), 6, true, true) })
        mView.findViewById<TypeFaceTextView>(R.id.mianji_max).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.mianji_max), 6, true, true) })
        mView.findViewById<TypeFaceTextView>(R.id.zujin_min).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.zujin_min), 6, true, true) })
        mView.findViewById<TypeFaceTextView>(R.id.zujin_max).setOnClickListener({ openInputContentDialog(mView.findViewById(R.id.zujin_max), 5, true, true) })
        mView.findViewById<LayoutTextWithEdit>(R.id.xuequ).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText, TYPE_XUEQU) })
        mView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText, TYPE_CHAOXIANG) })
        mView.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).setOnClickListener({changeKind(mView.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).contentText, TYPE_FUKUANFANGSHI) })

        // Tapping confirm is handled by FabuQiuzuSubmitClickListener, which receives the root view
        // and this fragment.
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener(FabuQiuzuSubmitClickListener(mView, this))

        // Prefill happens only when the sticky event stored info before the view was built.
        if (info != null) {
            initViewData(info!!)
        }
    }

    private fun initViewData(info: QiuGouzuInfoBean) {
        // entityId takes precedence when nonzero; for example, entityId 0 and id 42 give objectId
        // 42, which turns the next submission into an update.
        objectId = if (info.entityId == 0) info.id else info.entityId
        //area 区域信息
        categoryIdQuyu = info.areaId ?: ""
        categoryIdQuyuName = info.floorName ?: ""
        mView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText.setText(categoryIdQuyuName)

        // Only the first description is restored; the second field is cleared.
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).setText(info.description ?: "")
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).setText("")


        // Clears and refills mListBeizhu, the list handed to the adapter when it was created, then
        // notifies the adapter to redraw.
        mListBeizhu.clear()
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()
    }


    /**
     * Opens a text-entry dialog seeded with the view's hint and current text; on confirm, the
     * returned string replaces the view's text. The defaults allow 60 characters of free text, and
     * the flags restrict input to integers or decimals. The fast-click check drops repeated taps
     * so only one dialog opens.
     */
    internal fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        if (!mContext.isFastClick) {
            val fragment = InputContentDialogFragment.newInstance(textView.hint.toString(), textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(tag: String) {
                    textView.text = tag
                }
            }
            fragment.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1004 for request 1001 is the image picker returning. Its extra holds the
        // chosen ImageItem list, which is passed to the photo layout together with the count text
        // view.
        if (isUserVisible && resultCode == 1004 && data != null && requestCode == 1001) {
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, images, mView.findViewById(R.id.photo_num_tip_text), false, this)
        }
    }

    private fun initData() {
        requestData()
    }


    /**
     * Issues every category load; requestKindList does nothing for a category whose list is
     * already filled. The refresh and load-more indicators are closed right after the calls are
     * issued, not when the server replies.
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
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }


    /**
     * Ensures a category's lists are filled and, when a textView is given, opens its chooser.
     * Area, property type and layout are fetched from the server only while their display list is
     * empty; the other categories are built here from fixed name/id arrays. With textView null, as
     * requestData calls it, it only fills lists.
     */
    internal fun requestKindList(type: Int, textView: TextView? = null) {
        // Hides the soft keyboard first, because this can be reached from a row tap while a field
        // has focus.
        AppUtil.hideInput(mContext)
        if (type == TYPE_QUYU) {
            if (mListKindStrQuyu.isEmpty()) {
                // The request is added to the activity's subscription holder and its result is
                // delivered on the main thread; the observer receives textView and type along with
                // this fragment.
                mContext.addSub().add(HttpClient.create().areaList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KindQuyuRequestObserver(this, textView, type, mContext, this@FabuQiuzuFragment)))
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_WUYELEIXING) {
            if (mListKindStrWuylx.isEmpty()) {
                mContext.addSub().add(HttpClient.create().kindListLeixing(3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KindWuylxRequestObserver(this, textView, type, mContext, this@FabuQiuzuFragment)))
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_LOUCENG) {
            if (mListKindStrLouc.isEmpty()) {
                // Clearing both lists first keeps bean and string lists the same length, so a
                // picker index always maps to the matching bean.
                mListKindLouc.clear()
                mListKindStrLouc.clear()
                val leixingList = ArrayList<KindInfoBean>()
                // Names and ids are parallel arrays where index i of one pairs with index i of the
                // other, so both must keep the same length or the loop indexes past the shorter
                // one.
                val nameList = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
                val idList = arrayOf("0", "1", "2", "3", "4", "5")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindLouc.addAll(leixingList)
                for (kind in mListKindLouc) {
                    mListKindStrLouc.add(kind.name)
                }
                // After building the tables, the chooser opens at once when the call came from a
                // row tap.
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_HUXING) {
            if (mListKindStrHux.isEmpty()) {
                mContext.addSub().add(HttpClient.create().kindList(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KindHuxRequestObserver(this, textView, type, mContext, this@FabuQiuzuFragment)))
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_ZHUANGXIU) {
            if (mListKindStrZhuangx.isEmpty()) {
                mListKindZhuangx.clear()
                mListKindStrZhuangx.clear()
                val leixingList = ArrayList<KindInfoBean>()
                val nameList = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
                val idList = arrayOf("0", "1", "2", "3", "4", "5")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindZhuangx.addAll(leixingList)
                for (kind in mListKindZhuangx) {
                    mListKindStrZhuangx.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_XUEQU) {
            if (mListKindStrXueq.isEmpty()) {
                mListKindXueq.clear()
                mListKindStrXueq.clear()
                val leixingList = ArrayList<KindInfoBean>()
                val nameList = arrayOf("学区1", "学区2", "学区3", "学区4")
                // Ids here are integers converted to strings, giving the same '0' to '3' form as
                // the string tables.
                val idList = arrayOf(0, 1, 2, 3)
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i].toString()
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindXueq.addAll(leixingList)
                for (kind in mListKindXueq) {
                    mListKindStrXueq.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_CHAOXIANG) {
            if (mListKindStrChaox.isEmpty()) {
                mListKindChaox.clear()
                mListKindStrChaox.clear()
                val leixingList = ArrayList<KindInfoBean>()
                val nameList = arrayOf("南", "北", "东", "西")
                // Ids do not follow display order: 南 gets '1', 北 '3', 东 '0', 西 '2', so picking the
                // first entry stores '1'.
                val idList = arrayOf("1", "3", "0", "2")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindChaox.addAll(leixingList)
                for (kind in mListKindChaox) {
                    mListKindStrChaox.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_CHUZULEIXING) {
            if (mListKindStrChuzulx.isEmpty()) {
                mListKindChuzulx.clear()
                mListKindStrChuzulx.clear()
                val leixingList = ArrayList<KindInfoBean>()
                val nameList = arrayOf("整租", "合租")
                val idList = arrayOf("0", "1")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindChuzulx.addAll(leixingList)
                for (kind in mListKindChuzulx) {
                    mListKindStrChuzulx.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_WOSHILEIXING) {
            if (mListKindStrWoshilx.isEmpty()) {
                mListKindWoshilx.clear()
                mListKindStrWoshilx.clear()
                val leixingList = ArrayList<KindInfoBean>()
                // These bedroom-type options go with the row that the single-column picker shows
                // only when rental type '1' is chosen.
                val nameList = arrayOf("整租", "主卧", "次卧")
                val idList = arrayOf("0", "1", "2")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindWoshilx.addAll(leixingList)
                for (kind in mListKindWoshilx) {
                    mListKindStrWoshilx.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        } else if (type == TYPE_FUKUANFANGSHI) {
            if (mListKindStrFukuanfs.isEmpty()) {
                mListKindFukuanfs.clear()
                mListKindStrFukuanfs.clear()
                val leixingList = ArrayList<KindInfoBean>()
                val nameList = arrayOf("押一付一", "押一付三", "押一付六", "年付")
                val idList = arrayOf("0", "1", "2", "3")
                val num = nameList.size
                for (i in 0 until num) {
                    val wuyeLeixing = KindInfoBean()
                    wuyeLeixing.id = idList[i]
                    wuyeLeixing.name = nameList[i]
                    leixingList.add(wuyeLeixing)
                }
                mListKindFukuanfs.addAll(leixingList)
                for (kind in mListKindFukuanfs) {
                    mListKindStrFukuanfs.add(kind.name)
                }
                if (textView != null) changeKind(textView, type)
            } else {
                if (textView != null) changeKind(textView, type)
            }
        }
    }

    /**
     * Opens the multi-select dialog on the list that matches type, falling back to the area list
     * for an unknown type; the last argument is true only for property type.
     */
    private fun changeKindDialog(textView: TextView, type: Int) {
        val fragment = KindSelectDialogFragment.newInstance(
                (if (type == TYPE_QUYU) mListKindQuyu
                else if (type == TYPE_WUYELEIXING) mListKindWuylx
                else if (type == TYPE_LOUCENG) mListKindLouc
                else if (type == TYPE_HUXING) mListKindHux
                else if (type == TYPE_ZHUANGXIU) mListKindZhuangx
                else if (type == TYPE_XUEQU) mListKindXueq
                else if (type == TYPE_CHAOXIANG) mListKindChaox
                else if (type == TYPE_CHUZULEIXING) mListKindChuzulx
                else if (type == TYPE_WOSHILEIXING) mListKindWoshilx
                else if (type == TYPE_FUKUANFANGSHI) mListKindFukuanfs
                else mListKindQuyu),
                false, type == TYPE_WUYELEIXING)
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
                // Joins the selected names and ids with commas in list order. For example, kinds
                // (id '3', name A) and (id '7', name B) give name 'A,B' and ids '3,7'. An empty
                // selection leaves name empty and ids '0'.
                var name = ""
                var ids = "0"
                for ((index, kind) in list.withIndex()) {
                    name = if (name.isEmpty()) kind.name else name + "," + kind.name
                    ids = if (index == 0) kind.id else ids + "," + kind.id
                }
                textView.text = name
                if (type == TYPE_QUYU) {
                    // For area, the joined names are also kept, because requestUpdateInfo sends
                    // them as the area name and inside the JSON params.
                    categoryIdQuyu = ids
                    categoryIdQuyuName = name
                } else if (type == TYPE_WUYELEIXING) {
                    // Property type writes into categoryIdWuylxItem here, while the single-column
                    // picker writes categoryIdWuylx.
                    categoryIdWuylxItem = ids
                } else if (type == TYPE_LOUCENG) {
                    categoryIdLouc = ids
                } else if (type == TYPE_HUXING) {
                    categoryIdHux = ids
                } else if (type == TYPE_ZHUANGXIU) {
                    categoryIdZhuangx = ids
                } else if (type == TYPE_XUEQU) {
                    categoryIdXueq = ids
                } else if (type == TYPE_CHAOXIANG) {
                    categoryIdChaox = ids
                } else if (type == TYPE_CHUZULEIXING) {
                    categoryIdChuzulx = ids
                } else if (type == TYPE_WOSHILEIXING) {
                    categoryIdWoshilx = ids
                } else if (type == TYPE_FUKUANFANGSHI) {
                    categoryIdFukuanfs = ids
                } else {
                    categoryIdQuyu = ids
                }
            }
        }
        fragment.show(childFragmentManager, KindSelectDialogFragment::class.java.name)
    }

    /**
     * Entry point for category rows. It drops repeated taps and hides the keyboard. It then either
     * opens a single-column picker at the previously chosen position or, while isAllowKindSelect
     * is false, the multi-select dialog.
     */
    internal fun changeKind(textView: TextView, type: Int) {
        if (!mContext.isFastClick) {
            AppUtil.hideInput(mContext)
            if (isAllowKindSelect) {
                if (type == TYPE_QUYU) {
                    if (mListKindStrQuyu.isEmpty()) {
                        // An empty display list means the category has not loaded, so the user
                        // gets a toast instead of an empty picker.
                        mContext.showToast("暂无类型可选")
                    } else {
                        // The picker opens at optionKindQuyu, and each pick stores its index so
                        // the next open starts there; options1 indexes both the string list and
                        // the bean list.
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindQuyu, mListKindStrQuyu, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrQuyu[options1]
                            optionKindQuyu = options1
                            categoryIdQuyu = mListKindQuyu[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_WUYELEIXING) {
                    if (mListKindStrWuylx.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindWuylx, mListKindStrWuylx, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrWuylx[options1]
                            optionKindWuylx = options1
                            categoryIdWuylx = mListKindWuylx[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_LOUCENG) {
                    if (mListKindStrLouc.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindLouc, mListKindStrLouc, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrLouc[options1]
                            optionKindLouc = options1
                            categoryIdLouc = mListKindLouc[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_HUXING) {
                    if (mListKindStrHux.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindHux, mListKindStrHux, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrHux[options1]
                            optionKindHux = options1
                            categoryIdHux = mListKindHux[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_ZHUANGXIU) {
                    if (mListKindStrZhuangx.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindZhuangx, mListKindStrZhuangx, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrZhuangx[options1]
                            optionKindZhuangx = options1
                            categoryIdZhuangx = mListKindZhuangx[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_XUEQU) {
                    if (mListKindStrXueq.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindXueq, mListKindStrXueq, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrXueq[options1]
                            optionKindXueq = options1
                            categoryIdXueq = mListKindXueq[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_CHAOXIANG) {
                    if (mListKindStrChaox.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindChaox, mListKindStrChaox, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrChaox[options1]
                            optionKindChaox = options1
                            categoryIdChaox = mListKindChaox[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_CHUZULEIXING) {
                    if (mListKindStrChuzulx.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindChuzulx, mListKindStrChuzulx, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrChuzulx[options1]
                            optionKindChuzulx = options1
                            categoryIdChuzulx = mListKindChuzulx[options1].id
                            // Rental type id '1' (合租) reveals the bedroom-type row, and any other
                            // choice hides it again.
                            if (categoryIdChuzulx == "1") {//合租
                                mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.VISIBLE
                            } else {
                                mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.GONE
                            }
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_WOSHILEIXING) {
                    if (mListKindStrWoshilx.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindWoshilx, mListKindStrWoshilx, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrWoshilx[options1]
                            optionKindWoshilx = options1
                            categoryIdWoshilx = mListKindWoshilx[options1].id
                        })
                        pickerView.show()
                    }
                } else if (type == TYPE_FUKUANFANGSHI) {
                    if (mListKindStrFukuanfs.isEmpty()) {
                        mContext.showToast("暂无类型可选")
                    } else {
                        val pickerView = AppUtil.initStringPickerView(mContext, optionKindFukuanfs, mListKindStrFukuanfs, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                            textView.text = mListKindStrFukuanfs[options1]
                            optionKindFukuanfs = options1
                            categoryIdFukuanfs = mListKindFukuanfs[options1].id
                        })
                        pickerView.show()
                    }
                }
            } else {
                // Multi-select path; the dialog's confirm handler writes the text and the
                // comma-joined ids.
                changeKindDialog(textView, type)
            }
        }
    }

    /**
     * Last picked position per category, passed back to the picker as its initial selection; each
     * starts at 0, the first entry.
     */
    private var optionKindQuyu: Int = 0
    private var optionKindWuylx: Int = 0
    /**
     * Second-column position, used only by the two-column property-type picker.
     */
    private var optionKindWuylxItem: Int = 0
    private var optionKindLouc: Int = 0
    private var optionKindHux: Int = 0
    private var optionKindZhuangx: Int = 0
    private var optionKindXueq: Int = 0
    private var optionKindChaox: Int = 0
    private var optionKindChuzulx: Int = 0
    private var optionKindWoshilx: Int = 0
    private var optionKindFukuanfs: Int = 0

    /**
     * Two-column picker for property type: options1 selects a top-level kind and option2 one of
     * its items. The shown text comes from mListKindStrWuylxItem, so that nested list must mirror
     * each kind's items index for index, or the text and the stored id disagree.
     */
    private fun changeKindWuyelx(textView: TextView, type: Int) {
        if (!mContext.isFastClick) {
            AppUtil.hideInput(mContext)
            if (mListKindStrWuylx.isEmpty()) {
                mContext.showToast("暂无类型可选")
            } else {
                val pickerView = AppUtil.initStringPickerView(mContext, optionKindWuylx, optionKindWuylxItem, mListKindStrWuylx, mListKindStrWuylxItem, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                    textView.text = mListKindStrWuylxItem[options1][option2]
                    optionKindWuylx = options1
                    optionKindWuylxItem = option2
                    categoryIdWuylx = mListKindWuylx[options1].id
                    categoryIdWuylxItem = mListKindWuylx[options1].items[option2].id
                })
                pickerView.show()
            }
        }
    }


    /**
     * Area id and name go with every submission. They start preset, so a post without an explicit
     * area choice still carries one.
     */
    private var categoryIdQuyu = "5"
    private var categoryIdQuyuName = "市中心"

    internal var mListKindQuyu = ArrayList<KindInfoBean>()
    internal var mListKindStrQuyu = ArrayList<String>()

    /**
     * Each of these id fields holds '-1' until the user picks an entry in that category.
     */
    private var categoryIdWuylx = "-1"
    private var categoryIdWuylxItem = "-1"

    internal var mListKindWuylx = ArrayList<KindInfoBean>()
    internal var mListKindStrWuylx = ArrayList<String>()
    /**
     * For each top-level property type, the display names of its items, used as the second picker
     * column.
     */
    internal var mListKindStrWuylxItem = ArrayList<ArrayList<String>>()

    private var categoryIdLouc = "-1"

    private var mListKindLouc = ArrayList<KindInfoBean>()
    private var mListKindStrLouc = ArrayList<String>()

    private var categoryIdHux = "-1"

    internal var mListKindHux = ArrayList<KindInfoBean>()
    internal var mListKindStrHux = ArrayList<String>()

    private var categoryIdZhuangx = "-1"

    private var mListKindZhuangx = ArrayList<KindInfoBean>()
    private var mListKindStrZhuangx = ArrayList<String>()

    private var categoryIdXueq = "-1"

    private var mListKindXueq = ArrayList<KindInfoBean>()
    private var mListKindStrXueq = ArrayList<String>()

    private var categoryIdChaox = "-1"

    private var mListKindChaox = ArrayList<KindInfoBean>()
    private var mListKindStrChaox = ArrayList<String>()

    private var categoryIdChuzulx = "-1"

    private var mListKindChuzulx = ArrayList<KindInfoBean>()
    private var mListKindStrChuzulx = ArrayList<String>()

    private var categoryIdWoshilx = "-1"

    private var mListKindWoshilx = ArrayList<KindInfoBean>()
    private var mListKindStrWoshilx = ArrayList<String>()

    private var categoryIdFukuanfs = "-1"

    private var mListKindFukuanfs = ArrayList<KindInfoBean>()
    private var mListKindStrFukuanfs = ArrayList<String>()


    /**
     * Opens a date picker bounded from now to one year ahead. The initial date is parsed from the
     * view's text as yyyy-MM-dd, or is today when the text is empty; text in another form makes
     * parse throw ParseException. DatePickListener gets the same format to write the picked date
     * back.
     */
    private fun chooseDate(textView: TextView, title: String) {
        if (!mContext.isFastClick) {
            AppUtil.hideInput(mContext)

            val timeStr = textView.text.toString()
            val timeCalendar = Calendar.getInstance()
            val dateFormate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                timeCalendar.setTime(dateFormate.parse(timeStr))
            }
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)
            val pickerView = AppUtil.initTimePickView(mContext, DatePickListener(dateFormate, textView)
                    , timeCalendar, startDate, endDate, title)
            pickerView.show()
        }
    }

    /**
     * A blank room, hall or bath count reads as '0'; for example, a blank hall with '2' rooms
     * yields '0' and '2'.
     */
    private fun getTextHuxing(textView: TextView): String {
        return if (textView.text.toString().isEmpty()) "0" else textView.text.toString()
    }

    /**
     * Reused buffer for the JSON params, cleared before each submission so entries do not pile up
     * across attempts.
     */
    private val listKey = ArrayList<KeyValueInfo>()


    /**
     * Shows loading, then serialises the area name as a one-entry key/value list with Gson. It
     * calls update when objectId is nonzero and create otherwise, passing the area id, both
     * descriptions, the area name and that JSON. The subscriber classes receive the result and the
     * same JSON string.
     */
    internal fun requestUpdateInfo() {
        setLoading(true)
        listKey.clear()
        listKey.add(KeyValueInfo("意向区域", categoryIdQuyuName))
        val prms = Gson().toJson(listKey)
        if (objectId != 0) {
            mContext.addSub().add(HttpClient.create().updateFabuQiuzu(objectId, categoryIdQuyu,
                    mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(), mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString(),
                    categoryIdQuyuName, prms)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateFabuQiuzuSubscriber(mContext, this, this@FabuQiuzuFragment, prms)))
        } else {
            mContext.addSub().add(HttpClient.create().fabuQiuzu(categoryIdQuyu, mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(), mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString(),
                    categoryIdQuyuName, prms, isShare)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FabuQiuzuSubscriber(mContext, this, this@FabuQiuzuFragment, prms)))
        }
    }

    //备注。。。
    private lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>
    /**
     * Remark rows; only initViewData fills them.
     */
    private val mListBeizhu = ArrayList<KindInfoBean>()
    /**
     * Sets up the remark RecyclerView. Nested scrolling is off so the list moves with the
     * surrounding page, and rows lie in a vertical linear layout. A dp_05 divider with 12dp side
     * padding and no line after the last row separates them. A zero change duration makes updates
     * redraw without a fade.
     */
    private fun initMainRecyclerAdapterBeizhu(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val mAdapter = BeizhuAdapter(list, R.layout.item_beizhu_text, list)
        val manager = LinearLayoutManager(baseActivity)
        val divider = LinearItemDecoration.Builder(baseActivity)
                .setShowLastLine(false)
                .setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12)
                .setLeftPadding(R.dimen.dp_12)
                .setColorResource(R.color.gray_e1)
                .build()
        recyclerView.addItemDecoration(divider)
        manager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator!!
        itemAnimator.changeDuration = 0

        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }



}
