/*
 * Pager adapter over a fixed list of fragments, built on FragmentStatePagerAdapter, with optional
 * tab titles kept in a parallel list.
 */
package cn.beldarix.baseframe.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import cn.beldarix.baseframe.base.BaseFragment

@Suppress("unused")
class FragmentAdapter(fm: FragmentManager, private var list: List<BaseFragment>, private var listTitle: ArrayList<String> = java.util.ArrayList()) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment? {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * With no titles, or an index beyond them, the default PagerAdapter title, null, is returned.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (listTitle.isEmpty()) {
            super.getPageTitle(position)
        } else if (position in 0..(listTitle.size - 1)) {
            listTitle[position]
        } else {
            super.getPageTitle(position)
        }
    }

    /**
     * Indexes outside the existing titles are ignored without a refresh; titles can be replaced
     * but never added.
     */
    fun setPageTitle(position: Int, title: String) {
        if (position in 0..(listTitle.size - 1)) {
            listTitle[position] = title
        } else {
            return
        }
        notifyDataSetChanged()
    }
}
