/*
 * Shows a dialog that asks the user to accept the privacy policy and the user service agreement
 * before going on. The text line gets a tappable, main-colored span over each bracketed title, and
 * each span opens XieyiActivity with its own id and plain title. The confirm and cancel buttons
 * each notify mOnDismissListener with their own callback and then close the dialog. Whether a
 * touch outside or the back key may close it is read from the "isCancel" argument in onCreate and
 * applied in initView.
 */
package homeapp.hzy.app.module.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseActivity
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LinkMovementClickMethod
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.MyClickableSpan
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R
import homeapp.hzy.app.module.guide.XieyiActivity

import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * 第一次提醒是否允许
 */
class FirstAppTipDialogFragment : BaseDialogFragment() {

    /**
     * Defaults to true, but newInstance always stores a value in the arguments, so a dialog built
     * there gets false unless the caller passes true.
     */
    private var isCancel = true

    private var isFirstVisible = true

    override fun getEmptyLayout(): View {
        return mView!!.findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
        }
    }

    companion object {

        /**
         * A fragment is rebuilt from its arguments, so the flag is kept in the Bundle rather than
         * in a constructor parameter.
         */
        fun newInstance(isCancel: Boolean = false): FirstAppTipDialogFragment {
            val fragment = FirstAppTipDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_first_app
    }

    /**
     * Only clears isFirstVisible on the first visible call after the view exists; no other step
     * depends on it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser) {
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

        initRootLayout()

        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // The key listener returns true, consuming the event, only for the back key and only when
        // the dialog is not cancelable; other keys fall through.
        dialog.setCanceledOnTouchOutside(isCancel)
        dialog.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // The three arrays line up by index: the bracketed text to find, the title passed to the
        // agreement page, and its id (1 for the privacy policy, 0 for the service agreement).
        val tipTitles = arrayOf("《隐私政策》", "《用户服务协议》")
        val removeTitles = arrayOf("隐私政策", "用户服务协议")
        val typeTips = arrayOf<Int>(1, 0)
        val textTips: TypeFaceTextView = mView.findViewById(R.id.yinsi_text)
        val sp = putStrMultiClick(
            textTips, mContext, tipTitles, removeTitles, typeTips, "点击查看完整的《隐私政策》和《用户服务协议》"
        )
        textTips.text = sp
        val confirmText: TypeFaceTextView = mView.findViewById(R.id.confirm_text)
        confirmText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignores a second tap that comes too fast, so the listener is not notified twice.
                if (mContext.isFastClick()) {
                    return
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener?.onConfirmClick()
                }
                dismiss()
            }
        })
        val cancelText: TypeFaceTextView = mView.findViewById(R.id.cancel_text)
        cancelText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mContext.isFastClick()) {
                    return
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener?.onDismissClick()
                }
                dismiss()
            }
        })

    }

    override fun onStart() {
        super.onStart()
        // The dialog takes two thirds of the screen below the status bar; for a 1920 px display
        // and a 60 px status bar, 1860 - 620 = 1240 px.
        val screenHeight = App.getDisplayH() - AppUtil.getStatusBar(mContext)
        setDialogHeight(
            screenHeight - screenHeight / 3,
            Gravity.CENTER,
            -1,
            android.R.style.Animation_Dialog
        )
    }

    /**
     * 给文本中每个关键字加上点击跳转协议页和主题色
     */
    private fun putStrMultiClick(
        textView: TextView,
        context: BaseActivity,
        keyword: Array<String>,
        titles: Array<String>,
        ids: Array<Int>,
        strtext: CharSequence
    ): SpannableString {
        // The context is read back through the weak reference at once, so spans are added only
        // when that read is not null; otherwise the plain text is returned.
        val weakReference = WeakReference<Activity>(context)
        val activity = weakReference.get()
        val style = SpannableString(strtext)
        if (activity != null) {
            // A movement method must be set for ClickableSpan taps to be dispatched, and the
            // transparent highlight hides the tap highlight color.
            textView.movementMethod = LinkMovementClickMethod.getInstance()
            textView.highlightColor = resources.getColor(R.color.transparent)
            for (i in keyword.indices) {
                val title = titles[i]
                // Pattern.quote makes the keyword match literally. In the text used here, 《隐私政策》
                // covers indexes 7 to 13 and 《用户服务协议》 covers 14 to 22.
                val pattern = Pattern.compile(Pattern.quote(keyword[i]))
                val matcher = pattern.matcher(style)
                // Every match gets its own pair of spans, so a keyword that appears twice is
                // tappable in both places.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    style.setSpan(object : MyClickableSpan() {
                        override fun onClick(widget: View) {
                            // The index i is captured by the span, so each span opens the page for
                            // its own keyword.
                            val id = ids[i]
                            XieyiActivity.newInstance(context, id, title)
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    style.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.main_color)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return style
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
