/*
 * Runnable meant for a worker thread, since payV2 blocks until the payment finishes. Any
 * resultStatus other than the two listed, including a missing one, becomes -1.
 */
package homeapp.hzy.app.module.activity

import android.app.Activity
import cn.beldarix.baseframe.basebean.BusEvent
import com.alipay.sdk.app.PayTask
import org.greenrobot.eventbus.EventBus

/**
 * 支付宝支付（阻塞，运行在子线程）：结果以 BusEvent(type 1) 回到主线程，9000 成功为 0，6001 取消为 -2
 */
class AliPayRunnable(private val activity: Activity, private val orderInfo: String) : Runnable {

    override fun run() {
        val result = PayTask(activity).payV2(orderInfo, true)
        val event = BusEvent()
        event.type = 1
        event.errCode = when (result["resultStatus"]) {
            "9000" -> 0
            "6001" -> -2
            else -> -1
        }
        // The event is posted from the main thread.
        activity.runOnUiThread { EventBus.getDefault().post(event) }
    }
}
