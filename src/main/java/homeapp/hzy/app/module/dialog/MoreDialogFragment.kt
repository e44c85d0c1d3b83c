/*
 * Shows a frameless popup with two tappable text items, placed by gravity TOP or END and the x and
 * y offsets given to newInstance. The offsets and the isCancel flag go into the arguments Bundle,
 * are restored in onCreate and are applied in onStart. Each item reports its own code through
 * mOnDismissListener.onDismissClick and then dismisses. Layout setup follows the same onCreateView
 * to initRootLayout path as the other dialogs. onPause closes the popup, so it never outlives the
 * visible screen.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class MoreDialogFragment : BaseDialogFragment() {

    /**
     * Offsets read from the arguments and passed to setDialogHeight in onStart; each is 0 when its
     * key is missing.
     */
    private var x = 0
    private var y = 0
    private var isCancel = true

    /**
     * 获取空view的布局
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before DialogFragment builds its Dialog, or the
        // frameless DialogFragmentStyle would not take effect.
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentStyle)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            x = it.getInt("x")
            y = it.getInt("y")
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause, such as leaving the screen, dismisses the popup, so a stale popup is not
        // shown when the host resumes.
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_more
    }

    private var isFirstVisible = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser && isFirstVisible) {
                isFirstVisible = false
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
        dialog.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<TypeFaceTextView>(R.id.shouye).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Code 1 marks a shouye tap and code 2 a fenxiang tap, so one listener can tell the
            // items apart; the popup closes in both cases.
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(1)
            }
            dismiss()
        }
        mView.findViewById<TypeFaceTextView>(R.id.fenxiang).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(2)
            }
            dismiss()
        }
    }

    // 按测量大小在右上角的 x、y 偏移处显示
    override fun onStart() {
        super.onStart()
        // Unspecified measurement gives the popup's natural size, and unlike the centered dialogs
        // both the measured height and the measured width are passed on, together with the
        // offsets; for example newInstance(0, 120) hands x = 0 and y = 120 to setDialogHeight.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0,0)
        val measuredHeight = mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight
        val measuredWidth = mView.findViewById<LinearLayout>(R.id.root_layout).measuredWidth
        // Logs the measured size, the offsets and the display size under the tag "more", for
        // checking placement.
        LogUtil.show("=measuredHeight====" + measuredHeight + "=====measuredWidth======" + measuredWidth + "=====x===" + x + "========y====" + y + "==\n==App.getDisplayW()====" + App.getDisplayW() + "==App.getDisplayH===" + App.getDisplayH(), "more")
        setDialogHeight(
            mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight
            ,Gravity.TOP or Gravity.END
            ,mView.findViewById<LinearLayout>(R.id.root_layout).measuredWidth
            ,android.R.style.Animation_Dialog
            ,x
            ,y)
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

        const val TYPE_KEFU = 1
        const val TYPE_CAR = 2

        /**
         * 创建MoreDialogFragment
         * @param isCancel  是否可以取消
         */
        fun newInstance(x: Int, y: Int, isCancel: Boolean = true): MoreDialogFragment {
            val fragment = MoreDialogFragment()
            val args = Bundle()
            args.putInt("x", x)
            args.putInt("y", y)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
