/*
 * Binds ChuShouZuInfoBean rows for MainListChusFragment. initView reads fragment.type and
 * fragment.isChushou() to decide which badges, price suffix, tag label and swipe buttons a row
 * gets. It looks labels up by index in the name arrays given to the constructor and shows "--"
 * when an index is out of range. Taps and swipe buttons call back into fragment methods; the
 * abstract hooks are for subclasses, and initView calls none of them.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.MainViewHolder
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.setCircleImageUrl
import cn.beldarix.baseframe.util.setImageURLRound
import cn.beldarix.baseframe.util.toSumTime
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh
import cn.beldarix.baseframe.widget.CircleImageView
import cn.beldarix.baseframe.widget.TypeFaceTextView
import com.github.florent37.viewanimator.ViewAnimator
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.TagLayout
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * dp6 is the corner radius for the photo, itemMaxWidth the width shared among a row's tags, and
 * format and formatFloat the two price patterns; adapterRef supplies mAdapter.
 */
abstract class MainRecyclerAdapter(val fragment: MainListChusFragment, list: ArrayList<ChuShouZuInfoBean>, val dp6: Int, val storeyNames: Array<String>, val format: DecimalFormat, val formatFloat: DecimalFormat, val propertyRightNames: Array<String>, val payTypeNames: Array<String>, val renovationNames: Array<String>, val itemMaxWidth: Int, val baseActivity: BaseActivity, val adapterRef: Ref.ObjectRef<*>, layoutResource: Int, datas: MutableList<ChuShouZuInfoBean>) : BaseRecyclerAdapter<ChuShouZuInfoBean>(layoutResource, datas) {
    @Suppress("UNCHECKED_CAST")
    val mAdapter get() = adapterRef.element as BaseRecyclerAdapter<ChuShouZuInfoBean>
    abstract fun setShowAdapterRefresh(): Boolean
    abstract fun getOperateType(): Int
    abstract fun getFollowType(): Int
    abstract fun deleteLuojiData(objectId: Int, pos: Int)
    abstract fun deleteData(objectId: Int, pos: Int)
    abstract fun shareLuojiData(objectId: Int, info: ChuShouZuInfoBean)
    abstract fun shareData(objectId: Int, info: ChuShouZuInfoBean, isShare: Int)
    abstract fun deleteShareFangyuan(objectId: Int, info: ChuShouZuInfoBean, pos: Int)

