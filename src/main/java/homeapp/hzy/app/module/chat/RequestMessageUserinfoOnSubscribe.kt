/*
 * For each bean missing its sender avatar or name, looks up the first local PersonInfoLitePal row
 * whose userId matches fromId. Only the empty fields are filled, and the beans are changed in
 * place. The same list is then emitted once and completed. Any exception goes to onError instead,
 * possibly after some beans were already filled.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.db.PersonInfoLitePal

import org.litepal.LitePal

import rx.Observable
import rx.Subscriber

/**
 * 在io线程给没有发送者头像/名字的消息补上本地保存的用户信息
 */
class RequestMessageUserinfoOnSubscribe(private val info: List<MessageBean>) : Observable.OnSubscribe<List<MessageBean>> {
    override fun call(subscriber: Subscriber<in List<MessageBean>>) {
        try {
            info.forEach {
                if (it.fromHeadIcon.isNullOrEmpty() || it.fromName.isNullOrEmpty()) {
                    val person = LitePal.where("userId=?", it.fromId).findFirst(PersonInfoLitePal::class.java)
                    if (person != null) {
                        if (it.fromHeadIcon.isNullOrEmpty()) it.fromHeadIcon = person.headIcon
                        if (it.fromName.isNullOrEmpty()) it.fromName = person.nickname
                    }
                }
            }
            subscriber.onNext(info)
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
