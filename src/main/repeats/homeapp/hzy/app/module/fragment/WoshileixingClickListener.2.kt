package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class WoshileixingClickListener(private val rootView: View,
                                private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Passes TYPE_WOSHILEIXING and the woshileixing field's contentText, looked up fresh on
      // every click.
      fragment.requestKindList(FabuQiuGouFragment.TYPE_WOSHILEIXING,rootView.findViewById<LayoutTextWithEdit>(R.id.woshileixing).contentText)
    }

}
