/*
 * Chat settings screen for one conversation, whose id is also parsed as the other user's numeric
 * id. onCreate reads the id, then initView loads the local Hyphenate conversation, restores the
 * pin flag and alias from its JSON extField, wires the buttons and finally fetches the user's
 * profile to fill the header. While the screen is open, pin state lives in
 * zhiding_tip_text.isSelected and the alias in beizhu's text. onPause writes both back into
 * extField and posts a MessageEvent over EventBus, and deleting the conversation posts an event
 * with isDelete set, then finishes.
 */
package homeapp.hzy.app.module.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.util.StringUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.module.activity.GongxFangyListActivity
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.InputContentDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

import kotlinx.android.synthetic.main.activity_chat_setting.*
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers

class ChatSettingActivity : AppBaseActivity() {
    companion object {
        /**
         * Launches the screen with the id as the "conversationId" extra; the id should be numeric,
         * because many handlers below call toInt() on it.
         */
        fun newInstance(mContext: Context, conversationId: String) {
            mContext.startActivity(
                Intent(mContext, ChatSettingActivity::class.java)
                    .putExtra("conversationId", conversationId)
            )

        }
    }


    /**
     * Empty until onCreate reads the extra; the paths that call toInt() on it throw
     * NumberFormatException for a non-numeric id.
     */
    var conversationId = ""
    override fun getLayoutId(): Int { return R.layout.activity_chat_setting }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which uses the id to look up the conversation and request the
        // profile.
        conversationId = intent.getStringExtra("conversationId")
        initView()
    }

    /**
     * 存本地的
     */
    private var conversation: EMConversation? = null
    /**
     * Rebuilds extField from the current UI on every pause, even when nothing changed. For
     * example, after unpinning and typing the alias "Tom", extField becomes JSON with isTop false
     * and nameAlias "Tom". Nothing is written when no local conversation was found.
     */
    override fun onPause() {
        super.onPause()
        if (conversation!=null){
            val bean = ConversationExtBean()
            bean.isTop = zhiding_tip_text.isSelected
            val s = beizhu.getContentText().text.toString()
            bean.nameAlias = s
            val json = Gson().toJson(bean)
            conversation?.extField = json
            // The posted event carries only the alias; the pin handlers post events with no fields
            // set.
            val messageEvent = MessageEvent()
            messageEvent.nameAlias = s
            EventBus.getDefault().post(messageEvent)
        }
    }

    /**
     * Opens a text input dialog seeded with the view's hint and current text, limited to maxLength
     * characters, and copies the confirmed text back into the same view.
     */
    private fun openInputContentDialog(
        textView: TextView, maxLength: Int = 60,
        isInputNumber: Boolean = false, isInputFloat: Boolean = false
    ) {
        // Ignores taps that come too close together, so the dialog is not stacked twice.
        if (!mContext.isFastClick()) {
            val inputContentDialogFragment = InputContentDialogFragment.newInstance(
                textView.hint.toString(),
                textView.text.toString(), maxLength, isInputNumber, isInputFloat
            )
            inputContentDialogFragment.mOnDismissListener = object :
                BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // Only the view changes here; the new alias reaches extField later, in
                    // onPause.
                    textView.text = content
                }
            }
            inputContentDialogFragment.show(
                supportFragmentManager,
                InputContentDialogFragment::class.java.name
            )
        }
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, header_layout)
        biaoti_text.text = "聊天设置"
        // Opens the same activity with the same arguments as the jubao row below.
        more_img.setOnClickListener {
            if (!isFastClick()) {
                YijianFankuiActivity.newInstance(mContext, true, conversationId.toInt())
            }
        }
        beizhu.setOnClickListener {
            openInputContentDialog(
                beizhu.getContentText(), 12,
                isInputNumber = false,
                isInputFloat = false
            )

        }
        // If no local conversation exists, this is null and the whole apply block is skipped: the
        // pin row gets no click listener and onPause saves nothing.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId.toString())
        conversation?.apply {
           // An empty extField means not pinned and no alias; the alias field keeps its layout
           // default.
           if (TextUtils.isEmpty(extField)){
               zhiding_tip_text.getContentText().text = "置顶"
               zhiding_tip_text.isSelected = false
           }else{
               // Parses the stored bean; isTop picks between the "置顶" and "取消" labels and sets the
               // selected flag the click handler reads.
               val fromJson = Gson().fromJson<ConversationExtBean>(extField, object :
                       TypeToken<ConversationExtBean>() {}.type)
                if (fromJson.isTop){
                    zhiding_tip_text.getContentText().text = "取消"

                    zhiding_tip_text.isSelected = true
                }else{
                    zhiding_tip_text.getContentText().text = "置顶"
                    zhiding_tip_text.isSelected = false
                }
               // An empty stored alias clears the field, so onPause writes an empty alias back.
               if (TextUtils.isEmpty(fromJson.nameAlias)){
                   beizhu.getContentText().text = ""
               }else{
                   beizhu.getContentText().text = fromJson.nameAlias
               }
           }
            zhiding_tip_text.setOnClickListener {
                // The selected flag decides the direction: a selected row asks to unpin, and an
                // unselected row pins at once without a dialog.
                if (zhiding_tip_text.isSelected){
                    val appTipDialogFragment = AppTipDialogFragment.newInstance("确定取消置顶吗")
                    appTipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            super.onConfirmClick()
                            // Clearing extField also drops the stored alias until onPause rebuilds
                            // the field from the UI.
                            extField = ""
                            zhiding_tip_text.getContentText().text = "置顶"
                            zhiding_tip_text.isSelected = false
                            EventBus.getDefault().post(MessageEvent())
                        }
                    }
                    appTipDialogFragment.show(
                        supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )

                }else{
                    zhiding_tip_text.getContentText().text = "取消"
                    zhiding_tip_text.isSelected = true
                    // The bean written here holds only isTop, so the alias is missing from
                    // extField until onPause adds it back.
                    val bean = ConversationExtBean()
                    bean.isTop = true
                    val json = Gson().toJson(bean)
                    extField = json
                    showToastCenterText("置顶成功")
                    EventBus.getDefault().post(MessageEvent())
                }
            }

        }

        jubao.setOnClickListener {
            if (!isFastClick()) {
                YijianFankuiActivity.newInstance(mContext, true, conversationId.toInt())
            }

        }
        // Blocking needs confirmation in a dialog before requestLahei is called.
        lahei.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val appTipDialogFragment = AppTipDialogFragment.newInstance("确定拉黑对方吗")
                appTipDialogFragment.mOnDismissListener = object :  BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        requestLahei()
                    }
                }
                appTipDialogFragment.show(
                    supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }
        }
        person_info_layout.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                UserInfoActivity.newInstance(mContext,conversationId.toInt() )
            }
        }
        chakangongxiang.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                GongxFangyListActivity.newInstance(mContext, 4,conversationId.toInt())
            }
        }
        //删除对话
        delete_conversation.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                val appTipDialogFragment = AppTipDialogFragment.newInstance("确定删除对话和聊天记录吗")
                appTipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        // The true flag also deletes the stored messages, as the dialog text
                        // promises. The event with isDelete set is posted before the screen
                        // closes.
                        EMClient.getInstance().chatManager().deleteConversation(conversationId, true)
                        val messageEvent = MessageEvent()
                        messageEvent.isDelete = true
                        EventBus.getDefault().post(messageEvent)
                        finish()
                    }
                }
                appTipDialogFragment.show(
                    supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }
        }
        initData()
    }
    /**
     * Passes the peer id and an empty string to requestPingbi.
     */
    fun requestLahei() {
        requestPingbi(conversationId.toInt(), "")
    }

    /**
     * Shows the loading state, then makes the first profile request; a successful response
     * switches back to content.
     */
    private fun initData() {
        showLoading()
        requestDongtai(true)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Retry repeats the same first-page profile request.
     */
    override fun retry() {
        super.retry()
        requestDongtai(true)

    }


    /**
     * isFirst resets the page number to 1; a single profile request is sent and no further pages
     * are fetched.
     */
    private fun requestDongtai(isFirst: Boolean) {
        if (isFirst) {
            setPageNum(1)
        }
        mContext.addSub().add(
            HttpClient.create().userInfo(conversationId.toInt())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PersonInfoBean>(mContext, this) {
                    // showContentView replaces the loading view; when data is null, the header
                    // keeps its default views.
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        showContentView()
                        val data = t.data
                        data?.let {
                            initViewData(it)
                        }

                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                })
        )
    }


    /**
     * Fills the profile header and binds the call, follow and message buttons to this profile.
     */
    private fun initViewData(info: PersonInfoBean) {
        if (info.headIcon.isNullOrEmpty()) {
            header_icon_person.setCircleImageUrl(R.drawable.morentouxiang)
        } else {
            header_icon_person.setCircleImageUrl(info?.headIcon)
        }
        // Any non-zero vipStatus shows the badge.
        if (info.vipStatus != 0) {
            vip_tip_person.visibility = View.VISIBLE
        } else {
            vip_tip_person.visibility = View.GONE
        }
        name_person.text = info.nickname?:""
        // The name's selected state follows sex: any non-zero value selects it.
        name_person.isSelected = info.sex != 0
        // The whole certification row hides only when both company and shopName are empty; each
        // label is then hidden on its own below.
        renzheng_layout.visibility =
            if (info.company.isNullOrEmpty() && info.shopName.isNullOrEmpty()) {
                View.GONE
            } else{
                View.VISIBLE
            }
        renzheng_text.visibility = if (info.company.isNullOrEmpty()) View.GONE else View.VISIBLE
        mendian_text.visibility = if (info.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        renzheng_text.text = info.company?:""
        mendian_text.text = info.shopName?:""
        zhanghao_text.text = "房享家账号：zhv_123456"
        gexingqianming.getContentText().text = info.sign?:""
        dadianhua.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // The picker is shown only when both numbers are present. Otherwise the primary
                // phone is dialed directly, or the second number when the primary is empty.
                if (info.phone.isNullOrEmpty() || info.mobileTwo.isNullOrEmpty()) {
                    // With both numbers empty, this passes mobileTwo, which is null or empty, to
                    // the dialer helper.
                    StringUtil.callPhoneToActivity(mContext, if (info.phone.isNullOrEmpty()) info.mobileTwo else info.phone)
                } else {
                    // The picker gets both non-empty numbers, and the number it returns on confirm
                    // is dialed.
                    val callTipDialogFragment = PhoneSelectTipDialogFragment.newInstance(
                        info.phone?:"", info.mobileTwo?:""
                    )
                    callTipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
                        override fun onConfirmClick(content: String) {
                            StringUtil.callPhoneToActivity(mContext, content)
                        }
                    }
                    callTipDialogFragment.show(
                            supportFragmentManager,
                            PhoneSelectTipDialogFragment::class.java.getName()
                    )
                }
            }
        }

        //关注
        care_text_person.visibility =  if (mContext.userID != conversationId.toInt()) {
            // The follow button is visible only when the logged-in userID differs from this
            // conversation's id, so users never see it on their own profile.
            View.VISIBLE
        } else {
            View.GONE
        }
        // A non-zero isCare shows the unfollow label; otherwise the follow label.
        care_text_person.text = if (info.isCare != 0) {
            "取消关注"
        } else {
            "+关注"
        }
        care_text_person.setOnClickListener {
            if (!mContext.isFastClick()) {
                // Passes the follow button itself to requestCare, along with the peer id and an
                // empty string.
                mContext.requestCare(conversationId.toInt(), care_text_person,"")
            }
        }
        faxiaoxi.setOnClickListener {
            if (!mContext.isFastClick()) {
                // The message button only closes this screen.
                finish()
            }
        }

    }


}
