/*
 * On tap, opens the activity's input dialog for the row's zuopinlianjie_item_zp field, passing its
 * content text and the bean. It passes false where the name field's listener passes true.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import homeapp.hzy.app.R
import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.widget.LayoutTextWithEdit

class CreateBaikeZpLinkClickListener(private val view: View, private val adapter: MainZpItemRecyclerAdapter, private val info: CreateBaikeBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.activity.openInputZpDialog(view.findViewById<LayoutTextWithEdit>(R.id.zuopinlianjie_item_zp).contentText, info, false)
    }
}
