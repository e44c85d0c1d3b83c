package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class XuequClickListener(private val rootView: View,
                                 private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
       // Uses the one-argument form, without the length and flag arguments the range fields pass.
       fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.xuequ).contentText)
    }

}
