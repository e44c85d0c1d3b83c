/*
 * Orders PoiInfo items by their distance field, smallest first.
 */
package cn.beldarix.baseframe.util

import com.baidu.mapapi.search.core.PoiInfo

/**
 * Nearest first.
 */
class PoiSortComparator : Comparator<PoiInfo> {
    override fun compare(o1: PoiInfo, o2: PoiInfo): Int = o1.distance.compareTo(o2.distance)
}
