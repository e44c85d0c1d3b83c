/*
 * Shared activity base that implements the collect, care, like, share and requestPingbi actions,
 * the login checks, the rich-text link helper and the QQ and third-party login requests that it
 * overrides from BaseActivity. Each toggle action first passes isNoLoginToLogin, then flips the
 * view's selected state at once, posts an AdapterRefreshEvent through pushAdapterRefreshEvent so
 * other views can mirror it, and sends the request. The server's answer then overwrites the state,
 * while an error flips it back and posts again. Subscriptions are added to mContext.addSub() and
 * observed on the Android main thread, where the view changes in the callbacks must run.
 */
package homeapp.hzy.app.base

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.basebean.LoginInfoBean
import cn.beldarix.baseframe.basebean.ResultBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.MyImageGetter
import cn.beldarix.baseframe.util.MyTagHandler
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.module.activity.UpdateUserInfoActivity
import homeapp.hzy.app.module.guide.BindPhoneActivity
import homeapp.hzy.app.module.guide.LoginRegisterActivity
import homeapp.hzy.app.module.guide.PhoneCodeActivity
import homeapp.hzy.app.util.LoginUtil

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers

/**
 * Abstract, so concrete screens subclass it; every HttpObserver here is built with mContext plus
 * this@AppBaseActivity.
 */
