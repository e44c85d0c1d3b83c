/*
 * Gives item click listeners the chat screen, its context and its adapter.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.base.BaseActivity

/**
 * 聊天列表条目的点击监听拿到的宿主：聊天界面、上下文和列表适配器
 */
interface ChatRecyclerCallback {
    val activity: ChatActivity
    val mContext: BaseActivity
    val mAdapter: ChatRecyclerAdapter
}
