package cn.beldarix.baseframe.base

/**
 * 权限申请结果回调, name 为权限名
 */
interface BasePermission {
    /** 已授权 */
    fun grantPermission(name: String)

    /** 被拒绝, 可再次申请 */
    fun deniedAskPermission(name: String)

    /** 被拒绝且不再询问, 需到设置中开启 */
    fun deniedNoAskPermission(name: String)
}
