/*
 * Closes the selection panel and applies the chosen area. It takes the first entry returned by
 * MainFragment.getSelectDataQuyu, stores its id in categoryIdSelect, shows its name in
 * select_text, and saves the id and name to shared preferences. It then pushes the new area id
 * into the list fragments held in mList and makes each one reload with requestData(true).
 */
package homeapp.hzy.app.module.fragment

import android.view.View
import android.widget.LinearLayout

import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.setQuyuId
import cn.beldarix.baseframe.util.setQuyuName
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class SelectAreaListener(private val view: View, private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(it: View) {
        view.findViewById<LinearLayout>(R.id.select_layout).visibility = View.GONE
        val list: MutableList<KindInfoBean> = fragment.getSelectDataQuyu(fragment.mAdapterKindSelect)
        // An empty selection only closes the panel, leaving the stored area, the label and the
        // lists unchanged.
        if (list.isNotEmpty()) {
            fragment.categoryIdSelect = list[0].id
            view.findViewById<TypeFaceTextView>(R.id.select_text).text = list[0].name
            setQuyuId(sharedPreferences(fragment.mContext), fragment.categoryIdSelect)
            setQuyuName(sharedPreferences(fragment.mContext), list[0].name)
            // The guard needs more than three entries, so four fragments pass and three do not.
            // Positions 0 and 1 are updated only if they are MainListChusFragment, and positions 2
            // and 3 only if they are MainListQiugouFragment. A fragment of another type at a
            // position is skipped.
            if (fragment.mList.size > 3) {
                if (fragment.mList[0] is MainListChusFragment) {
                    val fragmentCHus = fragment.mList[0] as MainListChusFragment
                    fragmentCHus.areaId = fragment.categoryIdSelect
                    fragmentCHus.requestData(true)
                }
                if (fragment.mList[1] is MainListChusFragment) {
                    val fragmentCHzu = fragment.mList[1] as MainListChusFragment
                    fragmentCHzu.areaId = fragment.categoryIdSelect
                    fragmentCHzu.requestData(true)
                }
                if (fragment.mList[2] is MainListQiugouFragment) {
                    val fragmentQiugou = fragment.mList[2] as MainListQiugouFragment
                    fragmentQiugou.areaId = fragment.categoryIdSelect
                    fragmentQiugou.requestData(true)
                }
                if (fragment.mList[3] is MainListQiugouFragment) {
                    val fragmentQiuZu = fragment.mList[3] as MainListQiugouFragment
                    fragmentQiuZu.areaId = fragment.categoryIdSelect
                    fragmentQiuZu.requestData(true)
                }
            }
        }
    }
}
