/*
 * Renders one comment inside a FrameLayout that inflates layout_pinglun_bot, with two boolean XML
 * attributes that decide how much of the comment UI is bound. setData is the entry point: it sets
 * the relative time, sizes the content text, wires click and long-click handlers, and for
 * top-level comments fills a nested RecyclerView of replies through initMainRecyclerAdapter. Each
 * reply row holds another LayoutComment bound with isReply set, so nesting stops after one level.
 * User actions leave the view as EventBus events to CommentListFragment, or through the operate,
 * confirm and feedback screens.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.EventBusUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.expandtextview.TextViewWithTime

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.YijianFankuiActivity
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.module.dialog.OperateDialogFragment
import homeapp.hzy.app.module.fragment.CommentListFragment

import org.greenrobot.eventbus.EventBus

class LayoutComment(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    /**
     * Read once from XML. When true, setData only fills the time text and leaves the content,
     * listeners and replies untouched.
     */
    private var isCommentDetail = false//是否是评论详情
    /**
     * Not read by setData. It only travels in DeleteCommentEvent alongside isCommentDetail.
     */
    private var isFirstComment = false//是否是主评论
    private lateinit var view: View

    init {
        init(mContext, attributeSet)
    }

    private fun init(mContext: Context, attributeSet: AttributeSet?) {
        val mTypedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LayoutComment)
        // Indexes 0 and 1 follow the attribute order of R.styleable.LayoutComment. A missing
        // attribute keeps the false default.
        isCommentDetail = mTypedArray.getBoolean(0, isCommentDetail)
        isFirstComment = mTypedArray.getBoolean(1, isFirstComment)
        mTypedArray.recycle()
        // Inflating with this as root attaches the layout and returns the root, so view is this
        // FrameLayout itself, and every findViewById in setData searches under it.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_pinglun_bot, this)
        // Because view is this, this line replaces the LayoutComment's own layout params with
        // match-parent width and wrap-content height.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Posts a ReplyEvent carrying the comment id as replyId and an input hint built from the
     * author's nickname.
     */
    private fun reply(mContext: BaseActivity, data: DataInfoBean) {
        EventBus.getDefault().post(CommentListFragment.ReplyEvent().apply {
            replyId = data.id
            contentHint = "回复:${data.userInfo.nickname}"
        })
    }


    // 长按操作：删除或投诉评论
    private fun onLongClickOperate(mContext: BaseActivity, data: DataInfoBean, isCommentDetail: Boolean = false, isFirstComment: Boolean = false) {
        // The boolean tells the dialog whether the signed-in user wrote this comment, by comparing
        // the author's userId with the activity's userID.
        val operateFragment = OperateDialogFragment.newInstance(data.userInfo.userId == mContext.userID)
        operateFragment.apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onDismissClick(type: Int) {
                    // Type 1 asks for confirmation before posting DeleteCommentEvent. Type 2 opens
                    // YijianFankuiActivity for this comment id. Other types do nothing.
                    when (type) {
                        1 ->//删除评论
                            AppTipDialogFragment.newInstance("确定删除该评论吗？").apply {
                                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                                    override fun onConfirmClick() {
                                        EventBus.getDefault().post(CommentListFragment.DeleteCommentEvent().apply {
                                            commentId = data.id
                                            // These lines read the view's own flags through
                                            // this@LayoutComment, not the method parameters of the
                                            // same name.
                                            this.isCommentDetail = this@LayoutComment.isCommentDetail
                                            this.isFirstComment = this@LayoutComment.isFirstComment
                                        })
                                    }
                                }
                            }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        2 ->//投诉
                            YijianFankuiActivity.newInstance(mContext, true, data.id, YijianFankuiActivity.TYPE_COMMENT)
                    }

                }
            }
        }
        operateFragment.show(mContext.supportFragmentManager, OperateDialogFragment::class.java.name)
    }

    /**
     * Description : 设置评论数据
     * isReply:是否是回复
     */
    fun setData(data: BaseDataBean, mContext: BaseActivity, eventType: String, personRootLayout: View, isReply: Boolean = false) {
        // Data that is not a DataInfoBean leaves the view as it was.
        val rootView = view
        if (data is DataInfoBean) {
            val timeTextComment = rootView.findViewById<TypeFaceTextView>(R.id.time_text_comment)
            timeTextComment.text = toSumTime(data.createTime)
            // Comment-detail mode stops here with only the time set.
            if (!isCommentDetail) {

                // 设置时间和评论宽度
                if (isReply) {
                    //传入右边内容间距
                    val paddRight = StringUtil.dp2px(12f)
                    //计算左边边距
                    val paddLeft = StringUtil.dp2px(38f) + StringUtil.dp2px(4f) + StringUtil.dp2px(12f)
                    //计算回复列表中的左边边距
                    val paddLeftTemp = StringUtil.dp2px(28f) + StringUtil.dp2px(4f) + 0
                    //右侧边距给0
                    val paddRightTemp = 0

                    rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).initWidth(App.displayW - paddLeft - paddRight - paddLeftTemp - paddRightTemp)
                } else {
                    //传入右边内容间距
                    val paddRight = StringUtil.dp2px(12f)
                    //计算左边边距
                    val paddLeft = StringUtil.dp2px(38f) + StringUtil.dp2px(4f) + StringUtil.dp2px(12f)
                    rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).initWidth(App.displayW - paddLeft - paddRight)
                }

                // Listeners are set again on every bind, replacing those of the previous comment
                // when the view is reused. Tapping the block, the author row or the text all start
                // a reply to this comment.
                rootView.findViewById<LinearLayout>(R.id.comment_layout_root).setOnClickListener { reply(mContext, data) }
                personRootLayout.setOnClickListener { reply(mContext, data) }
                rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).setOnClickListener { reply(mContext, data) }
                // A long press on the author row, the block or the text opens the same operate
                // dialog for this comment.
                personRootLayout.setOnLongClickListener {
                    onLongClickOperate(mContext, data, false)
                    true
                }

                rootView.findViewById<LinearLayout>(R.id.comment_layout_root).setOnLongClickListener {
                    onLongClickOperate(mContext, data)
                    true
                }
                rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).setOnLongClickListener {

                    onLongClickOperate(mContext, data)

                    true
                }

                // Type 2 is a reply to another user. Its text is prefixed with that user's
                // nickname, and AppUtil.SingleKeyWordClickToUserInfo receives the nickname, userId
                // and gray_c1 to build the shown text. Every other type shows content unchanged.
                when (data.type) {
                    2 -> {
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text = AppUtil
                            .SingleKeyWordClickToUserInfo(rootView.findViewById<TextViewWithTime>(R.id.content_text_comment),
                                mContext,
                                data.replyUserInfo.nickname,
                                "回复 ${data.replyUserInfo.nickname}：${data.content}",
                                R.color.gray_c1,
                                data.replyUserInfo.nickname,
                                data.replyUserInfo.userId, eventType)
                        // setTextWithTime is called after each text assignment, so it always
                        // receives the latest text together with the relative time.
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).setTextWithTime(rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text, toSumTime(data.createTime))
                    }
                    else -> {
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text = data.content
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).setTextWithTime(rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text, toSumTime(data.createTime))
                    }
                }
                //是否有艾特的人信息
                if (data.atInfo.isNotEmpty()) {
                    var listTemp = mutableListOf<String>()
                    var listTempId = mutableListOf<Int>()
                    data.atInfo.forEach {
                        listTemp.add("@${it.nickname}")
                        listTempId.add(it.userId)
                    }

                    rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text = AppUtil.putStrMultiAte(
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment),
                        mContext,
                        listTemp.toTypedArray(),
                        listTempId.toTypedArray(),
                        rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text,
                        eventType,
                        R.color.main_color)
                    rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).setTextWithTime(rootView.findViewById<TextViewWithTime>(R.id.content_text_comment).text, toSumTime(data.createTime))
                }
                // Only top-level comments get the reply counter and the nested list. Reply rows
                // hide that area, which keeps nesting to one level.
                if (!isReply) {
                    rootView.findViewById<TypeFaceTextView>(R.id.huifu_text_comment).setBackgroundResource(R.drawable.corner_big_bg_grayeb)
                    StringUtil.dp2px(6f).let {
                        rootView.findViewById<TypeFaceTextView>(R.id.huifu_text_comment).setPadding(it, StringUtil.dp2px(1f), it, StringUtil.dp2px(1f))
                    }
                    // A count of "0" shows the label without a number. A count of "5" puts 5
                    // before the label.
                    rootView.findViewById<TypeFaceTextView>(R.id.huifu_text_comment).text = "${if (data.commentNum == "0") "" else data.commentNum}回复"

                    // An empty commentList hides the whole reply area. The adapter is only built
                    // when there are replies.
                    with(data.commentList) {
                        if (size != 0) {
                            rootView.findViewById<LinearLayout>(R.id.huifu_content_layout).visibility = View.VISIBLE
                            rootView.findViewById<TypeFaceTextView>(R.id.chakan_huifu_text_comment).text = "查看更多回复"
                            initMainRecyclerAdapter(mContext, rootView.findViewById<RecyclerView>(R.id.recycler_view_comment), data, eventType)
                        } else {
                            rootView.findViewById<LinearLayout>(R.id.huifu_content_layout).visibility = View.GONE
                        }
                    }

                    // An isHasMore of 0 hides the more-replies control; any other value shows it.
                    rootView.findViewById<FrameLayout>(R.id.chakan_huifu_text_comment_layout).visibility = if (data.isHasMore == 0) View.GONE else View.VISIBLE

                    // While isLoading is set, the link and the loading indicator swap using
                    // INVISIBLE, so the row keeps its height.
                    rootView.findViewById<TypeFaceTextView>(R.id.chakan_huifu_text_comment).visibility = if (data.isLoading) View.INVISIBLE else View.VISIBLE
                    rootView.findViewById<LinearLayout>(R.id.loading_text_comment_layout).visibility = if (data.isLoading) View.VISIBLE else View.INVISIBLE

                    rootView.findViewById<TypeFaceTextView>(R.id.chakan_huifu_text_comment).setOnClickListener {
                        // The event is only posted when isFastClick returns false. It carries both
                        // the id and the whole bean.
                        if (!mContext.isFastClick()) {
                            EventBusUtil.post(CommentListFragment.ReplyListEvent().apply {
                                commentId = data.id
                                datainfo = data
                            })

                        }
                    }

                } else {
                    rootView.findViewById<LinearLayout>(R.id.huifu_content_layout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Description : 初始化回复列表Recycler适配器
     */
    private fun initMainRecyclerAdapter(baseActivity: BaseActivity, recyclerView: RecyclerView, data: DataInfoBean, eventType: String): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is turned off so the reply list does not scroll on its own inside the
        // outer list.
        recyclerView.isNestedScrollingEnabled = false
        //计算左边边距
        val paddLeft = StringUtil.dp2px(28f) + StringUtil.dp2px(4f) + 0
        //右侧边距给0
        val paddRight = 0

        // The adapter is built on data.commentList, and each row reads from that list by position.
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.item_comment, data.commentList) {
            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        // This shadows the parent bean, so each row binds the position-th reply.
                        val data = data.commentList[position]
                        //调整LayoutPerson的内边距
                        findViewById<LayoutPerson>(R.id.layout_person_comment).apply {
                            // Reply rows drop the author row's horizontal padding and indent by
                            // paddLeft. That is the same amount setData subtracts when sizing
                            // reply text.
                            findViewById<LinearLayout>(R.id.person_root_layout).setPadding(paddRight, 0, paddRight, 0)
                        }
                        findViewById<LinearLayout>(R.id.layout_comment_parent).setPadding(paddLeft, 0, paddRight, 0)
                        //重新设置Person
                        findViewById<LayoutPerson>(R.id.layout_person_comment).setData(data, baseActivity, eventType)
                        // The avatar container is resized to dp2px(28) on both sides for reply
                        // rows.
                        viewSetLayoutParamsWh(findViewById<LayoutPerson>(R.id.layout_person_comment).findViewById<FrameLayout>(R.id.header_icon_person_layout), StringUtil.dp2px(28f), StringUtil.dp2px(28f))
                        //重新设置评论
                        findViewById<LayoutComment>(R.id.layout_comment).setData(data, baseActivity, eventType, findViewById<LayoutPerson>(R.id.layout_person_comment).findViewById<LinearLayout>(R.id.person_root_layout), true)

                    }
                }
            }
        }

        val manager = LinearLayoutManager(baseActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        //去除变更动画
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Builds HTML with the name in bold followed by a full-width colon, then the content. Both
     * parts use the white color resource.
     */
    private fun setFirstCommentContent(textView: TextView, name: String, content: String) {
        textView.text = Html.fromHtml("<strong><font color=${resources.getColor(R.color.white)}>${name}：</font></strong>" +
            "<font color=${resources.getColor(R.color.white)}>${content}</font>")
    }

    private fun setSecondCommentContent(textView: TextView, content: String, name: String, content2: String) {
        textView.text = Html.fromHtml("<font color=${resources.getColor(R.color.white)}>${content} </font>" +
            "<font color=${resources.getColor(R.color.gray_ab)}>" +
            "//@${name}：</font>" +
            "<font color=${resources.getColor(R.color.white)}>${content2} </font>")
    }
}
