/*
 * Every member except httpMessage must be implemented; setLoading's defaults let a caller pass
 * only isActive, with progress 0 and isOutsideTouchable true.
 */
package cn.beldarix.baseframe.base

/**
 * 页面状态接口: Activity / Fragment / DialogFragment 实现, 请求回调(HttpObserver)通过它更新页面
 */
interface BaseView {
    /** 请求日志(HttpClientInstance), 默认不处理 */
    fun httpMessage(message: String) {
    }

    fun setFailView(errorText: String?)

    fun getToken(): String

    fun loadingIsVisible(): Boolean

    fun setLoading(isActive: Boolean, isOutsideTouchable: Boolean = true, isShowProgress: Boolean = false, progress: Int = 0)

    fun setNoDataView()
}
