/*
 * Turns the server's order JSON into a WeChat PayReq and sends it through the given IWXAPI when
 * run.
 */
package homeapp.hzy.app.module.activity

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * 微信支付：服务器返回的订单 JSON 转成 PayReq 发给微信，结果由 BusEvent 回来
 */
class WeChatPayRunnable(private val msgApi: IWXAPI, private val json: String) : Runnable {

    override fun run() {
        try {
            // Missing keys do not throw because optString is used; only malformed JSON throws, and
            // then the stack trace is printed and no request is sent.
            val obj = JSONObject(json)
            val req = PayReq()
            req.appId = obj.optString("appid")
            req.partnerId = obj.optString("partnerid")
            req.prepayId = obj.optString("prepayid")
            req.packageValue = obj.optString("package")
            req.nonceStr = obj.optString("noncestr")
            req.timeStamp = obj.optString("timestamp")
            req.sign = obj.optString("sign")
            msgApi.sendReq(req)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
