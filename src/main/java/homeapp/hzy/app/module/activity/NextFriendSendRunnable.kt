/*
 * Background task given one page of friends by RequestAllFriendListObserver; it calls the
 * activity's requestSendMsg once for each listed person, in list order.
 */
package homeapp.hzy.app.module.activity

import cn.beldarix.baseframe.basebean.BasePageInfoBean
import cn.beldarix.baseframe.basebean.PersonInfoBean

class NextFriendSendRunnable(private val observer: RequestAllFriendListObserver,private val data: BasePageInfoBean<PersonInfoBean>) : Runnable{
    override fun run() {
        // Sends the message to each friend, 100 ms apart
        data.list.forEach {
            observer.activity.requestSendMsg(it)
            Thread.sleep(100L)
        }
    }

}
