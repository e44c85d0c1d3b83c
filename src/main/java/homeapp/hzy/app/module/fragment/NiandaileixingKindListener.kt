package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 * Loads the niandaileixing kind list and lets the user pick one.
 */
internal class NiandaileixingKindListener(
    private val rootView: View,
    private val fragment: FabuJueseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Passes TYPE_NIANDAILEIXING with the field's text view, which is looked up anew on each
        // click.
        fragment.requestKindList(FabuJueseFragment.TYPE_NIANDAILEIXING, rootView.findViewById<LayoutTextWithEdit>(R.id.niandaileixing).contentText)
    }
}
