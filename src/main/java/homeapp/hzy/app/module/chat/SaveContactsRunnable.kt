/*
 * Copies each PersonInfoBean into a new PersonInfoLitePal record (userId, headIcon, nickname,
 * vipStatus) and stores it with saveOrUpdate. It runs in list order.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.basebean.PersonInfoBean
import cn.beldarix.baseframe.db.PersonInfoLitePal

class SaveContactsRunnable (private val data: List<PersonInfoBean>):Runnable{
    override fun run() {
        for (listBean in data) {
            val liteInfo = PersonInfoLitePal()
            // userId is stored as a String in the local record.
            liteInfo.userId = listBean.userId.toString()
            liteInfo.headIcon = listBean.headIcon
            liteInfo.nickname = listBean.nickname
            liteInfo.vipStatus = listBean.vipStatus
            liteInfo.saveOrUpdate()
        }
    }

}
