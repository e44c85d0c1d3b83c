/*
 * Tells a GridLayoutManager how many columns each item spans, read from the item's spanSizeBase.
 */
package homeapp.hzy.app.module.activity

import android.support.v7.widget.GridLayoutManager

import cn.beldarix.baseframe.basebean.BaseDataBean

class GridSpanSizeLookup(private val list: ArrayList<BaseDataBean>) : GridLayoutManager.SpanSizeLookup() {
    /**
     * 设置列间占用数
     */
    override fun getSpanSize(position: Int): Int {
        val info = list[position]
        // A span of 0 becomes 1; any other value, such as 2, is used as is.
        return if (info.spanSizeBase==0) 1 else info.spanSizeBase
    }
}
