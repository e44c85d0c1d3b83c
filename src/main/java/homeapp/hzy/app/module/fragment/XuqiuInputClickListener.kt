/*
 * When clicked, it passes the xuqiu_edit view itself, not its text, to the fragment's
 * openInputContentDialog, with 200 as the second argument, the same limit shown by the counter.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

internal class XuqiuInputClickListener(
    private val rootView: View,
    private val fragment: FabuLinshiyyFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.openInputContentDialog(
            rootView.findViewById<TypeFaceTextView>(R.id.xuqiu_edit),
            200
        )
    }
}
