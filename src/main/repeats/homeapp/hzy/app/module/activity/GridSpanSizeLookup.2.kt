/*
 * Sizes each grid cell from its bean's spanSizeBase, treating 0 as 1. A value of 2 spans two
 * columns, and 0 spans one.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.GridLayoutManager

import cn.beldarix.baseframe.basebean.BaseDataBean

class GridSpanSizeLookup(private val list: ArrayList<BaseDataBean>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val info: BaseDataBean = list[position]
        return if (info.spanSizeBase == 0) 1 else info.spanSizeBase
    }

}
