/*
 * A dialog fragment base that hosts a subclass layout inside a bare FrameLayout and manages the
 * dialog window's size, the dimming of the host activity, the soft input mode, an empty/error
 * state layout and a full-screen loading popup. onCreate sets the style and builds a main-looper
 * BaseHandler. onCreateView saves the activity's soft input mode and returns the FrameLayout.
 * initRootLayout then inflates the subclass layout, wires the EmptyLayout and prepares the popup.
 * Showing the popup, restoring the activity's alpha and dismissing after the dialog closes all run
 * as handler messages 1002, 1001 and 2020. onDestroy undoes the window changes and hands
 * contentComment to the OnDismissListener.
 */
package cn.beldarix.baseframe.base

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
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
import cn.beldarix.baseframe.basebean.KindInfoBean
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.getToken
import cn.beldarix.baseframe.util.sharedPreferences
import cn.beldarix.baseframe.util.LogUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基础dialogFragment
 * 相关属性:
 *   打开fragment默认显示全屏方法 setDefaultHeight() 设置窗口高度方法:setDialogHeight
 *   软键盘方法( fun showKeyBoard(isShow: Boolean, height: Int) ),需要被监听的fragment重写该方法
 *
 * 关闭fragment时,还原父页面windowSoftInputMode
 */
abstract class BaseDialogFragment : DialogFragment(), BaseView {
    override fun httpMessage(message: String) {
        super.httpMessage(message)
    }

    // 父页面windowSoftInputMode
    private var softInputMode: Int = 0
    /**
     * 页面返回值
     */
    @get:JvmName("contentCommentRef") @set:JvmName("contentCommentSet")
    var contentComment: CharSequence = ""
    /**
     * Lets onResume skip re-adding the content child on the first resume and do it only on later
     * ones.
     */
    private var isFirstResume: Boolean = true
    /**是否还原背景色*/
    @set:JvmName("clearAlphaSet")
    var isClearAlpha: Boolean = true
    /**
     * Set in onCreate by casting the host activity, so attaching to an activity that is not a
     * BaseActivity throws there.
     */
    @get:JvmName("mContextRef")
    lateinit var mContext: BaseActivity
    /**
     * Root view returned by onCreateView; initRootLayout puts the subclass layout at child index
     * 0, which onResume relies on.
     */
    @get:JvmName("mViewRef")
    lateinit var mView: FrameLayout
    var mEmptyLayout: EmptyLayout? = null
    private var mHandler: BaseHandler? = null
    @get:JvmName("initRootRef")
    var isInitRoot: Boolean = false//是否初始化view成功,监听是否初始化成功回调dialog的方法
    @get:JvmName("initViewRef")
    var isInitView: Boolean = false//是否初始化view成功,监听是否初始化成功回调dialog的方法
    /**
     * Loading popup that stays empty until createLoading runs from initRootLayout; only the
     * handler's 1002 message shows it.
     */
    private val mPopWindow = PopupWindow()//加载动画
    @set:JvmName("mOnDismissListenerSet")
    var mOnDismissListener: OnDismissListener? = null

    // Java-style accessors the app calls (isInitRoot(), setMOnDismissListener(l), setClearAlpha(false)...)
    fun getMContext(): BaseActivity = mContext
    fun getMView(): FrameLayout = mView
    fun isInitRoot(): Boolean = isInitRoot
    fun isInitView(): Boolean = isInitView
    fun setClearAlpha(clear: Boolean) { isClearAlpha = clear }
    fun setMOnDismissListener(listener: OnDismissListener?) { mOnDismissListener = listener }
    /**
     * Wraps the lambda in an OnDismissListener that overrides only onConfirmClick(String), so
     * every other callback keeps its empty default.
     */
    fun setMOnDismissListener(onConfirm: (String) -> Unit) = setMOnDismissListener(object : OnDismissListener { override fun onConfirmClick(content: String) = onConfirm(content) })
    fun getContentComment(): CharSequence = contentComment
    /**
     * A null argument becomes an empty sequence, because contentComment is non-null.
     */
    fun setContentComment(content: CharSequence?) { contentComment = content ?: "" }

