package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.showToastCenterText

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMMessage

class SendMsgCallback(val activity: QiugouDetailActivity,val message: EMMessage,val info: PersonInfoBean, val temp: String) : EMCallBack {

    override fun onSuccess() {
        LogUtil.show("====onSuccess=====setMessageStatusCallback===","环信")
        // The refresh events are posted from the UI thread, not from the callback's own thread.
        activity.runOnUiThread(SendMsgSuccessRunnable(this))
    }

    override fun onProgress(progress: Int, status: String?) {
        LogUtil.show("====onProgress=====setMessageStatusCallback==${progress}=","环信")
    }

    /**
     * Failures are logged and told to the user. No refresh event is posted, so chat views are not
     * updated for failed sends.
     */
    override fun onError(code: Int, error: String?) {
        LogUtil.show("====onError======setMessageStatusCallback==","环信")
        activity.runOnUiThread { activity.mContext.showToastCenterText("发送失败") }
    }

}
