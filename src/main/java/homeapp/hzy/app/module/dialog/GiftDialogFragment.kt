/*
 * Shows a dialog with a horizontally scrolling, two-row grid of gifts, where the user picks one
 * gift and a count and sends it if the balance covers the total. newInstance packs the arguments,
 * onCreate reads them back, and onCreateView builds the view before initData fills mList and
 * refreshes mAdapter. Selection lives in each item's isSelectBase flag and in the fragment's
 * giftId and price fields, which the send button reads. The dialog height is measured in initView
 * and applied in onStart. Two nested observers hold the activity and fragment weakly and write
 * into this same state when a response arrives.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageURL
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import homeapp.hzy.app.R

import kotlinx.android.synthetic.main.fragment_dialog_gift.view.*
import kotlinx.android.synthetic.main.item_gift_dialog.view.*

import java.lang.ref.WeakReference
import java.text.DecimalFormat

class GiftDialogFragment : BaseDialogFragment() {
    /**
     * Assigned only in initView; requestDongtai and both observers use it, so calling them before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * Zero means no gift is selected, and the send button refuses to continue while it is zero.
     */
    var giftId = 0
    /**
     * The balance that num * price is checked against; it starts at 0, so any positive total is
     * rejected until something raises it.
     */
    var xiangqinbiNum = 0
    /**
     * Unit price of the selected gift, written on selection and multiplied by the count when
     * sending.
     */
    var price: Int = 0
    private var name = ""
    private var hisId = 0
    private var objectId: Int = 0
    private var objectType: Int = 0
    /**
     * Controls both outside-touch cancelling and whether the back key is swallowed.
     */
    private var isCancel = true
    private var headIcon = ""
    private var isFirstVisible = true
    /**
     * Backs the adapter; the fragment, the adapter callbacks and the observers all mutate this
     * same list.
     */
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Computed in initView and applied in onStart, so initView must run first.
     */
    private var totalHeight = 0

    override fun getEmptyLayout(): View {
        return mView.recycler_view_gift
    }

    /**
     * Keys must match those written in newInstance; without arguments the fields keep their
     * defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            headIcon = getString("headIcon")
            name = getString("name")
            isCancel = getBoolean("isCancel")
            // isClearAlpha is a field inherited from the base class.
            isClearAlpha = getBoolean("isClearAlpha")
            hisId = getInt("hisId")
            objectId = getInt("objectId")
            objectType = getInt("objectType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_gift
    }

    /**
     * Only clears isFirstVisible on the first visible call after the view exists; nothing else
     * happens here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()

        // requestDongtai calls notifyDataSetChanged on mAdapter, so initView must have assigned it
        // before this line runs.
        initData()
        return mView
    }

    override fun initView(mView: View) {
        mEmptyLayout?.setWhiteBg(false)

        // Measuring with 0 (UNSPECIFIED) in both dimensions gives the layout's natural height
        // before it is attached and laid out.
        mView.root_layout.measure(0,0)
        LogUtil.show("======root1========="+mView.root_layout.measuredHeight,"height")
        // This view is inflated with no parent only so it can be measured; it is never added to
        // the screen.
        val giftView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_dialog,null)
        giftView.measure(0,0)
        LogUtil.show("======view============="+giftView.measuredHeight,"height")

        // 弹框高度为根布局高度加两行礼物的高度
        totalHeight = mView.root_layout.measuredHeight + 2* giftView.measuredHeight
        dialog.setCanceledOnTouchOutside(isCancel)
        // 点击返回按钮禁止弹框消失
        dialog.setOnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                // Returning true consumes the back key. When isCancel is false the dialog stays
                // open; when it is true, returning false lets the default handling dismiss the
                // dialog.
                KeyEvent.KEYCODE_BACK -> !isCancel
                else -> false
            }
        }


        setCircleImageUrl(mView.img_icon_person, headIcon)
        mView.name_text.text = name
        // Placeholder text shown until a balance is loaded.
        mView.shengyu_bi.text = "剩余星云币：0"

        // 设置点击事件
        mView.fasong.setOnClickListener {
            // Drops repeated taps that FastClickUtil judges too quick.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            if (giftId == 0) {
                showToast(mContext,"请选择礼物")
                return@setOnClickListener
            } else {
                // num_text is only changed by the minus and plus buttons, which keep it at 1 or
                // more once either has run.
                val num = Integer.parseInt(mView.num_text.text.toString())
                val allPrice = num * price
                // The check is strictly greater than, so an exact balance is allowed, e.g. 5 gifts
                // at 20 against a balance of 100 passes.
                if (allPrice > xiangqinbiNum) {
                    //余额不足
                    showToast(mContext,"星云币不足，请充值")
                } else {
                    requestSendGift(giftId,num)
                }

            }
        }

        mView.chongzhi.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // Recharge button only closes the dialog here.
            dismiss()
        }

        mView.jian_img.setOnClickListener {
            var num = Integer.parseInt(mView.num_text.text.toString())
            // Keeps the count from going below 1.
            if (num > 1) {
                num--
                mView.num_text.text = num.toString()
            }
        }
        mView.jia_img.setOnClickListener {
            var num = Integer.parseInt(mView.num_text.text.toString())
            // The count has no upper bound; the affordability check on send is the only limit.
            num++
            mView.num_text.text = num.toString()
        }

        mAdapter = initGiftRecyclerAdapter(mContext, mView.recycler_view_gift,mList)
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog window exists, so the height from initView (root plus two gift
        // rows) can be applied to it.
        setDialogHeight(totalHeight)
        LogUtil.show("==============="+mView.root_layout.measuredHeight,"height")
    }

    private fun initData() {
        showLoading()
        requestDongtai()            //礼物列表
    }

    override fun retry() {
        super.retry()
        requestDongtai()
    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot)return
    }


    private fun initGiftRecyclerAdapter(
            mContext: BaseActivity,
            mRecyclerView: HeaderRecyclerView,
            fxList: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // Each cell takes a quarter of the screen width, so four columns are visible at once.
        val mItemWidth = App.displayW/4
        val df = DecimalFormat("0")
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_gift_dialog, fxList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val it = fxList[position]
                    val itemView = holder.itemView
                    // Width is fixed to the quarter-screen size and the height wraps its content.
                    viewSetLayoutParamsWh(itemView.gift_layout,mItemWidth,ViewGroup.LayoutParams.WRAP_CONTENT)

                    //设置礼物图标
                    if (it.url.isNullOrEmpty()){
                        // Falls back to a bundled drawable when the URL is null or empty.
                        setImageURL(itemView.img_gift,R.drawable.lw_hg)
                    } else {
                        setImageURL(itemView.img_gift,it.url)
                    }

                    //设置礼物名称
                    itemView.gift_name.text = "礼物"
                    //设置礼物价格
                    itemView.gift_num.text = "20币"

                    // Selection is redrawn from the item's flag on every bind, so recycled views
                    // never keep a stale highlight.
                    itemView.gift_layout.isSelected = it.isSelectBase

                }
            }
        }
        //选择事件，
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            // Gives single selection: every flag is cleared, the tapped item is set, and the whole
            // list is rebound.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val it = fxList[position]
                    val itemView = holder.itemView
                    //设置选中样式
                    fxList.forEach {curItem ->
                        curItem.isSelectBase = false
                    }
                    it.isSelectBase = true
                    // Hardcoded to 20, matching the price label shown on every cell.
                    price = 20
                    giftId = it.id


                    mAdapter.notifyDataSetChanged()

                }
            }
        })
        // With a span count of 2 and HORIZONTAL orientation the grid has two rows, which matches
        // the two item heights added into totalHeight.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        //布局为横, 横向滚动
        gridLayoutManager.orientation = GridLayoutManager.HORIZONTAL
        //禁止刷新动画
        mRecyclerView.itemAnimator!!.changeDuration = 0L
        //设置recycler
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.setAdapter(mAdapter)
        return mAdapter
    }


    //获取礼物列表
    private fun requestDongtai() {

        // Clearing first stops retry from piling up duplicates; 0..7 is inclusive, so the list
        // always ends with eight blank items.
        mList.clear()
        (0..7).forEach{
            val item = DataInfoBean()
            mList.add(item)
        }

        mAdapter.notifyDataSetChanged()

        showContentView()
    }

    fun requestSendGift(giftId: Int,num: Int) {
        // Stops without closing the dialog when mContext.isNoLoginToLogin() returns true.
        if(mContext.isNoLoginToLogin()) return
        dismiss()
    }


    private class MyHttpObserverGiftList(mContext: BaseActivity,
                                        mFragment: GiftDialogFragment) :
            HttpObserver<DataInfoBean>(mContext, mFragment) {
        /**
         * Weak references keep a pending response from holding the activity or fragment in memory;
         * next does nothing once either has been collected.
         */
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragment> = WeakReference(mFragment)

        override fun next(t: BaseResponse<DataInfoBean>) {
            val mActivity = weakReferenceActivity.get()
            val mFragment = weakReferenceFragment.get()
            if (mActivity == null || mFragment == null) {
                return
            }
            mFragment.showContentView()
            // The bottom bar is made visible here, when the list response arrives.
            mFragment.mView.bottom_layout_gift.visibility = View.VISIBLE
            val dataInfo = t.data
            if (dataInfo != null){

                // Sets the balance that the send handler compares totals against.
                mFragment.xiangqinbiNum = 100
                mFragment.mView.shengyu_bi.text = "剩余币："+mFragment.xiangqinbiNum
                mFragment.mList.clear()
                if (mFragment.mList.isNotEmpty()) {
                    val firstItem = mFragment.mList[0]
                    firstItem.isSelectBase = true
                    //设置价格
                    mFragment.price = 20

                    //默认第一个
                    mFragment.giftId = firstItem.id
                } else {
                    showToastCenterText(mActivity,"礼物列表空空如也~")
                    mFragment.dismiss()
                }

                mFragment.mAdapter.notifyDataSetChanged()
            }

        }
    }

    private class MyHttpObserverSendGift(mContext: BaseActivity,
                                        mFragment: GiftDialogFragment) :
            HttpObserver<String>(mContext, mFragment) {
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragment> = WeakReference(mFragment)

        /**
         * Same weak-reference guard as the list observer; on success it clears loading, shows a
         * toast and closes the dialog.
         */
        override fun next(t: BaseResponse<String>) {
            val mActivity = weakReferenceActivity.get()
            val mFragment = weakReferenceFragment.get()
            if (mActivity == null || mFragment == null) {
                return
            }
            mFragment.setLoading(false)

            showToastCenterText(mActivity,"赠送礼物成功")
            mFragment.dismiss()
        }
    }
    companion object {

        /**
         * Keys written here must match those read in onCreate; the defaults give an empty name and
         * icon, cancellable behaviour and objectType 0.
         */
        fun newInstance(objectId: Int, hisId: Int, headIcon: String = "", name: String = "", isClearAlpha: Boolean = true,objectType: Int = 0,isCancel:Boolean = true): GiftDialogFragment {
            val mFragment = GiftDialogFragment()
            val mBundle = Bundle()
            mBundle.putString("name",name)
            mBundle.putString("headIcon",headIcon)
            mBundle.putInt("hisId",hisId)
            mBundle.putInt("objectId",objectId)
            mBundle.putInt("objectType",objectType)
            mBundle.putBoolean("isCancel",isCancel)
            mBundle.putBoolean("isClearAlpha",isClearAlpha)
            mFragment.arguments = mBundle
            return mFragment
        }
    }
}
