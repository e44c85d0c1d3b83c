/*
 * Shows a sort-choice dialog with six options and a cancel button. The initial sort code goes from
 * newInstance through the arguments bundle into the sort field in onCreate. initView then marks
 * the option whose code equals it as selected. Tapping an option reports its code (0 to 5) to
 * mOnDismissListener.onDismissClick and then dismisses. isCancel decides whether outside touches
 * and the back key can close the dialog, and onStart sizes the dialog to the measured height of
 * its root layout.
 */
package homeapp.hzy.app.module.chat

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

class PaixuSelectTipDialogFragment : BaseDialogFragment() {


    companion object {
        /**
         * Values go into the arguments bundle so they survive the system recreating the fragment;
         * isCancel defaults to true.
         */
        fun newInstance(sort: Int, isCancel: Boolean = true): PaixuSelectTipDialogFragment {
            val myfragment = PaixuSelectTipDialogFragment()
            var bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("sort", sort)
            myfragment.arguments = bundle
            return myfragment
        }
    }

    /**
     * Reads from mView, so it only works once the layout has been inflated.
     */
    override fun getEmptyLayout(): View {

        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * These defaults stand when no arguments were set; sort 0 shows the time option as selected.
     */
    private var sort: Int = 0
    private var isCancel: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            // getInt returns 0 for a missing key, which also selects the time option.
            sort = bundle.getInt("sort")

        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_paixu_select_tip
    }

    private var isFirstVisible = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser && isFirstVisible) {
            isFirstVisible = false


        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Calls the base implementation first, then initRootLayout and initData, and returns the base
     * class's mView rather than inflating a view here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        dialog.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the event. For any other key, or when the dialog is cancelable,
        // false lets the dialog handle it normally, so back dismisses it.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            //监听返回键的处理，不可取消时拦截
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // Closes without calling the listener, so the caller receives no sort code.
        mView.findViewById<TypeFaceTextView>(R.id.cancel_text_share).setOnClickListener {
            // Taps that FastClickUtil counts as too quick are ignored, so one tap cannot report
            // twice.
            if (!FastClickUtil.isFastClick()) {
                dismiss()
            }
        }
        // Each view is selected only when sort equals its code: jing 1, you 2, ji 3, qiang 4, xin
        // 5, time 0. For example, sort 3 selects only ji_text, and a value outside 0 to 5 selects
        // none.
        mView.findViewById<TypeFaceTextView>(R.id.jing_text).isSelected = sort == 1
        mView.findViewById<TypeFaceTextView>(R.id.you_text).isSelected = sort == 2
        mView.findViewById<TypeFaceTextView>(R.id.ji_text).isSelected = sort == 3
        mView.findViewById<TypeFaceTextView>(R.id.qiang_text).isSelected = sort == 4
        mView.findViewById<TypeFaceTextView>(R.id.xin_text).isSelected = sort == 5
        mView.findViewById<TypeFaceTextView>(R.id.time_text).isSelected = sort == 0
        // Reports the same code used for selection above, so passing the result back into
        // newInstance highlights this option again. The listener runs before dismiss.
        mView.findViewById<TypeFaceTextView>(R.id.jing_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(1)
                    }
                }

                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.you_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(2)
                    }
                }

                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.ji_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(3)
                    }
                }

                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.qiang_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(4)
                    }
                }

                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.xin_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(5)
                    }
                }

                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.time_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {

                mOnDismissListener?.apply {
                    if (this@PaixuSelectTipDialogFragment.mOnDismissListener != null) {
                        this@PaixuSelectTipDialogFragment.mOnDismissListener?.onDismissClick(0)
                    }
                }

                dismiss()
            }
        }
    }


    override fun onStart() {
        // Clears every sticky event on the default bus, not only those tied to this dialog, each
        // time the dialog starts.
        EventBus.getDefault().removeAllStickyEvents()
        super.onStart()
        // A measure spec of 0 is UNSPECIFIED, so the root measures at its natural content height,
        // which becomes the dialog height.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<View>(R.id.root_layout).measuredHeight)
    }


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


}
