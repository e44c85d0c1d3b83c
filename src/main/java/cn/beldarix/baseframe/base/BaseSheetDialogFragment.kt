/*
 * A bottom sheet dialog fragment base that builds its content inside an empty FrameLayout, wraps
 * the subclass layout in an EmptyLayout state view, and drives a PopupWindow loading overlay and
 * host activity dimming through a main-looper BaseHandler. onCreate fixes the style, takes the
 * host BaseActivity, creates the handler and registers with EventBus. onCreateView saves the
 * activity's soft input mode and returns the bare FrameLayout, and initRootLayout then fills it.
 * Dialog dismissal is routed through handler message 2020 into onDismiss. onDestroy undoes the
 * setup: it restores the input mode, unregisters, clears pending messages, closes the popup and
 * posts the alpha reset.
 */
package cn.beldarix.baseframe.base

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.basebean.BaseDataBean
import cn.beldarix.baseframe.basebean.BusEvent
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.NotchScreenUtil
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.sharedPreferences

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSheetDialogFragment : BottomSheetDialogFragment(), BaseView {
    val TAG = javaClass.simpleName

    /**
     * Set by setDefaultHeight and setDialogHeight; when it and isClearAlpha are both true,
     * onDestroy posts 1001 to put the activity window alpha back to 1.0.
     */
    var isShowAlpha = false
    var contentComment: CharSequence = ""
    /**
     * Captured from the activity window in onCreateView and written back in onDestroy.
     */
    private var softInputMode: Int = 0
    /**
     * Assigned in onCreate by casting the host activity, so the host must be a BaseActivity.
     */
    lateinit var mContext: BaseActivity
    /**
     * The FrameLayout returned by onCreateView; initRootLayout inflates layoutId into it, and the
     * loading popup is shown over its window.
     */
    lateinit var mView: FrameLayout
    var mEmptyLayout: EmptyLayout? = null
    var mOnDismissListener: OnDismissListener? = null
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit isInitView()
     * function below; the same holds for isInitRoot.
     */
    @get:JvmName("initViewRef")
    var isInitView = false

    private var isFirstResume = true

    //关闭dialog时是否清除透明度（dialog弹出时activity变暗，关闭时恢复）
    var isClearAlpha = true

    /**
     * Null until onCreate, so the ?. calls on it do nothing before then.
     */
    private var mHandler: BaseHandler? = null

    private val mPopWindow = PopupWindow()

    /**
     * 获取列表填充局
     */
    //=====需要子类实现
    abstract fun getEmptyLayout(): View

    //=====需要子类实现
    abstract val layoutId: Int

    /**
     * Default of 1, passed unchanged as the third EmptyLayout constructor argument in
     * initRootLayout.
     */
    open fun getRelativeWho(): Int {
        return 1
    }

    @get:JvmName("initRootRef")
    var isInitRoot = false
    fun isInitRoot(): Boolean = isInitRoot
    fun isInitView(): Boolean = isInitView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SheetDialogFragmentStyle)
        // Throws if the fragment is detached or the host is not a BaseActivity.
        mContext = activity!! as BaseActivity
        mHandler = BaseHandler(mContext, this)
        // Paired with unregister in onDestroy; EventBus rejects a class without @Subscribe
        // methods, and eventInfo provides one.
        EventBus.getDefault().register(this)
        LogUtil.show("============onCreateFragment", "activity")
    }

    /**
     * Clearing showsDialog makes the library's onActivityCreated skip its own dialog setup; the
     * setup is then redone here. Here the dialog gets no cancel or dismiss listener, and it sends
     * a handler message when it is dismissed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (showsDialog) {
            showsDialog = false
        }

        super.onActivityCreated(savedInstanceState)
        showsDialog = true

        if (dialog != null) {
            val view = view
            if (view != null) {
                // A dialog's content view cannot already have a parent.
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                dialog!!.setContentView(view)
            }
            val activity = activity
            if (activity != null) {
                dialog!!.setOwnerActivity(activity)
            }
            dialog!!.setOnCancelListener(null)
            dialog!!.setOnDismissListener(null)
            // On dismissal the dialog sends a copy of this message; BaseHandler maps 2020 to
            // onDismiss, which runs the library dismissal logic and mOnDismissListener.
            dialog!!.setDismissMessage(mHandler?.obtainMessage(2020))
            if (savedInstanceState != null) {
                // Key under which the support DialogFragment saves its dialog state.
                val dialogState = savedInstanceState.getBundle("android:savedDialogState")
                if (dialogState != null) {
                    dialog!!.onRestoreInstanceState(dialogState)
                }
            }
            LogUtil.show("onActivityCreated")
        }
    }

    /**
     * 接受的消息为eventInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventInfo(event: BusEvent) {

    }

    /**
     * Both the activity and dialog windows are set to ADJUST_NOTHING so the keyboard neither
     * resizes nor pans them; the activity's previous mode is kept for onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        softInputMode = mContext.window.attributes.softInputMode
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Starts empty; initRootLayout must run after this, since it uses mView.
        mView = FrameLayout(mContext)
        isInitView = true
        LogUtil.show("============onCreateViewFragment", "activity")
        return mView
    }


    /**
     * 刷新底部
     */
    open fun clickBottomRefresh() {

    }

    /**
     * The steps run in a fixed order. The layout is inflated first so getEmptyLayout and initView
     * can find its views. Footer tuning and the loading popup come after, and isInitRoot is set
     * last. The null parent means the added root gets FrameLayout's default match_parent params.
     */
    fun initRootLayout() {
        mView.addView(LayoutInflater.from(mContext).inflate(layoutId, null))
        val view = getEmptyLayout()
        val relative = getRelativeWho()
        mEmptyLayout = EmptyLayout(mContext, view, relative)
        // Retry calls retry(), which by default only shows the loading state again.
        mEmptyLayout?.setmRetryListener { this@BaseSheetDialogFragment.retry() }
        initView(mView)
        setFootRate()
        createLoading()
        isInitRoot = true
    }

    /**
     * 初始化控件
     */
    //需要子类实现
    abstract fun initView(mView: View)

    override fun onStart() {
        super.onStart()
        LogUtil.show("onStartFragment=========", "activity")
    }

    /**
     * Height depends on the notch check. With displayH 1920 and a 72 px status bar it becomes 1992
     * on a notched screen, 1848 otherwise. The dialog window must already exist.
     */
    fun setDefaultHeight(isShowAlpha: Boolean = true) {
        this.isShowAlpha = isShowAlpha
        LogUtil.show("setDefaultHeight===========")
        dialog!!.window!!.setWindowAnimations(R.style.AnimToUp)
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        if (NotchScreenUtil.checkNotchScreen(mContext))
            params.height = App.displayH + AppUtil.getStatusBar(mContext)
        else
            params.height = App.displayH - AppUtil.getStatusBar(mContext)

        params.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = params
        // Dims the host activity window to 80% opacity; the restore happens through message 1001
        // in onDestroy.
        if (isShowAlpha) {
            val window1 = mContext.window
            val params1 = window1.attributes
            params1.alpha = 0.8f
            mContext.window.attributes = params1
        }
    }

    // alpha: 0.0]完全透明 1.0]完全不透明
    fun setDialogHeight(
            gravity: Int = Gravity.BOTTOM,
            width: Int = WindowManager.LayoutParams.MATCH_PARENT,
            styleAnim: Int = R.style.AnimToUp,
            x: Int = 0,
            y: Int = 0,
            isShowAlpha: Boolean = true) {
        // Unlike setDefaultHeight, the height is left untouched; x and y are offsets relative to
        // the chosen gravity.
        this.isShowAlpha = isShowAlpha

        LogUtil.show("setDialogHeight=========")
        // 设置bottomsheet的大小及位置的属性
        dialog!!.window!!.setWindowAnimations(styleAnim)
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = width
        params.gravity = gravity
        params.x = x
        params.y = y
        dialog!!.window!!.attributes = params
        if (isShowAlpha) {
            val window1 = mContext.window
            val params1 = window1.attributes
            params1.alpha = 0.8f
            mContext.window.attributes = params1
        }
    }

    open fun retry() {
        mEmptyLayout?.showLoading()
    }

    fun showLoading() {
        mEmptyLayout?.showLoading()
    }


    /**
     * Switches to content only while loading is shown; with no EmptyLayout, loadingIsVisible
     * returns true but the ?. call does nothing.
     */
    fun showContentView() {
        if (loadingIsVisible())
            mEmptyLayout?.showContent()
    }

    /**
     * 无数据
     */
    fun setNoDataView(noDataText: String, @DrawableRes resource: Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource, noDataText)
    }

    /**
     * 无数据
     */
    fun setNoDataView(noDataText: String, title: String, @DrawableRes resource: Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource, noDataText, title)
    }

    override fun onResume() {
        super.onResume()
        // On every resume after the first, the inflated root is detached and re-added at the same
        // index.
        if (!isFirstResume) {
            val v = mView.getChildAt(0)
            mView.removeView(v)
            mView.addView(v, 0)
            LogUtil.show("onResume======多次===", "baseDialogFragment")
        }
        isFirstResume = false
        LogUtil.show("onResume=========", "baseDialogFragment")

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Keyboard is hidden before the input mode is restored, both for the activity and for an
        // EditText focused in the dialog.
        AppUtil.hideInput(mContext)
        if (dialog != null) {
            if (dialog!!.window != null) {
                val focus = dialog!!.window!!.currentFocus
                if (focus is EditText)
                    mContext.hideSoft(focus)
            }
        }
        // The saved mode is written back whenever onCreateView saved it, including 0 (unspecified).
        if (isInitView)
            mContext.window.setSoftInputMode(softInputMode)
        LogUtil.show("======onDestroy=======", "dialog")

        EventBus.getDefault().unregister(this)

        // 使用靜態Handler類別及弱引用來避免記憶體洩露問題發生
        mHandler?.removeCallbacksAndMessages(null)

        try {
            if (mPopWindow.isShowing)
                mPopWindow.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isShowAlpha && isClearAlpha)
            // Sent after the clear above so it survives it. The handler applies it only while the
            // activity is neither finishing nor destroyed. With isClearAlpha false, the activity
            // stays at 0.8.
            mHandler?.sendEmptyMessage(1001)
        super.onDestroy()
    }


    /**
     * 控制smartref下拉拉取距离
     */
    fun setFootRate() {
        try {
            // Null when the layout has no R.id.srl, in which case nothing changes.
            val srl = mView.findViewById<SmartRefreshLayout>(R.id.srl)
            srl?.setFooterMaxDragRate(3f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //通过反射标记为已显示，并以允许状态丢失的方式提交
    override fun show(manager: FragmentManager?, tag: String?) {
        // Reflection failures are only logged and the fragment is still added. Committing with
        // state loss avoids the exception a show after onSaveInstanceState would raise. A null
        // manager adds nothing.
        try {
            var dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
            dismissed = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            dismissed.set(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val ft = manager?.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()

    }

    override fun dismiss() {
        // Every dismiss takes the state-loss path.
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        LogUtil.show("=====onDismiss=======", "dialog")
        super.onDismiss(dialog)
        // Listener receives contentComment, whatever the subclass last stored there.
        if (mOnDismissListener != null) {
            mOnDismissListener?.onDismiss(contentComment)
        }
    }

    open fun showKeyBoard(isShow: Boolean, height: Int) {

    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        mOnDismissListener = onDismissListener
    }

    override fun setFailView(errorText: String?) {
        mEmptyLayout?.showError(errorText)
    }

    override fun loadingIsVisible(): Boolean {
        // Reports true when no EmptyLayout exists yet, i.e. before initRootLayout.
        return mEmptyLayout?.isShowLoading() ?: true
    }

    override fun getToken(): String {
        return mContext.sharedPreferences().getToken()
    }

    /**
     * 设置有带取消提示框的loading
     *
     * @param isActive true 为显示loading
     * @param isOutsideTouchable 是否可点击外围取消
     */
    override fun setLoading(isActive: Boolean, isOutsideTouchable: Boolean, isShowProgress: Boolean, progress: Int) {
        // isActive alone picks between showing and hiding.
        when {
            isActive -> showLoading(isOutsideTouchable)
            !isActive -> hideLoading()
        }
    }

    override fun httpMessage(message: String) {
        super.httpMessage(message)
    }

    override fun setNoDataView() {
        mEmptyLayout?.showEmpty()
    }

    //这个是loading布局
    private fun createLoading(@LayoutRes layoutId: Int = R.layout.view_loading) {
        // Full-screen popup; ColorDrawable() with no argument is transparent, so only the inflated
        // loading view is visible.
        val v = LayoutInflater.from(mContext).inflate(layoutId, null)
        mPopWindow.contentView = v
        mPopWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        mPopWindow.setBackgroundDrawable(ColorDrawable())
        mPopWindow.animationStyle = android.R.style.Animation_Dialog
        mPopWindow.contentView = v
    }

    /**
     * 显示loading
     */
    private fun showLoading(outsideTouchable: Boolean) {
        // Showing is posted rather than done directly, so hideLoading can still cancel it by
        // removing the pending 1002.
        mHandler?.setIsOutsideTouchable(outsideTouchable)
        mHandler?.sendEmptyMessage(1002)
    }


    /**
     * 关闭loading
     */
    internal fun hideLoading() {
        mHandler?.removeMessages(1002)
        if (mPopWindow.isShowing) {
            try {
                // The popup is left alone while the activity is finishing.
                if (!mContext.isFinishing)
                    mPopWindow.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Holds the activity and fragment weakly; a message is ignored once either has been collected.
     * Codes: 1001 restores alpha and hides input, 1002 shows the loading popup, 2020 forwards
     * dismissal.
     */
    private class BaseHandler(
            context: BaseActivity,
            fragment: BaseSheetDialogFragment,
            var isOutsideTouchable: Boolean = true) : Handler(Looper.getMainLooper()) {
        private val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(context)
        private val weakReferenceFragment: WeakReference<BaseSheetDialogFragment> = WeakReference(fragment)

        fun setIsOutsideTouchable(isOutsideTouchable: Boolean) {
            this.isOutsideTouchable = isOutsideTouchable
        }

        override fun handleMessage(msg: Message?) {
            val mContext = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (mContext != null && fragment != null && msg != null) {
                when (msg.what) {
                    1001 -> if (!mContext.isFinishing && !mContext.isDestroyed) {
                        val params = mContext.window.attributes
                        params.alpha = 1.0f
                        mContext.window.attributes = params
                        AppUtil.hideInput(mContext)
                    }
                    // Touchable outside means the popup takes focus and a tap on it hides loading.
                    // Otherwise it is not focusable, and a no-op listener replaces any earlier one
                    // so taps do nothing.
                    1002 -> if (!fragment.mPopWindow.isShowing) {
                        if (isOutsideTouchable) {
                            fragment.mPopWindow.isFocusable = true
                            fragment.mPopWindow.contentView.setOnClickListener {
                                fragment.hideLoading()
                            }
                        } else {
                            fragment.mPopWindow.isFocusable = false
                            fragment.mPopWindow.contentView.setOnClickListener {

                            }
                        }
                        // Centered on the window that holds mView.
                        fragment.mPopWindow.showAtLocation(fragment.mView, Gravity.CENTER, 0, 0)
                    }
                    2020 -> fragment.onDismiss(fragment.dialog)
                }
            }

        }
    }

    /**
     * Every method has an empty default body, so implementers override only what they need; this
     * class calls only onDismiss.
     */
    open interface OnDismissListener {
        fun onDismiss(contentComment: CharSequence) {}
        fun onDismissClick(type: Int) {}
        fun onConfirmClick(content: String) {}
        fun onConfirmClick(content: String, id: Int) {}
        fun onShareClick(type: Int) {}
        fun onConfirmClick() {}
        fun onConfirmClick(info: BaseDataBean?, isSure: Boolean) {}
    }
}
