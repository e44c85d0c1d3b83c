/*
 * Toggles select-all for the list, using the select-all text's selected state as the toggle flag.
 * Both branches rebuild fragment.mListId from scratch, set every item's isSelectBase and redraw
 * the whole list. They also mirror the state onto the delete button, which the delete listener
 * checks.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

//全选
internal class MainListQiugouFragmentSelectAllClickListener internal constructor(private val view: View, private val fragment: MainListQiugouFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val selectAllText = view.findViewById<TypeFaceTextView>(R.id.quanxuan_text)
        if (!selectAllText.isSelected) {
            selectAllText.text = "清空"
            selectAllText.isSelected = true
            val deleteText = view.findViewById<TypeFaceTextView>(R.id.delete_text)
            deleteText.isSelected = true
            //清空列表缓存
            fragment.mListId.clear()
            for (comment in fragment.mList) {
                //加入进列表
                comment.isSelectBase = true
                fragment.mListId.add(comment)
            }
            fragment.mAdapter.notifyDataSetChanged()
        } else {
            selectAllText.text = "全选"
            selectAllText.isSelected = false
            val deleteText = view.findViewById<TypeFaceTextView>(R.id.delete_text)
            deleteText.isSelected = false
            //清空列表缓存
            fragment.mListId.clear()
            for (comment in fragment.mList) {
                comment.isSelectBase = false
            }
            fragment.mAdapter.notifyDataSetChanged()
        }
    }
}
