/*
 * Shows a dialog anchored at the bottom that offers four choices and reports the chosen one to the
 * base class's mOnDismissListener. newInstance stores only the cancel flag, which onCreate reads
 * back and initView applies to outside touches and the back key. initView also wires each of four
 * layouts to its own TYPE_ code. A tapped choice passes its code to the listener, if one is set,
 * before dismissing. The close button dismisses without reporting a code. onStart sizes the dialog
 * to the measured height of the root layout.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil

import homeapp.hzy.app.R

class FabuDialogFragment : BaseDialogFragment() {

    private var isCancel:Boolean=true
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBundle = arguments
        mBundle?.let {
            // The key must match the one written in newInstance.
            isCancel = mBundle.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_fabu
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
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

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog.setCanceledOnTouchOutside(isCancel)//触摸dialog之外的地方销毁dialog

        // 不可取消时拦截返回键
        dialog.setOnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK&&!isCancel) {
                // Consumes BACK only while isCancel is false, so the dialog stays open. Every
                // other case returns false and falls through to default handling.
                true
            } else {
                false
            }
        }

        mView.findViewById<LinearLayout>(R.id.chushou_layout).setOnClickListener {
            // Taps that FastClickUtil reports as too quick are dropped, so one choice is not
            // reported twice.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The listener runs before dismiss(), so it gets the code while the dialog is still
            // showing. For example, tapping chuzu_layout delivers 3.
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(TYPE_CHUSHOU)
            }
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.chuzu_layout).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(TYPE_CHUZU)
            }
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.qiugou_layout).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(TYPE_QIUGOU)
            }
            dismiss()
        }
        mView.findViewById<LinearLayout>(R.id.qiuzu_layout).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (mOnDismissListener != null) {
                mOnDismissListener?.onDismissClick(TYPE_QIUZU)
            }
            dismiss()
        }
        // This path passes no TYPE_ code, so closing is not reported as a choice.
        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Measuring with 0 and 0 is UNSPECIFIED with size 0, so the measured height is the
        // content's natural height. The dialog takes that height at the bottom of the screen with
        // full width.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0,0)
        val height=mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight
        //dialogfragment显示的样式，显示的高度和宽度
        setDialogHeight(height, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)
    }

    private fun initData() {

    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){
        }
    }

    override fun retry() {
        super.retry()
    }

    companion object {
        /**
         * Each code from 1 to 4 is used by exactly one layout in initView. Compare the value from
         * onDismissClick against these constants.
         */
        const val TYPE_QIUGOU = 1
        const val TYPE_QIUZU = 2
        const val TYPE_CHUZU = 3
        const val TYPE_CHUSHOU = 4
        fun newInstance(isCancel:Boolean=true): FabuDialogFragment {
            val dialog = FabuDialogFragment()
            val mBundle = Bundle()
            mBundle.putBoolean("isCancel",isCancel)
            dialog.arguments = mBundle
            return dialog
        }
    }
}
