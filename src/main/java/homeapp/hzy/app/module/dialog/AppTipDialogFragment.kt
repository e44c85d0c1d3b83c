/*
 * Shows a centred tip dialog with a message, a confirm button and an optional cancel button.
 * newInstance packs every option into the arguments bundle, and onCreate copies them into the
 * fields. initView then applies them to the views and the dismiss behaviour, and onStart sizes the
 * dialog to its content. Both buttons call the listener held in the base class's
 * mOnDismissListener before dismissing.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.support.annotation.ColorRes
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

/**
 * 通用提示框: 提示内容 + 确定/取消
 */
class AppTipDialogFragment : BaseDialogFragment() {
    /**
     * These defaults apply only when the fragment has no arguments; with a bundle, onCreate
     * overwrites every one of them.
     */
    private var content: String = ""
    private var isCancel = true
    private var isShowCancel = true
    private var confirmText: String = "确定"
    private var cancelText: String = "取消"
    private var confirmColor: Int = R.color.main_color
    private var cancelColor: Int = R.color.black

    /**
     * Property view of the inherited mOnDismissListener; reading or writing it touches that same
     * field.
     */
    @get:JvmName("onDismissListenerRef") @set:JvmName("onDismissListenerSet")
    var onDismissListener: OnDismissListener?
        get() = mOnDismissListener
        set(value) {
            mOnDismissListener = value
        }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("content", "")
            // getBoolean and getInt return false and 0 for missing keys, so a bundle not built by
            // newInstance yields values different from the field defaults.
            isCancel = it.getBoolean("isCancel")
            isShowCancel = it.getBoolean("isShowCancel")
            confirmText = it.getString("confirmText", "确定")
            cancelText = it.getString("cancelText", "取消")
            confirmColor = it.getInt("confirmColor")
            cancelColor = it.getInt("cancelColor")
            isClearAlpha = it.getBoolean("isClearAlpha")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_app_tip
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. With isCancel false, a back press is swallowed and the
        // dialog stays; with isCancel true, it passes through and cancels.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        mView.findViewById<TypeFaceTextView>(R.id.content_text).text = content
        val confirm = mView.findViewById<TypeFaceTextView>(R.id.confirm_text)
        confirm.text = confirmText
        confirm.setTextColor(mView.resources.getColor(confirmColor))
        confirm.setOnClickListener {
            // Ignored when mContext.isFastClick() reports a rapid tap; otherwise the listener runs
            // before dismiss.
            if (!mContext.isFastClick()) {
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }
        val cancel = mView.findViewById<TypeFaceTextView>(R.id.cancel_text)
        cancel.text = cancelText
        cancel.setTextColor(mView.resources.getColor(cancelColor))
        cancel.visibility = if (isShowCancel) View.VISIBLE else View.GONE
        // The divider follows the cancel button, so hiding cancel also hides the line.
        mView.findViewById<View>(R.id.line_view).visibility = cancel.visibility
        cancel.setOnClickListener {
            if (!mContext.isFastClick()) {
                mOnDismissListener?.onDismissClick()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) is an unspecified spec, so measuredHeight becomes the content's natural
        // height. That height is then passed to setDialogHeight along with centre gravity,
        // MATCH_PARENT and the dialog animation.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight, Gravity.CENTER, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)
    }

    companion object {
        /**
         * @param isCancel 是否可以取消,点外部和返回键
         * @param isShowCancel 是否显示取消按钮
         * @param isClearAlpha 关闭时是否还原背景色
         */
        fun newInstance(content: String,
                        isCancel: Boolean = true,
                        isShowCancel: Boolean = true,
                        confirmText: String = "确定",
                        cancelText: String = "取消",
                        @ColorRes confirmColor: Int = R.color.main_color,
                        @ColorRes cancelColor: Int = R.color.black,
                        isClearAlpha: Boolean = true): AppTipDialogFragment {
            // Every option is stored here so onCreate can restore it, including when the system
            // recreates the fragment from its arguments.
            val bundle = Bundle()
            val fragment = AppTipDialogFragment()
            bundle.putString("content", content)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isShowCancel", isShowCancel)
            bundle.putString("confirmText", confirmText)
            bundle.putString("cancelText", cancelText)
            bundle.putInt("confirmColor", confirmColor)
            bundle.putInt("cancelColor", cancelColor)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            fragment.arguments = bundle
            return fragment
        }
    }
}
