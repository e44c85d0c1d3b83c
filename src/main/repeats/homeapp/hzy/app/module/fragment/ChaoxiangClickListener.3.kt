package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class ChaoxiangClickListener(private val rootView: View,
                                private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
       // Passes TYPE_CHAOXIANG and the chaoxiang field's contentText, looked up fresh on every
       // click.
       fragment.requestKindList(FabuQiuGouFragment.TYPE_CHAOXIANG,rootView.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText)
    }

}
