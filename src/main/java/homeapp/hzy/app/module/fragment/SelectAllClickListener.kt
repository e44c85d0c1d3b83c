/*
 * Toggles select-all for the fragment's list: the selected state of quanxuan_text decides the
 * direction, and each click flips it, sets the delete_text flag that DeleteClickListener reads,
 * rebuilds or empties mListId, sets selectBase on every item in mList and redraws the adapter.
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R

class SelectAllClickListener(private val rootView: View,private val fragment: MainListChusFragment) :View.OnClickListener{

    override fun onClick(v: View?) {
        if (!rootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected) {
            rootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "清空"
            rootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = true
            rootView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = true
            // Clearing first stops mListId from holding duplicates when some items were already
            // picked one by one.
            fragment.mListId.clear()
            fragment.mList.forEach {
                it.selectBase = true
                fragment.mListId.add(it)
            }

            fragment.mAdapter.notifyDataSetChanged()

        } else {
            rootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).text = "全选"
            rootView.findViewById<TypeFaceTextView>(R.id.quanxuan_text).isSelected = false
            rootView.findViewById<TypeFaceTextView>(R.id.delete_text).isSelected = false
            // Deselecting empties mListId so that no item stays queued for deletion.
            fragment.mListId.clear()
            fragment.mList.forEach {
                it.selectBase = false
            }

            fragment.mAdapter.notifyDataSetChanged()
        }
    }
}
