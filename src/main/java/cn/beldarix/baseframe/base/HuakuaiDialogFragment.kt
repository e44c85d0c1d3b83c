/*
 * Shows a slider-puzzle check in a dialog. Two SeekBars both move the piece in HuakuaiView, and
 * releasing either one asks the view to test the position. On success the dismiss listener's
 * confirm callback fires and the dialog closes. On failure both bars and the puzzle are reset for
 * another try. The isCancel argument decides whether touching outside or pressing back closes the
 * dialog, and onStart sizes the dialog to the measured content height.
 */
package cn.beldarix.baseframe.base

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import cn.beldarix.baseframe.R
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.HuakuaiView

import kotlinx.android.synthetic.main.fragment_dialog_huakuai.view.*

class HuakuaiDialogFragment : BaseDialogFragment() {

    // Defaults to cancelable and is overwritten from the arguments in onCreate, before initView
    // reads it.
    private var isCancel: Boolean = true

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getBoolean returns false when the key is absent, so arguments without the key give a
            // non-cancelable dialog; newInstance always sets it.
            isCancel = arguments!!.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_huakuai
    }

    private var isFirstVisible = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView && isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // initRootLayout runs before initData and before mView is returned.
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")

        // With isCancel false, touching outside the dialog does nothing.
        dialog.setCanceledOnTouchOutside(isCancel)
        // Back key is swallowed when the dialog is not cancelable
        dialog.setOnKeyListener { dialogInterface, i, keyEvent ->
            i == KeyEvent.KEYCODE_BACK && !isCancel
        }

        mView.seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The offset is the per-unit distance for this bar's max multiplied by progress;
                // for example, a per-unit distance of 3 at progress 40 gives 120.
                mView.huakuaiView.setUnitMoveDistance(mView.huakuaiView.getAverageDistance(mView.seek_bar.max) * progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //开始滚动滑块时回调
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The result of the test arrives through the puzzle listener set below, not as a
                // return value.
                mView.huakuaiView .testPuzzle()
            }
        })

        mView.seek_bar_temp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // This mirrors the first bar but uses its own max, so bars with different ranges
                // still span the same distance.
                mView.huakuaiView.setUnitMoveDistance(mView.huakuaiView.getAverageDistance(mView.seek_bar_temp.max) * progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //开始滚动滑块时回调
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mView.huakuaiView. testPuzzle()
            }
        })

        mView.huakuaiView.setPuzzleListener(object : HuakuaiView.onPuzzleListener {
            override fun onSuccess() {
                // The confirm callback runs before dismiss, while the fragment is still attached.
                if (mOnDismissListener != null) {
                    mOnDismissListener?.onConfirmClick()
                }
                dismiss()
            }

            override fun onFail() {
                // Setting progress back to 0 fires onProgressChanged, which returns the piece to
                // offset 0 before the shade is redrawn and the puzzle reset.
                mView.seek_bar.progress = 0
                mView.seek_bar_temp.progress = 0
                mView.huakuaiView.setIsDrawShade(true)
                mView.huakuaiView.reSet()

            }
        })

        mView.close_img.setOnClickListener {
            // The fast-click guard stops a double tap from calling dismiss twice.
            if (!FastClickUtil.isFastClick()) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredHeight is the content's
        // natural height rather than a height limited by a parent.
        mView!!.findViewById<View>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView!!.findViewById<LinearLayout>(R.id.root_layout).measuredHeight, Gravity.CENTER, -1,
                android.R.style.Animation_Dialog)
    }

    private fun initData() {

    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    override fun retry() {
        super<BaseDialogFragment>.retry()
    }

    companion object {

        /**
         * The cancelable flag travels in the arguments Bundle so that it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(isCancel: Boolean = true): HuakuaiDialogFragment {
            val fragment = HuakuaiDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
