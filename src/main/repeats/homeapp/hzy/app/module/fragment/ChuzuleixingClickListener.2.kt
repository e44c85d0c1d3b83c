package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ChuzuleixingClickListener(private val rootView: View,
                                  private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
      // The chuzuleixing field is looked up on every click, so rootView must still contain
      // R.id.chuzuleixing.
      fragment.requestKindList(FabuQiuGouFragment.TYPE_CHUZULEIXING,rootView.findViewById<LayoutTextWithEdit>(R.id.chuzuleixing).contentText)
    }

}
