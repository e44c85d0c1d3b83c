/*
 * Fills a feed or detail card from one DataInfoBean: post text in an ExpandTextView, a picture
 * grid, and a video shown either as a live player or as a still cover. setData decides text and
 * grid visibility, then always hands off to initVodData. initVodData resets both video containers
 * and shows at most one of them. Where the item gives no width or height, the grid, player and
 * cover each fall back to fractions of the grid's maxWidth. Every child is found through the
 * inflated view on each call, so repeated setData calls on a reused view overwrite the earlier
 * state.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.getOssVodThumb
import cn.beldarix.baseframe.util.setImageURL
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.viewSetLayoutParamsMarginLinear
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.expandtextview.ExpandTextView
import cn.beldarix.baseframe.widget.nine.NineImageView
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.CustomMedia.MyVodPlayer

/**
 * Custom FrameLayout whose children come from R.layout.layout_content_nine_img; it must be filled
 * through setData.
 */
class LayoutContentNineImg@JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null) :
    FrameLayout(mContext, attrs) {
    /**
     * Set once in init; inflate with this as root attaches the layout and returns this FrameLayout
     * itself, so the lookups below search its own children.
     */
    private lateinit var view: View

    init {
        init(mContext)
    }

    /***
     * 初始化View
     */
    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_content_nine_img, this)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied to this view itself.
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /***
     * 供外部调用 设置Data
     * @param isShowVod 是否显示视频
     */
    fun setData(info: BaseDataBean, mContext: BaseActivity, isShowVod: Boolean, isDetail: Boolean = false) {
        if (info is DataInfoBean) {
            // The width is the screen width minus 12dp on each side; at a density of 3 on a 1080px
            // screen that is 1080 - 36 * 2 = 1008px.
            view.findViewById<ExpandTextView>(R.id.content_text_nine_image).initWidth(App.displayW - StringUtil.dp2px(12F) * 2)
            // Detail mode shows all lines and allows text selection; list mode caps the text at 5
            // lines.
            if (isDetail) {
                view.findViewById<ExpandTextView>(R.id.content_text_nine_image).maxLines = Integer.MAX_VALUE
                view.findViewById<ExpandTextView>(R.id.content_text_nine_image).setTextIsSelectable(true)
            } else {
                view.findViewById<ExpandTextView>(R.id.content_text_nine_image).maxLines = 5
            }
            // Content takes priority over title, and an empty content counts as missing; when both
            // are null the text is "" and is hidden below.
            val textContent = if (info.content.isNullOrEmpty()) {
                info.title ?: ""
            } else {
                info.content ?: ""
            }
            //内容为空
            if (textContent.isEmpty()) {
                view.findViewById<ExpandTextView>(R.id.content_text_nine_image).visibility = View.GONE
                // Without text the grid gets no margin; otherwise it gets 8dp as the second margin
                // argument, which separates it from the text.
                view.findViewById<NineImageView>(R.id.nine_image_layout).viewSetLayoutParamsMarginLinear(0, 0, 0, 0)
            } else {
                view.findViewById<ExpandTextView>(R.id.content_text_nine_image).visibility = View.VISIBLE
                view.findViewById<NineImageView>(R.id.nine_image_layout).viewSetLayoutParamsMarginLinear(0, StringUtil.dp2px(8f), 0, 0)
                if (isDetail) {
                    view.findViewById<ExpandTextView>(R.id.content_text_nine_image).setCloseText(textContent)
                } else {
                    // In list mode the expanded state comes from the item, so a row bound again
                    // keeps whatever the user last chose.
                    if (info.isExpand) {
                        view.findViewById<ExpandTextView>(R.id.content_text_nine_image).setExpandText(textContent)
                    } else {
                        view.findViewById<ExpandTextView>(R.id.content_text_nine_image).setCloseText(textContent)
                    }
                    view.findViewById<ExpandTextView>(R.id.content_text_nine_image).setmButtonClickListener(object :
                        ExpandTextView.OnButtonClickListener {
                        override fun onButtonClick(isExpand: Boolean) {
                            LogUtil.show("===isExpand:${isExpand}========", "isExpand")
                            // Writes the toggle back to the item so the next setData call restores
                            // it.
                            info.isExpand = isExpand
                        }

                        override fun onClickTag(objectId: Int, url: String?) {
                        }
                    })
                }
            }

            //是否有图片
            // 如果数据中不存在Photo 则不显示图片
            if (info.photo.isNullOrEmpty()) {
                view.findViewById<NineImageView>(R.id.nine_image_layout).visibility = View.GONE
            } else {
                //有视频地址时不显示图片
                if (!info.url.isNullOrEmpty()) {
                    view.findViewById<NineImageView>(R.id.nine_image_layout).visibility = View.GONE
                } else {
                    val listPicture = StringUtil.getPhotoRealList(info.photo)
                    if (listPicture.isEmpty()) {
                        view.findViewById<NineImageView>(R.id.nine_image_layout).visibility = View.GONE
                    } else {
                        view.findViewById<NineImageView>(R.id.nine_image_layout).visibility = View.VISIBLE
                        // Each dimension falls back on its own: with maxWidth 1000, widthImg 0 and
                        // heightImg 500, the grid gets width 600 and height 500.
                        view.findViewById<NineImageView>(R.id.nine_image_layout).setNineImage(listPicture,
                            if (info.widthImg == 0) (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.6f).toInt() else info.widthImg,
                            if (info.heightImg == 0) (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.8f).toInt() else info.heightImg)
                    }
                }
            }
            //有没有视屏
            initVodData(info, mContext, isShowVod)
        }
    }

    /***
     * 设置视频数据
     */
    private fun initVodData(info: BaseDataBean, mContext: BaseActivity, isShowVod: Boolean) {
        if (info is DataInfoBean) {
            // Both video containers are hidden first, so a reused view shows neither unless one of
            // the branches below turns it back on.
            view.findViewById<FrameLayout>(R.id.vod_img_layout).visibility = View.GONE
            //默认隐藏播放器
            view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).visibility = View.GONE
            //如果VoD地址为空
            if (info.url.isNullOrEmpty()) {
                view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).visibility = View.GONE
                //设置大小
                view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).viewSetLayoutParamsWh(0, 0)
            } else {
                //如果显示播放器
                if (isShowVod) {
                    //显示播放器
                    view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).visibility = View.VISIBLE
                    //设置播放器信息
                    view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).setUp(info.url, "", 0)
                    //这里设置缩略图
                    view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).thumbImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    // The thumbnail is the item's photo when present; otherwise it is built by
                    // appending getOssVodThumb() to the video url.
                    view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).thumbImageView.setImageURL(if (info.photo.isNullOrEmpty()) info.url + getOssVodThumb() else info.photo)
                    // The same defaults as the grid apply here: 0.8 of maxWidth for height and 0.6
                    // for width, used only when the item gives 0.
                    val heightTemp = (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.8f).toInt()
                    val widthTemp = (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.6f).toInt()
                    view.findViewById<MyVodPlayer>(R.id.vod_player_wenzhang).viewSetLayoutParamsWh(if (info.widthImg == 0) widthTemp else info.widthImg, if (info.heightImg == 0) heightTemp else info.heightImg)
                } else {
                    //显示视频封面
                    view.findViewById<FrameLayout>(R.id.vod_img_layout).visibility = View.VISIBLE
                    view.findViewById<TypeFaceTextView>(R.id.vod_time_text).text = AppUtil.formatTimeSecond(info.duration)
                    // The label is the view count followed by "次观看", for example "12次观看".
                    view.findViewById<TypeFaceTextView>(R.id.vod_view_text).text = "${info.viewNum}次观看"
                    //计算宽度高度
                    val heightTemp = (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.8f).toInt()
                    val widthTemp = (view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth * 0.6f).toInt()
                    // The frame, the image and vod_temp_view all get the same size, so they line
                    // up with each other.
                    view.findViewById<FrameLayout>(R.id.vod_img_layout).viewSetLayoutParamsWh(if (info.widthImg == 0) widthTemp else info.widthImg, if (info.heightImg == 0) heightTemp else info.heightImg)
                    view.findViewById<ImageView>(R.id.vod_img).viewSetLayoutParamsWh(if (info.widthImg == 0) widthTemp else info.widthImg, if (info.heightImg == 0) heightTemp else info.heightImg)
                    // Unlike the player, the cover's thumbnail url passes the grid's maxWidth to
                    // getOssVodThumb. The load itself is given maxWidth and the default height,
                    // even when the item gives its own size.
                    view.findViewById<View>(R.id.vod_temp_view).viewSetLayoutParamsWh(if (info.widthImg == 0) widthTemp else info.widthImg, if (info.heightImg == 0) heightTemp else info.heightImg)
                    //加载图片
                    view.findViewById<ImageView>(R.id.vod_img).setImageURLRound(if (info.photo.isNullOrEmpty()) info.url +
                            getOssVodThumb(view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth) else info.photo, 0, false, view.findViewById<NineImageView>(R.id.nine_image_layout).maxWidth, heightTemp)
                }

            }
        }
    }
}
