/*
 * Opens the fragment's input-content dialog for the huxing_ting text view on each click.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

internal class FabuQiuGouHuxingTingClickListener(val view: View, val fragment: FabuQiuGouFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        // The target is looked up on the stored view, not on the clicked view passed in.
        fragment.openInputContentDialog(view.findViewById<TypeFaceTextView>(R.id.huxing_ting), 11, true)
    }
}
