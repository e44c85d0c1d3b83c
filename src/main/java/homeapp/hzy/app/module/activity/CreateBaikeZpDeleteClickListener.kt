/*
 * Asks for confirmation before deleting one row of MainZpItemRecyclerAdapter. On confirm it
 * removes the entry at the position captured when the row was bound, then refreshes the adapter
 * held in the shared Ref.
 */
package homeapp.hzy.app.module.activity

import android.view.View

import cn.beldarix.baseframe.base.BaseDialogFragment

import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.module.dialog.AppTipDialogFragment

class CreateBaikeZpDeleteClickListener(private val adapter: MainZpItemRecyclerAdapter, private val info: CreateBaikeBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = AppTipDialogFragment.newInstance("确定删除该模块吗？")

        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                adapter.list.removeAt(position)
                // An empty Ref throws UninitializedPropertyAccessException.
                val mAdapter = adapter.mAdapter.element ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized")
                mAdapter.notifyDataSetChanged()
            }
        }
        fragment.show(adapter.activity.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }
}
