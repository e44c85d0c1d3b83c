/*
 * Holder for the fragment the click listeners act through; as a lateinit, reading it before it is
 * set throws.
 */
package homeapp.hzy.app.module.chat

import cn.beldarix.baseframe.base.BaseActivity

/**
 * item 操作
 */
class VideoPlayMainItem {

    lateinit var fragment: VideoPlayFragment

    lateinit var baseActivity: BaseActivity

}
