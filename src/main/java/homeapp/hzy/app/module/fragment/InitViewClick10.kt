/*
 * Opens the fragment's date picker for the contentText of the jinzushijian field, labelled "进组时间",
 * looking the field up under rootView at click time.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class InitViewClick10(private val rootView: View, private val fragment: FabuJueseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.chooseDate(rootView.findViewById<LayoutTextWithEdit>(R.id.jinzushijian).contentText, "进组时间")
    }
}
