/*
 * Supplies the pages and indicator dots for a ViewPageSlideUtil banner built from a list of image
 * URLs. initPointParams and selectPointParams give every dot a fixed 6dp square, while addView
 * inflates one page per position and, on tap, opens MyImagePreviewActivity over the list. The
 * preview list and its starting index are both derived from the tapped position and the list size,
 * so the two must stay consistent.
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

class BannerAddViewListener(private val mContext: BaseActivity, private val mListBanner: ArrayList<String>, private val width: Int, private val height:Int) : ViewPageSlideUtil.AddViewListener {
    /**
     * Builds the dot for index, selected only when it matches lastPosition, with a 4dp gap on its
     * left.
     */
    override fun initPointParams(index: Int, lastPosition: Int): ImageView? {
        val pointImage = ImageView(mContext)
        pointImage.setBackgroundResource(R.drawable.shape_point_selector_line)
        val params = LinearLayout.LayoutParams(StringUtil.dp2px(6F), StringUtil.dp2px(6F))
        pointImage.isSelected = index == lastPosition
        params.leftMargin = StringUtil.dp2px(4f)
        pointImage.layoutParams = params
        return pointImage
    }

    /**
     * Both dimensions are reset to 6dp whatever isSelect is, so selected and unselected dots keep
     * the same size.
     */
    override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams? {
        params.width = StringUtil.dp2px(6F)
        params.height = StringUtil.dp2px(6F)
        return params
    }

    override fun addView(position: Int): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner_shop, null)
        val info = mListBanner[position]
        view.findViewById<ImageView>(R.id.image_banner).setImageURLRound(info,0,false,width,height)
        view.findViewById<ImageView>(R.id.image_banner).setOnClickListener {
            // isFastClick drops a repeated tap so the preview is not opened twice.
            if(!mContext.isFastClick()){
                val listImgInfo = ArrayList<ImageInfo>()
                // With more than one banner, the first and last entries are left out of the preview
                mListBanner.forEachIndexed { index, s ->
                    if(mListBanner.size > 1){
                        if(index != 0 && index != mListBanner.size-1){
                            val imageInfo = ImageInfo()
                            imageInfo.bigImageUrl = s
                            imageInfo.thumbnailUrl = s
                            // Every ImageInfo takes its size and window position from the tapped
                            // view, not from the image it names.
                            imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner)!!.width
                            imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner)!!.height
                            val points = IntArray(2)
                            view.findViewById<ImageView>(R.id.image_banner)!!.getLocationInWindow(points)
                            imageInfo.imageViewX = points[0]
                            // The status bar height is subtracted so the y position is measured
                            // from below it.
                            imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                            listImgInfo.add(imageInfo)
                        }
                    }else{
                        val imageInfo = ImageInfo()
                        imageInfo.bigImageUrl = s
                        imageInfo.thumbnailUrl = s
                        imageInfo.imageViewWidth = view.findViewById<ImageView>(R.id.image_banner)!!.width
                        imageInfo.imageViewHeight = view.findViewById<ImageView>(R.id.image_banner)!!.height
                        val points = IntArray(2)
                        view.findViewById<ImageView>(R.id.image_banner)!!.getLocationInWindow(points)
                        imageInfo.imageViewX = points[0]
                        imageInfo.imageViewY = points[1] - AppUtil.getStatusBar(mContext)
                        listImgInfo.add(imageInfo)
                    }
                }
                LogUtil.show("=====点击position:$position=====实际position:${if(position == 0)listImgInfo.size-1 else if(position == mListBanner.size-1) 0 else position-1}","position")
                val intent = Intent(mContext, MyImagePreviewActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("IMAGE_INFO", listImgInfo)
                // The starting item maps the tapped position into the trimmed list: with 5 URLs
                // the preview holds indices 1 to 3, so position 0 gives 2, position 4 gives 0 and
                // position 2 gives 1. With one URL, position 0 gives 0.
                bundle.putInt("CURRENT_ITEM", if(position == 0)listImgInfo.size-1 else if(position == mListBanner.size-1) 0 else position-1)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
                // Passing 0 for both animations starts the preview with no transition.
                mContext.overridePendingTransition(0,0)
            }
        }
        return view
    }

}
