/*
 * When run, builds a launch request for the release version of a WeChat mini program and sends it
 * through the given IWXAPI.
 */
package homeapp.hzy.app.module.chat

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 打开微信小程序（子线程里发请求）
 */
class OpenXiaochengxuRunnable(private val wxApi: IWXAPI) : Runnable {
    override fun run() {
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        wxApi.sendReq(req)
    }
}
