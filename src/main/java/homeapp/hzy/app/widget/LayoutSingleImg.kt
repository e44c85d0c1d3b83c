/*
 * Inflates a single-photo article row and fills it from a DataInfoBean: title, author avatar and
 * name, one square thumbnail, a top marker, comment count and time. setData only acts when the
 * bean is a DataInfoBean. It wires taps to open the article detail or the author's profile. It
 * also sizes a spacer so that the text column matches the thumbnail's height.
 */
package homeapp.hzy.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.DataInfoBean
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.UserInfoActivity
import homeapp.hzy.app.module.activity.WenzhangDetailActivity

class LayoutSingleImg @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {

    private lateinit var view: View

    init {
        init(mContext)
    }


    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_wenzhang_single_photo, this)
        // Width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT), so the row grows with its content.
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /**
     * Beans that are not DataInfoBean leave the views exactly as they were, including any
     * listeners set by an earlier call.
     */
    fun setData(info: BaseDataBean, mContext: BaseActivity, eventType: String) {
        view.apply {
            if (info is DataInfoBean) {

                findViewById<LinearLayout>(R.id.root_layout_wz_single).setOnClickListener {
                    // The launch is skipped whenever isFastClick returns true, so repeated quick
                    // taps open only one detail screen.
                    if (!mContext.isFastClick()) {
                        WenzhangDetailActivity.newInstance(mContext, info.id, eventType, info)
                    }
                }

                // A null or empty title falls back to a fixed placeholder string rather than
                // leaving the text blank.
                findViewById<TypeFaceTextView>(R.id.content_text_wz_single).text = if (info.title.isNullOrEmpty()) "文章标题" else info.title
                // 圆形头像
                setCircleImageUrl(findViewById<CircleImageView>(R.id.header_icon_person_wz), info.userInfo.headIcon)
                findViewById<LinearLayout>(R.id.header_icon_layout).setOnClickListener {
                    if (!mContext.isFastClick()) {
                        UserInfoActivity.newInstance(mContext, info.userInfo.userId, eventType)
                    }
                }

                // 用户名称
                val userName = if (info.userInfo.nickname.isNullOrEmpty()) "${resources.getString(R.string.app_name)}用户" else info.userInfo.nickname
                findViewById<TypeFaceTextView>(R.id.name_person_wz).text = userName
                // 图片
                if (info.photo.isNullOrEmpty() && info.url.isNullOrEmpty()) {
                    findViewById<FrameLayout>(R.id.img_wz_single_layout).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.img_wz_single_layout).visibility = View.VISIBLE
                    val padding = StringUtil.dp2px(12f)
                    val dp2 = StringUtil.dp2px(2f)
                    // The width is one third of the screen less two 12dp paddings and two 2dp
                    // gaps. For example, with a displayW of 1080 and dp2px returning 36 and 6,
                    // that is (1080-72-12)/3 = 332 px, and the height equals it.
                    val imgWidth = (App.displayW - padding * 2 - dp2 * 2) / 3
                    val imgHeight = imgWidth
                    // A height of 0 means the bottom block has not been laid out yet, so
                    // measure(0,0) (UNSPECIFIED) gets its natural height. The spacer then gets
                    // imgHeight minus that height, e.g. 332-90 = 242, so spacer plus bottom block
                    // equal the thumbnail height.
                    if (findViewById<View>(R.id.include_wenzhang_bottom_single).height == 0) {
                        findViewById<View>(R.id.include_wenzhang_bottom_single).measure(0, 0)
                        findViewById<View>(R.id.view_temp_height).viewSetLayoutParamsWh(-1, imgHeight - findViewById<View>(R.id.include_wenzhang_bottom_single).measuredHeight)
                    } else {
                        findViewById<View>(R.id.view_temp_height).viewSetLayoutParamsWh(-1, imgHeight - findViewById<View>(R.id.include_wenzhang_bottom_single).height)
                    }
                    findViewById<ImageView>(R.id.img_wz_single).viewSetLayoutParamsWh(imgWidth, imgHeight)
                    findViewById<FrameLayout>(R.id.img_wz_single_layout).viewSetLayoutParamsWh(imgWidth, imgHeight)
                    val pList = StringUtil.getPhotoRealList(info.photo)
                    // Only the first photo is shown. If url is set but photo parses to an empty
                    // list, the area is hidden again.
                    if (pList.isNotEmpty()) {
                        findViewById<FrameLayout>(R.id.img_wz_single_layout).visibility = View.VISIBLE
                        setImageURLRound(findViewById<ImageView>(R.id.img_wz_single), pList[0])
                    } else {
                        findViewById<FrameLayout>(R.id.img_wz_single_layout).visibility = View.GONE
                    }
                    // The video marker is always hidden in this single-photo row.
                    findViewById<ImageView>(R.id.vod_tip_img_wz_single).visibility = View.GONE
                }

                // Any non-zero isTop shows the top marker.
                findViewById<TypeFaceTextView>(R.id.zhiding_wz_bot).visibility = if (info.isTop != 0) View.VISIBLE else View.GONE
                // This uses the raw nickname without the fallback applied to name_person_wz above,
                // so it can be empty.
                findViewById<TypeFaceTextView>(R.id.fabu_name_wz_bot).text = info.userInfo.nickname
                findViewById<TypeFaceTextView>(R.id.pinglun_wz_bot).text = "${info.commentNum}评论"
                findViewById<TypeFaceTextView>(R.id.time_wz_bot).text = toSumTime(info.createTime)
            }
        }
    }

}
