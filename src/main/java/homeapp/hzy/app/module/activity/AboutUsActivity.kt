/*
 * Shows the about screen: the header is fitted for full-screen with a margin, the version label is
 * built from the installed package, and tapping the website row opens a web view. onCreate calls
 * initView, and initView ends by calling initData.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.base.WebViewActivity

/**
 * 关于我们
 */
class AboutUsActivity : AppBaseActivity() {

    override fun getLayoutId(): Int= R.layout.activity_about_us

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(immersionBar, mContext, findViewById(R.id.header_layout))
        (findViewById(R.id.biaoti_text) as TypeFaceTextView).text = "关于我们"
        (findViewById(R.id.banbenhao) as TypeFaceTextView).text ="V"+ packageManager.getPackageInfo(packageName,0).versionName
        (findViewById(R.id.guanfangwanzhan) as LinearLayout).setOnClickListener {
            if(!isFastClick()){
                // The URL is whatever text the gangfang_url_text label holds at click time, so
                // editing that label in the layout changes the page that opens.
                WebViewActivity.newInstance(mContext,(findViewById(R.id.gangfang_url_text) as TypeFaceTextView).text.toString(),"示例应用官网")
            }
        }
        initData()
    }

    private fun initData() {



    }

    companion object {

        /**
         * Starts the screen from any Context with no extras and no login check.
         */
        fun newInstance(mContext:Context){
            mContext.startActivity(Intent(mContext,AboutUsActivity::class.java))
        }


    }
}
