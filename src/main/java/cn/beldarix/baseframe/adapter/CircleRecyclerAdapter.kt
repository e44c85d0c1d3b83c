/*
 * Abstract RecyclerView adapter that picks one of three row layouts per item from a list of
 * DataInfoBean entries. getItemViewType classifies each item, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder wires click handlers and calls the abstract initView with
 * a header-adjusted index. Subclasses supply both the holder type and the binding logic. Flag
 * setters and the collect-mode text views are stored state for subclasses and callers to read.
 */
package cn.beldarix.baseframe.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.beldarix.baseframe.base.BaseFragment
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.headerrecycler.BaseRecyclerViewAdapter
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

abstract class CircleRecyclerAdapter(private val layoutResourceDongtai: Int, private val layoutResourceWenzhangThree: Int, private val layoutResourceWenzhangSingle: Int, val list: List<DataInfoBean>) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    private var mListener: OnItemClickListener? = null
    lateinit var listFragment: BaseFragment
    @Suppress("unused")
    var keyWord = ""
    var isCollect = false
        private set
    var isCareFragment = false
        private set
    var wendaTitle = ""
    var wendaNum = "0"
    var currentPosition = -1
    var bannerPosition = -1
    @Suppress("unused")
    var isUserInfo = false
        private set
    var viewPageSlideUtil: ViewPageSlideUtil? = null
    var isLongClick = false
        private set
    @Suppress("unused")
    var isShowSex = false
        private set
    var isLastPage = true
        private set
    /**
     * Both text views are lateinit and are assigned only by setIsCollect, so reading them before
     * that call throws.
     */
    lateinit var quanxuanText: TextView
        private set
    lateinit var deleteText: TextView
        private set
    @Suppress("unused")
    fun setIsCollect(isCollect: Boolean, quanxuanText: TextView, deleteText: TextView) {
        this.isCollect = isCollect
        this.quanxuanText = quanxuanText
        this.deleteText = deleteText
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

    /**
     * Type 0 items always get the first layout; otherwise the photo string decides. Example: an
     * item of type 1 whose photo parses to three entries and whose url is empty gets the
     * three-image layout; with a non-empty url, two or fewer photos, or no photo at all, it gets
     * the single layout.
     */
    override fun getItemViewType(position: Int): Int {
        val info = list[position]
        if (info.type == 0) {
            return ITEM_TYPE_DONGTAI
        } else {
            val photo = info.photo
            if (photo == null || photo.isEmpty()) {
                return ITEM_TYPE_WENZHANG_SINGLE
            }
            val photos = StringUtil.getPhotoRealList(info.photo)
            if (photos.size > 2) {
                return if (TextUtils.isEmpty(info.url)) {
                    ITEM_TYPE_WENZHANG_THREE
                } else {
                    ITEM_TYPE_WENZHANG_SINGLE
                }
            } else {
                return ITEM_TYPE_WENZHANG_SINGLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val convertView: View
        // Any view type other than the first two falls through to the single layout.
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
        // Unlike BaseRecyclerAdapter, no bounds check is done here: listeners and initView receive
        // the mapped index as is, read when the event fires, so subclasses must validate it.
        holder.itemView.setOnClickListener {
            if (mListener != null) {
                mListener?.onItemClickListener(getRealPosition(holder), holder)
            }
        }
        // Long-click handling is attached only while isLongClick is true at bind time; returning
        // true consumes the press.
        if (isLongClick) {
            holder.itemView.setOnLongClickListener {
                if (mListener != null) {
                    mListener?.onItemLongClickListener(getRealPosition(holder), holder)
                }
                true
            }
        }
        initView(holder, getRealPosition(holder))
    }

    /**
     * Same header shift as in BaseRecyclerAdapter: with a header, adapter position 1 is list index
     * 0.
     */
    fun getRealPosition(holder: RecyclerView.ViewHolder): Int {
        return if (isAddHeader()) {
            holder.adapterPosition - 1
        } else {
            holder.adapterPosition
        }
    }

    abstract fun getViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun initView(holder: RecyclerView.ViewHolder, position: Int)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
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

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; they must stay distinct for
     * the three layouts to be told apart.
     */
    companion object {
        var ITEM_TYPE_DONGTAI = 1
            private set
        var ITEM_TYPE_WENZHANG_THREE = 2
            private set
        var ITEM_TYPE_WENZHANG_SINGLE = 3
            private set
    }
}
