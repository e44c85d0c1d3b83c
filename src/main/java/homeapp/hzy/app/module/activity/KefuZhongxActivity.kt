/*
 * Shows a customer-service screen that loads contact details from the server, lets the user copy
 * the WeChat and QQ numbers to the clipboard, and sends a typed message. onCreate calls initView,
 * which wires the listeners and then calls initData; initData shows the loading state and starts
 * requestData. When requestData succeeds, it fills the views and stores the returned id in
 * objectId. requestAddLiuyan sends that objectId with the message text, so a message sent before
 * the info request succeeds carries the starting value 0. retry repeats the load exactly as
 * initData does.
 */
package homeapp.hzy.app.module.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.content.ClipboardManager
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.bean.KefuInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import cn.beldarix.baseframe.widget.TypeFaceEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.widget.LayoutTextWithEdit
import rx.android.schedulers.AndroidSchedulers

/**
 *
 * @describe 客服中心
 *
 */

class KefuZhongxActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context){
            mContext.startActivity(Intent(mContext, KefuZhongxActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kefu_zhongxin
    }

    override fun getEmptyLayout(): View {
       return findViewById<NestedScrollView>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

    }
    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(),getMContext(), findViewById<RelativeLayout>(R.id.header_layout))
        val title=findViewById<TypeFaceTextView>(R.id.biaoti_text)
        title.setText("客服中心")

        // On ACTION_DOWN, focus is first cleared from the window's decor view and then showSoft is
        // asked to open the keyboard for content_edit. The listener returns false, so the touch is
        // not consumed and still reaches the views it would otherwise reach.
        findViewById<FrameLayout>(R.id.content_edit_layout).setOnTouchListener(View.OnTouchListener
        { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN){
                //清除焦点后弹出输入框软键盘
                getMContext().window.decorView.clearFocus()
                showSoft(findViewById<TypeFaceEditText>(R.id.content_edit))
            }
             false
        })
        findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            // Taps that isFastClick flags are ignored.
            if(!isFastClick()){
                // An empty field sends nothing and shows the field's own hint text as the toast,
                // so the prompt always matches the layout's hint.
                if(TextUtils.isEmpty(findViewById<TypeFaceEditText>(R.id.content_edit).text)){
                    showToast(this, findViewById<TypeFaceEditText>(R.id.content_edit).hint.toString())
                }else{
                    requestAddLiuyan()
                }
            }
        }
        findViewById<LinearLayout>(R.id.weixin_layout).setOnClickListener {
            if(!isFastClick()){
                // Copies whatever text weixin_text currently shows, so before the info request
                // fills it, the layout's initial text is copied.
                val cmb=getMContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setText(findViewById<TypeFaceTextView>(R.id.weixin_text).text.toString())
                showToast(getMContext(),"微信号已复制")
            }
        }

        findViewById<LinearLayout>(R.id.qq_layout).setOnClickListener {
            if(!isFastClick()){
                val cmb=getMContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setText(findViewById<TypeFaceTextView>(R.id.qq_text).text.toString())
                showToast(getMContext(),"QQ号已复制")
            }
        }
        initData()
    }

    private fun initData(){
        showLoading()
        requestData()
    }

    override fun retry() {
        showLoading()
        requestData()
    }

    /**
     * Id of the last loaded KefuInfoBean, sent with each message; it stays 0 until requestData
     * succeeds.
     */
    private var objectId=0
   private fun initViewData(info: KefuInfoBean){
       objectId=info.id
       // A null wx, qq or address is shown as an empty string rather than left unchanged.
       findViewById<TypeFaceTextView>(R.id.weixin_text).setText(info.wx?:"")
       findViewById<TypeFaceTextView>(R.id.qq_text).setText(info.qq?:"")
       // The working-hours field gets the fixed prefix 正常工作日 followed directly by worksTime.
       findViewById<LayoutTextWithEdit>(R.id.kefushijian).getContentText().setText("正常工作日"+info.worksTime)
       findViewById<LayoutTextWithEdit>(R.id.address_text).getContentText().setText(info.address?:"")

   }
    private fun requestData(){
        // The subscription is added to the context's addSub container, and results are observed on
        // the Android main thread before any view is touched.
        getMContext().addSub().add(HttpClient.create().kefuInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<KefuInfoBean>(getMContext(),this){
                    override fun next(t: BaseResponse<KefuInfoBean>) {
                        // The content view is shown on every successful response, but the fields
                        // are filled only when data is non-null.
                        showContentView()
                        t.data?.let {
                            initViewData(it)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }

                }))
    }

    private fun requestAddLiuyan(){
        setLoading(true)
        // The text is read from content_edit at the moment of sending; the confirm handler has
        // already checked that it is not empty.
        getMContext().addSub().add(HttpClient.create().addLiuyan(objectId,findViewById<TypeFaceEditText>(R.id.content_edit).text.toString(),"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<String>(getMContext(),this){
                    // On success, loading is cleared, a centered toast is shown, and the screen
                    // closes. No error override exists here, so failures go through HttpObserver's
                    // own error handling.
                    override fun next(t: BaseResponse<String>) {
                        setLoading(false)
                           showToastCenterText(getMContext(),"提交成功")
                           finish()
                    }
                }))
    }

}
