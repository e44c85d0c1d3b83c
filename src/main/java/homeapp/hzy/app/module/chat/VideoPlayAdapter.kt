/*
 * Binds each DataInfoBean of a vertical video feed into one page of the list, and routes every
 * tap, long press and player event to a small listener object. Each listener gets the adapter or
 * the shared VideoPlayMainItem, plus the bean and sometimes the row's itemView.
 * fragment.isLocalVod picks one of two layouts. In local mode only the player and thumbnail are
 * set up. Otherwise the like, comment, share, follow, caption, music, topic, tag and external-link
 * views are filled in too. Every bind reads adapterRef, so the reference must be assigned before
 * the RecyclerView binds its first row.
 */
package homeapp.hzy.app.module.chat

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getOssVodThumb
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageURL
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.CustomMedia.MyVodPlayer
import homeapp.hzy.app.widget.MarqueeText
import homeapp.hzy.app.widget.musicanim.MusicalNoteLayout

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * Second name for the same class, so code can refer to it as either VideoPlayAdapter or
 * VideoPlayFragmentMainAdapter.
 */
typealias VideoPlayFragmentMainAdapter = VideoPlayAdapter

/**
 * dataList is cast straight to MutableList, so passing null or a read-only list makes construction
 * throw; null elements are not filtered out.
 */
