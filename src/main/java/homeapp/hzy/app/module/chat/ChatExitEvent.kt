package homeapp.hzy.app.module.chat

/**
 * 打开新的聊天前发出：让该会话的聊天界面退出
 */
class ChatExitEvent(val conversationId: String)
