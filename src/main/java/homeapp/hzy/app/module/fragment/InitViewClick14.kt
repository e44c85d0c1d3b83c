/*
 * Opens the fragment's date picker for the contentText of the jiezhishijian field, labelled
 * "截止时间", looking the field up under rootView at click time.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClick14(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.chooseDate(rootView.findViewById<LayoutTextWithEdit>(R.id.jiezhishijian).contentText, "截止时间")
    }
}
