/*
 * Builds the message tab's list from the conversations stored locally by the Hyphenate EMClient.
 * requestData rebuilds mList from scratch each time: when the view is created, on lazy first
 * visibility, on resume, on pull-to-refresh and on every MessageEvent. After each rebuild it sorts
 * the list, refreshes the adapter and the header state, and pushes the unread total to
 * MainActivity. The partner's name and avatar come from a JSON extension on the last message,
 * while the alias and pin state come from the conversation's own extension field. Tapping a row
 * opens ChatActivity, titled with the alias when one is set.
 */
package homeapp.hzy.app.module.chat

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.headerrecycler.HeaderRecyclerView

import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import homeapp.hzy.app.MainActivity
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutChatTop

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息：本地会话列表（置顶在前，按最后消息时间倒序）
 */
class ChatFragment : BaseFragment() {
    /**
     * Shared by the adapter and requestData; it is cleared and refilled in place, so the adapter
     * keeps the same list reference.
     */
    private val mList = ArrayList<MessageBean>()
    private lateinit var mAdapter: BaseRecyclerAdapter<MessageBean>
    private lateinit var topLayout: LayoutChatTop

    override fun getLayoutId() = R.layout.fragment_chat

    override fun getEmptyLayout(): View = mView.findViewById<SmartRefreshLayout>(R.id.srl)

    /**
     * Builds the root and loads data only when isInitView() is true, the user can see the
     * fragment, and isInitRoot() is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            requestData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        requestData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume once the root exists, so unread counts and last messages change
        // after returning from a chat.
        if (isInitRoot()) requestData()
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<HeaderRecyclerView>(R.id.recycler_view)
        topLayout = LayoutChatTop(mContext)
        mAdapter = object : BaseRecyclerAdapter<MessageBean>(R.layout.item_chat_conversation, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                val root = holder.itemView
                root.findViewById<ImageView>(R.id.header_icon_conversation).setCircleImageUrl(info.headIcon)
                // A non-empty alias wins over the nickname; the click handler below applies the
                // same rule to the chat title.
                root.findViewById<TypeFaceTextView>(R.id.name_text_conversation).text =
                    if (info.nickNameAlias.isNullOrEmpty()) info.nickName else info.nickNameAlias
                root.findViewById<TypeFaceTextView>(R.id.content_text_conversation).text = info.lastMessage
                root.findViewById<TypeFaceTextView>(R.id.time_text_conversation).text = info.lastTime.toSumTime()
                val unread = root.findViewById<TypeFaceTextView>(R.id.unread_text_conversation)
                // Example: 0 hides the badge, 5 shows "5", and 150 shows "99+".
                unread.visibility = if (info.unReadNum > 0) View.VISIBLE else View.GONE
                unread.text = if (info.unReadNum > 99) "99+" else info.unReadNum.toString()
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = mList[position]
                ChatActivity.newInstance(mContext, if (info.nickNameAlias.isNullOrEmpty()) info.nickName else info.nickNameAlias, info.conversationId)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
        // The header is topLayout, which requestData switches between its no-data view and its
        // content view.
        recyclerView.addHeaderView(topLayout)
        mContext.initSrlRecycler(srl, recyclerView, true, false)
        // requestData reads only local storage and runs synchronously, so the refresh can finish
        // right after it returns.
        srl.setOnRefreshListener {
            requestData()
            srl.finishRefresh()
        }
    }

    /**
     * 读取本地会话：对方名字头像取自最后一条消息的扩展，备注和置顶取自会话的扩展
     */
    private fun requestData() {
        // Both the list and the unread total start from zero, so a conversation deleted elsewhere
        // drops out on the next call.
        mList.clear()
        var unreadTotal = 0
        EMClient.getInstance().chatManager().allConversations.forEach { (id, conversation) ->
            val message = conversation.allMessages.lastOrNull() ?: return@forEach
            val info = MessageBean()
            info.conversationId = id
            info.emMessage = message
            info.lastTime = message.msgTime
            info.unReadNum = conversation.unreadMsgCount
            // Image, voice, video and location messages get a bracketed label; anything else is
            // shown as the decoded text body, and the safe cast yields null for non-text bodies.
            info.lastMessage = when (message.type) {
                EMMessage.Type.IMAGE -> "[图片]"
                EMMessage.Type.VOICE -> "[语音]"
                EMMessage.Type.VIDEO -> "[视频]"
                EMMessage.Type.LOCATION -> "[位置]"
                else -> StringUtil.decode((message.body as? EMTextMessageBody)?.message)
            }
            try {
                // The extension holds both sides of the chat. If the current user sent the last
                // message, the partner is the "to" user; otherwise the partner is the sender.
                val ext = Gson().fromJson(message.getStringAttribute("isMsgExt", ""), MessageExtBean::class.java)
                if (ext != null) {
                    val isMine = message.from == mContext.getUserID().toString()
                    info.nickName = if (isMine) ext.toUserName else ext.userName
                    info.headIcon = if (isMine) ext.toUserHeadIcon else ext.userHeadIcon
                }
                val convExt = Gson().fromJson(conversation.extField, ConversationExtBean::class.java)
                if (convExt != null) {
                    info.isTop = convExt.isTop
                    info.nickNameAlias = convExt.nameAlias
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            unreadTotal += info.unReadNum
            mList.add(info)
        }
        // sortByDescending is stable, so pinned rows move to the front while each group keeps the
        // order MessageListComparator gave it.
        mList.sortWith(MessageListComparator())
        mList.sortByDescending { it.isTop }
        mAdapter.notifyDataSetChanged()
        if (mList.isEmpty()) topLayout.setNoDataView() else topLayout.showContentView()
        (activity as? MainActivity)?.unreadNum = unreadTotal
    }

    /**
     * Any MessageEvent, whether from a new message or a group or contact change, triggers a full
     * reload once the root exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        if (isInitRoot()) requestData()
    }

    companion object {
        fun newInstance(): ChatFragment = ChatFragment()
    }
}
