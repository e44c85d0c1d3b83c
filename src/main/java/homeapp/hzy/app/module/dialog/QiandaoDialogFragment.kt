/*
 * Shows a tip dialog with a single confirm button. Its message, button label and button color
 * arrive through the arguments Bundle that newInstance builds. onCreate copies that Bundle into
 * the fields, and initView pushes the values into the layout, sets the cancel rules and wires the
 * confirm click. onStart then sizes the window to the measured height of the root layout. The
 * confirm click notifies the inherited mOnDismissListener first and then dismisses the dialog.
 */
package homeapp.hzy.app.module.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.ColorRes
import android.text.method.ScrollingMovementMethod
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

class QiandaoDialogFragment:BaseDialogFragment() {
    private var isHideCancel:Boolean =false
    private var isPaishe:Boolean =false
    private var content:String=""
    private var isCancel=true
    private var confirmStr:String=""
    private var cancelString:String=""
    /**
     * These field defaults apply only when no arguments are set. newInstance always attaches a
     * Bundle, so its defaults win, for example black for both colors.
     */
    private var confirmColor:Int= R.color.main_color
    private var cancelColor:Int=R.color.black
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
       // Keys must match those written in newInstance. The isShowAlpha flag is stored in the
       // inherited isClearAlpha field.
       arguments?.let {
           confirmStr=it.getString("confirmStr")
           cancelString=it.getString("cancelString")
           confirmColor=it.getInt("confirmColor")
           cancelColor=it.getInt("cancelColor")
           content=it.getString("content")
           isCancel=it.getBoolean("isCancel")
           isPaishe=it.getBoolean("isPaishe")
           isHideCancel=it.getBoolean("isHideCancel")
           isClearAlpha=it.getBoolean("isShowAlpha")
        }
    }

    override fun getLayoutId():Int{
        return R.layout.fragment_dialog_tip_qiandao
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Repeats the onCreateView initialization when the fragment becomes visible after its view
        // exists but before the base class reports the root as initialized.
        if (isInitView() && isVisibleToUser&&!isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Calls the base first, then initRootLayout and initData, and returns the inherited mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()

        return mView
    }
    override fun initView(mView: View) {
        LogUtil.show("========initview","height")

        // With isCancel false, tapping outside the dialog no longer closes it.
        dialog.setCanceledOnTouchOutside(isCancel)//设置点击外部可以执行点击事件可以取消
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog:DialogInterface, keyCode:Int, event:KeyEvent):Boolean {
                // Consumes back-key events only when cancelling is off. With isCancel=false,
                // KEYCODE_BACK returns true and the dialog stays open; with isCancel=true it
                // returns false and normal back handling closes it.
                return (keyCode == KeyEvent.KEYCODE_BACK) && !isCancel//禁止按返回按钮
            }
        });
        mView.findViewById<TypeFaceTextView>(R.id.content_text).setText(content)
        // ScrollingMovementMethod lets a long message scroll inside the text view instead of being
        // cut off.
        mView.findViewById<TypeFaceTextView>(R.id.content_text).movementMethod=ScrollingMovementMethod.getInstance()
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).text=confirmStr
        // confirmColor is a color resource id resolved through resources, so a raw ARGB value here
        // would fail the resource lookup.
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setTextColor(mView.resources.getColor(confirmColor))
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            // Taps that FastClickUtil reports as too quick are ignored. Otherwise the listener is
            // told before dismiss runs, and with no listener the tap just dismisses.
            if (!FastClickUtil.isFastClick()){
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }
    }



    override fun onStart() {
        super.onStart()
        // measure(0,0) passes UNSPECIFIED specs, so root_layout reports its natural height. That
        // height is passed to setDialogHeight with centered gravity, full width and the platform
        // dialog animation.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0,0)
        setDialogHeight(mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,Gravity.CENTER,android.view.WindowManager.LayoutParams.MATCH_PARENT,android.R.style.Animation_Dialog)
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
         * @param content 内容
         * @param isCancel 是否可以取消,点外部和返回键
         */
        fun newInstance(content:String,
                        isShowAlpha:Boolean=true,
                        isCancel:Boolean=true,
                        confirmStr:String = "我知道了",
                        cancelString:String="取消",
                        @ColorRes confirmColor:Int=R.color.black,
                        @ColorRes cancelColor:Int=R.color.black,
                        isHideCancel:Boolean=false,
                        isPaishe:Boolean=false): QiandaoDialogFragment {
            val bundle= Bundle()
            val fragment= QiandaoDialogFragment()
            bundle.putString("content",content)
            bundle.putString("confirmStr",confirmStr)
            bundle.putString("cancelString",cancelString)
            bundle.putInt("confirmColor",confirmColor)
            bundle.putInt("cancelColor",cancelColor)
            bundle.putBoolean("isCancel",isCancel)
            bundle.putBoolean("isShowAlpha",isShowAlpha)
            bundle.putBoolean("isHideCancel",isHideCancel)
            bundle.putBoolean("isPaishe",isPaishe)
            fragment.arguments=bundle
            return fragment
        }
    }


}
