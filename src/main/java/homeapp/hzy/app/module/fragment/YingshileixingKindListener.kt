package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 * Loads the yingshileixing kind list and lets the user pick one.
 */
internal class YingshileixingKindListener(
    private val rootView: View,
    private val fragment: FabuJueseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Passes TYPE_YINGSHILEIXING with the field's text view, which is looked up anew on each
        // click.
        fragment.requestKindList(FabuJueseFragment.TYPE_YINGSHILEIXING, rootView.findViewById<LayoutTextWithEdit>(R.id.yingshileixing).contentText)
    }
}
