/*
 * Click listener that finds the yujikaiji field under rootView and asks the fragment for a date
 * picker that writes into its content text.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

/**
 * Opens the date picker for the yujikaiji field.
 */
internal class YujikaijiDateListener(
    private val rootView: View,
    private val fragment: FabuJueseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.chooseDate(rootView.findViewById<LayoutTextWithEdit>(R.id.yujikaiji).contentText, "预计开机时间")
    }
}
