/*
 * Fetches the current status of two kinds of verification from the server and wires the two entry
 * images to act on that status. The status is requested when the screen opens, when retry runs,
 * and whenever an UpdateUserInfoActivity.UpdateEvent is delivered. Each successful response
 * rebinds the click listeners of shiming_img and qiye_img. For each status, 1 opens the "…2"
 * screen, 0 shows a waiting toast, and any other value shows a toast and opens the entry form. The
 * screen can be opened through newInstance only when the login check passes.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.ShimingRenzhengStatusBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_renzhengxx.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

class RenzhengxxActivity : AppBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_renzhengxx
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar,mContext,header_layout)
        biaoti_text.setText("认证信息")
        initData()
    }

    private fun initData() {
        // The loading view shown here is replaced by showContentView once a response reaches next.
        showLoading()
        requestData()
    }

    /**
     * Retry runs the base handling first and then re-requests without calling showLoading again.
     */
    override fun retry() {
        super.retry()
        requestData()
    }

    /**
     * Delivered on the main thread. It refetches the status so that the click handlers act on
     * fresh values after the user info changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoActivity.UpdateEvent){
        requestData()
    }

    private fun requestData() {
        // The subscription is added to the container from mContext.addSub(). Results are observed
        // on the main thread because next touches views.
        mContext.addSub().add(HttpClient.create()
                .shimingStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<ShimingRenzhengStatusBean>(mContext, this) {
                    override fun next(t: BaseResponse<ShimingRenzhengStatusBean>) {
                        // The content view is shown for any response, even one whose data is null.
                        // In that case no listeners are set, so the images keep whatever handler
                        // an earlier response bound, or none at all.
                        showContentView()
                        val data = t.data
                        if (data != null) {
                            // Each response installs a new listener whose closure captures this
                            // response's data. If singleStatus is 0, a tap shows the waiting
                            // toast; after an event-triggered refetch returns 1, the same tap
                            // opens RenzhengPersonActivity2.
                            shiming_img.setOnClickListener(object :android.view.View.OnClickListener{
                                override fun onClick(it: android.view.View?) {
                                    if(!isFastClick()) {
                                        // Only 1 and 0 have dedicated branches, so any other
                                        // value, such as -1 or 2, falls through to the form
                                        // screen.
                                        if (data.singleStatus == 1) {
                                            RenzhengPersonActivity2.newInstance(mContext)
                                        } else if (data.singleStatus == 0) {
                                            mContext.showToastCenterText("实名认证审核中\n请耐心等待!")
                                        } else {
                                            mContext.showToastCenterText("请先完善实名信息")
                                            RenzhengPersonActivity.newInstance(mContext)
                                        }
                                    }
                                }
                            })
                            qiye_img.setOnClickListener(object :android.view.View.OnClickListener{
                                override fun onClick(it: android.view.View?) {
                                    if(!isFastClick()) {
                                        // This uses the same three-way mapping for companyStatus,
                                        // and the 0 and else branches show the same toast texts as
                                        // the personal entry.
                                        if (data.companyStatus == 1) {
                                            RenzhengQiyeActivity2.newInstance(mContext)
                                        } else if (data.companyStatus == 0) {
                                            mContext.showToastCenterText("实名认证审核中\n请耐心等待!")
                                        } else {
                                            mContext.showToastCenterText("请先完善实名信息")
                                            RenzhengQiyeActivity.newInstance(mContext)
                                        }
                                    }
                                }
                            })
                        }
                    }

                    // Error handling is left entirely to HttpObserver's default behaviour.
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                }))
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * This takes a BaseActivity because isNoLoginToLogin is called on it, and the Intent is
         * started only when that call returns true.
         */
        fun newInstance(mContext: BaseActivity) {
            if(mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, RenzhengxxActivity::class.java))
            }
        }
    }
}
