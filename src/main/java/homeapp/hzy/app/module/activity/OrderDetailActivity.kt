/*
 * Shows one order's detail page and lets the user pay for it, change the item quantity and pick a
 * different delivery address. The order id comes in as an Intent extra from newInstance and is
 * kept for the pay screen. Showing the page and each pull-to-refresh both go through
 * requestDongtai, which ends the refresh, shows the content and attaches the click handlers. A
 * chosen address arrives as a RefreshAddressEvent on the main thread and is copied into the
 * address views.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.basebean.AddressListBean
import cn.beldarix.baseframe.util.FastClickUtil

import com.scwang.smartrefresh.header.MaterialHeader

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : AppBaseActivity() {

    private var orderId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun getEmptyLayout(): View {
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the extra that newInstance writes under the same "orderId" key.
        orderId = this.intent.getStringExtra("orderId")
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView() {
        val refreshHeader = MaterialHeader(mContext)
        refreshHeader.setColorSchemeColors(resources.getColor(R.color.main_color))
        srl.setRefreshHeader(refreshHeader)
        // Each pull-to-refresh reloads as a first page.
        srl.setOnRefreshListener { requestDongtai(true) }
        biaoti_text.text = "订单详情"
        // showLoading comes first so the loading state shows until requestDongtai calls
        // showContentView.
        initData()
    }

    private fun initData() {
        showLoading()
        requestDongtai(true)
    }

    override fun retry() {
        super.retry()
        requestDongtai(true)
    }

    private fun initViewData() {
        // Runs again on every refresh; setOnClickListener replaces the old handler rather than
        // adding another.
        action_text_right.setOnClickListener {
            if (!isFastClick()) {
                PayOrderActivity.newInstance(mContext, orderId)
            }
        }
        jian_img.setOnClickListener {
            // num_text must hold an integer string, or parseInt throws NumberFormatException.
            var mNum = Integer.parseInt(num_text.text.toString())
            // The quantity never drops below 1: "3" becomes "2", but "1" stays "1".
            if (mNum > 1) {
                mNum -= 1
                num_text.text = mNum.toString()
            }

        }
        jia_img.setOnClickListener {
            var mNum = Integer.parseInt(num_text.text.toString())
            // There is no upper limit; "5" becomes "6".
            mNum += 1
            num_text.text = mNum.toString()
        }
        address_root_layout_parent.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // The second argument is true, which opens the address list in the mode this page
                // uses to receive a RefreshAddressEvent.
                AddressListActivity.newInstance(mContext, true)

            }
        }
        address_bianji.setImageResource(R.drawable.xiayibu)
    }

    private fun requestDongtai(isFirst: Boolean) {
        if (isFirst) {
            // Only a first load resets paging to page 1.
            this.setPageNum(1)
        }
        srl.finishRefresh()
        srl.finishLoadmore()
        showContentView()
        initViewData()
    }

    companion object {

        fun newInstance(mContext: Context, orderId: String) {
            mContext.startActivity(Intent(mContext,
                    OrderDetailActivity::class.java).putExtra("orderId", orderId))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshAddressEvent) {
        val addressInfo = event.addressInfo
        if (addressInfo != null) {
            val addressId = addressInfo.id
            requestUpdateOrderAddress(addressId, addressInfo)
        }
    }

    private fun requestUpdateOrderAddress(addressId: Int, addressInfo: AddressListBean.ListBean) {
        // The four address parts are joined with no separator between them.
        address_area_text.text = addressInfo.city + addressInfo.county + addressInfo.area + addressInfo.address
        address_name_text.text = addressInfo.linkman
        address_phone_text.text = addressInfo.mobile
    }

    class RefreshAddressEvent {
        var addressInfo: AddressListBean.ListBean? = null
    }

}
