/*
 * Shows a user's profile page, loaded from the server by the id passed in the launching intent.
 * onCreate reads the objectId and eventType extras, then initView sets up the header and
 * pull-to-refresh before initData shows the loading state and fires requestData. A successful
 * response goes to initViewData, which fills the views and rebinds every click handler with the
 * new PersonInfoBean. Pull-to-refresh and retry both repeat the same request. The name field is
 * set during binding and later read by the message button.
 */
package homeapp.hzy.app.module.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.chat.ChatActivity
import homeapp.hzy.app.module.chat.PhoneSelectTipDialogFragment

import kotlinx.android.synthetic.main.activity_user_info.*

import rx.android.schedulers.AndroidSchedulers

/**
 * 用户个人信息
 * */
class UserInfoActivity : AppBaseActivity() {

    /**
     * Stays 0 when the intent carries no objectId extra, because the current value is used as the
     * getIntExtra default.
     */
    private var objectId = 0
    private var eventType = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun getEmptyLayout(): View {
        return findViewById<SmartRefreshLayout>(R.id.srl)
    }


    private var isMine: Boolean = false


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        objectId = intent.getIntExtra("objectId", objectId)
        // newInstance always puts this extra, with an empty string by default, so it is present
        // when the screen is opened through it.
        eventType = intent.getStringExtra("eventType")
        isMine = objectId == mContext.userID
        initView()
    }


    override fun initView() {
        StringUtil.setFullScreenAndMargin(
            immersionBar,
            mContext,
            header_layout
        )
        isMine = objectId == (mContext.userID)
        biaoti_text.text = "用户信息"

        more_img.setOnClickListener {
            if (mContext.isFastClick()) {

            }
        }




        // Pulling down reloads the whole profile, since requestData(true) issues the same single
        // userInfo request.
        srl.setOnRefreshListener {
            requestData(true)
        }
        initData()
    }

    private fun initData() {
        // The loading state stays up until next() calls showContentView on the first successful
        // response.
        showLoading()
        requestData(true)

    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * Runs the same request as pull-to-refresh, so a failed first load can be repeated.
     */
    override fun retry() {
        super.retry()
        requestData(true)
    }

    @SuppressLint("CheckResult")
    private fun initViewData(info: PersonInfoBean) {
        // Uses the bundled default avatar when headIcon is null or empty.
        if (info.headIcon.isNullOrEmpty()) {
            header_icon_person?.setCircleImageUrl(R.drawable.morentouxiang)
        } else {
            header_icon_person?.setCircleImageUrl(info.headIcon)
        }

        // Any non-zero vipStatus shows the VIP badge.
        vip_tip_person?.visibility = if (info.vipStatus != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        name_person?.text = info.nickname ?: ""
        name_person?.isSelected = info.sex != 0
        // Kept for the chat button, which passes it to ChatActivity.
        name = info.nickname ?: ""
        // The row hides only when both texts are empty. For example, company "A" with a null
        // shopName leaves the row and renzheng_text visible and hides mendian_text.
        renzheng_layout?.visibility =
            if (info.company.isNullOrEmpty() && info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text?.visibility = if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
        mendian_text?.visibility = if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text?.text = info.company ?: ""
        mendian_text?.text = info.shopName ?: ""
        zhanghao_text?.text = "房享家账号：zhv_123456"
        gexingqianming.contentText.text = info.sign ?: ""
        // The lambda captures this info, so each reload rebinds it with the latest data.
        dadianhua.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The picker dialog appears only when both numbers are present. If either is empty,
            // the other one is dialled directly.
            if (info.phone.isNullOrEmpty() || info.mobileTwo.isNullOrEmpty()) {
                // If both numbers are empty, mobileTwo is what gets passed.
                StringUtil.callPhoneToActivity(mContext, if (info.phone.isNullOrEmpty()) info.mobileTwo else info.phone)
            } else {
                PhoneSelectTipDialogFragment.newInstance(info.phone ?: "", info.mobileTwo ?: "")
                    .apply {
                        // Inside apply, `this` is the dialog, so the activity's context has to be
                        // qualified explicitly. content is the number the user picked.
                        mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick(content: String) {
                                StringUtil.callPhoneToActivity(this@UserInfoActivity.mContext, content)
                            }
                        }
                    }
                    .show(supportFragmentManager, PhoneSelectTipDialogFragment::class.java.name)
            }
        }
        chakangongxiang.setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            GongxFangyListActivity.newInstance(mContext, 4, objectId)
        }
        // Hidden when the profile belongs to the logged-in user.
        care_text_person?.visibility = if (mContext.userID == objectId) View.GONE else View.VISIBLE
        // Any non-zero isCare counts as already followed.
        care_text_person?.text = if (info.isCare != 0) {
            "取消关注"
        } else {
            "+关注"
        }
        care_text_person.setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            // Passes the button itself and the eventType from the intent to requestCare.
            mContext.requestCare(objectId, care_text_person, eventType)
        }

        faxiaoxi.setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            // Uses the nickname from the last successful load. Before any load succeeds, it is an
            // empty string.
            ChatActivity.newInstance(mContext, name, objectId.toString())
        }
    }

    @SuppressLint("CheckResult")
    private fun requestData(isFirst: Boolean) {
        // Resets the page counter, although this request sends only objectId.
        if (isFirst) {
            pageNum = 1
        }
        // Registers the subscription with the container returned by addSub().
        mContext.addSub()
            .add(
                HttpClient.create()
                .userInfo(objectId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    showContentView()
                    // Both indicators are finished, so whichever gesture started the load stops
                    // spinning.
                    srl.finishRefresh()
                    srl.finishLoadmore()
                    // A response with null data leaves the views as they were.
                    t.data?.let { initViewData(it) }
                }

                override fun error(errorInfo: String?) {
                    super.error(errorInfo)
                    // Passing false marks the refresh and load-more as failed rather than
                    // completed.
                    srl.finishRefresh(false)
                    srl.finishLoadmore(false)
                }
            })
        )
    }

    private var name = ""
    companion object {
        /**
         * Entry point that packs objectId and eventType into the intent read by onCreate.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int, eventType: String = "") {
            mContext.startActivity(
                Intent(mContext, UserInfoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("eventType", eventType)
            )
        }
    }
}
