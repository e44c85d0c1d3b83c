/*
 * Shows a membership screen made of a fixed grid of benefit entries and a header filled from the
 * user's profile, which is fetched over HTTP. onCreate calls initView. initView styles the status
 * bar, fills mList, attaches the grid adapter, wires the button, and then starts the first load
 * through initData. requestData subscribes to the userInfo call. On success it switches to the
 * content view and passes the profile to initViewData, which picks the texts from vipStatus. retry
 * and an UpdateEvent delivered through EventBus run the same request again.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_vip_info.*
import kotlinx.android.synthetic.main.item_vip_info.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class VipInfoActivity : AppBaseActivity() {
    companion object {
        ///跳转
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, VipInfoActivity::class.java))
        }
    }
    //我的服务
    private var mAdapter: BaseRecyclerAdapter<BaseDataBean>?=null
    /**
     * Handed to the adapter by reference. initListData fills it before the adapter is built, so no
     * change notification is needed.
     */
    private val mList = ArrayList<BaseDataBean>()
    //布局id
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_info
    }

    /**
     * Supplies kaitong_layout as the view the base class treats as its empty layout. initView
     * turns off its white background.
     */
    override fun getEmptyLayout(): View {
        return kaitong_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // Makes the status bar transparent with light text, so the page header draws beneath it.
        mContext.getImmersionBar()?.run {
            statusBarDarkFont(false)
                    ?.fitsSystemWindows(false)
                    ?.transparentStatusBar()
                    ?.init()
        }
        mEmptyLayout?.isWhiteBg=false
        // Pads top_layout by the status bar height so its content starts below the transparent
        // bar.
        top_layout.setPadding(0,StringUtil.getStatusHeight(mContext),0,0)
        //初始化我的服务
        initListData()
        mAdapter = initMainRecyclerAdapter(mContext,recycler_view,mList)
        confirm_text.setOnClickListener {
            // isFastClick stops a quick double tap from opening VipChongzhiActivity twice.
            if (!isFastClick()){
                VipChongzhiActivity.newInstance(mContext)
            }
        }
        initData()
    }
    /**
     * Runs on the main thread, so it can update views. It reloads the profile without calling
     * showLoading, so the current content stays visible while the request runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent){
        requestData(true)
    }
    //初始化数据
    private fun initListData(){
        mList.clear()
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyjf_zstx
            titleBase="专属头像框"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyjf_xgnc
            titleBase="修改昵称"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_ghpf
            titleBase="更换皮肤"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_qrcq
            titleBase="创建千人群"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_yxzp
            titleBase="优先招聘信息推送"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_kscsp
            titleBase="可上传5分钟内视频"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_gz
            titleBase="关注2万人"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_zxck
            titleBase="组讯查看"
        })
        mList.add(BaseDataBean().apply {
            imgResourceBase=R.drawable.hyzx_mgg
            titleBase="免广告"
        })
    }

    private fun initData(){
        showLoading()
        requestData(true)
    }
    override fun retry() {
        showLoading()
        requestData(true)
    }
    private fun initViewData(info: PersonInfoBean){
        header_icon_person.setCircleImageUrl(info.headIcon)
        // A vipStatus of 0 shows the offer texts and the coupon amount. Any other value shows the
        // renewal texts with vipTime as the expiry.
        if (info.vipStatus==0){
            confirm_text.text="立即开通会员"
            kaitong_tip_text.text="会员未开通，去开通"
            vip_tip_text.text="成为VIP会员"
            // DecimalFormat("0") drops the fraction by rounding, so a couponPrice of 9.6 is shown
            // as "10".
            vip_info_tip_text.text="新用户可得优惠券（第一次注册享有）抵扣" + DecimalFormat("0").format(info.couponPrice) +"元会员费"
        }else{
            confirm_text.text="立即续费会员"
            kaitong_tip_text.text="到期时间:" + info.vipTime
            vip_tip_text.text="VIP会员"
            vip_info_tip_text.text="您已成为VIP会员，享有会员九大特权"
        }

    }
    /**
     * 获取用户信息
     */
    private fun requestData(isFirst:Boolean){
        if (isFirst)
            // Resets the inherited pageNum to 1 for a first load. The userInfo call itself takes
            // no page argument.
            pageNum=1
        // The subscription is added to mContext.addSub(). observeOn(mainThread) lets next touch
        // views directly.
        mContext.addSub().add(HttpClient.create()
                .userInfo(mContext.getUserID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        showContentView()
                        // The renew or open button only becomes visible once a response has
                        // arrived.
                        confirm_text.visibility = View.VISIBLE
                        // When data is null the content view is still shown, but the header and
                        // texts keep their previous values.
                        t.data?.run {
                            initViewData(this)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)

                    }
                })
        )
    }

    //初始化我的服务列表
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, list: ArrayList<BaseDataBean>): BaseRecyclerAdapter<BaseDataBean> {
        // The return inside run exits initMainRecyclerAdapter itself, handing back the adapter
        // that was just attached.
        recyclerView.run {
            // Keeps the grid from taking part in nested scrolling with an enclosing scrolling
            // parent.
            isNestedScrollingEnabled = false
            val mAdapter = object : BaseRecyclerAdapter<BaseDataBean>(R.layout.item_vip_info, list) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        holder.itemView.run {
                            // Binds by position straight from the shared list, so the list and the
                            // adapter must stay in step.
                            list[position].run {
                                order_img.setBackgroundResource(imgResourceBase)
                                order_text.text = titleBase
                            }
                        }
                    }
                }
            }
            mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (!baseActivity.isFastClick()) {
                        list[position].run {
                        }
                    }
                }

            })
            // Four columns: the nine entries from initListData lay out as rows of 4, 4 and 1.
            val manager = GridLayoutManager(baseActivity, 4)
            manager.orientation = GridLayoutManager.VERTICAL
            // A zero change duration stops item-change animations from fading rebound cells.
            itemAnimator?.changeDuration = 0
            this.layoutManager = manager
            this.adapter = mAdapter
            return mAdapter
        }
    }
}
