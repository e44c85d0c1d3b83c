/*
 * On tap, opens the activity's input dialog for the row's zuopinmingcheng_item_zp field, passing
 * its content text and the bean. It passes true where the link field's listener passes false.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.widget.LayoutTextWithEdit

class CreateBaikeZpNameClickListener(private val view: View, private val adapter: MainZpItemRecyclerAdapter, private val info: CreateBaikeBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.openInputZpDialog(view.findViewById<LayoutTextWithEdit>(R.id.zuopinmingcheng_item_zp).contentText, info, true)
    }
}
