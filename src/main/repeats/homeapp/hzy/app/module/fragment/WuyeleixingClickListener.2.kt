package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class WuyeleixingClickListener(private val rootView: View,
                               private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
       // Passes TYPE_WUYELEIXING and the wuyeleixing field's contentText, looked up fresh on every
       // click.
       fragment.requestKindList(FabuQiuGouFragment.TYPE_WUYELEIXING,rootView.findViewById<LayoutTextWithEdit>(R.id.wuyeleixing).contentText)
    }

}
