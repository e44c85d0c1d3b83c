/*
 * Displays a URL or an inline HTML string in a WebView inside an activity. All options travel as
 * intent extras: newInstance writes them, and onCreate and initView read them back with the same
 * defaults. The header title comes from the title extra, or from the page's own title when that
 * extra is empty. Back presses walk the WebView history before closing the activity.
 */
package homeapp.hzy.app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.beldarix.baseframe.util.StringUtil

import com.umeng.socialize.bean.SHARE_MEDIA

import homeapp.hzy.app.R

import kotlinx.android.synthetic.main.activity_webview.*

/**
 * 网页: 加载url(或html内容), 标题为空时显示网页标题, 返回键先回退网页历史
 */
class WebViewActivity : AppBaseActivity() {
    // Only starts the activity. The defaults here match the defaults used when the extras are read
    // back.
    companion object {
        /**
         * @param title 标题, 为空时取网页标题(isPageTitle)
         * @param isHtml true 时加载 html 内容而不是 url
         * @param isShare 是否显示分享(微信), shareImage 为分享缩略图
         * @param isShowHeader 是否显示标题栏
         */
        fun newInstance(mContext: Context, url: String, title: String = "", isHtml: Boolean = false, html: String = "",
                        isShare: Boolean = false, shareImage: String = "", isShowHeader: Boolean = true, isPageTitle: Boolean = true) {
            mContext.startActivity(Intent(mContext, WebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("isHtml", isHtml)
                    .putExtra("html", html)
                    .putExtra("isShare", isShare)
                    .putExtra("shareImage", shareImage)
                    .putExtra("isShowHeader", isShowHeader)
                    .putExtra("isPageTitle", isPageTitle))
        }
    }

    // Used to load the page and also as the shared link.
    private var url = ""
    private var title = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become "" instead of null.
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        initView()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        header_layout.visibility = if (intent.getBooleanExtra("isShowHeader", true)) View.VISIBLE else View.GONE
        biaoti_text.text = title
        if (intent.getBooleanExtra("isShare", false)) {
            share_text.visibility = View.VISIBLE
            share_text.setOnClickListener {
                if (!isFastClick()) {
                    // Sends the URL twice and the header text as it reads at click time, so a page
                    // title shown in the header is what gets shared.
                    shareContent(SHARE_MEDIA.WEIXIN, url, biaoti_text.text.toString(), url, intent.getStringExtra("shareImage") ?: "")
                }
            }
        }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        web_view.webViewClient = object : WebViewClient() {
            // Every navigation stays in this WebView, which builds the history that onBackPressed
            // walks.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        val isPageTitle = intent.getBooleanExtra("isPageTitle", true)
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                // A non-empty title extra fixes the header; page titles only fill it when no title
                // was given and isPageTitle is true.
                if (title.isEmpty() && isPageTitle) {
                    biaoti_text.text = pageTitle ?: ""
                }
            }
        }
        if (intent.getBooleanExtra("isHtml", false)) {
            // Uses a null base URL. The url extra is not loaded here but is still used for
            // sharing.
            web_view.loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "utf-8", null)
        } else {
            web_view.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        web_view.destroy()
        super.onDestroy()
    }
}
