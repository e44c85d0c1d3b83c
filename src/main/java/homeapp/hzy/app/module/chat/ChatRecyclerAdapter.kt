/*
 * Base adapter for a chat message list that turns each message view type into one of the layouts
 * passed to its constructor, then hands the inflated view to subclasses through getViewHolder and
 * the binding through initView. On every bind it attaches click and, optionally, long-click
 * handlers that report the holder's list index to one shared listener. Positions are shifted by
 * one when the base adapter reports a header, so subclasses and listeners always receive indexes
 * into list. The item count comes straight from list.
 */
package homeapp.hzy.app.module.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.widget.headerrecycler.BaseRecyclerViewAdapter

/**
 聊天界面的adapter基类
 */
abstract class ChatRecyclerAdapter(private val layoutResourceTip: Int,//居中提示文本布局
                                   private val layoutResourceLeftText: Int,//左边文本布局
                                   private val layoutResourceRightText: Int,//右边文本布局
                                   private val layoutResourceLeftPhoto: Int,//左边图片布局
                                   private val layoutResourceRightPhoto: Int,//右边图片布局
                                   private val layoutResourceLeftVoice: Int,//左边语音布局
                                   private val layoutResourceRightVoice: Int,//右边语音布局
                                   private val layoutResourceLeftVod: Int,//左边视频布局
                                   private val layoutResourceRightVod: Int,//右边视频布局
                                   private val layoutResourceLeftLocation: Int,//左边位置布局
                                   private val layoutResourceRightLocation: Int,//右边位置布局
                                   private val layoutResourceLeftMoney: Int,
                                   private val layoutResourceRightMoney: Int,
                                   private val layoutResourceLeftMingpian: Int,
                                   private val layoutResourceRightMingpian: Int,
                                   private val layoutResourceLeftZixun: Int,
                                   private val layoutResourceRightZixun: Int,
                                   private val layoutResourceLeftChushouzu: Int,
                                   private val layoutResourceRightChushouzu: Int,
                                   private val layoutResourceLeftQiugouzu: Int,
                                   private val layoutResourceRightQiugouzu: Int,

                                   open val list: MutableList<MessageBean>)
    : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {

    // View type codes come in left and right pairs per message kind, plus a single centered tip
    // type; onCreateViewHolder maps each code to the matching constructor layout.
    companion object {
        const val ITEM_TYPE_TIP = 1//居中提示文本类型
        const val ITEM_TYPE_LEFT_TEXT = 2//左边文本类型
        const val ITEM_TYPE_RIGHT_TEXT = 3//右边文本类型
        const val ITEM_TYPE_LEFT_PHOTO = 4//左边图片类型
        const val ITEM_TYPE_RIGHT_PHOTO = 5//右边图片类型
        const val ITEM_TYPE_LEFT_VOICE = 6//左边语音类型
        const val ITEM_TYPE_RIGHT_VOICE = 7//右边语音类型
        const val ITEM_TYPE_LEFT_VOD = 8//左边视频类型
        const val ITEM_TYPE_RIGHT_VOD = 9//右边视频类型
        const val ITEM_TYPE_LEFT_LOCATION = 10//左边位置类型
        const val ITEM_TYPE_RIGHT_LOCATION = 11//右边位置类型

        const val ITEM_TYPE_LEFT_MONEY = 12//左边金币类型
        const val ITEM_TYPE_RIGHT_MONEY = 13//右边金币类型

        const val ITEM_TYPE_LEFT_MINGPIAN = 14//左边名片类型
        const val ITEM_TYPE_RIGHT_MINGPIAN = 15//右边名片类型

        const val ITEM_TYPE_LEFT_ZIXUN = 16//左边资讯类型
        const val ITEM_TYPE_RIGHT_ZIXUN = 17//右边资讯类型

        const val ITEM_TYPE_LEFT_CHUSHOUZU = 18//左边出售租类型
        const val ITEM_TYPE_RIGHT_CHUSHOUZU = 19//右边出售租类型

        const val ITEM_TYPE_LEFT_QIUGOUZU = 20//左边求购租类型
        const val ITEM_TYPE_RIGHT_QIUGOUZU = 21//右边求购租类型
    }

    // Java callers set this through setIsLongClick. It is read during binding, so changing it only
    // affects holders bound afterwards unless the list is rebound.
    @set:JvmName("setIsLongClick")
    var isLongClick: Boolean = false;

    // Stays null until setOnItemClickListener is called; until then clicks and long clicks do
    // nothing.
    private var mListener: OnItemClickListener? = null//点击事件

    var keyWord: String = ""// 搜索时有用

    // Delegates to the base adapter; any code it returns that has no branch in onCreateViewHolder
    // falls through to the right video layout.
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ITEM_TYPE_RIGHT_VOD has no branch of its own and reaches layoutResourceRightVod through
        // the else branch, as does any other unmatched code. Inflating with attachToRoot false
        // keeps the parent's layout params without adding the view, which RecyclerView does
        // itself.
        val view = when (viewType) {
            ITEM_TYPE_TIP -> LayoutInflater.from(parent.context).inflate(layoutResourceTip, parent, false)
            ITEM_TYPE_LEFT_TEXT -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftText, parent, false)
            ITEM_TYPE_RIGHT_TEXT -> LayoutInflater.from(parent.context).inflate(layoutResourceRightText, parent, false)
            ITEM_TYPE_LEFT_PHOTO -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftPhoto, parent, false)
            ITEM_TYPE_RIGHT_PHOTO -> LayoutInflater.from(parent.context).inflate(layoutResourceRightPhoto, parent, false)
            ITEM_TYPE_LEFT_VOICE -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftVoice, parent, false)
            ITEM_TYPE_RIGHT_VOICE -> LayoutInflater.from(parent.context).inflate(layoutResourceRightVoice, parent, false)
            ITEM_TYPE_LEFT_VOD -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftVod, parent, false)
            ITEM_TYPE_LEFT_LOCATION -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftLocation, parent, false)
            ITEM_TYPE_RIGHT_LOCATION -> LayoutInflater.from(parent.context).inflate(layoutResourceRightLocation, parent, false)

            ITEM_TYPE_LEFT_MONEY -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftMoney, parent, false)
            ITEM_TYPE_RIGHT_MONEY -> LayoutInflater.from(parent.context).inflate(layoutResourceRightMoney, parent, false)

            ITEM_TYPE_LEFT_MINGPIAN -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftMingpian, parent, false)
            ITEM_TYPE_RIGHT_MINGPIAN -> LayoutInflater.from(parent.context).inflate(layoutResourceRightMingpian, parent, false)

            ITEM_TYPE_LEFT_ZIXUN -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftZixun, parent, false)
            ITEM_TYPE_RIGHT_ZIXUN -> LayoutInflater.from(parent.context).inflate(layoutResourceRightZixun, parent, false)

            ITEM_TYPE_LEFT_CHUSHOUZU -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftChushouzu, parent, false)
            ITEM_TYPE_RIGHT_CHUSHOUZU -> LayoutInflater.from(parent.context).inflate(layoutResourceRightChushouzu, parent, false)

            ITEM_TYPE_LEFT_QIUGOUZU -> LayoutInflater.from(parent.context).inflate(layoutResourceLeftQiugouzu, parent, false)
            ITEM_TYPE_RIGHT_QIUGOUZU -> LayoutInflater.from(parent.context).inflate(layoutResourceRightQiugouzu, parent, false)

            else -> {
                LayoutInflater.from(parent.context).inflate(layoutResourceRightVod, parent, false)
            }
        }
        // The subclass builds the holder, so it decides which child views it looks up for each
        // layout.
        return getViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Handlers are reattached on every bind because holders are reused across rows. The index
        // is computed when the click happens rather than captured from position, so it stays
        // correct if items move after binding.
        holder.itemView.setOnClickListener {
            if (mListener != null) {
                mListener?.onItemClickListener(getRealPosition(holder), holder)
            }
        }
        if (isLongClick) {
            holder.itemView.setOnLongClickListener {
                if (mListener != null) {
                    mListener?.onItemLongClickListener(getRealPosition(holder), holder)
                }
                // Returning true consumes the long press, even when no listener is set, so no
                // ordinary click follows it.
                true
            }
        } else {
            // Clearing is needed because a recycled holder may still carry a long-click handler
            // from a bind made while isLongClick was true.
            holder.itemView.setOnLongClickListener(null)
        }
        // Subclasses receive the list index, not the raw adapter position; the position argument
        // is not used.
        initView(holder, getRealPosition(holder))
    }

    // Converts an adapter position to an index into list. With a header, adapter position 3
    // becomes index 2 and the header itself becomes -1; without one the value passes through
    // unchanged. A holder with no current position yields RecyclerView.NO_POSITION (-1), or -2
    // with a header.
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int {
        return if (isAddHeader())
            holder.adapterPosition - 1
        else
            holder.adapterPosition
    }

    abstract fun getViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun initView(holder: RecyclerView.ViewHolder, position: Int)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this@ChatRecyclerAdapter.mListener = listener
    }

    // onItemLongClickListener has an empty default body, so implementers only need to handle plain
    // clicks; it is only called while isLongClick is true.
    interface OnItemClickListener {
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder)

        fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {}
    }

    // Counts only the messages in list.
    override fun getItemCount(): Int {
        return list.size
    }
}
