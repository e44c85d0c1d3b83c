/*
 * Callback that hands back a BaseDataBean together with a width and height.
 */
package cn.beldarix.baseframe.util

import cn.beldarix.baseframe.basebean.BaseDataBean

interface GetWidthHeightCallback {
    fun getWidthHeight(info: BaseDataBean, width: Int, height: Int)
}
