package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.IntentUtil

/**
 * Banner page tap: opens the banner's target page (its param uri).
 */
class BannerClickListener(private val outer: BannerAddViewListener, private val info: KindInfoBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!outer.mainFragment.mContext.isFastClick()) {
            info.param?.apply {
                IntentUtil.toUriPage(outer.mainFragment.mContext, this, false)
            }
        }
    }
}
