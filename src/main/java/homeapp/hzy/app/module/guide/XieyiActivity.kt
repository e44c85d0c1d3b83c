/*
 * Shows one text document, chosen by the "type" extra, with the "title" extra as its header. On
 * creation it shows the loading state and fetches the text with getXieyi(type). On a successful
 * response, it shows the content, or a no-data view when the content is missing or empty. retry()
 * repeats the same request.
 */
package homeapp.hzy.app.module.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.XieyiBean
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity

import kotlinx.android.synthetic.main.activity_xieyi.*

import rx.android.schedulers.AndroidSchedulers

class XieyiActivity: AppBaseActivity(){
    companion object {
        fun newInstance(mContext: Context,type:Int,title:String) {
            mContext.startActivity(Intent(mContext, XieyiActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("type", type))
        }
        /**
         * These values are passed as the "type" extra and forwarded to getXieyi to choose which
         * document to load.
         */
        const val TYPE_XIEYI_PERSON=0//个人用户协议
        const val TYPE_XIEYI_YINSI=1//隐私
        const val TYPE_XIEYI_RENZHENG=2//认证
        const val TYPE_XIEYI_JIFEN_SHUOMING=3//积分说明
    }

    private var title=""
    private var type=0
    override fun getLayoutId(): Int {
        return R.layout.activity_xieyi
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title=intent.getStringExtra("title")
        // If the caller gives no type, it falls back to 0, which is TYPE_XIEYI_PERSON.
        type=intent.getIntExtra("type",0)
        initView()
    }
    override fun onResume() {
        super.onResume()
    }
    override fun initView() {
        StringUtil.setFullScreenAndMargin(getImmersionBar(), getMContext(), header_layout)
        biaoti_text.text = title
        initData()
    }
    private fun initData() {
        showLoading()
        requestData(true)
    }

    override fun retry() {
        super.retry()
        requestData(true)
    }
    private fun requestData(isFirst:Boolean) {
        if(isFirst){
            // The page number is reset to 1 on every call made here, because both callers pass
            // true.
            setPageNum(1)
        }
        getMContext().addSub().add(HttpClient.create().getXieyi(type)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :HttpObserver<XieyiBean>(getMContext(),this){
                    override fun next(t: BaseResponse<XieyiBean>) {
                        showContentView()
                        val bean=t.data
                        // A null body and an empty content string are treated the same way: both
                        // show the no-data view, whose text is built from the screen title.
                        if(bean!=null&&!bean.content.isNullOrEmpty()){
                            xieyi_text.text=bean.content
                        }else{
                            setNoDataView(R.drawable.ic_no_data,"暂无"+title)
                        }
                    }
                    override fun error(errorInfo: String?) {
                        super.error(errorInfo)
                    }
                }))
    }
}
