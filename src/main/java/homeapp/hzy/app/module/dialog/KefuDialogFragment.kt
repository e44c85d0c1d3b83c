/*
 * Shows a centered dialog with a close image and a confirm text. Its isCancel flag travels from
 * newInstance through the fragment arguments and is read back in onCreate. initView then applies
 * the flag to outside touches and the back key. The confirm click reports to
 * mOnDismissListener.onConfirmClick before dismissing, while the close image only dismisses.
 * onCreateView runs initRootLayout and initData once the base class has built mView, and onStart
 * sizes the dialog to the measured height of root_layout.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class KefuDialogFragment : BaseDialogFragment() {

    /**
     * Defaults to true, so a fragment created without any arguments stays cancelable; if an
     * arguments Bundle exists but lacks the key, getBoolean yields false instead.
     */
    private var isCancel = true

    /**
     * 获取空view的布局
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_kefu
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs the same initRootLayout and initData pair as onCreateView, but only while
        // isInitView() is true, the fragment is becoming visible and isInitRoot() still reports
        // false.
        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot()) {
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    /**
     *  当被销毁重建，或者被系统回收有所改变
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 获得界面
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout();initData();return mView
    }

    /**
     *  初始化控件
     */
    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // Outside touches and the back key both follow isCancel: the key listener returns true
        // only for back on a non-cancelable dialog, which consumes it, and every other key returns
        // false and gets default handling.
        dialog.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<ImageView>(R.id.back_img).setOnClickListener {
            // Clicks that FastClickUtil flags as too fast are ignored outright, so neither the
            // dismiss nor any callback runs for them.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener is told before dismiss() is called; when no listener is set, the safe
            // call skips it and the click just closes the dialog.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }

    //Dialog需要设置大小需要在onStart时处理
    override fun onStart() {
        super.onStart()
        // A measure spec of 0 means UNSPECIFIED with size 0, so root_layout reports its natural
        // content height, which becomes the dialog height with centered gravity.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight,
            Gravity.CENTER,
            -1,
            android.R.style.Animation_Dialog
        )
    }

    /**
     *  初始化数据
     */
    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun retry() {
        super.retry()

    }

    companion object {

        /**
         * 创建KefuDialogFragment
         * @param isCancel  是否可以取消
         */
        fun newInstance(isCancel: Boolean = true): KefuDialogFragment {
            val fragment = KefuDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