    override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
        return MainViewHolder(itemView)
    }

    /**
     * Runs only for a MainViewHolder. Rows are recycled, so visibility, text and listeners are set
     * again on each bind rather than carried over from a previous bean.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val bean = list[position]
            val itemLayout = holder.itemView
            // Edit-mode offset of 22dp plus 12dp, each converted to pixels separately, so about
            // 34dp.
            val moveX = StringUtil.dp2px(22f) + StringUtil.dp2px(12f)
            // A zero-duration animation jumps content_layout to moveX in edit mode and shows
            // select_tip_img; otherwise it jumps from its current offset back to 0 and hides the
            // tick.
            if (bean.isShowBianjiBase) {
                ViewAnimator
                        .animate(itemLayout.findViewById<LinearLayout>(R.id.content_layout))
                        .translationX(0f, moveX.toFloat())
                        .interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                itemLayout.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.VISIBLE
            } else {
                ViewAnimator
                        .animate(itemLayout.findViewById<LinearLayout>(R.id.content_layout))
                        .translationX(itemLayout.findViewById<LinearLayout>(R.id.content_layout).translationX, 0f)
                        .interpolator(AccelerateDecelerateInterpolator()).duration(0).start()
                itemLayout.findViewById<ImageButton>(R.id.select_tip_img).visibility = View.GONE
            }
            // The tick's selected state follows isSelectBase on every bind, in or out of edit
            // mode.
            itemLayout.findViewById<ImageButton>(R.id.select_tip_img).isSelected = bean.isSelectBase
            // For types 28, 27, 16, 15, 30 and 29 the share badge shows when isUserShare is
            // non-zero, and for any other type it is hidden; the badge is marked selected only for
            // 16, 15, 30 and 29.
            if (fragment.type == 28 || fragment.type == 27 || fragment.type == 16 || fragment.type == 15 || fragment.type == 30 || fragment.type == 29) {
                itemLayout.findViewById<ImageView>(R.id.add_share_tip_img).visibility = if (bean.isUserShare != 0) View.VISIBLE else View.GONE
            } else {
                itemLayout.findViewById<ImageView>(R.id.add_share_tip_img).visibility = View.GONE
            }
            itemLayout.findViewById<ImageView>(R.id.add_share_tip_img).isSelected = fragment.type == 16 || fragment.type == 15 || fragment.type == 30 || fragment.type == 29
            // The first entry from getPhotoRealList is loaded with dp6 rounded corners; an empty
            // list falls back to default_placeholder.
            val listPhoto = StringUtil.getPhotoRealList(bean.getPhoto())
            if (listPhoto.size > 0) {
                itemLayout.findViewById<ImageView>(R.id.content_img).setImageURLRound(listPhoto[0], dp6)
            } else {
                itemLayout.findViewById<ImageView>(R.id.content_img).setImageURLRound(R.drawable.default_placeholder, dp6)
            }
            // A zero givenTag hides tag_img; 1 to 4 choose bq_jin, bq_du, bq_ji and bq_qiang, and
            // any other value gets bq_xin.
            if (bean.getGivenTag() != 0) {
                itemLayout.findViewById<ImageView>(R.id.tag_img).visibility = View.VISIBLE
                when (bean.getGivenTag()) {
                    1 -> itemLayout.findViewById<ImageView>(R.id.tag_img).setImageResource(R.drawable.bq_jin)
                    2 -> itemLayout.findViewById<ImageView>(R.id.tag_img).setImageResource(R.drawable.bq_du)
                    3 -> itemLayout.findViewById<ImageView>(R.id.tag_img).setImageResource(R.drawable.bq_ji)
                    4 -> itemLayout.findViewById<ImageView>(R.id.tag_img).setImageResource(R.drawable.bq_qiang)
                    else -> itemLayout.findViewById<ImageView>(R.id.tag_img).setImageResource(R.drawable.bq_xin)
                }
            } else {
                itemLayout.findViewById<ImageView>(R.id.tag_img).visibility = View.GONE
            }
            itemLayout.findViewById<TypeFaceTextView>(R.id.name_text).text = bean.getFloorName() ?: ""
            itemLayout.findViewById<TypeFaceTextView>(R.id.leixing_text).text = bean.getEstateTypeName() ?: ""
            // storeyLevel indexes storeyNames only when in range: with 3 names, levels 0 to 2 are
            // used while 3 or -1 become -1. A non-empty getStorey() wins in both branches;
            // otherwise the name is shown, or "--" for an out-of-range level.
            val index = if (bean.getStoreyLevel() < 0 || bean.getStoreyLevel() >= storeyNames.size) -1 else bean.getStoreyLevel()
            if (index < 0) {
                itemLayout.findViewById<TypeFaceTextView>(R.id.louceng_text).text = if (bean.getStorey() == null || bean.getStorey().length == 0) "--" else bean.getStorey()
            } else {
                itemLayout.findViewById<TypeFaceTextView>(R.id.louceng_text).text = if (bean.getStorey() == null || bean.getStorey().length == 0) storeyNames[index] else bean.getStorey()
            }
            // When isChushou() is true the price takes one suffix and tag_text shows the
            // propertyRight name; otherwise a different suffix is used and tag_text shows the
            // payType name.
            if (fragment.isChushou()) {
                // Whole prices use the plain format, others the decimal one
                if (bean.getPrice() == format.format(bean.getPrice()).toDouble()) {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.chushou_price_text).text = format.format(bean.getPrice()) + "\u4e07"
                } else {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.chushou_price_text).text = formatFloat.format(bean.getPrice()) + "\u4e07"
                }
                // A negative propertyRight, or one past the end of propertyRightNames, hides
                // tag_text.
                if (bean.getPropertyRight() < 0) {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).visibility = View.GONE
                } else {
                    val propertyRightPosition = if (bean.getPropertyRight() < 0 || bean.getPropertyRight() >= propertyRightNames.size) -1 else bean.getPropertyRight()
                    if (propertyRightPosition < 0) {
                        itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).visibility = View.GONE
                        itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).text = "--"
                    } else {
                        itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).text = propertyRightNames[propertyRightPosition]
                        itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).visibility = View.VISIBLE
                    }
                }
            } else {
                if (bean.getPrice() == format.format(bean.getPrice()).toDouble()) {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.chushou_price_text).text = format.format(bean.getPrice()) + "\u4e07/\u5e74"
                } else {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.chushou_price_text).text = formatFloat.format(bean.getPrice()) + "\u4e07/\u5e74"
                }
                // payType gets the same range check: out of range hides tag_text, and in range
                // shows payTypeNames[payType].
                val payTypePosition = if (bean.getPayType() < 0 || bean.getPayType() >= payTypeNames.size) -1 else bean.getPayType()
                if (payTypePosition < 0) {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).visibility = View.GONE
                    itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).text = "--"
                } else {
                    itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).visibility = View.VISIBLE
                    itemLayout.findViewById<TypeFaceTextView>(R.id.tag_text).text = payTypeNames[payTypePosition]
                }
            }
            // Out-of-range renovation values show "--" instead of a name.
            val renovationPosition = if (bean.getRenovation() < 0 || bean.getRenovation() >= renovationNames.size) -1 else bean.getRenovation()
            if (renovationPosition < 0) {
                itemLayout.findViewById<TypeFaceTextView>(R.id.zhuangxiu_text).text = "--"
            } else {
                itemLayout.findViewById<TypeFaceTextView>(R.id.zhuangxiu_text).text = renovationNames[renovationPosition]
            }
            itemLayout.findViewById<TypeFaceTextView>(R.id.mianji_zhuangxiu_text).text = StringUtil.formatPrice(bean.getFloorUnderMeasureArea()) + "m\u00b2"
            itemLayout.findViewById<TypeFaceTextView>(R.id.huxing_text).text = if (bean.getApartmentLayoutName() == null || bean.getApartmentLayoutName().length == 0) "--" else bean.getApartmentLayoutName()
            itemLayout.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.getUserInfo().getHeadIcon())
            // The key badge yaoshi_tip_img shows when getIsKey() is non-zero.
            itemLayout.findViewById<ImageView>(R.id.yaoshi_tip_img).visibility = if (bean.getIsKey() != 0) View.VISIBLE else View.GONE
            // auto_layout is emptied first, so a recycled row keeps none of its old tags.
            itemLayout.findViewById<LinearLayout>(R.id.auto_layout).removeAllViews()
            if (bean.getTagNameList().size > 0) {
                // At most sizeTemp tags are shown, 3 when isChushou() is true and 2 otherwise,
                // each itemMaxWidth / sizeTemp wide; for example, 600 px over 3 gives 200 px tags.
                // Tags beyond the limit are skipped.
                var sizeTemp = 2
                if (fragment.isChushou()) {
                    sizeTemp = 3;
                }
                val itemTagWidth = itemMaxWidth / sizeTemp
                for (bean1 in bean.getTagNameList()) {
                    if (itemLayout.findViewById<LinearLayout>(R.id.auto_layout).childCount < sizeTemp) {
                        val layoutItem = TagLayout(baseActivity)
                        layoutItem.viewSetLayoutParamsWh(itemTagWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                        layoutItem.findViewById<TypeFaceTextView>(R.id.text_item).viewSetLayoutParamsWh(itemTagWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                        layoutItem.findViewById<TypeFaceTextView>(R.id.text_item).text = bean1.getName()
                        // getUrl() values "0" to "7" select tag_bg_0 to tag_bg_7; anything else,
                        // including null, gets tag_bg_7.
                        val drawRList = when (bean1.getUrl()) {
                            "0" -> R.drawable.tag_bg_0
                            "1" -> R.drawable.tag_bg_1
                            "2" -> R.drawable.tag_bg_2
                            "3" -> R.drawable.tag_bg_3
                            "4" -> R.drawable.tag_bg_4
                            "5" -> R.drawable.tag_bg_5
                            "6" -> R.drawable.tag_bg_6
                            "7" -> R.drawable.tag_bg_7
                            else -> R.drawable.tag_bg_7
                        }
                        layoutItem.findViewById<TypeFaceTextView>(R.id.text_item).setBackgroundResource(drawRList)
                        itemLayout.findViewById<LinearLayout>(R.id.auto_layout).addView(layoutItem)
                    }
                }
            }
            // A non-zero shareCreateTime takes precedence over createTime for the elapsed-time
            // text.
            if (bean.getShareCreateTime() != 0L) {
                itemLayout.findViewById<TypeFaceTextView>(R.id.time_text).text = bean.getShareCreateTime().toSumTime()
            } else {
                itemLayout.findViewById<TypeFaceTextView>(R.id.time_text).text = bean.getCreateTime().toSumTime()
            }
            // Swiping is enabled only for types 20, 200, 19, 190, 16 and 15.
            itemLayout.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_message).setSwipeEnable(fragment.type == 20 ||
                    fragment.type == 200 ||
                    fragment.type == 19 ||
                    fragment.type == 190 ||
                    fragment.type == 16 ||
                    fragment.type == 15)
            // Types 20, 200, 190 and 19 wire the two swipe buttons to onItemShareClick and
            // onItemOffClick, with the first label chosen by getIsShare(). Every other type,
            // including 16 and 15, wires them to onBlockBianji with the bean id and to
            // onItemDeleteClick, with the first label chosen by isUserShare. Listeners are
            // reassigned on each bind so they capture the current bean.
            if (fragment.type == 20 ||
                    fragment.type == 200 ||
                    fragment.type == 190 ||
                    fragment.type == 19) {
                itemLayout.findViewById<TextView>(R.id.bianji_message).text = if (bean.getIsShare() != 0) "\u53d6\u6d88\u5171\u4eab" else "\u53ef\u5171\u4eab"
                itemLayout.findViewById<TextView>(R.id.delete_message).text = "\u4e0b\u67b6"
                itemLayout.findViewById<TextView>(R.id.bianji_message).setOnClickListener {
                    fragment.onItemShareClick(bean, holder, itemLayout)
                }
                itemLayout.findViewById<TextView>(R.id.delete_message).setOnClickListener {
                    fragment.onItemOffClick(bean, holder, itemLayout)
                }
            } else {
                itemLayout.findViewById<TextView>(R.id.bianji_message).text = if (bean.isUserShare != 0) "\u5237\u65b0\n\u5171\u4eab" else "\u5916\u90e8\n\u5171\u4eab"
                itemLayout.findViewById<TextView>(R.id.delete_message).text = "\u5217\u8868\n\u5220\u9664"
                itemLayout.findViewById<TextView>(R.id.bianji_message).setOnClickListener {
                    fragment.onBlockBianji(bean.getId())
                }
                itemLayout.findViewById<TextView>(R.id.delete_message).setOnClickListener {
                    fragment.onItemDeleteClick(bean, holder, itemLayout)
                }
            }
            // Rows are dimmed to 0.6 alpha while fragment.isRequestDeleteList() is true; a tap on
            // the row calls doWhenItemClick with the holder and bean.
            itemLayout.findViewById<FrameLayout>(R.id.content_layout_parent).alpha = if (fragment.isRequestDeleteList()) 0.6f else 1f
            itemLayout.findViewById<FrameLayout>(R.id.content_layout_parent).setOnClickListener {
                fragment.doWhenItemClick(holder, bean)
            }
        }
    }
}
