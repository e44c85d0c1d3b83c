package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

class LouchengClickListener(private val rootView: View,
                                     private val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The constant is TYPE_LOUCENG but the view id is loucheng; these two spellings must stay
        // as they are.
        fragment.requestKindList(FabuQiuGouFragment.TYPE_LOUCENG,rootView.findViewById<LayoutTextWithEdit>(R.id.loucheng).contentText)
    }

}
