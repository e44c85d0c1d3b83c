/*
 * Builds and shows the share dialog for a listing from the activity's ids, a share link string, a
 * rent or sale label, a summary line and the first photo.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.bean.ChuShouZuInfoBean
import cn.beldarix.baseframe.util.StringUtil

import homeapp.hzy.app.R
import homeapp.hzy.app.module.chat.AppShareDialogFragment

class ShareClickListener(
        val activity: ChusDetailActivity,
        private val info: ChuShouZuInfoBean,
        private val photoList: ArrayList<String>) : View.OnClickListener {
    override fun onClick(it: View) {
        if (!activity.isFastClick()) {
            val objectId = activity.objectId
            val userId = activity.userId
            val shareHtml = activity.getString(R.string.share_chuzushou_html)
            // Type 3 means rental; any other type is labelled a sale.
            val typeText = if (activity.type == 3) "出租" else "出售"

            // The summary is floor name, area in ㎡, the layout name or else the estate type or
            // "--", and the price, with unit 万/年 for rentals and 万 otherwise.
            var contentText = "" + "${info.floorName} ${StringUtil.formatPrice(info.floorUnderMeasureArea)}㎡ " +
                    "${if (info.apartmentLayoutName.isNullOrEmpty()) info.estateTypeName ?: "--"
                    else info.apartmentLayoutName} ${StringUtil.formatPrice(info.price)}" + "" + if (activity.type == 3) "万/年" else "万"

            // With no photos an empty URL is passed.
            val jpgUrl = if (photoList.isNotEmpty()) photoList[0] else ""
            val appShareDialogFragment = AppShareDialogFragment.newInstance(objectId, userId, shareHtml, typeText, contentText, jpgUrl)
            appShareDialogFragment.mOnDismissListener = ShareDismissListener(this)
            appShareDialogFragment.show(activity.supportFragmentManager, AppShareDialogFragment::class.java.name)
        }
    }
}
