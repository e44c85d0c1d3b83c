/*
 * Builds banner pages and indicator dots for ViewPageSlideUtil from a list of image URLs. Each
 * page loads its URL as a rounded image at the given width and height. Tapping a page builds an
 * ImageInfo list of the real images and opens MyImagePreviewActivity at the matching index. The
 * dots are fixed-size views whose selected state picks their look.
 */
package homeapp.hzy.app.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.widget.imagepick.MyImagePreviewActivity
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil
import com.lzy.ninegrid.ImageInfo
import homeapp.hzy.app.R

/**
 * @Description 添加view接口
 */
class SlideViewListener(
    private val mContext: BaseActivity,
    private val mListBanner: ArrayList<String>,
    private val width: Int,
    private val height: Int,
) : ViewPageSlideUtil.AddViewListener {
    override fun addView(position: Int): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)
        // position indexes mListBanner directly, so it must lie in 0 until mListBanner.size.
        val info = mListBanner[position]
        view.findViewById<ImageView>(R.id.image_banner).setImageURLRound(info, 0, false, width, height)
        view.findViewById<ImageView>(R.id.image_banner).setOnClickListener {
            if (mContext.isFastClick()) {
                return@setOnClickListener
            }
            val listImgInfo = ArrayList<ImageInfo>()
            // Every ImageInfo records the size and window position of this one tapped ImageView,
            // not of the page that first showed that image.
            for ((i, baseImgBean) in mListBanner.withIndex()) {
                //轮播有多张时首尾为循环用的重复项，跳过
                if (mListBanner.size > 1 && (i == 0 || i == mListBanner.size - 1)) {
                    continue
                }
                //获取图片的信息做成一个List传入
                val imageInfo = ImageInfo()
                imageInfo.bigImageUrl = baseImgBean
                imageInfo.thumbnailUrl = baseImgBean
                imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner).width
                imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner).height
                val points = IntArray(2)
                view.findViewById<ImageView>(R.id.image_banner).getLocationInWindow(points)
                imageInfo.imageViewX = points[0]
                //截取状态栏,使得从状态栏下开始,而不是从屏幕(0,0)处
                imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                listImgInfo.add(imageInfo)
            }
            // Logs the same position mapping that is stored under CURRENT_ITEM below.
            LogUtil.show(
                "=====点击position:${position}=====实际position:${
                    if (position == 0) {
                        listImgInfo.size - 1
                    } else if (position == mListBanner.size - 1) {
                        0
                    } else {
                        position - 1
                    }
                }", "position"
            )
            val intent = Intent(mContext, MyImagePreviewActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("IMAGE_INFO", listImgInfo)
            // Maps the pager position to a preview index. With URLs [c, a, b, c, a], the preview
            // list is [a, b, c] from indexes 1 to 3. Position 0 opens index 2, position 4 opens 0,
            // and position 2 opens 1. A single URL keeps position 0 at index 0.
            bundle.putInt(
                "CURRENT_ITEM", if (position == 0) {
                    listImgInfo.size - 1
                } else if (position == mListBanner.size - 1) {
                    0
                } else {
                    position - 1
                }
            )
            intent.putExtras(bundle)
            mContext.startActivity(intent)
            // Zero for both the enter and exit animation means the platform's default activity
            // transition is not played.
            mContext.overridePendingTransition(0, 0)
        }
        return view
    }

    /**
     * Builds one 6dp square dot with a 4dp left gap. It starts selected only when index equals
     * lastPosition, and isSelected drives the state of the background drawable.
     */
    override fun initPointParams(index: Int, lastPosition: Int): ImageView {
        val point = ImageView(mContext)
        point.setBackgroundResource(R.drawable.shape_point_selector_line)
        val layoutParams = LinearLayout.LayoutParams(
            StringUtil.dp2px(6f),
            StringUtil.dp2px(6f)
        )
        point.isSelected = (index == lastPosition)
        layoutParams.leftMargin = StringUtil.dp2px(4f)
        point.layoutParams = layoutParams
        return point
    }

    /**
     * Sets the size to 6dp by 6dp for either value of isSelect, so a dot keeps the same size
     * whether it is selected or not.
     */
    override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams {
        params.width = StringUtil.dp2px(6f)
        params.height = StringUtil.dp2px(6f)
        return params
    }


}
