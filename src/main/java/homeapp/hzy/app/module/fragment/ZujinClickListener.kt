/*
 * Click handler that opens FabuChuzuFragment's input content dialog for the zujin field.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class ZujinClickListener(private val view: View, private val owner: FabuChuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Passes the field's current content text plus the fixed arguments 3, true and true.
        owner.openInputContentDialog(view.findViewById<LayoutTextWithEdit>(R.id.zujin).getContentText(), 3, true, true)
    }
}
