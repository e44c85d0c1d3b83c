/*
 * Shows a one-field text input dialog that returns the typed text to
 * mOnDismissListener.onConfirmClick. Its arguments set the hint, the starting text, the length
 * limit, which input filter is used and whether it can be cancelled. A global layout listener on
 * root_layout infers when the soft keyboard opens or closes from how far the view's bottom edge
 * moves, and showKeyBoard dismisses the dialog when the keyboard closes. onPause and onResume work
 * with showKeyBoard through isPause, so the keyboard change caused by leaving and returning is not
 * taken as the user closing it. onDestroy copies the typed text into contentComment and removes
 * the layout listener.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.widget.MsgEditText
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

import kotlin.math.abs

class InputContentDialogFragment : BaseDialogFragment() {

    private var isCancel = true

    private var isInputNumber: Boolean = false
    private var isInputFloat: Boolean = false
    private var isPwd: Boolean = false
    private var contentHint: String = ""

    /**
     * Used as the length limit for plain text; number input is capped at 11 and password input at
     * a fixed 20.
     */
    private var maxLength = 60

    /**
     * Set in onPause and cleared by the next showKeyBoard call, which is then ignored.
     */
    private var isPause: Boolean = false
    /**
     * -1 means no layout has been measured yet, so the first layout pass only records a baseline.
     */
    private var lastLocationHeight = -1
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutView: View? = null


    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            isInputNumber = bundle.getBoolean("isInputNumber")
            isInputFloat = bundle.getBoolean("isInputFloat")
            isPwd = bundle.getBoolean("isPwd")
            // contentComment is the starting text, filled into the field in initView and written
            // back from the field in onDestroy.
            contentComment = bundle.getString("content")
            contentHint = bundle.getString("contentHint")
            maxLength = bundle.getInt("maxLength")
        }
    }

    companion object {
        fun newInstance(
            contentHint: String,
            content: String,
            maxLength: Int = 60,
            isInputNumber: Boolean = false,
            isInputFloat: Boolean = false,
            isPwd: Boolean = false,
            isCancel: Boolean = true
        ): InputContentDialogFragment {
            val fragment = InputContentDialogFragment()
            val args = Bundle()
            args.putString("contentHint", contentHint)
            args.putString("content", content)
            args.putInt("maxLength", maxLength)
            args.putBoolean("isPwd", isPwd)
            args.putBoolean("isInputNumber", isInputNumber)
            args.putBoolean("isInputFloat", isInputFloat)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_input_content
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
            // Builds the root only if onCreateView has not already done so.
            if (!isInitRoot()) {
                initRootLayout()
                initData()
            }
        }
    }


    override fun showKeyBoard(isShow: Boolean, height: Int) {
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$height", "location")
        // When the keyboard hides while the dialog is active, the dialog closes. The first change
        // after a pause is skipped, whichever way it goes, and resets the flag.
        if (!isPause) {
            if (isShow) {

            } else {
                dismiss()

            }
        } else {
            isPause = false
        }

    }

    override fun onDestroy() {
        val commentET = mView?.findViewById<MsgEditText>(R.id.comment_edit)
        // Keeps the typed text in contentComment so it can be restored; the listener is removed so
        // the view tree does not keep calling into this fragment.
        contentComment = commentET!!.text.toString()
        globalLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDestroy()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()

        initData()
        return mView
    }

    override fun initView(mView: View) {

        addOnSoftKeyBoardVisibleListener(mView.findViewById(R.id.root_layout))

        dialog.setCanceledOnTouchOutside(isCancel)
        // Consumes the back key only when the dialog is not cancelable.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        val viewTemp: View = mView.findViewById(R.id.view_temp_comment)
        viewTemp.setOnTouchListener(object : View.OnTouchListener {
            // Returning false lets the touch go on to other handlers after the dismiss.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                }
                return false

            }
        })

        val commentET: MsgEditText = mView.findViewById(R.id.comment_edit)
        commentET.hint = contentHint
        // Number input wins over the password flag. With the default maxLength of 60 the number
        // filters get min(60, 11) = 11.
        if (isInputNumber) {
            if (isInputFloat) {
                AppUtil.setFloatEdittext(
                    mView.findViewById(R.id.comment_edit),
                    Math.min(maxLength, 11)
                )
            } else {
                AppUtil.setNumberEdittext(
                    mView.findViewById(R.id.comment_edit),
                    Math.min(maxLength, 11)
                )
            }
        } else if (isPwd) {
            val commentET: MsgEditText = mView.findViewById(R.id.comment_edit)
            // The password filter replaces any earlier filters and ignores maxLength.
            commentET.filters =
                arrayOf<InputFilter>(AppUtil.getInputFilterPwd(), InputFilter.LengthFilter(20))
        } else {
            AppUtil.setInputFilterEmoji(mView.findViewById(R.id.comment_edit), maxLength)
        }
        // Puts the cursor after the restored text so typing continues at the end.
        if (contentComment.isNotEmpty()) {
            mView.findViewById<MsgEditText>(R.id.comment_edit).setText(contentComment)
            mView.findViewById<MsgEditText>(R.id.comment_edit)
                .setSelection(contentComment.length)
        }
        val confirmText: TypeFaceTextView = mView.findViewById(R.id.confirm_text)
        confirmText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mContext.isFastClick()) {
                    return
                }
                val commentET: MsgEditText = mView.findViewById(R.id.comment_edit)
                var content = commentET.text.toString()
                mOnDismissListener?.onConfirmClick(content)
                dismiss()

            }
        })
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(App.getDisplayH() / 3)
    }


    private fun initData() {

    }

    override fun onPause() {
        super.onPause()
        if (isInitRoot()) {
            LogUtil.show("onPause====", "location")
            isPause = true

        }
    }

    override fun onResume() {
        super.onResume()
        if (isInitRoot()) {
            LogUtil.show("onResume====", "location")
            // The delay gives the resumed window time to lay out before the keyboard is requested
            // again.
            mView!!.findViewById<LinearLayout>(R.id.comment_layout_real)
                .postDelayed(object : Runnable {
                    override fun run() {
                        mContext.showSoft(mView!!.findViewById(R.id.comment_edit))
                    }

                }, 100)
        }
    }

    override fun retry() {
        super.retry()

    }

    private fun addOnSoftKeyBoardVisibleListener(view: View) {
        globalLayoutView = view
        try {
            //获取上次存储的键盘高度
            val sharedPreHeight = StringUtil.getKeyBoardHeight(mContext)
            LogUtil.show(" sharedPreHeight:$sharedPreHeight", "location")

            //设置布局改变监听器
            onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //这样可以获取控件左上角的坐标
                    val posArray = IntArray(2)
                    view.getLocationOnScreen(posArray)
                    // bot is the bottom edge in screen pixels: the top y plus the view's height.
                    val bot: Int = posArray[1] + view.height
                    LogUtil.show(
                        "posArray[0]:${posArray[0]}=======posArray[1]:${posArray[1]}===lastLocationHeight:${lastLocationHeight}" +
                                "======bot:${bot}", "location"
                    )


                    if (lastLocationHeight != -1) {
                        //变化高度
                        val heightOffset = bot - lastLocationHeight
                        // Only jumps of more than 300 px count as keyboard changes. If bot goes
                        // from 1800 to 1100, the offset is -700, so showKeyBoard(true, 700) runs.
                        // Going back to 1800 gives +700, which reports a hide and dismisses the
                        // dialog.
                        val height = abs(heightOffset)

                        //记录键盘的高度
                        if (height > 300) {

                            showKeyBoard(heightOffset < 0, height)
                            // The stored height is only read back at the start of this method, for
                            // logging.
                            StringUtil.setKeyboardHeight(mContext, height)
                        }
                    }

                    //设置上次的高度
                    lastLocationHeight = bot
                }

            }

            //添加布局监听器
            view.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } catch (e: Exception) {
            // Any failure while registering is only printed, which leaves the dialog without
            // keyboard detection.
            e.printStackTrace()
        }
    }


}
