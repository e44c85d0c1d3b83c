/*
 * Runs a posting form that collects an area choice, two free-text descriptions, photos and a
 * read-only remark list, then sends them through HttpClient as a new post or as an update of an
 * existing one. Option lists for ten selector kinds are cached in paired fields: a KindInfoBean
 * list that holds the ids and a String list that feeds the pickers. An empty String list is what
 * marks a kind as not yet loaded. Taps on form rows reach requestKindList, which fills the cache
 * if needed and then hands off to changeKind or changeKindDialog; these write the chosen ids into
 * the categoryId fields. requestUpdateInfo reads those fields and the text views at submit time
 * and picks update or create by objectId.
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
import android.widget.LinearLayout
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
 * 求购
 */
class FabuQiuGouFragment : BaseFragment() {
    private var type: Int = 0
    /**
     * Prefill data delivered by the sticky event; initView copies it into the form only if it is
     * already non-null when the view is built.
     */
    private var info: QiuGouzuInfoBean? = null
    private var isUpdate: Boolean = false
    /**
     * A nonzero value makes requestUpdateInfo call updateFabuQiugou for this id, and zero creates
     * a new post. It comes from the arguments and is overwritten by initViewData when prefill data
     * is applied.
     */
    var objectId: Int = 0
    /**
     * Sent only with new posts through fabuQiugou; the update request does not carry it.
     */
    var isShare: Int = 0

    override fun getEmptyLayout(): View {
            // Looks up root_layout inside mView, so mView must already be inflated when the base
            // class asks.
            return mView.findViewById<LinearLayout>(R.id.root_layout)
        }

