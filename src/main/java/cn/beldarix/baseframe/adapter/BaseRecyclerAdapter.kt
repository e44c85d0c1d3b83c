/*
 * Base RecyclerView adapter that inflates one layout for every row and binds rows from a mutable
 * list shared with the caller. Binding turns each holder's adapter position into a list index
 * through getRealPosition, which skips a header slot when the parent reports one. Valid indices
 * then go to initView, which subclasses override. Clicks and long clicks reach a single registered
 * listener with the same index. The other fields are plain state set by callers; only total has a
 * side effect, rewriting a label that setTotal must supply first.
 */
package cn.beldarix.baseframe.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.widget.headerrecycler.BaseRecyclerViewAdapter

abstract class BaseRecyclerAdapter<T>(val layoutResource: Int, val list: MutableList<T>) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    private var mListener: OnItemClickListener? = null
    var isAddReply = false
        private set
    var isDongtai = false
        private set
    private lateinit var textview: TextView
    @Suppress("unused")
    lateinit var listFragment: BaseFragment
    var isLongClick = false
        private set
    var total: Int = 0
        set(value) {
            field = value
            // Because textview is lateinit, assigning total before setTotal has stored a label
            // throws; setTotal stores the view first for this reason.
            textview.text = "评论区($value)"
        }

    fun setTotal(total: Int, textview: TextView) {
        this.textview = textview
        this.total = total
    }

    fun setIsAddReply(isAddReply: Boolean) {
        this.isAddReply = isAddReply
    }

    fun setIsDongtai(isDongtai: Boolean) {
        this.isDongtai = isDongtai
    }

    fun setIsLastpage(isLastPage: Boolean) {
        this.isLastPage = isLastPage
    }

    fun setIsLongClick(isLongClick: Boolean) {
        this.isLongClick = isLongClick
    }

    var isLastPage = true
        private set
    /**
     * The explicit getKeyWord and setKeyWord below would clash on the JVM with the property's
     * generated accessors, so those accessors are renamed.
     */
    @get:JvmName("keyWordRef") @set:JvmName("keyWordSet")
    var keyWord = ""
    fun getKeyWord(): String = keyWord
    fun setKeyWord(keyWord: String) { this.keyWord = keyWord }
    @Suppress("unused")
    var pageNum = 1
    @Suppress("unused")
    var contentComment: CharSequence = ""
    var keyId = 0
    @Suppress("unused")
    var sortStatus = SORT_HOT
    var isSingle = true

    @Suppress("unused")
    interface OnEmojiClickListener {
        fun onEmojiClick(emoji: String)
        fun onEmojiBack()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val convertView = LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)
        return getViewHolder(convertView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The index is read when the click happens, not at bind time, so the callback sees the
        // row's current place; the range check drops an index of -1 and stale positions.
        holder.itemView.setOnClickListener {
            val pos = getRealPosition(holder)
            if (pos in 0..(list.size - 1) && mListener != null) {
                mListener?.onItemClickListener(pos, holder)
            }
        }
        // Long-click handling is attached only if isLongClick is true when the row binds; the
        // listener returns true so the press is consumed and no plain click follows.
        if (isLongClick) {
            holder.itemView.setOnLongClickListener {
                val pos = getRealPosition(holder)
                if (pos in 0..(list.size - 1) && mListener != null) {
                    mListener?.onItemLongClickListener(pos, holder)
                }
                true
            }
        }
        val pos = getRealPosition(holder)
        if (pos in 0..(list.size - 1)) {
            initView(holder, pos)
        }

    }

    /**
     * With a header, adapter position 3 maps to list index 2 and adapter position 0 maps to -1;
     * without one, the two are equal.
     */
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int {
        return if (isAddHeader()) {
            holder.adapterPosition - 1
        } else {
            holder.adapterPosition
        }
    }

    open fun getViewHolder(view: View): RecyclerView.ViewHolder = BaseViewHolder(view)

    // Subclasses either override this two-argument form or the typed three-argument one below.
    open fun initView(holder: RecyclerView.ViewHolder, position: Int) = initView(holder as BaseViewHolder, position, list[position])

    /**
     * Does nothing by default; the cast in the two-argument form holds only while getViewHolder
     * returns a BaseViewHolder.
     */
    open fun initView(holder: BaseViewHolder, position: Int, data: T) {}

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Appends to the shared list and redraws every row rather than notifying just the inserted
     * range.
     */
    fun addDatas(data: List<T>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder)
        fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    companion object {
        val SORT_HOT = 0
        @Suppress("unused")
        var SORT_TIME = 1
            private set
    }
}
