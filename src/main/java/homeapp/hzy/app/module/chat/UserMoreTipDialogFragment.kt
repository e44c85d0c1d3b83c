/*
 * Shows a small choice dialog with two actions and a cancel button. The two actions report
 * TYPE_JUBAO or TYPE_PINGBI to mOnDismissListener and then dismiss. The isCancel argument controls
 * both cancel-on-outside-touch and whether the back key may close the dialog. Each click is
 * ignored when FastClickUtil reports a fast click. Before the dialog starts, every sticky event on
 * the default EventBus is cleared, and the window is then sized to the root layout's measured
 * height.
 */
package homeapp.hzy.app.module.chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView
import homeapp.hzy.app.R
import org.greenrobot.eventbus.EventBus

class UserMoreTipDialogFragment : BaseDialogFragment() {

    /**
     * Defaults to true; onCreate replaces it with the argument, which newInstance always writes.
     */
    private var isCancel: Boolean = true

    companion object {
      /**
       * These codes are the only values this dialog passes to onDismissClick.
       */
      const val TYPE_JUBAO:Int = 1
       const val TYPE_PINGBI:Int = 2
          /***
          * @param isCancel 点击外部是否可以取消
        */
        fun newInstance(isCancel:Boolean = true): UserMoreTipDialogFragment {
            val fragment = UserMoreTipDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel",isCancel)
            fragment.arguments = args
            return fragment
        }
    }
    override fun getEmptyLayout(): View {
        return getMView()!!.findViewById(R.id.root_layout) as LinearLayout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
           isCancel = args.getBoolean("isCancel")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_jubao_tip
    }
    private var isFirstVisible = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView){
            return
        }
        if (isVisibleToUser){
            if (isFirstVisible){
                // The flag flips only on the first visible hint after the view is initialised;
                // hints that arrive earlier return before reaching it.
                isFirstVisible = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }
    //view加载完成后执行
    override fun initView(mView: View) {
        // Non-null assertion: initView must run while the dialog object exists, or this throws.
        dialog!!.setCanceledOnTouchOutside(isCancel)
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener{
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consume the back key when the dialog must not be cancelled
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return !isCancel
                }
                // Every key other than back falls through to the default dialog handling.
                return false
            }
        })
        (mView.findViewById(R.id.cancel_text_share) as TypeFaceTextView).setOnClickListener {
            // A second tap inside the fast-click window is ignored, so dismiss is not called
            // twice.
            if (!FastClickUtil.isFastClick()) {
                dismiss()
            }
        }
        (mView.findViewById(R.id.baidu_map_text) as TypeFaceTextView).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // With no listener, the action only closes the dialog.
                if (mOnDismissListener != null){
                    mOnDismissListener?.onDismissClick(TYPE_JUBAO)
                }
                // The listener is notified before dismissal, so it runs while the dialog is still
                // showing.
                dismiss()
            }
        }
        (mView.findViewById(R.id.gaode_map_text) as TypeFaceTextView).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                if (mOnDismissListener != null){
                    mOnDismissListener?.onDismissClick(TYPE_PINGBI)
                }
                dismiss()
            }
        }
    }
    public override fun onStart() {
        // This clears sticky events of every type on the default bus, not only this dialog's, each
        // time the dialog starts.
        EventBus.getDefault().removeAllStickyEvents()
        super.onStart()
        (getMView()!!.findViewById(R.id.root_layout) as LinearLayout).measure(0, 0)
        // Only the height is passed here, so gravity, width and animation come from the base class
        // defaults.
        setDialogHeight((getMView()!!.findViewById(R.id.root_layout) as LinearLayout).measuredHeight)

    }

    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot){

        }
    }

    override fun retry() {
        super.retry()
    }
}
