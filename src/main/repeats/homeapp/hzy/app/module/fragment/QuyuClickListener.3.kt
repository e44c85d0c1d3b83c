package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class QuyuClickListener(private val rootView: View,
                        private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
       // The quyu field is also the one SubmitClickListener requires to be non-empty.
       fragment.requestKindList(FabuQiuGouFragment.TYPE_QUYU,rootView.findViewById<LayoutTextWithEdit>(R.id.quyu).contentText)
    }

}