class VideoPlayAdapter(
    val fragment: VideoPlayFragment,
    list: ArrayList<DataInfoBean>,
    private val adapterRef: Ref.ObjectRef<BaseRecyclerAdapter<*>?>,
    val baseActivity: BaseActivity,
    layoutId: Int,
    dataList: List<DataInfoBean?>?
) :
    BaseRecyclerAdapter<DataInfoBean>(layoutId, dataList as MutableList<DataInfoBean>) {
    /**
     * One VideoPlayMainItem, wired to this fragment and activity, is shared by all rows; the
     * share, follow, music and name listeners call through it rather than through the adapter.
     */
    private val item = VideoPlayMainItem().also { it.fragment = fragment; it.baseActivity = baseActivity }

    /**
     * initView binds only MainViewHolder instances, so this must keep returning that type or rows
     * will stay empty.
     */
    public override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    public override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // position must be a valid index into the adapter's list; the bean read here feeds
            // every view and listener below.
            val timelineBean = list[position]

            // The tag is the decimal string of the adapter's hashCode (for example 123456 gives
            // "123456"). It is the same for every row and is passed to listeners and to
            // putStrMultiAte. If adapterRef is still null, binding throws instead.
            val eventType: String = (adapterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized"))
                .hashCode().toString()
            // view_temp is the overlay that takes the page's touches; it must be clickable for the
            // touch and long-click listeners below to receive events.
            holder.itemView.findViewById<View>(R.id.view_temp)
                .isClickable = true
            // A fresh GestureDetector is built on every bind, tied to this row's root_view, so a
            // recycled view never keeps the previous row's detector.
            val gestureDetector = GestureDetector(
                baseActivity,
                VideoPlayFragment.GestureListener(
                    holder.itemView.findViewById<RelativeLayout>(R.id.root_view),
                    fragment
                )
            )
            // Raw touches on the overlay are forwarded to the detector through
            // GestureTouchListener.
            holder.itemView.findViewById<View>(R.id.view_temp)
                .setOnTouchListener(GestureTouchListener(gestureDetector))
            //长按
            if (!fragment.isLocalVod) {
                // The long-press menu is attached only for non-local feeds; in local mode no
                // long-click listener is set here.
                holder.itemView.findViewById<View>(R.id.view_temp)
                    .setOnLongClickListener(UserMoreLongClickListener(eventType, this, timelineBean))
            }

            //音乐layout
            val musicalNoteLayout =
                holder.itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout)
            // The music-note animation shows the poster's head icon.
            musicalNoteLayout.setImageUrl(timelineBean.userInfo.headIcon)

            //调整视频控制控件
            holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                .progressBar.setOnTouchListener(ScrollTouchListener(this, timelineBean))
            // Sizing the fullscreen button to 0×0 hides it while leaving it in the player's
            // layout.
            viewSetLayoutParamsWh(
                holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                    .fullscreenButton, 0, 0
            )
            // The player's top bar is collapsed to 0×0 the same way.
            viewSetLayoutParamsWh(
                holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                    .topContainer, 0, 0
            )
            // Adds 14dp of right padding to the total-time label.
            holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                .total.setPadding(0, 0, StringUtil.dp2px(14f), 0)
            holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player)
                .setIsVideoPlay(true)
            // FIT_CENTER shows the whole cover image, letterboxed, instead of cropping it.
            holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).thumbImageView
                .scaleType = ImageView.ScaleType.FIT_CENTER
            //状态监听
            holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).setVodStateListener(
                VodPlayerStateListener(holder.itemView, this, timelineBean)
            )
            //是否是本地
            if (fragment.isLocalVod) {
                // Local playback hides the like/comment/share column and the poster avatar area.
                holder.itemView.findViewById<LinearLayout>(R.id.dianzan_text_part_layout).visibility =
                    View.GONE
                holder.itemView.findViewById<FrameLayout>(R.id.person_content_layout).visibility =
                    View.GONE
                // Both branches make the same setUp call with the item's url and an empty title;
                // the local branch loads the cover from photo with no placeholder.
                holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).setUp(
                    timelineBean.url,
                    "", 2
                )
                setImageURL(
                    holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).thumbImageView,
                    timelineBean.photo
                )
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.dianzan_text_part_layout).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<FrameLayout>(R.id.person_content_layout).visibility =
                    View.VISIBLE
                //点赞
                holder.itemView.findViewById<TypeFaceTextView>(R.id.dianzan_text_part).isSelected =
                    timelineBean.isPraise != 0
                // The like button is shown selected for any non-zero isPraise, and its listener
                // gets the itemView so it can update this row.
                holder.itemView.findViewById<TypeFaceTextView>(R.id.dianzan_text_part).setOnClickListener(
                    LikeClickListener(
                        holder.itemView, eventType, this, timelineBean
                    )
                )
                holder.itemView.findViewById<TypeFaceTextView>(R.id.pinglun_text_part)
                    .setOnClickListener(CommentClickListener(eventType, this, timelineBean))
                holder.itemView.findViewById<TypeFaceTextView>(R.id.fenxiang_text_part)
                    .setOnClickListener(ShareClickListener(item, timelineBean))
                holder.itemView.findViewById<CircleImageView>(R.id.circle_img_person)
                    .setOnClickListener(PersonClickListener(eventType, this, timelineBean))
                setCircleImageUrl(
                    holder.itemView.findViewById(R.id.circle_img_person),
                    timelineBean.userInfo.headIcon
                )
                // On the viewer's own videos the follow button is INVISIBLE rather than GONE, so
                // the avatar column keeps its layout.
                if (timelineBean.userInfo.userId == fragment.mContext.userID) {
                    holder.itemView.findViewById<ImageButton>(R.id.guanzhu_img_person).visibility =
                        View.INVISIBLE
                } else {
                    holder.itemView.findViewById<ImageButton>(R.id.guanzhu_img_person).visibility =
                        View.VISIBLE
                }
                // Shown as followed if either the item's or the author's isCare is non-zero.
                holder.itemView.findViewById<ImageButton>(R.id.guanzhu_img_person).isSelected =
                    timelineBean.isCare != 0 || timelineBean.userInfo.isCare != 0
                holder.itemView.findViewById<ImageButton>(R.id.guanzhu_img_person).setOnClickListener(
                    CareClickListener(
                        holder.itemView,
                        eventType,
                        item,
                        timelineBean
                    )
                )

                //描述替换
                val content = if (timelineBean.title.isNullOrEmpty()) {
                    // The caption falls back from title to content, then to a fixed placeholder
                    // when both are null or empty.
                    if (timelineBean.content.isNullOrEmpty()) {
                        "视频标题"
                    } else {
                        timelineBean.content
                    }
                } else {
                    timelineBean.title
                }
                // Play count text built from viewNum, for example viewNum 35 gives the count 35
                // inside the fixed wording.
                holder.itemView.findViewById<TypeFaceTextView>(R.id.view_text_dongtai).text =
                    "播放" + timelineBean.viewNum + "次"
                holder.itemView.findViewById<TypeFaceTextView>(R.id.content_text_dongtai).text =
                    content
                // With no mentions, the plain caption set above stays; only this path passes
                // content through StringUtil.decode.
                if (timelineBean.atInfo.isNotEmpty()) {
                    // The two lists are kept index-aligned: keywords[i] is "@" plus the nickname
                    // and keywordsId[i] is that person's userId. For example, one mention
                    // {nickname "a", userId 5} gives ["@a"] and [5].
                    val listTemp: ArrayList<String> = ArrayList()
                    val listTempId: ArrayList<Int> = ArrayList()
                    for (person in timelineBean.atInfo) {
                        listTemp.add("@" + person.nickname)
                        listTempId.add(person.userId)
                    }
                    val keywords = listTemp.toTypedArray()
                    val keywordsId = listTempId.toTypedArray()
                    // Replaces the plain caption with text in which each mention is colored
                    // main_color and tagged with eventType.
                    holder.itemView.findViewById<TypeFaceTextView>(R.id.content_text_dongtai).text =
                        AppUtil.putStrMultiAte(
                            holder.itemView.findViewById(R.id.content_text_dongtai),
                            baseActivity, keywords, keywordsId, StringUtil.decode(content), eventType,
                            R.color.main_color
                        )
                }

                //相关文字
                holder.itemView.findViewById<MarqueeText>(R.id.music_text_dongtai).text = if (
                    timelineBean.musicName.isNullOrEmpty()
                ) {
                    // With no music name, the label is the author's nickname followed by a fixed
                    // "original sound" suffix.
                    timelineBean.userInfo.nickname + "创作的视频原声"
                } else {
                    timelineBean.musicName
                }
                holder.itemView.findViewById<MarqueeText>(R.id.music_text_dongtai)
                    .setOnClickListener(MusicClickListener(item, timelineBean))
                // The topic label is shown only when topicId is non-zero and topicName is
                // non-empty. Its text and listener are still set when hidden, so a recycled row
                // always carries this item's values.
                holder.itemView.findViewById<MarqueeText>(R.id.topic_text_dongtai).visibility =
                    if (timelineBean.topicId == 0 || timelineBean.topicName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                holder.itemView.findViewById<MarqueeText>(R.id.topic_text_dongtai).text =
                    timelineBean.topicName
                holder.itemView.findViewById<MarqueeText>(R.id.topic_text_dongtai)
                    .setOnClickListener(TopicClickListener(this, timelineBean))
                // The tag label follows the same rule, using tagId and tagName.
                holder.itemView.findViewById<MarqueeText>(R.id.biaoqian_text_dongtai).visibility =
                    if (timelineBean.tagId == 0 || timelineBean.tagName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                holder.itemView.findViewById<MarqueeText>(R.id.biaoqian_text_dongtai).text =
                    timelineBean.tagName
                holder.itemView.findViewById<MarqueeText>(R.id.biaoqian_text_dongtai)
                    .setOnClickListener(TagClickListener(this, timelineBean))
                // The external-link label needs both a non-empty externalUrl and a non-empty
                // externalName to be shown.
                holder.itemView.findViewById<MarqueeText>(R.id.good_text_dongtai).visibility =
                    if (timelineBean.externalUrl.isNullOrEmpty() || timelineBean.externalName.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                holder.itemView.findViewById<MarqueeText>(R.id.good_text_dongtai).text =
                    timelineBean.externalName
                holder.itemView.findViewById<MarqueeText>(R.id.good_text_dongtai)
                    .setOnClickListener(ExternalUrlClickListener(this, timelineBean))
                //其他信息
                holder.itemView.findViewById<TypeFaceTextView>(R.id.name_text_vod).text =
                    "@" + timelineBean.userInfo.nickname
                // The "@nickname" label opens through the shared item with this adapter's event
                // tag.
                holder.itemView.findViewById<TypeFaceTextView>(R.id.name_text_vod)
                    .setOnClickListener(NameClickListener(eventType, item, timelineBean))
                // Like and comment counts are shown exactly as supplied by the bean, with no
                // formatting.
                holder.itemView.findViewById<TypeFaceTextView>(R.id.dianzan_text_part).text =
                    timelineBean.praiseNum
                holder.itemView.findViewById<TypeFaceTextView>(R.id.pinglun_text_part).text =
                    timelineBean.commentNum
                // The share button always shows the fixed label instead of a count.
                holder.itemView.findViewById<TypeFaceTextView>(R.id.fenxiang_text_part).text =
                    "分享"
                holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).setUp(
                    timelineBean.url,
                    "", 2
                )
                // Without a photo, the cover is the video url with the getOssVodThumb() suffix
                // appended; default_placeholder shows until it loads.
                setImageURL(
                    holder.itemView.findViewById<MyVodPlayer>(R.id.vod_player).thumbImageView,
                    if (timelineBean.photo.isNullOrEmpty()) {
                        timelineBean.url + getOssVodThumb()
                    } else {
                        timelineBean.photo
                    }, R.drawable.default_placeholder
                )
            }
        }
    }
}
