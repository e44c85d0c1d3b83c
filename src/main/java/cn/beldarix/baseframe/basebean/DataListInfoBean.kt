/*
 * Short name for a BasePageInfoBean whose list holds DataInfoBean items.
 */
package cn.beldarix.baseframe.basebean

typealias DataListInfoBean = BasePageInfoBean<DataInfoBean>
