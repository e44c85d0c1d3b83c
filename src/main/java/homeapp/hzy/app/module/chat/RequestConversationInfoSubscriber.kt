/*
 * Handles the chat partner's profile response and ignores null data. The avatar is always updated.
 * The name and the title text change only while ChatActivity has no name yet, so an existing name
 * is never overwritten.
 */
package homeapp.hzy.app.module.chat

import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.BaseResponse
import cn.beldarix.baseframe.basebean.PersonInfoBean

import homeapp.hzy.app.R

/**
 * 会话对方的用户信息：更新头像、名字（没有备注时作为标题）
 */
class RequestConversationInfoSubscriber(private val activity: ChatActivity, mContext: BaseActivity, view: BaseView) : HttpObserver<PersonInfoBean>(mContext, view) {
    override fun next(t: BaseResponse<PersonInfoBean>) {
        val info = t.data ?: return
        activity.toUserHeadIcon = info.headIcon
        if (activity.toUserName.isNullOrEmpty()) {
            activity.toUserName = info.nickname
            activity.findViewById<TextView>(R.id.biaoti_text).text = info.nickname
        }
    }
}
