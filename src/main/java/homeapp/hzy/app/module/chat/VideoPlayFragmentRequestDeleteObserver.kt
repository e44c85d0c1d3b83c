/*
 * When a delete request succeeds, clears the fragment's loading state and broadcasts an
 * AdapterRefreshEvent tagged with the fragment's eventType and the deleted objectId. It then shows
 * a centered success toast.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseResponse
import cn.beldarix.baseframe.base.BaseView
import cn.beldarix.baseframe.base.HttpObserver
import cn.beldarix.baseframe.basebean.AdapterRefreshEvent
import cn.beldarix.baseframe.util.showToastCenterText

import org.greenrobot.eventbus.EventBus

class VideoPlayFragmentRequestDeleteObserver(private val videoPlayFragment: VideoPlayFragment, val objectId: Int, mContext: BaseActivity, mView: BaseView) : HttpObserver<String>(mContext, mView) {

    override fun next(t: BaseResponse<String>) {
        videoPlayFragment.setLoading(false)
        val event = AdapterRefreshEvent()
        event.eventType = videoPlayFragment.eventType
        event.operateId = objectId
        // Operate type 4 marks a deletion. The event is posted non-sticky, so only subscribers
        // registered at this moment receive it.
        event.operateType = 4 // 删除
        EventBus.getDefault().post(event)
        showToastCenterText(videoPlayFragment.mContext, "删除成功")
    }

}
