/*
 * One screen serves as either a feedback form or a report form, chosen by the isjubao extra that
 * newInstance puts on the intent and onCreate reads back. initView sets the labels for the chosen
 * mode and wires the submit button. The button does not post anything itself: it asks
 * layout_photo_select to upload the chosen photos. When the upload finishes, a PhotoSelectEvent
 * arrives on the main thread, and eventInfo passes the photo string with the text to the feedback
 * or report request, which closes the screen on success. Picked images come back through
 * onActivityResult, keyed by request code 1001.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.HttpClient
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.PhotoSelectEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.util.showToastCenterText
import com.lzy.imagepicker.bean.ImageItem
import homeapp.hzy.app.R
import homeapp.hzy.app.base.AppBaseActivity
import homeapp.hzy.app.widget.LayoutPhotoSelect
import kotlinx.android.synthetic.main.activity_yijianfankui.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers

class YijianFankuiActivity : AppBaseActivity() {
    /**
     * These fields are filled from the intent in onCreate; objectId and type are only sent by the
     * report request.
     */
    private var isjubao=false
    private var objectId=0
    private var type=TYPE_PERSON
    companion object {
        val TYPE_PERSON=0
        var TYPE_ZIXUN=1
        var TYPE_COMMENT=2
        var SELECT_LIMIT_NUM = 4
        /**
         * The extra keys written here must match the ones read in onCreate.
         */
        fun newInstance(mContext: BaseActivity, isjubao:Boolean=false,objectId:Int=0,type:Int=TYPE_PERSON) {
            val intent = Intent(mContext, YijianFankuiActivity::class.java)
            intent.putExtra("isjubao", isjubao)
            intent.putExtra("objectId", objectId)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_yijianfankui
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each read uses the field's current value as its default, so a missing extra leaves
        // feedback mode, objectId 0 and TYPE_PERSON.
        isjubao=intent.getBooleanExtra("isjubao",isjubao)
        objectId=intent.getIntExtra("objectId",objectId)
        type=intent.getIntExtra("type",type)
        initView()
    }
    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        fabiao_text.text="提交"
        StringUtil.setFullScreenAndMargin(immersionBar,mContext,header_layout)
        if(isjubao){
            biaoti_text.text="举报"
            jubao_content_tip_text.text="举报原因"
            yijian_edit.hint="必填，请简单描述你的举报理由"
            jubao_photo_tip_text.text="图片（选填，提供举报截图）"
        }else{
            biaoti_text.text="意见反馈"
            jubao_content_tip_text.text="您的建议"
            yijian_edit.hint="必填，请简单描述你的建议与反馈"
            jubao_photo_tip_text.text="图片（选填，提供问题截图）"
        }
        // Request code 1001 must match the code checked in onActivityResult and eventInfo, or
        // picked images and upload events are ignored.
        layout_photo_select.initData(mContext,SELECT_LIMIT_NUM,1001,photo_num_tip_text, App.displayW,4,R.drawable.fb_jsl_sctp)
        AppUtil.setInputFilterEmoji(yijian_edit,200)
        confirm_text.setOnClickListener{
            if (!isFastClick()) {
                val content=yijian_edit.text.toString()
                // Only an empty string is rejected; text made only of spaces still passes.
                if(content.isEmpty()){
                    showToast(if(isjubao)"请简单描述你的举报理由" else "请简单描述你的建议与反馈")
                }else{
                    // The text is read again from the edit field when the upload event arrives, so
                    // edits made during the upload are the ones sent.
                    layout_photo_select.requestUploadPhoto(mContext)
                }
            }
        }
        initData()
    }

    /**
     * requestData only shows the content view, so the loading state ends at once and retry does
     * the same.
     */
    private fun initData() {
        showLoading()
        requestData()
    }

    override fun retry() {
        super.retry()
        requestData()
    }

    private fun requestData() {
        showContentView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is accepted only when result code 1004 and request code 1001 both match and
        // data is present.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 1001) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                layout_photo_select.setData(mContext,images,photo_num_tip_text)
            }
        }
    }
    // Photos of this screen have been uploaded; submit the text with them
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // The activity's hashCode string is the event type, so uploads from other screens using
        // code 1001 are skipped.
        if (mContext.hashCode().toString() == event.getEventType() && event.requestCode== 1001) {
            requestFabu(yijian_edit.text.toString(),event.photo)
        }
    }
    private fun requestFabu(content:String,photo: String) {
        if(isjubao) requestJubao(content,photo)
        else{
            mContext.addSub().add(
                HttpClient.create().fankui(content, photo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpObserver<String>(mContext,this){
                        override fun next(t: BaseResponse<String>) {
                            // The server message is shown when present, otherwise a fixed success
                            // text, and the screen then closes.
                            setLoading(false)
                            showToastCenterText(t.msg?:"反馈成功")
                            finish()
                        }
                    }))
        }
    }
    private fun requestJubao(content:String,photo:String) {
        // type and objectId are sent with the text and photos to name what is being reported.
        mContext.addSub().add(HttpClient.create().jubao(type,objectId,content,photo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<String>(mContext,this){
                override fun next(t: BaseResponse<String>) {
                    setLoading(false)
                    showToastCenterText(t.msg?:"举报成功")
                    finish()
                }
            }))
    }
}