    override fun getLayoutId(): Int = R.layout.fragment_fabu_qiugou

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the three values written by newInstance under the same keys; with no
        // arguments they keep their defaults of 0 and false, so objectId 0 means a new post.
        val ba = arguments
        if (ba != null) {
            type = ba.getInt("type")
            objectId = ba.getInt("objectId")
            isUpdate = ba.getBoolean("isUpdate")
        }
    }

    /**
     * Sticky subscriber on the main thread, so a ChuShouDataEvent posted before this fragment
     * registers can still arrive. Only type 1 carries data for this form, and other types are
     * ignored. The stored info is applied only by initView, so it has to arrive before the view is
     * set up to show in the form.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuChushouFragment.ChuShouDataEvent) {
        if (event.type == 1) {
            info = event.infoQiugou
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Clears sticky events through EventBusUtil at every start, after any sticky prefill has
        // had its chance to reach eventInfo.
        EventBusUtil.removeAllSticky()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy start for paged use: once the view exists (isInitView) and the page turns visible
        // while the root is not yet set up, it builds the root layout and loads the option data.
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
        // Builds the root and loads option data as soon as the view is created, before handing
        // mView back.
        initRootLayout()
        initData()
        return mView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Acts only while the root is ready and the page is visible. The eventType must equal the
        // host context's hashCode as a string, so events tagged for another screen are dropped. A
        // requestCode of 1001, the code given to layoutPhotoSelect.initData, submits the form
        // through requestUpdateInfo.
        if (isInitRoot && isUserVisible) {
            if ((mContext.hashCode().toString() + "") == event.eventType) {
                if (event.requestCode == 1001) {
                    LogUtil.show("角色=event.photo==" + event.photo + "==", "fabu")
                    requestUpdateInfo()
                }
            }
        }
    }

    // 需求
    private fun setXuqiu(textNumTip: TypeFaceTextView, xuqiuEdit: TypeFaceTextView, xuqiuEditLayout: FrameLayout) {
        // Wires one description block: the counter starts at "0/200", a SetXuqiuTextWatcher on the
        // text view is given the tip view, and taps on the surrounding layout open the input
        // dialog capped at 200 characters. initView calls it once for each of the two description
        // fields.
        textNumTip.text = "0/200"
        xuqiuEdit.addTextChangedListener(SetXuqiuTextWatcher(textNumTip))
        xuqiuEditLayout.setOnClickListener { openInputContentDialog(xuqiuEdit, 200) }
    }

    // 根据view实例化控件
    override fun initView(mView: View) {
        // Finds and wires every control from mView. These are the remark list, pull-to-refresh,
        // the photo picker limited to SELECT_LIMIT_NUM images, the two description blocks, and one
        // click listener per selector row or range field, each built with the root view and this
        // fragment. Prefill from info is applied last, after all views are wired.
        val mContext = getMContext()

        // 添加列表控件
        val recyclerViewBeizhu = mView.findViewById<RecyclerView>(R.id.recycler_view_beizhu)
        // mAdapterBeizhu is lateinit and initViewData calls notifyDataSetChanged on it, so this
        // assignment must come before the prefill at the end of this method.
        mAdapterBeizhu = initMainRecyclerAdapterBeizhu(mContext, recyclerViewBeizhu, mListBeizhu)
        val smartRefreshLayout = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        // Pulling to refresh reruns requestData, which reloads only the option caches that are
        // still empty.
        smartRefreshLayout.setOnRefreshListener { requestData() }

        // 图片选择器
        val layoutPhotoSelect = mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
        // Passes the tip view, the display width, 4 and a placeholder drawable as given; the 1001
        // here must match the code checked in onActivityResult and in the PhotoSelectEvent
        // handler.
        layoutPhotoSelect.initData(getMContext(), SELECT_LIMIT_NUM, 1001, mView.findViewById(R.id.photo_num_tip_text), App.Companion.getDisplayW(),
                4, R.drawable.fb_jsl_sctp, this)

        // 需求
        setXuqiu(mView.findViewById(R.id.text_num_tip_text_xuqiu), mView.findViewById(R.id.xuqiu_edit), mView.findViewById(R.id.xuqiu_edit_layout))
        // Second description block with its own tip, text and layout, under the same 200-character
        // limit.
        setXuqiu(mView.findViewById(R.id.text_num_tip_text_xuqiu2), mView.findViewById(R.id.xuqiu_edit2), mView.findViewById(R.id.xuqiu_edit_layout2))
        mView.findViewById<LayoutTextWithEdit>(R.id.quyu).setOnClickListener(QuyuClickListener(mView, this))
        // 物业类型
        mView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).setOnClickListener(WuyeleixingClickListener(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).setOnClickListener(LoupanmingchengClickListener(mView, this))
        // 楼层
        mView.findViewById<LayoutTextWithEdit>(R.id.loucheng).setOnClickListener(LouchengClickListener(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.huxing_select).setOnClickListener(HuxingSelectClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_shi).setOnClickListener(HuxingShiClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_ting).setOnClickListener(HuxingTingClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.huxing_wei).setOnClickListener(HuxingWeiClickListener(mView, this))
        //出租类型
        mView.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).setOnClickListener(ChuzuleixingClickListener(mView, this))
        //卧室类型
        mView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).setOnClickListener(WoshileixingClickListener(mView, this))
        // 装修
        mView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).setOnClickListener(ZhuangxiuClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.mianji_min).setOnClickListener(MianjiMinClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.mianji_max).setOnClickListener(MianjiMaxClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.zujin_min).setOnClickListener(ZujinMinClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.zujin_max).setOnClickListener(ZujinMaxClickListener(mView, this))
        // 学区
        mView.findViewById<LayoutTextWithEdit>(R.id.xuequ).setOnClickListener(XuequClickListener(mView, this))
        // 朝向
        mView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).setOnClickListener(ChaoxiangClickListener(mView, this))
        mView.findViewById<LayoutTextWithEdit>(R.id.fukuanfangshi).setOnClickListener(FukuanfangshiClickListener(mView, this))
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener(ConfirmClickListener(mView, this))

        if (info != null) {
            // Runs only when the sticky event supplied data before this point.
            initViewData(info!!)
        }
    }

    private fun initViewData(info: QiuGouzuInfoBean) {
        // Prefers entityId and falls back to id when entityId is 0. For example, entityId 0 and id
        // 42 give objectId 42, so the next submit becomes an update.
        objectId = if (info.entityId == 0) {
            info.id
        } else {
            info.entityId
        }
        val mView = getMView()
        // 需求
        categoryIdQuyu = info.areaId ?: ""
        categoryIdQuyuName = info.floorName ?: ""
        mView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText.text = categoryIdQuyuName
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text = info.description ?: ""
        // The second description is cleared rather than prefilled.
        mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text = ""
        // Replaces the remark rows instead of appending to them; the adapter was built on this
        // same list, so notifyDataSetChanged is enough to redraw.
        mListBeizhu.clear()
        mListBeizhu.addAll(info.remarkList)
        mAdapterBeizhu.notifyDataSetChanged()

    }

    /**
     * open输入的Dialog
     * @param textView 赋值的TextView
     * @param maxLength 最大输入长度
     */
    internal fun openInputContentDialog(textView: TextView, maxLength: Int = 60, isInputNumber: Boolean = false, isInputFloat: Boolean = false) {
        // When isFastClick reports true, nothing opens.
        if (!getMContext().isFastClick) {
            // The dialog gets the view's hint and current text along with the length limit and the
            // number flags. OpenInputDismissListener is given the same view.
            val inputContentDialogFrag = InputContentDialogFragment.newInstance(textView.hint.toString()
                    , textView.text.toString(), maxLength, isInputNumber, isInputFloat)
            inputContentDialogFrag.setMOnDismissListener(OpenInputDismissListener(textView))
            // Shown on childFragmentManager with the dialog class name as its tag.
            inputContentDialogFrag.show(childFragmentManager, InputContentDialogFragment::class.java.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts image results only while visible, with result code 1004, request code 1001 and
        // non-null data; any other result is left to the base call alone.
        if (isUserVisible && resultCode == 1004 && data != null && requestCode == 1001) {
            // 拿到返回的图片集合
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            // The picked images are handed to the photo layout together with the count tip view,
            // with false as the flag.
            getMView().findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(getMContext(), images,
                    getMView().findViewById(R.id.photo_num_tip_text), false, this)
        }
    }

    private fun initData() {
        // The first load takes the same path as a pull-to-refresh.
        requestData()
    }

    // 请求网络数据
    private fun requestData() {
        // 请求区域
        requestKindList(TYPE_QUYU)
        // Every kind is requested with no text view, so each call only fills its cache and opens
        // nothing. Area, property-type and layout lists come from the network, and the rest are
        // built from fixed arrays.
        requestKindList(TYPE_WUYELEIXING)
        requestKindList(TYPE_LOUCENG)
        requestKindList(TYPE_HUXING)
        requestKindList(TYPE_ZHUANGXIU)
        requestKindList(TYPE_XUEQU)
        requestKindList(TYPE_CHAOXIANG)
        requestKindList(TYPE_CHUZULEIXING)
        requestKindList(TYPE_WOSHILEIXING)
        requestKindList(TYPE_FUKUANFANGSHI)

        // The refresh indicator stops right after the calls are issued, without waiting for any
        // network reply.
        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        getMView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadmore()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {

        }
    }

    // 请求种类数据
    internal fun requestKindList(type: Int, textView: TextView? = null) {
        // Hides the keyboard, then branches on type. For network kinds an empty cache starts a
        // subscription that is handed textView. Local kinds build their fixed list in place and
        // then open the chooser through changeKind when textView is non-null. A filled cache goes
        // straight to changeKind, and a null textView only loads.
        AppUtil.hideInput(getMContext())
        if (type == TYPE_QUYU) {
            if (mListKindStrQuyu.isEmpty()) {
                // The subscription joins the context's addSub() container. The subscriber gets
                // this fragment twice plus the text view, type and context, and observeOn runs its
                // callbacks on the main thread.
                getMContext().addSub().add(HttpClient.create()
                        .areaList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AreaListSubscriber(this, textView, type, getMContext(), this)))
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_WUYELEIXING) {
            if (mListKindStrWuylx.isEmpty()) {
                // kindListLeixing(3) feeds the property-type cache, with 3 passed as given.
                getMContext().addSub().add(HttpClient.create()
                        .kindListLeixing(3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KindLeixingSubscriber(this, textView, type, getMContext(), this)))
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_LOUCENG) {
            if (mListKindStrLouc.isEmpty()) {
                // Both lists are cleared before filling so the object list and the name list stay
                // index-aligned: name i in mListKindStrLouc belongs to mListKindLouc[i].
                mListKindLouc.clear()
                mListKindStrLouc.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("低楼层", "中低层", "中间层", "中上层", "高楼层", "其他")
                // The ids match the positions as strings, "0" to "5", so picking the third entry
                // stores "2".
                val id = arrayOf("0", "1", "2", "3", "4", "5")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindLouc.addAll(list)
                for (info in mListKindLouc) {
                    mListKindStrLouc.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_HUXING) {
            if (mListKindStrHux.isEmpty()) {
                // kindList(1) loads the layout kinds into their cache.
                getMContext().addSub().add(HttpClient.create()
                        .kindList(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(KindListSubscriber(this, textView, type, getMContext(), this)))
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_ZHUANGXIU) {
            if (mListKindStrZhuangx.isEmpty()) {
                mListKindZhuangx.clear()
                mListKindStrZhuangx.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("毛坯", "简装", "中装", "老精装", "精装", "豪装")
                val id = arrayOf("0", "1", "2", "3", "4", "5")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindZhuangx.addAll(list)
                for (info in mListKindZhuangx) {
                    mListKindStrZhuangx.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_XUEQU) {
            if (mListKindStrXueq.isEmpty()) {
                mListKindXueq.clear()
                mListKindStrXueq.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("学区1", "学区2", "学区3", "学区4")
                // These integer ids are turned into strings by toString, giving "0" to "3" like
                // the other kinds.
                val id = arrayOf(0, 1, 2, 3)
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindXueq.addAll(list)
                for (info in mListKindXueq) {
                    mListKindStrXueq.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_CHAOXIANG) {
            if (mListKindStrChaox.isEmpty()) {
                mListKindChaox.clear()
                mListKindStrChaox.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("南", "北", "东", "西")
                // Ids do not follow list order: picking index 0 stores "1" and index 2 stores "0".
                // The id therefore has to be read from mListKindChaox, not taken from the
                // position.
                val id = arrayOf("1", "3", "0", "2")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindChaox.addAll(list)
                for (info in mListKindChaox) {
                    mListKindStrChaox.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_CHUZULEIXING) {
            if (mListKindStrChuzulx.isEmpty()) {
                mListKindChuzulx.clear()
                mListKindStrChuzulx.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("整租", "合租")
                // Id "1" belongs to the second entry; changeKind shows the woshileixing row only
                // when that id is chosen.
                val id = arrayOf("0", "1")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindChuzulx.addAll(list)
                for (info in mListKindChuzulx) {
                    mListKindStrChuzulx.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_WOSHILEIXING) {
            if (mListKindStrWoshilx.isEmpty()) {
                mListKindWoshilx.clear()
                mListKindStrWoshilx.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("整租", "主卧", "次卧")
                val id = arrayOf("0", "1", "2")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindWoshilx.addAll(list)
                for (info in mListKindWoshilx) {
                    mListKindStrWoshilx.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        } else if (type == TYPE_FUKUANFANGSHI) {
            if (mListKindStrFukuanfs.isEmpty()) {
                mListKindFukuanfs.clear()
                mListKindStrFukuanfs.clear()
                val list = ArrayList<KindInfoBean>()
                val loucName = arrayOf("押一付一", "押一付三", "押一付六", "年付")
                val id = arrayOf("0", "1", "2", "3")
                for (i in loucName.indices) {
                    val bean = KindInfoBean()
                    bean.id = id[i].toString()
                    bean.name = loucName[i]
                    list.add(bean)
                }
                mListKindFukuanfs.addAll(list)
                for (info in mListKindFukuanfs) {
                    mListKindStrFukuanfs.add(info.name)
                }
                textView?.apply {
                    changeKind(this, type)
                }
            } else {
                textView?.apply {
                    changeKind(this, type)
                }
            }
        }
    }

    // 类型选择dialog
    private fun changeKindDialog(textView: TextView, type: Int) {
        // Picks the cached object list for the type and falls back to the area list for any
        // unknown type. The third argument is true only for the property-type kind.
        val dialog = KindSelectDialogFragment.newInstance(
                if (type == TYPE_QUYU) {
                    mListKindQuyu
                } else if (type == TYPE_WUYELEIXING) {
                    mListKindWuylx
                } else if (type == TYPE_LOUCENG) {
                    mListKindLouc
                } else if (type == TYPE_HUXING) {
                    mListKindHux
                } else if (type == TYPE_ZHUANGXIU) {
                    mListKindZhuangx
                } else if (type == TYPE_XUEQU) {
                    mListKindXueq
                } else if (type == TYPE_CHAOXIANG) {
                    mListKindChaox
                } else if (type == TYPE_CHUZULEIXING) {
                    mListKindChuzulx
                } else if (type == TYPE_WOSHILEIXING) {
                    mListKindWoshilx
                } else if (type == TYPE_FUKUANFANGSHI) {
                    mListKindFukuanfs
                } else {
                    mListKindQuyu
                }, false, type == TYPE_WUYELEIXING
        )
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // On confirm, all selected items are joined into comma-separated names and ids, and
            // the names become the row text.
            override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
                var name = ""
                var ids = ""
                for (info in list) {
                    if (name.isEmpty()) {
                        name = info.name
                    } else {
                        name = name + "," + info.name
                    }
                    // An empty selection leaves name as "" and ids as "". For items ("A","3") and
                    // ("B","7"), name becomes "A,B" and ids becomes "3,7".
                    if (ids.isEmpty()) {
                        ids = info.id
                    } else {
                        ids = ids + "," + info.id
                    }
                }
                textView.text = name
                // Area stores both ids and names because requestUpdateInfo sends both. The
                // property-type kind writes into categoryIdWuylxItem, and unknown types fall back
                // to the area id.
                if (type == TYPE_QUYU) {
                    categoryIdQuyu = ids
                    categoryIdQuyuName = name
                } else if (type == TYPE_WUYELEIXING) {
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
        })
        dialog.show(childFragmentManager, KindSelectDialogFragment::class.java.name)
    }

    // 选择类型
    internal fun changeKind(textView: TextView, type: Int) {
        // While isAllowKindSelect is false, every call opens the multi-select dialog and returns.
        // Otherwise each kind shows a single-choice wheel picker, or a toast and nothing more if
        // its name list is empty.
        if (!getMContext().isFastClick) {
            AppUtil.hideInput(getMContext())
            if (!isAllowKindSelect) {
                changeKindDialog(textView, type)
                return
            }
            if (type == TYPE_QUYU) {
                if (mListKindStrQuyu.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                // The picker opens at the last chosen index. On selection the row shows the name,
                // the index is kept for next time, and the id at the same index of the object list
                // is stored.
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindQuyu, mListKindStrQuyu, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrQuyu[options1]
                    optionKindQuyu = options1
                    categoryIdQuyu = mListKindQuyu[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_WUYELEIXING) {
                if (mListKindStrWuylx.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindWuylx, mListKindStrWuylx, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrWuylx[options1]
                    optionKindWuylx = options1
                    categoryIdWuylx = mListKindWuylx[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_LOUCENG) {
                if (mListKindStrLouc.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindLouc, mListKindStrLouc, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrLouc[options1]
                    optionKindLouc = options1
                    categoryIdLouc = mListKindLouc[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_HUXING) {
                if (mListKindStrHux.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindHux, mListKindStrHux, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrHux[options1]
                    optionKindHux = options1
                    categoryIdHux = mListKindHux[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_ZHUANGXIU) {
                if (mListKindStrZhuangx.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindZhuangx, mListKindStrZhuangx, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrZhuangx[options1]
                    optionKindZhuangx = options1
                    categoryIdZhuangx = mListKindZhuangx[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_XUEQU) {
                if (mListKindStrXueq.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindXueq, mListKindStrXueq, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrXueq[options1]
                    optionKindXueq = options1
                    categoryIdXueq = mListKindXueq[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_CHAOXIANG) {
                if (mListKindStrChaox.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindChaox, mListKindStrChaox, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrChaox[options1]
                    optionKindChaox = options1
                    categoryIdChaox = mListKindChaox[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_CHUZULEIXING) {
                if (mListKindStrChuzulx.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindChuzulx, mListKindStrChuzulx, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrChuzulx[options1]
                    optionKindChuzulx = options1
                    categoryIdChuzulx = mListKindChuzulx[options1].id
                    // Choosing the entry with id "1" shows the woshileixing row, and any other
                    // choice hides it; categoryIdWoshilx keeps whatever it held.
                    if (categoryIdChuzulx == "1") {
                        getMView().findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.VISIBLE
                    } else {
                        getMView().findViewById<LayoutTextWithEdit>(R.id.woshileixing).visibility = View.GONE
                    }
                })
                pvOptions.show()
            } else if (type == TYPE_WOSHILEIXING) {
                if (mListKindStrWoshilx.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindWoshilx, mListKindStrWoshilx, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrWoshilx[options1]
                    optionKindWoshilx = options1
                    categoryIdWoshilx = mListKindWoshilx[options1].id
                })
                pvOptions.show()
            } else if (type == TYPE_FUKUANFANGSHI) {
                if (mListKindStrFukuanfs.isEmpty()) {
                    getMContext().showToast("暂无类型可选")
                    return
                }
                val pvOptions = AppUtil.initStringPickerView(getMContext(),
                        optionKindFukuanfs, mListKindStrFukuanfs, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _, _ ->
                    textView.text = mListKindStrFukuanfs[options1]
                    optionKindFukuanfs = options1
                    categoryIdFukuanfs = mListKindFukuanfs[options1].id
                })
                pvOptions.show()
            }
        }
    }

    // 选择类型
    private fun changeKindWuyelx(textView: TextView, type: Int) {
        if (!getMContext().isFastClick) {
            AppUtil.hideInput(getMContext())
            if (mListKindStrWuylx.isEmpty()) {
                getMContext().showToast("暂无类型可选")
                return
            }
            val pvOptions = AppUtil.initStringPickerView(getMContext(),
                    optionKindWuylx, optionKindWuylxItem, mListKindStrWuylx, mListKindStrWuylxItem,
                    OptionsPickerView.OnOptionsSelectListener { options1, options2, _, _, _ ->
                textView.text = mListKindStrWuylxItem[options1][options2]
                optionKindWuylx = options1
                optionKindWuylxItem = options2
                categoryIdWuylx = mListKindWuylx[options1].id
                categoryIdWuylxItem = mListKindWuylx[options1].items[options2].id
            })
            pvOptions.show()
        }
    }

    // 选择时间
    private fun chooseDate(textView: TextView, title: String) {
        if (!getMContext().isFastClick) {
            AppUtil.hideInput(getMContext())
            val timeStr = textView.text.toString()
            val selectedDate = Calendar.getInstance()//系统当前时间
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            if (!TextUtils.isEmpty(timeStr)) {
                selectedDate.time = sdf.parse(timeStr)//当前选中的时间
            }
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 1)//系统当前时间+1年
            val pvTime = AppUtil.initTimePickView(getMContext(), ChooseDateSelectListener(sdf, textView), selectedDate, startDate, endDate, title)
            pvTime.show()
        }
    }

    private fun getTextHuxing(textView: TextView): String {
        return if (textView.text.toString().isEmpty()) {
            "0"
        } else {
            textView.text.toString()
        }
    }

    // 发布或更新求购
    internal fun requestUpdateInfo() {
        // Shows loading, then rebuilds listKey with the single area-name entry and serializes it
        // with Gson, so comment is a JSON array holding one KeyValueInfo.
        setLoading(true)
        listKey.clear()
        listKey.add(KeyValueInfo("意向区域", categoryIdQuyuName))
        val comment = Gson().toJson(listKey)
        val mView = getMView()

        // A nonzero objectId updates that record and omits isShare, while zero creates a new post
        // and sends isShare. Both requests send the area id, both description texts as they read
        // at this moment, the area name and comment.
        if (objectId != 0) {
            getMContext().addSub().add(HttpClient.create()
                    .updateFabuQiugou(objectId,
                            categoryIdQuyu,
                            mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                            mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString(),
                            categoryIdQuyuName,
                            comment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpdateFabuQiugouSubscriber(getMContext(), this, this, comment)))
        } else {
            getMContext().addSub().add(HttpClient.create()
                    .fabuQiugou(categoryIdQuyu,
                            mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit).text.toString(),
                            mView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit2).text.toString(),
                            categoryIdQuyuName,
                            comment,
                            isShare)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FabuQiugouSubscriber(getMContext(), this, this, comment)))
        }
    }

    /**
     * Index last picked in the area picker, used as its starting position next time.
     */
    private var optionKindQuyu = 0
    var mListKindQuyu = ArrayList<KindInfoBean>()
    var mListKindStrQuyu = ArrayList<String>()
    /**
     * Sent as is when the user never picks an area; replaced by the picker, the dialog or
     * initViewData.
     */
    private var categoryIdQuyu = "5"
    private var categoryIdQuyuName = "市中心"

    private var optionKindWuylx = 0
    private var optionKindWuylxItem = 0
    var mListKindWuylx = ArrayList<KindInfoBean>()
    var mListKindStrWuylx = ArrayList<String>()
    /**
     * Second-level names for the property-type picker, one inner list per entry of
     * mListKindStrWuylx.
     */
    var mListKindStrWuylxItem = ArrayList<ArrayList<String>>()
    /**
     * "-1" is the unset value for every kind except area, until a picker or dialog stores a chosen
     * id.
     */
    private var categoryIdWuylx = "-1"
    private var categoryIdWuylxItem = "-1"

    private var optionKindLouc = 0
    private var mListKindLouc = ArrayList<KindInfoBean>()
    private var mListKindStrLouc= ArrayList<String>()
    private var categoryIdLouc = "-1"

    private var optionKindHux = 0
    var mListKindHux = ArrayList<KindInfoBean>()
    var mListKindStrHux = ArrayList<String>()
    private var categoryIdHux = "-1"

    private var optionKindZhuangx = 0
    private var mListKindZhuangx = ArrayList<KindInfoBean>()
    private var mListKindStrZhuangx= ArrayList<String>()
    private var categoryIdZhuangx = "-1"

    private var optionKindXueq = 0
    private var mListKindXueq = ArrayList<KindInfoBean>()
    private var mListKindStrXueq= ArrayList<String>()
    private var categoryIdXueq = "-1"

    private var optionKindChaox = 0
    private var mListKindChaox = ArrayList<KindInfoBean>()
    private var mListKindStrChaox= ArrayList<String>()
    private var categoryIdChaox = "-1"

    private var optionKindChuzulx = 0
    private var mListKindChuzulx = ArrayList<KindInfoBean>()
    private var mListKindStrChuzulx= ArrayList<String>()
    private var categoryIdChuzulx = "-1"

    private var optionKindWoshilx = 0
    private var mListKindWoshilx = ArrayList<KindInfoBean>()
    private var mListKindStrWoshilx= ArrayList<String>()
    private var categoryIdWoshilx = "-1"

    private var optionKindFukuanfs = 0
    private var mListKindFukuanfs = ArrayList<KindInfoBean>()
    private var mListKindStrFukuanfs= ArrayList<String>()
    private var categoryIdFukuanfs = "-1"

    /**
     * Reused buffer that requestUpdateInfo clears on each call, so only the current entry is
     * serialized.
     */
    private val listKey: ArrayList<KeyValueInfo> = ArrayList()

    /**
     * Only assigned here, so this starting value decides whether changeKind uses dialogs or wheel
     * pickers.
     */
    private var isAllowKindSelect = false


    // 求购备注列表
    private val mListBeizhu = ArrayList<KindInfoBean>()
    /**
     * lateinit: it must be assigned in initView before initViewData touches it.
     */
    private lateinit var mAdapterBeizhu: BaseRecyclerAdapter<KindInfoBean>


    /**
     * 列表
     */
    private fun initMainRecyclerAdapterBeizhu(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<KindInfoBean>)
            : BaseRecyclerAdapter<KindInfoBean> {
        // Nested scrolling is off so the list moves with the outer scrolling layout instead of
        // scrolling on its own.
        recyclerView.isNestedScrollingEnabled = false
        // The adapter keeps the shared list, so changes to mListBeizhu show after
        // notifyDataSetChanged.
        val mAdapter = BeizhuRecyclerAdapter(list, R.layout.item_beizhu_text, list)
        val manager: RecyclerView.LayoutManager?
        manager = LinearLayoutManager(baseActivity)
        // Divider lines between rows with side padding, and none after the last row.
        val itemDecoration = LinearItemDecoration.Builder(baseActivity).setShowLastLine(false).setSpan(R.dimen.dp_05)
                .setRightPadding(R.dimen.dp_12).setLeftPadding(R.dimen.dp_12).setColorResource(R.color.gray_e1).build()
        recyclerView.addItemDecoration(itemDecoration)
        manager.orientation = RecyclerView.VERTICAL
        val itemAnimator = recyclerView.itemAnimator!!
        // A zero change duration removes the fade when an item is redrawn after a change.
        itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        /**
         * Writes the three arguments under the keys onCreate reads; renaming a key on one side
         * only would leave that field at its default.
         */
        fun newInstance(type: Int = 0, isUpdate: Boolean = false, objectId: Int = 0): FabuQiuGouFragment {
            val f = FabuQiuGouFragment()
            val ba = Bundle()
            ba.putInt("type", type)
            ba.putBoolean("isUpdate", isUpdate)
            ba.putInt("objectId", objectId)
            f.arguments = ba
            return f
        }

        /**
         * Upper limit of images handed to the photo picker in initView.
         */
        val SELECT_LIMIT_NUM = 9

        /**
         * Kind ids used as branch keys in requestKindList, changeKind and changeKindDialog, and
         * passed on to dialogs and subscribers. They must stay distinct, or one kind would land in
         * another kind's branch.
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
    }
}
