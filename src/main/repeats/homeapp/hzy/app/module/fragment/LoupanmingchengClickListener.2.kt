package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class LoupanmingchengClickListener(private val rootView: View,
                                 private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
       // Uses the one-argument form, with no length or flag arguments, like the xuequ field.
       fragment.openInputContentDialog(rootView.findViewById<LayoutTextWithEdit>(R.id.loupanmingcheng).contentText)
    }

}
