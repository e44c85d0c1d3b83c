/*
 * Shows a centred dialog with a title, an optional left-side icon and a block of text. newInstance
 * stores the content, title, icon resource and cancel flag in the fragment arguments, and onCreate
 * reads them back into fields. initView copies those fields into the layout and sets up how the
 * dialog closes. onStart measures the root layout and passes its height to setDialogHeight with
 * centred gravity and full width.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class ContentDialogFragment : BaseDialogFragment() {

    private var title: String = ""
    private var imgResources = 0
    /**
     * Starts as true, so the dialog stays cancellable if no arguments are attached.
     */
    private var isCancel: Boolean = true
    private var content: String = ""

    override fun getEmptyLayout(): View {
        return mView.findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBundle = arguments
        mBundle?.let {
            // These keys must match the ones written in newInstance.
            content = mBundle.getString("content")
            title = mBundle.getString("title")
            imgResources = mBundle.getInt("imgResources")
            isCancel = mBundle.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_content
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
        // With isCancel false, neither an outside touch nor the back key (see the listener below)
        // closes the dialog, so back_img is the way to close it here.
        dialog.setCanceledOnTouchOutside(isCancel)//触摸dialog之外的地方销毁dialog

        // 不可取消时拦截返回键
        dialog.setOnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK&&!isCancel) {
                // Returning true consumes the event. For example, with isCancel false, BACK gives
                // true and the dialog stays open. Any other key, or any key while cancellable,
                // returns false and gets default handling.
                true
            } else {
                false
            }
        }

        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener {
            // Taps that FastClickUtil reports as too quick are ignored, so a burst of taps calls
            // dismiss only once.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<TypeFaceTextView>(R.id.title_text).text=title
        // A 0 in the other three slots means no drawable there, and an imgResources of 0 leaves
        // the title without an icon.
        mView.findViewById<TypeFaceTextView>(R.id.title_text).
                setCompoundDrawablesWithIntrinsicBounds(imgResources, 0, 0, 0)
        mView.findViewById<TypeFaceTextView>(R.id.content_text).text=content
    }

    override fun onStart() {
        super.onStart()
        // Passing 0 for both arguments is MeasureSpec UNSPECIFIED with size 0, so the layout
        // reports its natural content height, unconstrained by the screen.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0,0)
        val height=mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight
        //dialogfragment显示的样式，显示的高度和宽度
        setDialogHeight(height, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)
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

        fun newInstance(content:String,title:String,imgResources:Int,isCancel:Boolean=true): ContentDialogFragment {
            val dialog = ContentDialogFragment()
            val mBundle = Bundle()
            mBundle.putString("content",content)
            mBundle.putString("title",title)
            mBundle.putInt("imgResources",imgResources)
            mBundle.putBoolean("isCancel",isCancel)
            dialog.arguments = mBundle
            return dialog
        }
    }
}
