package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ZhuangxiuClickListener(private val rootView: View,
                                     private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
     // Passes TYPE_ZHUANGXIU and the zhuangxiu field's contentText, found in rootView on each
     // click.
     fragment.requestKindList(FabuQiuGouFragment.TYPE_ZHUANGXIU,rootView.findViewById<LayoutTextWithEdit>(R.id.zhuangxiu).contentText)
    }

}
