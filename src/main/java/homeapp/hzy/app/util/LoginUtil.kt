/*
 * Keeps the signed-in state in step across local preferences, the JPush alias and the Hyphenate IM
 * client, and turns URLs inside text into clickable colored spans. setLoginInfo stores the session
 * fields, binds the push alias to the user id, starts an IM login and posts an update event.
 * clearLoginInfo reverses this: it removes the alias, resets the stored fields, then logs out of
 * IM and detaches its listeners. putUrlClick is separate from the session helpers and only touches
 * the given TextView and the spannable it returns.
 */
package homeapp.hzy.app.util

import android.content.Context
import android.support.annotation.ColorRes
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.LongClickAbleLinkMovementMethod
import cn.beldarix.baseframe.util.getId
import cn.beldarix.baseframe.util.setIsAdmin
import cn.beldarix.baseframe.util.setId
import cn.beldarix.baseframe.util.setName
import cn.beldarix.baseframe.util.setPhone
import cn.beldarix.baseframe.util.setRenzhengStatus
import cn.beldarix.baseframe.util.setToken
import cn.beldarix.baseframe.util.setUrl
import cn.beldarix.baseframe.util.setVipStatus
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.widget.MyUrlSpan
import cn.jpush.android.api.JPushInterface

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient

import homeapp.hzy.app.base.WebViewActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.chat.IMListener
import homeapp.hzy.app.module.chat.MessageEvent

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * 登陆工具类
 */
object LoginUtil {


    /**
     * 设置登陆信息
     */
    fun setLoginInfo(mContext: BaseActivity, info: LoginInfoBean) {

        val sp = App.instance().sharedPreferences()
        // A null token or phone is stored as an empty string, the same value clearLoginInfo writes
        // on logout.
        sp.setToken(info.token ?: "")
        sp.setId(info.userId)
        sp.setPhone(info.phone ?: "")
        // The user id is used both as the JPush sequence number and, as text, as the alias.
        JPushInterface.setAlias(App.instance(), info.userId, info.userId.toString())
        // The IM login reports through its callback, so the UpdateEvent below can be posted before
        // the IM login finishes.
        loginIM(mContext)
        EventBus.getDefault().post(UpdateUserInfoActivity.UpdateEvent())
    }

    /**
     * 清除登陆信息
     */
    fun clearLoginInfo(mContext: Context) {
        val sp = App.instance().sharedPreferences()
        // The stored id is read here, before setId(0) below resets it, so the call gets the
        // signed-in user's id rather than 0.
        JPushInterface.deleteAlias(App.instance(), sp.getId())
        sp.setToken("")
        sp.setPhone("")
        sp.setId(0)
        // Also resets the vip, url, name, admin and renzheng fields, which setLoginInfo does not
        // write.
        sp.setVipStatus(0)
        sp.setUrl("")
        sp.setName("")
        sp.setIsAdmin(0)
        sp.setRenzhengStatus(0)
        //清除IM登陆
        clearIMLogin(mContext)
    }

    /**
     * 赋值网址连接
     */
    fun putUrlClick(textView: TextView, context: Context, strtext: CharSequence, @ColorRes color:Int):SpannableString {
        // This is returned even when nothing matches or an exception is thrown, so callers always
        // get the text back, plain or partly spanned.
        var style=SpannableString(strtext)
        try {
            val pattern = Pattern
                    .compile("((https|http)://)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\.[a-z]{1,10})(:[0-9]{1,4})?((/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?|(/?))", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(style)

            while (matcher.find()) {
                // This is set only once a match is found, so text without links keeps its existing
                // movement method. Later matches just set it again.
                textView.movementMethod = LongClickAbleLinkMovementMethod.getInstance()        //否则无法响应点击事件
                // start and end are new vals on each pass, so every span's click handler opens its
                // own matched range of strtext.
                val start = matcher.start()
                val end = matcher.end()
                style.setSpan(object : MyUrlSpan(context.resources.getColor(color)) {
                    override fun onClick(widget: View) {
                        LogUtil.show("正则链接" + strtext.subSequence(start, end), "url")
                        WebViewActivity.newInstance(context, strtext.subSequence(start, end).toString(), "", false, "", false, "", true, true)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The link span and this color span get the same color resource over the same
                // range.
                style.setSpan(ForegroundColorSpan(context.resources.getColor(color)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // A failure, such as an unknown color resource, is only printed. Spans set before it
            // stay on the returned text.
            e.printStackTrace()
        }
        return style
    }

    //退出im登录
    private fun clearIMLogin(mContext: Context){
            // Logs out of the IM client first, then detaches the listeners that IMListener returns
            // for the application context.
            EMClient.getInstance().logout(true)
            EMClient.getInstance().removeConnectionListener(IMListener.getConnectionListener(mContext.applicationContext))
            EMClient.getInstance().chatManager().removeMessageListener(IMListener.getMsgListener(mContext.applicationContext));//移除消息监听
            EMClient.getInstance().contactManager().removeContactListener(IMListener.getFriendListener(mContext.applicationContext))//移除好友监听
            EMClient.getInstance().groupManager().removeGroupChangeListener(IMListener.getGroupChangeListener(mContext.applicationContext))//移除加群监听
    }

    //登录
    private fun loginIM(mContext: BaseActivity) {
        // The IM login is tried only when isLoginOnly() is true. Otherwise nothing happens and no
        // MessageEvent is posted.
        if (mContext.isLoginOnly())
            EMClient.getInstance().login(mContext.getUserID().toString(), "123456", object : EMCallBack {
                override fun onSuccess() {
                    LogUtil.show("登录聊天服务器成功===" + Thread.currentThread().name, "环信")
                    // On success, groups and conversations are loaded before MessageEvent is
                    // posted.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EventBus.getDefault().post(MessageEvent())
                }

                override fun onProgress(progress: Int, status: String?) {
                    LogUtil.show("登录聊天服务器执行中。。。===" + Thread.currentThread().name + "", "环信")
                }

                // A failure is only logged. The code and error text are unused, and no retry or
                // event follows.
                override fun onError(code: Int, error: String?) {
                    LogUtil.show("登录聊天服务器失败====" + Thread.currentThread().name, "环信")
                }
            })
    }
}
