/*
 * Opens WebViewActivity with the bean's skipHtml and its name as the title, using an empty title
 * for a null name. Clicks that are too fast, or where skipHtml is null or empty, do nothing.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.basebean.KindInfoBean

import homeapp.hzy.app.base.WebViewActivity

class SkipClickListener(private val fragment: MainFragment, private val info: KindInfoBean) : View.OnClickListener {

    override fun onClick(it: View) {
        if (!fragment.mContext.isFastClick()) {
            if (info.skipHtml.isNullOrEmpty().not()) {
                WebViewActivity.newInstance(fragment.mContext, info.skipHtml, info.name ?: "")
            }
        }
    }
}
