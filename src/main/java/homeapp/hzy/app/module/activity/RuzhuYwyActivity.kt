/*
 * Shows a menu of five entry buttons, each opening a different Ruzhu screen through that screen's
 * newInstance. Every button ignores taps that isFastClick reports as too rapid. After the
 * listeners are bound, initData shows the loading view, and requestData replaces it with the
 * content view straight away without making any network call. Retry follows the same requestData
 * path.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_ruzhu_ywy.*

class RuzhuYwyActivity : AppBaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_ruzhu_ywy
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
        biaoti_text.setText("入驻房享家")
        // All five listeners follow the same pattern: the isFastClick guard drops rapid repeat
        // taps, then the target screen is started with mContext.
        daoyan.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {
                if(!isFastClick()) {
                    DaoyanRuzhuActivity.newInstance(mContext)
                }
            }
        })
        juben.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {
                if(!isFastClick()) {
                    JubenRuzhuActivity.newInstance(mContext)
                }
            }
        })
        yanyuan.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {
                if(!isFastClick()) {
                    YanyuanRuzhuActivity.newInstance(mContext)
                }
            }
        })
        muhourenyuan.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {
                if(!isFastClick()) {
                    MuhouryRuzhuActivity.newInstance(mContext)
                }
            }
        })
        yingshizulin.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(it: android.view.View?) {
                if(!isFastClick()) {
                    ZulinRuzhuActivity.newInstance(mContext)
                }
            }
        })
        // initData runs only after all listeners are bound, so the buttons are live by the time
        // the content view appears.
        initData()
    }

    private fun initData() {
        // requestData switches straight to the content view, so this loading state is replaced
        // within the same call.
        showLoading()
        requestData()
    }

    // Retry runs the base handling first and then also ends in showContentView.
    override fun retry() {
        super.retry()
        requestData()
    }
    private fun initViewData(info: PersonInfoBean) {
    }
    private fun requestData() {
        showContentView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * This accepts any Context and starts the screen directly, with no login check.
         */
        fun newInstance(mContext:Context){
            mContext.startActivity(Intent(mContext,RuzhuYwyActivity::class.java))
        }
    }
}
