/*
 * Adapts a list of DataInfoBean rows to a RecyclerView with three row layouts and leaves the view
 * holders and their binding to subclasses. getItemViewType picks a row's type from its title and
 * photo count, onCreateViewHolder inflates the layout for that type and passes it to
 * getViewHolder, and onBindViewHolder attaches click handlers before calling initView. Positions
 * given to listeners and to initView are shifted down by one whenever isAddHeader() reports a
 * header. The remaining flags and texts are only stored through their setters, for subclasses or
 * callers to read.
 */
package homeapp.hzy.app.module.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.headerrecycler.BaseRecyclerViewAdapter
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

abstract class MultiTypeRecyclerAdapter(private val layoutResourceDongtai: Int, private val layoutResourceWenzhangThree: Int, private val layoutResourceWenzhangSingle: Int, val list: MutableList<DataInfoBean> ) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    abstract fun initView(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun getViewHolder(view:View): RecyclerView.ViewHolder

    companion object {
        val ITEM_TYPE_DONGTAI = 1
        val ITEM_TYPE_WENZHANG_THREE = 2
        val ITEM_TYPE_WENZHANG_SINGLE = 3
    }

    /**
     * An empty or null title gives type 1; otherwise the photo string decides. For example, a
     * titled item whose photo resolves to 2 real photos gives type 3, and one with 4 photos gives
     * type 2.
     */
    override fun getItemViewType(position: Int): Int {
        val dataInfoBean = list[position]
        return if (dataInfoBean.title.isNullOrEmpty()) ITEM_TYPE_DONGTAI
        else if (StringUtil.getPhotoRealList(dataInfoBean.photo).size >= 3) ITEM_TYPE_WENZHANG_THREE else ITEM_TYPE_WENZHANG_SINGLE
    }

    /**
     * Stays null until setOnItemClickListener is called, and the click handlers do nothing while
     * it is null.
     */
    private var mListener: OnItemClickListener? = null

    /**
     * 收藏功能
     */
    var isCollect = false
        private set
    /**
     * Both TextViews are assigned only in setIsCollect; reading either before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quanxuanText: TextView
        private set
    lateinit var deleteText: TextView
        private set

    /**
     * 作者详情隐藏一些东西
     */
    var isUserInfo = false
        private set

    /**
     * 是不是关注页
     */
    var isCareFragment = false
        private set
    var isLastPage = true
        private set

    var isShowSex = false
        private set
    var isLongClick = false//长按
        private set
    lateinit var listFragment: BaseFragment
    /**
     * 监听滑动效果
     */
    var viewPageSlideUtil: ViewPageSlideUtil? = null

    /**关键字
     */
    private var keyword = ""
    var wendaTitle = ""
    var wendaNum = "0"

    /**
     * 当前banner 位置 记录
     */
    var bannerPosition = -1
    /**
     * -1 means no position has been recorded yet.
     */
    private var mCurrentPosition = -1

    fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    fun setCurrentPosition(mCurrentPosition: Int) {
        this.mCurrentPosition = mCurrentPosition
    }

    fun getKeyWord(): String {
        return keyword
    }

    fun setKeyWord(keyword: String) {
        this.keyword = keyword
    }

    fun setIsUserInfo(isUserInfo: Boolean) {
        this.isUserInfo = isUserInfo
    }

    fun setIsCareFragment(isCareFragment: Boolean) {
        this.isCareFragment = isCareFragment
    }

    fun setIsLastpage(isLastPage: Boolean) {
        this.isLastPage = isLastPage
    }

    fun setIsShowSex(isShowSex: Boolean) {
        this.isShowSex = isShowSex
    }

    fun setIsLongClick(isLongClick: Boolean) {
        this.isLongClick = isLongClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val convertView: View
        // Any viewType other than 1 or 2 falls through to the single-article layout.
        if (viewType == ITEM_TYPE_DONGTAI) {
            convertView = LayoutInflater.from(parent.context).inflate(layoutResourceDongtai, parent, false)
        } else if (viewType == ITEM_TYPE_WENZHANG_THREE) {
            convertView = LayoutInflater.from(parent.context).inflate(layoutResourceWenzhangThree, parent, false)
        } else {
            convertView = LayoutInflater.from(parent.context).inflate(layoutResourceWenzhangSingle, parent, false)
        }
        return getViewHolder(convertView)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // adapterPosition is read when the click happens, not at bind time, so the index follows
        // later moves. With a header, adapterPosition 3 maps to list index 2.
        holder.itemView.setOnClickListener( View.OnClickListener { it ->
            if (mListener != null)
                mListener?.onItemClickListener(if (isAddHeader()) holder.adapterPosition - 1 else holder.adapterPosition, holder)
        })
        // The long-click handler is attached only if isLongClick is already true when the row
        // binds, and returning true consumes the event so no click fires after it.
        if (isLongClick) {
            holder.itemView.setOnLongClickListener {
                if (mListener != null)
                    mListener?.onItemLongClickListener(if (isAddHeader()) holder.adapterPosition - 1 else holder.adapterPosition, holder)
                true
            }
        }
        initView(holder, getRealPosition(holder))
    }
    /**
     * Uses the same header offset as the click handlers, so initView and the listeners get
     * matching indexes.
     */
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int {
        return  (if (isAddHeader()) holder.adapterPosition - 1 else holder.adapterPosition)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Empties the same list instance passed to the constructor, so the caller's list is cleared as
     * well.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }



    /**
     * Long click has an empty default body, so implementers only have to handle the normal click.
     */
    interface OnItemClickListener {
        fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder)
        fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {

        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    /**
     * Sets both lateinit TextViews together with the flag, so they are usable once collect mode is
     * configured.
     */
    fun setIsCollect(isCollect: Boolean, quanxuanText: TextView, deleteText: TextView) {
        this.isCollect = isCollect
        this.quanxuanText = quanxuanText
        this.deleteText = deleteText
    }


}
