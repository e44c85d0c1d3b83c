/*
 * Asks FabuQiuzuFragment for the TYPE_CHAOXIANG kind list with the chaoxiang field's current text;
 * unlike the FabuChuzu listeners, it checks no edit permission.
 */
package homeapp.hzy.app.module.fragment

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.widget.LayoutTextWithEdit

internal class FabuQiuzuChaoxiangClickListener(private val view: View, private val fragment: FabuQiuzuFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requestKindList(FabuQiuzuFragment.TYPE_CHAOXIANG, view.findViewById<LayoutTextWithEdit>(R.id.chaoxiang).contentText)
    }
}
