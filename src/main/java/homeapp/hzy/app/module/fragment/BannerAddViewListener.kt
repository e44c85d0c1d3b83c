/*
 * Builds the pages and indicator dots for a banner pager by implementing
 * ViewPageSlideUtil.AddViewListener over a list of KindInfoBean entries. Each page is inflated
 * from item_banner_shop and filled with the entry's image, name and ad tag, and tapping its image
 * goes to BannerClickListener. Dots are 6dp squares with a 4dp left gap.
 */
package homeapp.hzy.app.module.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import cn.beldarix.baseframe.widget.pagetrans.ViewPageSlideUtil

import homeapp.hzy.app.R

import java.util.ArrayList

/**
 * width and height are the pixel size passed to the image loader for every page; position passed
 * to addView must be a valid index into mListBanner.
 */
class BannerAddViewListener(val mainFragment: MainFragment, private val mListBanner: ArrayList<KindInfoBean>, private val width:Int, private val height:Int) : ViewPageSlideUtil.AddViewListener {
    override fun addView(position: Int): View {
        val info = mListBanner[position]
        //添加ViewPage界面
        val view = LayoutInflater.from(mainFragment.mContext).inflate(R.layout.item_banner_shop, null)
        val textAdTip = view.findViewById<TypeFaceTextView>(R.id.text_ad_tip)
        // Any nonzero isAdvert shows the ad tip: 0 hides it, while 1 or 2 both show it.
        textAdTip.visibility = if (info.isAdvert != 0) View.VISIBLE else View.GONE
        val imageBanner = view.findViewById<ImageView>(R.id.image_banner)
        imageBanner.setImageURLRound(info.url, 0, false, width, height)
        val textNotice = view.findViewById<TypeFaceTextView>(R.id.text_banner)
        textNotice.text = info.name
        // Each page's listener is given this listener and the bean for that position, so a tap
        // acts on that page's entry.
        view.findViewById<ImageView>(R.id.image_banner).setOnClickListener(BannerClickListener(this, info))
        return view
    }

    override fun initPointParams(index: Int, lastPosition: Int): ImageView {
        val pointImage = ImageView(mainFragment.mContext)
        pointImage.setBackgroundResource(R.drawable.shape_point_selector_line)
        val params = LinearLayout.LayoutParams(StringUtil.dp2px(6f), StringUtil.dp2px(6f))
        // Only the dot whose index equals lastPosition starts selected; for example, with
        // lastPosition 2 the third dot is selected.
        pointImage.isSelected = index == lastPosition
        params.leftMargin = StringUtil.dp2px(4f)
        pointImage.layoutParams = params
        return pointImage
    }

    /**
     * isSelect is not read, so selected and unselected dots are both reset to 6dp by 6dp.
     */
    override fun selectPointParams(params: ViewGroup.LayoutParams, isSelect: Boolean): ViewGroup.LayoutParams {
        params.width = StringUtil.dp2px(6f)
        params.height = StringUtil.dp2px(6f)
        return params
    }
}