    /**软键盘属性*/
    open fun showKeyBoard(isShow: Boolean, height: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.DialogFragmentStyle)
        // The !! throws if the fragment is not attached yet.
        mContext = activity!! as BaseActivity
        mHandler = BaseHandler(mContext, this)
        LogUtil.show("============onCreateFragment", "activity")
    }

    /**
     * Clearing showsDialog before super makes the base class skip its own dialog wiring, and the
     * same steps are then repeated below with different listeners. The flag is set back to true
     * afterwards, so later calls still treat the fragment as a dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        var message: Message? = null
        if (showsDialog) {
            showsDialog = false
        }
        super.onActivityCreated(savedInstanceState)
        showsDialog = true
        if (dialog != null) {
            val view = view
            if (view != null) {
                if (view.parent != null) {
                    // A dialog's content view must not already be in another parent, the same rule
                    // DialogFragment enforces.
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                dialog!!.setContentView(view)
            }
            val activity = activity
            if (activity != null) {
                dialog!!.setOwnerActivity(activity)
            }
            // Removing both dialog listeners means closing the dialog does not call back into this
            // fragment directly. Only the dismiss message set below reaches it.
            dialog!!.setOnCancelListener(null)
            dialog!!.setOnDismissListener(null)
            if (mHandler != null) {
                // When the dialog is dismissed it sends this message, and BaseHandler answers 2020
                // by calling dismissAllowingStateLoss. If mHandler is null, no message is set.
                message = mHandler!!.obtainMessage(2020)
            }
            dialog!!.setDismissMessage(message)
            if (savedInstanceState != null) {
                // Reads the dialog state saved under the key DialogFragment uses for it.
                val dialogState = savedInstanceState.getBundle("android:savedDialogState")
                if (dialogState != null) {
                    dialog!!.onRestoreInstanceState(dialogState)
                }
            }
            LogUtil.show("onActivityCreated")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: BusEvent){

    }
    /**
     * 设置软键盘模式并创建根布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        // Saves the activity's mode for onDestroy. The activity is then set to ADJUST_NOTHING so
        // the keyboard leaves it alone, while the dialog window resizes instead.
        softInputMode = mContext.window.attributes.softInputMode
        this.mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog!!.window.setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE))

        mView = FrameLayout(mContext)
        // onDestroy restores the saved soft input mode only when this flag is set, that is, only
        // when it was actually saved here.
        isInitView = true
        LogUtil.show("============onCreateViewFragment", "activity")
        return mView
    }

    /**
     * 底部刷新点击,子类按需重写
     */
    open fun clickBottomRefresh() {

    }

    /**
     * 声明布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化布局
     */
    abstract fun initView(mView: View)

    /**
     * 初始化根布局
     */
    fun initRootLayout() {
        // Inflating with a null parent drops the layout's root layout params, so the child takes
        // FrameLayout defaults.
        val view = LayoutInflater.from(mContext).inflate(getLayoutId(), null)
        mView.addView(view)
        //初始化空布局
        mEmptyLayout = EmptyLayout(mContext, getEmptyLayout(), getRelativeWho())
        mEmptyLayout?.setmRetryListener(object : EmptyLayout.onRetryListener {
            override fun retry() {
                this@BaseDialogFragment.retry()
            }
        })
        // initView receives the FrameLayout root, not the inflated child.
        initView(mView)
        setFootRate()
        createLoading()
        // Set last, after the popup has content, so callers that check isInitRoot know the loading
        // popup can be shown.
        isInitRoot = true
    }

    /**
     * 空布局
     */
    abstract fun getEmptyLayout(): View

    /**
     * 空布局相对页面,决定loading位置
     */
    open fun getRelativeWho() = 1

    /**
     * 默认高度为全屏,默认背景虚化
     */
    fun setDefaultHeight(isShowAlpha:Boolean = true) {
        LogUtil.show("setDefaultHeight===========")
        dialog!!.window.setWindowAnimations(R.style.AnimToUp)
        val window = dialog!!.window
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Full screen height minus the status bar. For example, with displayH 1920 and a 72 px
        // status bar the height is 1848, anchored at the bottom.
        params.height = App.displayH - AppUtil.getStatusBar(mContext)
        params.gravity = Gravity.BOTTOM
        dialog!!.window.attributes = params

        if (isShowAlpha){
            LogUtil.show("===setDefaultHeight==isShowAlpha执行==","fragment")
            val params2 = mContext.window.attributes
            // Dims the whole activity window behind the dialog. The change lasts until message
            // 1001 resets alpha to 1.
            params2.alpha = 0.8f
            mContext.window.attributes = params2
        }
    }

    /**
     * 设置自定义高度
     * width=-1 ,默认布满全屏宽
     * style=R.style.AnimToUp ,默认平移动画
     */
    fun setDialogHeight(height: Int,gravity:Int =Gravity.BOTTOM,width:Int = ViewGroup.LayoutParams.MATCH_PARENT,styleAnim :Int = R.style.AnimToUp,x:Int = 0,y:Int = 0,isShowAlpha:Boolean = true) {
        LogUtil.show("setDialogHeight=========")
        dialog!!.window.setWindowAnimations(styleAnim)
        val window = dialog!!.window
        val params = window.attributes
        params.width = width
        params.height = height
        params.gravity = gravity
        params.x = x
        params.y = y
        dialog!!.window.attributes = params
        if (isShowAlpha){
            val params2 = mContext.window.attributes
            params2.alpha = 0.8f
            LogUtil.show("===setDialogHeight==isShowAlpha执行===="+"params2.alpha:${params2.alpha}","fragment")
            mContext.window.attributes = params2
        }
    }



    override fun onStart() {
        super.onStart()
        LogUtil.show("onStartFragment=========", "activity")
    }

    /**
     * 再次显示时重新添加内容布局
     */
    override fun onResume() {
        super.onResume()
        // On every resume after the first, the child at index 0 is detached and re-attached at the
        // same index. A child must already be there, so initRootLayout has to have run.
        if (!isFirstResume) {
            val view = mView.getChildAt(0)
            mView.removeView(view)
            mView.addView(view, 0)
            LogUtil.show("onResume======多次===","baseDialogFragment")
        }
        isFirstResume = false
        LogUtil.show("onResume=========","baseDialogFragment")
    }

    override fun onPause() {
        super.onPause();
        LogUtil.show(javaClass.name + "===onPause==","fragment")
    }
    /**
     * The order matters. Keyboards are hidden and the soft input mode is restored, then the
     * listener is notified. Pending messages are cleared before 1001 is posted, so the alpha
     * restore is not wiped out.
     */
    override fun onDestroy() {
        AppUtil.hideInput(mContext)
        //隐藏弹出框可能存在的键盘
        if (dialog != null) {
            if (dialog!!.window != null) {
                val focus = dialog!!.window.currentFocus
                if (focus != null && focus is EditText) {
                    mContext.hideSoft(focus)
                }
            }
        }

        // 还原父页面windowSoftInputMode
        if (isInitView) {
            mContext.window.setSoftInputMode(softInputMode)
        }

        EventBus.getDefault().unregister(this)
        // The listener receives whatever contentComment holds at this point, or an empty sequence
        // if it was never set.
        mOnDismissListener?.onDismiss(contentComment)

        // Drops any queued 1002 or 2020 message so the popup cannot be shown, and the fragment not
        // dismissed again, after destruction.
        mHandler?.removeCallbacksAndMessages(null)
        if (mPopWindow.isShowing) {
            try {
                mPopWindow.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (isClearAlpha) mHandler?.sendEmptyMessage(1001)//还原背景色
        super.onDestroy()
    }

    /**
     * 设置上拉加载属性
     */
    fun setFootRate() {
        try {
            // The nullable cast yields null when the layout has no srl view. The catch covers a
            // view of another type.
            val srl = mView.findViewById(R.id.srl) as SmartRefreshLayout?
            if (srl != null) {
                srl.setFooterMaxDragRate(3f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun retry(){
        //重试,如子类重写
        mEmptyLayout?.showLoading()

    }
    /**
     * 显示加载状态
     */
    fun showLoading() {
        mEmptyLayout?.showLoading()
    }
    /**
     * 显示显示内容页
     */
    fun showContentView() {
        // The content view is shown only while the loading state is visible, so an empty or error
        // state stays in place. With no EmptyLayout, loadingIsVisible is true, but the safe call
        // then does nothing.
        if (loadingIsVisible()) {
            mEmptyLayout?.showContent()
        }
    }
    /**
     * 显示无数据页
     */
    fun setNoDataView(noDataText: String,resource:Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource,noDataText)
    }

    /**
     * 显示无数据页
     */
    fun setNoDataView(noDataText: String, title:String,resource:Int = R.drawable.ic_no_data) {
        mEmptyLayout?.showEmpty(resource,noDataText,title)
    }

    /**
     * 默认 传递处理功能,各方法默认空实现
     */
    interface OnDismissListener {
        fun onDismiss(contentComment: CharSequence) {
        }

        fun onConfirmClick(type: Int) {
        }

        fun onConfirmClick(content: String) {
        }

        fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int) {
        }

        fun onConfirmClick(info: BaseDataBean) {
        }

        fun onConfirmClick(info: BaseDataBean?, isSure:Boolean) {
        }

        fun onConfirmClick(content: String, id: Int) {
        }

        fun onConfirmClick(content: String, phone: String) {
        }

        fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        }

        fun onConfirmClick(goodId:Int,goodsAttrId:String,goodsAttrName:String,goodsSpecId:String,goodsSpecName:String,goodsSpecPrice:String) {
        }

        fun onConfirmClick() {
        }

        fun onDismissClick() {
        }

        fun onDismissClick(type: Int) {
        }

        fun onShareClick(type: Int) {
        }
    }

    /**
     * Sets the same private flags the base show() would set, then adds the fragment with
     * commitAllowingStateLoss, so showing after state is saved does not throw. If reflection
     * fails, the trace is printed and the add still runs. A null manager adds nothing.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            var filed = DialogFragment::class.java.getDeclaredField("mDismissed");
            filed.isAccessible = true;
            filed.set(this, false);
            filed = DialogFragment::class.java.getDeclaredField("mShownByMe");
            filed.isAccessible = true;
            filed.set(this, true);
        }catch (e:Exception){
            e.printStackTrace()
        }

        val ft = manager?.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }


    /**
     * Hides the keyboard of a focused EditText while the dialog window still exists, then
     * dismisses with state loss allowed.
     */
    override fun dismiss() {
        //隐藏弹出框可能存在的键盘
        if (dialog != null) {
            if (dialog!!.window != null) {
                val focus = dialog!!.window.currentFocus
                if (focus != null && focus is EditText) {
                    mContext.hideSoft(focus)
                }
            }
        }
        super.dismissAllowingStateLoss();
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
    }

    /**
     * Has the same effect as setMOnDismissListener, with a log line, and subclasses may override
     * it.
     */
    open fun setOnDismissListener(onDismissListener: OnDismissListener) {
        LogUtil.show("setOnDismissListener=========", "activity")
        this.mOnDismissListener = onDismissListener
    }

    /**
     * Only isActive and isOutsideTouchable are used here.
     */
    override fun setLoading(isActive: Boolean, isOutsideTouchable: Boolean, isShowProgress: Boolean, progress: Int) {
        if (isActive) {
            showLoading(isOutsideTouchable)
        } else if (!isActive) {
            hideLoading()
        }
    }
    override fun setFailView(errorText: String?) {
        mEmptyLayout?.showError(errorText)
    }


    /**
     * Returns true when there is no EmptyLayout.
     */
    override fun loadingIsVisible() = mEmptyLayout?.isShowLoading() ?: true

    override fun setNoDataView() {
        mEmptyLayout?.showEmpty()
    }

    /**
     * 创建加载动画
     */
    private fun createLoading(layoutId:Int = R.layout.view_loading) {
        //加载框
        val mLoadingView = LayoutInflater.from(mContext).inflate(layoutId, null)
        mPopWindow.contentView = mLoadingView
        mPopWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        // An empty ColorDrawable gives the popup a transparent background over the full screen.
        mPopWindow.setBackgroundDrawable(ColorDrawable())
        mPopWindow.animationStyle = android.R.style.Animation_Dialog
        mPopWindow.contentView = mLoadingView
    }

    private fun showLoading(isOutsideTouchable: Boolean) {
        // The flag is stored on the handler before message 1002 is posted, so the popup is shown
        // on the main looper with that setting.
        mHandler?.setIsOutsideTouchable(isOutsideTouchable)
        mHandler?.sendEmptyMessage(1002)
    }

    fun hideLoading() {
        if (mPopWindow.isShowing) {
            try {
                // 增加activity的生命周期的判断
                if (!mContext.isFinishing) {
                    mPopWindow.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }
    override fun getToken(): String {
        return getToken(sharedPreferences(mContext))
    }


    /**
     * Holds only weak references, so queued messages do not keep the activity or fragment alive. A
     * message is dropped if either has been collected.
     */
    private class BaseHandler(mContext: BaseActivity, instance: BaseDialogFragment, isOutsideTouchable: Boolean = true) : Handler(Looper.getMainLooper()) {
        private val weakReferenceActivity: WeakReference<BaseActivity>
        private val weakReferenceFragment : WeakReference<BaseDialogFragment>
        var isOutsideTouchable: Boolean
        init {
            weakReferenceActivity = WeakReference(mContext)
            weakReferenceFragment = WeakReference(instance)
            this.isOutsideTouchable = isOutsideTouchable
        }
        override fun handleMessage(msg: Message?) {
            val mContext = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (mContext != null && fragment != null && msg != null) {
                when (msg.what) {
                    1001 -> {
                        // Skips the alpha reset on a finishing or destroyed activity.
                        if (!mContext.isFinishing && !mContext.isDestroyed) {
                            val params2 = mContext.window.attributes
                            params2.alpha = 1f
                            mContext.window.attributes = params2
                        }
                    }
                    2020 -> fragment.dismissAllowingStateLoss()
                    1002 -> {
                        // Shows the popup only if it is not already up. When touchable, the popup
                        // is focusable and a tap on its content hides it. Otherwise an empty click
                        // listener absorbs the taps. The popup is shown centred over mView.
                        if (!fragment.mPopWindow.isShowing) {
                            if (this.isOutsideTouchable) {
                                fragment.mPopWindow.isFocusable = true
                                // 设置mLoadingView的点击事件
                                fragment.mPopWindow.contentView.setOnClickListener({
                                    // 隐藏加载框
                                    fragment.hideLoading()
                                })
                            } else {
                                fragment.mPopWindow.isFocusable = false
                                fragment.mPopWindow.contentView.setOnClickListener({})
                            }
                            fragment.mPopWindow.showAtLocation(fragment.mView, Gravity.CENTER, 0, 0)
                        }
                    }
                }
            }
        }
        fun setIsOutsideTouchable(isOutsideTouchable: Boolean ) {
            this.isOutsideTouchable = isOutsideTouchable
        }
    }
}
