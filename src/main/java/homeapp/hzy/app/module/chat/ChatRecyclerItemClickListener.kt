/*
 * Opens ChusDetailActivity for the listing carried in a chat message's chuShouZuInfoBean. Clicks
 * that the activity's isFastClick reports are dropped.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.View

import homeapp.hzy.app.module.activity.ChusDetailActivity

class ChatRecyclerItemClickListener (private val adapter: ChatActivityRecyclerAdapter, private val info: MessageBean, private val position:Int, private val holder: RecyclerView.ViewHolder):View.OnClickListener{
    override fun onClick(it: View?) {
        if(!adapter.activity!!.isFastClick()){
            // Type 0 opens mode 4 with the sale title, and any other type opens mode 3 with the
            // rental title. The arguments are otherwise the same.
            if(info.chuShouZuInfoBean.type==0){
                // The id passed is entityId, or the bean's own id when entityId is 0 (entityId 0,
                // id 17 gives 17). The share argument is 0 unless isSecondaryShare is non-zero, in
                // which case it is the bean's id.
                ChusDetailActivity.newInstance(adapter.mContext!!,4,if(info.chuShouZuInfoBean.entityId==0) info.chuShouZuInfoBean.id else info.chuShouZuInfoBean.entityId,info.chuShouZuInfoBean.userId,"出售房源详情",info.chuShouZuInfoBean,false,false,"",if(info.chuShouZuInfoBean.isSecondaryShare==0) 0 else info.chuShouZuInfoBean.id,info.fromId.toInt())
            }else{
                ChusDetailActivity.newInstance(adapter.mContext!!,3,if(info.chuShouZuInfoBean.entityId==0) info.chuShouZuInfoBean.id else info.chuShouZuInfoBean.entityId,info.chuShouZuInfoBean.userId,"出租房源详情",info.chuShouZuInfoBean,false,false,"",if(info.chuShouZuInfoBean.isSecondaryShare==0) 0 else info.chuShouZuInfoBean.id,info.fromId.toInt())
            }
        }
    }

}
