/*
 * Binds each CreateBaikeBean into a row of two editable fields and a delete button. A tap on the
 * title or value field opens the activity's matching input dialog with that field and the bean.
 * The delete button asks for confirmation, then removes the entry from the list and refreshes the
 * adapter held in the shared Ref.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton

import cn.beldarix.baseframe.adapter.BaseRecyclerAdapter
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.MainViewHolder

import homeapp.hzy.app.R
import homeapp.hzy.app.module.bean.CreateBaikeBean
import homeapp.hzy.app.module.dialog.AppTipDialogFragment
import homeapp.hzy.app.widget.LayoutTextWithEdit

import kotlin.jvm.internal.Ref

/**
 * 自定义项列表适配器
 */
class ItemAdapter(
        private val activity: CreateBaikeActivity,
        list: ArrayList<CreateBaikeBean>,
        private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<CreateBaikeBean>>,
        layoutId: Int,
        data: MutableList<CreateBaikeBean>
) : BaseRecyclerAdapter<CreateBaikeBean>(layoutId, data) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder) {
            val info = list[position]
            val view = holder.itemView
            val nameText = view.findViewById<LayoutTextWithEdit>(R.id.baike_item).titleText
            nameText.text = info.name
            // Hints come from the bean, so an empty name or value shows the bean's own prompt.
            nameText.hint = info.keyHint
            nameText.setOnClickListener {
                activity.openInputTitleDialog(nameText, info)
            }

            val valuesText = view.findViewById<LayoutTextWithEdit>(R.id.baike_item).contentText
            valuesText.text = info.values
            valuesText.hint = info.valueHint
            valuesText.setOnClickListener {
                activity.openInputContentDialog(valuesText, info)
            }

            // Nothing is removed until the dialog calls onConfirmClick.
            view.findViewById<ImageButton>(R.id.delete_baike_item).setOnClickListener {
                val fragment = AppTipDialogFragment.newInstance("确定删除该自定义项吗？")
                fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // Removes by the position the row was bound at; the change only shows
                        // after the notify below.
                        list.removeAt(position)
                        // An empty Ref throws UninitializedPropertyAccessException instead of
                        // refreshing.
                        val adapter = mAdapter.element ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized")
                        adapter.notifyDataSetChanged()
                    }
                }
                fragment.show(activity.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        }
    }
}