abstract class AppBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    /**
     * Toggles a collect on objectId, with events tagged operate type 5. No count is tracked, so
     * the event's no field is empty and only the 0/1 selected result is carried. For example, an
     * unselected view turns selected and posts result 1 at once; if the server then returns result
     * 0, the view is deselected and a second event with 0 follows.
     */
    override fun requestCollect(objectType: Int, objectId: Int, userShareId: Int, textView: View, eventType: String) {
        if (mContext.isNoLoginToLogin()) {
            // Disabled until next or error runs, so further taps cannot start another request
            // against the same view while one is in flight.
            textView.setEnabled(false)
            textView.setSelected(!textView.isSelected())
            pushAdapterRefreshEvent(eventType, 5, objectId, "",
                    if (textView.isSelected()) 1 else 0)
            mContext.addSub().add(HttpClient.create()
                    .collectContent(objectId, objectType, userShareId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<ResultBean>(mContext, this@AppBaseActivity) {
                        override fun next(t: BaseResponse<ResultBean>) {
                            textView.setEnabled(true)
                            val data = t.data
                            // With null data the optimistic state stands and no second event is
                            // posted, though the view is re-enabled above.
                            if (data != null) {
                                // The server's value decides: any nonzero result means selected,
                                // even when it disagrees with the optimistic flip.
                                textView.setSelected(data.result != 0)
                                pushAdapterRefreshEvent(eventType, 5, objectId, "",
                                        if (textView.isSelected()) 1 else 0)
                            }
                        }

                        // Undoes the optimistic flip and posts the restored state, so anything
                        // that reacted to the first event rolls back too; super.error runs first
                        // for the base observer's own handling.
                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                            textView.setEnabled(true)
                            textView.setSelected(!textView.isSelected())
                            pushAdapterRefreshEvent(eventType, 5, objectId, "",
                                    if (textView.isSelected()) 1 else 0)
                        }
                    }))
        }
    }

    /**
     * Same optimistic pattern as requestCollect for careUser, tagged operate type 2; the overload
     * taking a TextView and fromType also rewrites the label.
     */
    override fun requestCare(objectId: Int, view: View, eventType: String) {
        if (mContext.isNoLoginToLogin()) {
            view.setEnabled(false)
            view.setSelected(!view.isSelected())
            pushAdapterRefreshEvent(eventType, 2, objectId, "",
                    if (view.isSelected()) 1 else 0)
            mContext.addSub().add(
                    HttpClient.create()
                            .careUser(objectId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<ResultBean>(mContext, this@AppBaseActivity) {
                                override fun next(t: BaseResponse<ResultBean>) {
                                    view.setEnabled(true)
                                    val data = t.data
                                    if (data != null) {

                                        view.setSelected(data.result != 0)
                                        pushAdapterRefreshEvent(eventType, 2, objectId,
                                                "", if (view.isSelected()) 1 else 0)

                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                    view.setEnabled(true)
                                    view.setSelected(!view.isSelected())
                                    pushAdapterRefreshEvent(eventType, 2, objectId,
                                            "", if (view.isSelected()) 1 else 0)
                                }
                            }))
        }
    }

    /**
     * Like toggle that keeps the count shown in textView in step: the count is bumped
     * optimistically, replaced by the server's count on success, and restored from likeNum on
     * error.
     */
    override fun requestLike(objectType: Int, objectId: Int, textView: TextView, eventType: String, textViewTip: TextView?, textViewTipLayout: View?) {
        if (mContext.isNoLoginToLogin()) {
            textView.setEnabled(false)
            textView.setSelected(!textView.isSelected())
            // Captured before any edit so that error can put back exactly the text that was shown.
            val likeNum = textView.getText().toString()
            // The text must parse as an int: "12" becomes "13" when the view turns selected and
            // "11" when it turns unselected. Non-numeric text throws, leaving the text unchanged
            // and skipping this first event, but the request below is still sent.
            try {
                if (textView.isSelected()) {
                    textView.setText((Integer.parseInt(likeNum) + 1).toString() + "")
                } else {
                    textView.setText((Integer.parseInt(likeNum) - 1).toString() + "")
                }
                pushAdapterRefreshEvent(eventType, 1, objectId, textView.getText().toString(),
                        if (textView.isSelected()) 1 else 0)
            } catch (e: Exception) {
                e.printStackTrace()

            }

            mContext.addSub().add(
                    HttpClient.create().likeContent(objectId, objectType)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<ResultBean>(mContext, this@AppBaseActivity) {
                                override fun next(t: BaseResponse<ResultBean>) {
                                    textView.setEnabled(true)
                                    val data = t.data
                                    if (data != null) {
                                        if (data.result != 0) {
                                            textView.setSelected(true)
                                            // data.no replaces the local guess, so the displayed
                                            // count follows the server.
                                            textView.setText(data.no)

                                        } else {
                                            textView.setSelected(false)
                                            textView.setText(data.no)
                                        }
                                        pushAdapterRefreshEvent(eventType, 1, objectId, textView.getText().toString(),
                                                if (textView.isSelected()) 1 else 0)
                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                    textView.setEnabled(true)
                                    // Flips back the optimistic selection; the count returns to
                                    // likeNum, the text from before the bump.
                                    textView.setSelected(!textView.isSelected())
                                    textView.setText(likeNum)
                                    pushAdapterRefreshEvent(eventType, 1, objectId, textView.getText().toString(),
                                            if (textView.isSelected()) 1 else 0)
                                }
                            }))
        }
    }

    /**
     * Fills an AdapterRefreshEvent and posts it on the default EventBus for its registered
     * subscribers. At the calls in this class operateType is 5 for collect, 2 for care and 1 for
     * like, no carries the count or label text or is empty, and result is 1 for selected and 0
     * otherwise.
     */
    fun pushAdapterRefreshEvent(eventType: String, operateType: Int, objectId: Int, no: String, result: Int) {
        val event = AdapterRefreshEvent()
        event.eventType = eventType
        event.operateType = operateType
        event.operateId = objectId
        event.getResultBean().no = no
        event.getResultBean().result = result
        EventBus.getDefault().post(event)
    }

    /**
     * Sends the share request and discards the outcome: both callbacks are empty, and error does
     * not call super.
     */
    override fun shareResult() {
        mContext.addSub().add(HttpClient.create().share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(mContext, this@AppBaseActivity) {
                    override fun next(t: BaseResponse<String>) {
                    }

                    override fun error(errorInfo: String?) {
                    }
                }))
    }

    /**
     * Follow toggle that also sets the button label. Selected shows 取消关注 when fromType is 0 and
     * 发消息 otherwise; unselected shows +关注. The label text goes into the event's no field, so
     * listeners receive the label as well as the 0/1 result.
     */
    override fun requestCare(objectId: Int, textView: TextView, eventType: String, fromType: Int) {
        if (mContext.isNoLoginToLogin()) {
            textView.setEnabled(false)
            textView.setSelected(!textView.isSelected())
            if (textView.isSelected()) {
                textView.setText(if (fromType == 0) "取消关注" else "发消息")
            } else {
                textView.setText(if (fromType == 0) "+关注" else "+关注")
            }
            pushAdapterRefreshEvent(eventType, 2, objectId, textView.getText().toString(),
                    if (textView.isSelected()) 1 else 0)
            mContext.addSub().add(
                    HttpClient.create()
                            .careUser(objectId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpObserver<ResultBean>(mContext, this@AppBaseActivity) {
                                override fun next(t: BaseResponse<ResultBean>) {
                                    textView.setEnabled(true)
                                    val data = t.data
                                    if (data != null) {

                                        if (data.result != 0) {
                                            textView.setSelected(true)
                                            textView.setText(if (fromType == 0) "取消关注" else "发消息")
                                        } else {
                                            textView.setSelected(false)
                                            textView.setText(if (fromType == 0) "+关注" else "+关注")
                                        }
                                        pushAdapterRefreshEvent(eventType, 2, objectId,
                                                textView.getText().toString(), if (textView.isSelected()) 1 else 0)

                                    }
                                }

                                override fun error(errorInfo: String?) {
                                    super.error(errorInfo)
                                    textView.setEnabled(true)
                                    textView.setSelected(!textView.isSelected())
                                    if (textView.isSelected()) {
                                        textView.setText(if (fromType == 0) "取消关注" else "发消息")
                                    } else {
                                        textView.setText(if (fromType == 0) "+关注" else "+关注")
                                    }
                                    pushAdapterRefreshEvent(eventType, 2, objectId,
                                            textView.getText().toString(), if (textView.isSelected()) 1 else 0)
                                }
                            }))
        }
    }

    /**
     * No optimistic state here: nothing changes until the server answers, and success only shows
     * the response message through showToastCenterText.
     */
    override fun requestPingbi(objectId: Int, eventType: String) {
        if (mContext.isNoLoginToLogin()) {
            mContext.addSub().add(HttpClient.create().pingbi(objectId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext, this@AppBaseActivity) {
                        override fun next(t: BaseResponse<String>) {
                            showToastCenterText(mContext, t.msg)
                        }

                        override fun error(errorInfo: String?) {
                            super.error(errorInfo)
                        }
                    }))
        }
    }

    /**
     * 给富文本的连接设置点击事件，打开webview
     */
    fun setTextLinkOpenByWebView(context: BaseActivity, answerString: String, content_text: TextView): SpannableStringBuilder {
        // Empty input returns an empty builder without touching content_text. Otherwise the HTML
        // is parsed with MyImageGetter and MyTagHandler; if the result is a
        // SpannableStringBuilder, each URLSpan is swapped for a ClickableSpan over the same range
        // that opens WebViewActivity. Any other parse result falls through to a builder holding
        // the raw HTML string.
        var answerStringTemp = ""
        if (!TextUtils.isEmpty(answerString)) {
            answerStringTemp = answerString
            // LinkMovementMethod routes taps on the text to ClickableSpan.onClick; without it the
            // replaced links would not respond.
            content_text.setMovementMethod(LinkMovementMethod.getInstance())
            val htmlString1 = Html.fromHtml(answerStringTemp, object : MyImageGetter(context, content_text) {
            }, MyTagHandler(context, content_text))
            if (htmlString1 is SpannableStringBuilder) {
                val spans = htmlString1.getSpans(0, htmlString1.length, URLSpan::class.java)
                if (spans != null && spans.size != 0) {
                    for (url in spans) {
                        // Start and end must be read before removeSpan, since a span no longer
                        // attached reports -1 for both.
                        val start = htmlString1.getSpanStart(url)
                        val end = htmlString1.getSpanEnd(url)
                        if (url is URLSpan) {
                            // Copied into a local so the click handler still has the address after
                            // the URLSpan is removed.
                            val url2 = url.url
                            htmlString1.removeSpan(url)
                            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the
                            // range join the link, while text inserted at its end does not.
                            htmlString1.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    LogUtil.show(url2, "url")
                                    WebViewActivity.newInstance(context, url2)
                                }

                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                return htmlString1
            }
        }
        return SpannableStringBuilder(answerStringTemp)
    }

    /**
     * Logged in means both the token and the user phone are non-empty; a token without a phone
     * counts as logged out. On failure this only shows a toast, unlike isNoLoginToLogin, which
     * opens the login screen.
     */
    override fun isLogin(): Boolean {

        // The token is logged as *** when present, so only its presence shows in the log; the
        // phone is logged as is.
        LogUtil.show("==token===" + (if (TextUtils.isEmpty(getToken())) "" else "***") + "=====phone==" + getUserPhone() + "=======", "login")
        if (!TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserPhone())) {
            return true
        } else {
            showToast(mContext, "请先登录")
        }
        return false
    }

    /**
     * Returns true when logged in by the same test as isLogin; otherwise opens
     * LoginRegisterActivity and returns false. The action methods above send their request only on
     * true.
     */
    override fun isNoLoginToLogin(): Boolean {
        LogUtil.show("==token===" + (if (TextUtils.isEmpty(getToken())) "" else "***") + "=====phone==" + getUserPhone() + "=======", "login")
        if (!TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserPhone())) {
            return true
        } else {
            LoginRegisterActivity.newInstance(mContext)
        }
        return false
    }

    /**
     * isFinishAll is passed on; isToken and tipMessage are ignored. Stored login data is cleared before
     * the phone-code screen opens, so that screen starts logged out.
     */
    override fun startLoginFragment(isFinishAll: Boolean, isToken: Boolean, tipMessage: String) {
        showToast(mContext, "登录失效，请重新登录")
        LoginUtil.clearLoginInfo(mContext)
        PhoneCodeActivity.newInstance(mContext, 3
                , "登录", true, true, false, false, true, isFinishAll)
    }

    /**
     * Sends the QQ login. On success it stores the returned login info, then routes by phone: an
     * empty phone opens BindPhoneActivity; otherwise an UpdateUserInfoActivity.UpdateEvent is
     * posted and MainActivity opens. With no error override, failures go to HttpObserver's own
     * error handling.
     */
    override fun requestQQLogin(platformAccount: String, name: String, url: String) {
        AppUtil.hideInput(this)
        mContext.addSub().add(HttpClient.create().qqLogin(platformAccount, name, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@AppBaseActivity) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        // Runs before the null check, so loading is cleared even when the response
                        // carries no data.
                        setLoading(false)
                        val data = t.data
                        if (data != null) {
                            LoginUtil.setLoginInfo(mContext, data)

                            if (TextUtils.isEmpty(data.phone)) {
                                BindPhoneActivity.newInstance(mContext)
                            } else {
                                EventBus.getDefault().post(UpdateUserInfoActivity.UpdateEvent())
                                MainActivity.newInstance(mContext)
                            }
                        }

                    }
                }))

    }

    /**
     * Same flow as requestQQLogin through weixinLogin, except url is first passed through
     * StringUtil.getWxHeaderUrl and that result is sent instead; both values are logged under the
     * weixin tag.
     */
    override fun requestThirdLogin(platformAccount: String, name: String, url: String) {
        AppUtil.hideInput(this)
        LogUtil.show("======" + platformAccount + "===========" + name + "===" + url + "======", "weixin")

        val wxHeaderUrl = StringUtil.getWxHeaderUrl(url)
        LogUtil.show("======" + platformAccount + "===========" + name + "===" + wxHeaderUrl + "======", "weixin")
        mContext.addSub().add(HttpClient.create().weixinLogin(platformAccount, name, wxHeaderUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<LoginInfoBean>(mContext, this@AppBaseActivity) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        setLoading(false)
                        val data = t.data
                        if (data != null) {
                            LoginUtil.setLoginInfo(mContext, data)
                            if (TextUtils.isEmpty(data.phone)) {
                                BindPhoneActivity.newInstance(mContext)
                            } else {
                                EventBus.getDefault().post(UpdateUserInfoActivity.UpdateEvent())
                                MainActivity.newInstance(mContext)
                            }
                        }

                    }
                }))

    }
}
