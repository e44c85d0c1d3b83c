/*
 * Shared integer code; const makes each use compile to the literal value itself.
 */
package cn.beldarix.baseframe.base

/**
 * 页面跳转来源等常量
 */
object AppConstance {
    const val FROM_GUANLI_ADVER = 1 //来自管理页(编辑发布的信息)
}
