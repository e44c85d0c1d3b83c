/*
 * Shows the VIP packages from getVipList in a single-choice list, and the confirm button opens the
 * payment dialog for the chosen package. The way picked in that dialog is kept in the way field.
 * chongzhiVip then returns a payment string, which dealPay hands to AliPayRunnable or
 * WeChatPayRunnable on a new thread. The outcome arrives later as a BusEvent of type 1 in
 * eventPay, which closes the page on success.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.bean.VipListInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast

import com.tencent.mm.opensdk.openapi.WXAPIFactory

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.dialog.ZhifuDialogFragment

import kotlinx.android.synthetic.main.activity_vip_chongzhi.*
import kotlinx.android.synthetic.main.item_vip_chongzhi.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

import java.text.DecimalFormat

/**
 * VIP充值: 选择会员套餐, 选择支付方式后下单支付
 */
class VipChongzhiActivity : AppBaseActivity() {
    private val mList = ArrayList<VipListInfoBean>()
    /**
     * Index into mList of the highlighted package; reset to 0 on every reload.
     */
    private var selectPos = 0
    /**
     * Payment way chosen in the dialog, 0 or 1; dealPay reads it after the order returns.
     */
    private var way = 0

    override fun getLayoutId(): Int = R.layout.activity_vip_chongzhi

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "开通会员"
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = object : BaseRecyclerAdapter<VipListInfoBean>(R.layout.item_vip_chongzhi, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                holder.itemView.vip_name_text.text = info.name ?: ""
                // The price always shows two decimals: 30 becomes ¥30.00 and 9.5 becomes ¥9.50.
                holder.itemView.vip_price_text.text = "¥" + DecimalFormat("0.00").format(info.price)
                holder.itemView.vip_layout.isSelected = position == selectPos
                holder.itemView.vip_layout.setOnClickListener {
                    // Reads the holder's current position, then rebinds every row so only that row
                    // stays selected.
                    selectPos = holder.adapterPosition
                    notifyDataSetChanged()
                }
            }
        }
        confirm_text.setOnClickListener {
            if (!isFastClick()) {
                // An empty list, for example after a response with no data, shows a toast instead
                // of indexing into it.
                if (mList.isEmpty()) {
                    showToast("暂无会员套餐")
                } else {
                    openZhifu(mList[selectPos])
                }
            }
        }
        // The loading view stays until the first response calls showContentView.
        showLoading()
        requestData()
    }

    /**
     * Retrying the page repeats the same list request.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    private fun requestData() {
        mContext.addSub().add(HttpClient.create().getVipList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<List<VipListInfoBean>>(mContext, this) {
                    override fun next(t: BaseResponse<List<VipListInfoBean>>) {
                        showContentView()
                        mList.clear()
                        // Null data leaves the list empty.
                        t.data?.let { mList.addAll(it) }
                        // Reset so the selection stays within the new list.
                        selectPos = 0
                        recycler_view.adapter?.notifyDataSetChanged()
                    }
                }))
    }

    /**
     * 选择支付方式: "" 表示关闭未选择
     */
    private fun openZhifu(info: VipListInfoBean) {
        val fragment = ZhifuDialogFragment.newInstance(DecimalFormat("0.00").format(info.price), 1)
        // A non-empty result is parsed as the way number and the order is placed; an empty one
        // does nothing.
        fragment.mOnDismissListener = { t: String ->
            if (t.isNotEmpty()) {
                way = t.toInt()
                requestChongzhi(info.id)
            }
        }
        fragment.show(supportFragmentManager, ZhifuDialogFragment::class.java.name)
    }

    private fun requestChongzhi(vipId: Int) {
        // Loading is cleared in both next and error, so the page is not left waiting either way.
        setLoading(true)
        mContext.addSub().add(HttpClient.create().chongzhiVip(way, vipId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this) {
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                        dealPay(t.data)
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                        setLoading(false)
                    }
                }))
    }

    /**
     * 处理支付: way 0 支付宝, 1 微信; 结果由 eventPay 处理
     */
    private fun dealPay(string: String?) {
        // Null or empty payment data stops here with a failure toast.
        if (string.isNullOrEmpty()) {
            showToast("支付失败")
        } else if (way == 0) {
            if (AppUtil.checkAliPayInstalled(mContext)) {
                // The payment runs on a new thread, and its result comes back through eventPay.
                Thread(AliPayRunnable(this, string)).start()
            } else {
                showToast("需要安装支付宝应用")
            }
        } else if (way == 1) {
            val msgApi = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WX_APP_ID", true)
            // Without WeChat installed, only a toast is shown and no payment starts.
            if (msgApi.isWXAppInstalled) {
                Thread(WeChatPayRunnable(msgApi, string)).start()
            } else {
                showToast("需要安装微信应用")
            }
        }
    }

    /**
     * 支付结果: errCode 0 成功, -2 取消, 其他失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: BusEvent) {
        // Other event types are ignored.
        if (eventBus.type == 1) {
            when (eventBus.errCode) {
                0 -> {
                    // On success, posts an UpdateEvent of type 1 on the default bus, then shows a
                    // toast and closes the page.
                    val event = UpdateUserInfoActivity.UpdateEvent()
                    event.type = 1
                    EventBus.getDefault().post(event)
                    showToast("支付成功")
                    finish()
                }
                -2 -> showToast("取消支付")
                else -> showToast("支付失败")
            }
        }
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, VipChongzhiActivity::class.java))
        }
    }
}
