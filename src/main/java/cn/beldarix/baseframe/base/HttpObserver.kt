/*
 * An RxJava subscriber that turns BaseResponse results and request failures into UI callbacks.
 * onNext routes by status code, and onError maps exception types to user messages. Both paths end
 * in next, nextFinish or error. The activity and view are held weakly, so a pending request does
 * not keep them alive. Once the activity has been collected, nothing is delivered apart from the
 * wtf log in onError.
 */
package cn.beldarix.baseframe.base

import android.text.TextUtils
import android.util.Log

import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.showToast

import com.baidu.mapapi.NetworkUtil
import com.google.gson.JsonParseException

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.SocketTimeoutException

import retrofit2.HttpException

import rx.Subscriber

abstract class HttpObserver<T : Any>(mContext: BaseActivity, view: BaseView) : Subscriber<BaseResponse<T>>() {
    /**
     * Weak references let the screen be garbage-collected while a request is still in flight.
     */
    private val weakReference: WeakReference<BaseView> = WeakReference(view)
    private val weakReferenceContext: WeakReference<BaseActivity> = WeakReference(mContext)


    override fun onCompleted() {
    }

    override fun onNext(response: BaseResponse<T>) {
        LogUtil.show("====onNext.status:${response.status}=======", "BaseResponse")
        // Statuses 0 and 200 both count as success, 401 means the session expired, and any other
        // status is shown as the server's message.
        when (response.status) {
            0, 200 -> {
                weakReferenceContext.get()?.let {
                    if (!it.isFinishing) {
                        next(response)
                    } else {
                        // By default this does nothing; subclasses can override it to handle data
                        // that arrives while the activity is closing.
                        nextFinish(response)
                    }
                }
            }
            401 -> {
                weakReferenceContext.get()?.let {
                    // error skips its toast when the activity is finishing, but startLoginFragment
                    // below runs regardless.
                    error("登录失效，请重新登录")
                    it.startLoginFragment()
                }
            }
            else -> {
                weakReferenceContext.get()?.let {
                    if (!it.isFinishing)
                        // A null msg falls back to a generic unknown-error text.
                        error(response.msg ?: "未知错误")
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        try {
            weakReferenceContext.get()?.let {
                // Connectivity is checked first, so an offline device always gets the network
                // message, whatever the exception type.
                if (!NetworkUtil.isNetworkAvailable(it)) {
                    error("当前网络较差，请稍后再试")
                } else if (e is HttpException) {
                    if (e.code() == 404) {
                        error("系统升级维护中，请稍后再试")
                    } else {
                        error("服务器出了点小问题")

                    }
                } else if (e is JsonParseException) {
                    error("json转换格式错误")
                } else if (e is SocketException) {
                    // SocketException and SocketTimeoutException are both IOException subclasses,
                    // so they must be tested before the general IOException branch or their
                    // specific messages are never reached.
                    error("系统升级中，请稍后再试")
                } else if (e is SocketTimeoutException) {
                    error("当前网络较差，请稍后再试")
                } else if (e is IOException) {
                    error("系统升级中，请稍后再试")
                } else {
                    error("未知错误")
                }
            }
            // This is logged even when the activity is already gone and no message was shown.
            Log.wtf("HttpObserver", e)
        } catch (e: Exception) {
            // The catch stops exceptions thrown by error overrides or UI calls from escaping
            // onError.
            e.printStackTrace()
        }
    }

    private fun showPlaceView(errorText: String?) {
        val view = weakReference.get()
        if (view != null) {
            // A visible loading view switches to the failure view with the text; otherwise the
            // loading indicator is just hidden.
            if (view.loadingIsVisible()) {
                view.setFailView(errorText)
            } else {
                view.setLoading(false)
            }
        }
    }


    open fun nextFinish(t: BaseResponse<T>)  {
    }

    abstract fun next(t: BaseResponse<T>)

    /**
     * Subclasses that override this without calling super lose the failure view and toast.
     */
    open fun error(errorInfo: String?) {
        weakReferenceContext.get()?.let {
            if (!it.isFinishing) {
                showPlaceView(errorInfo)
                if (!TextUtils.isEmpty(errorInfo)) {
                    showToast(it, errorInfo)
                }
            }
        }
    }
}
