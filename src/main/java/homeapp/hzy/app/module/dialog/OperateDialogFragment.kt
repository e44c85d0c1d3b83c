/*
 * Shows a centered dialog with a delete_text and a jubao_text item. newInstance stores the isMine
 * and isCancel flags in the arguments, and onCreate reads them back. initView uses isMine to
 * decide whether delete_text takes part in the layout, and applies isCancel to outside touches and
 * the back key. Each item reports a numeric code to mOnDismissListener.onDismissClick before
 * dismissing. onStart sizes the dialog to the measured height of root_layout.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class OperateDialogFragment : BaseDialogFragment() {

    /**
     * Defaults to false, so the delete entry stays out of the layout unless newInstance passes
     * true.
     */
    private var isMine = false
    private var isCancel = true

    /**
     * 获取空view的布局
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            isMine = it.getBoolean("isMine")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_operate
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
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
        // GONE removes delete_text from layout rather than just hiding it, so when isMine is false
        // the height measured in onStart shrinks to fit only the remaining items.
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).visibility = if(isMine) View.VISIBLE else View.GONE
        // The back key is consumed only when isCancel is false, because the key listener returns
        // true just for that case.
        dialog.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<TypeFaceTextView>(R.id.delete_text).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Code 1 reports the delete_text tap and code 2 the jubao_text tap, so the listener
            // can tell which action the user picked.
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(1)
            }
            // Only the delete path calls setClearAlpha(false) before dismissing; the jubao_text
            // path dismisses without it.
            setClearAlpha(false)
            dismiss()
        }
        mView.findViewById<TypeFaceTextView>(R.id.jubao_text).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(2)
            }
            dismiss()
        }
    }

    //Dialog需要设置大小需要在onStart时处理
    override fun onStart() {
        super.onStart()
        // UNSPECIFIED measurement yields root_layout's content height, which already reflects
        // whether delete_text is GONE.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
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
         * 创建OperateDialogFragment
         * @param isCancel  是否可以取消
         */
        fun newInstance(isMine: Boolean, isCancel: Boolean = true): OperateDialogFragment {
            val fragment = OperateDialogFragment()
            val args = Bundle()
            args.putBoolean("isMine", isMine)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
