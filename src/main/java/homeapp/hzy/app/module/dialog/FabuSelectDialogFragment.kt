/*
 * Shows a dialog anchored at the bottom with two choices, whose labels are supplied by the caller.
 * newInstance stores both labels and the cancel flag in the arguments, and onCreate reads them
 * into fields. initView then puts each label on its text view and makes that same view report a
 * TYPE_ code. A tap hands the code to mOnDismissListener, if one is set, before dismissing. The
 * close button dismisses without reporting. onStart sizes the dialog to the measured height of the
 * root layout.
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
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class FabuSelectDialogFragment : BaseDialogFragment() {

    private var isCancel:Boolean=true
    private var zituiText:String=""
    private var gongxiangText:String=""
    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBundle = arguments
        mBundle?.let {
            isCancel = mBundle.getBoolean("isCancel")
            // These keys must match the ones written in newInstance.
            zituiText = mBundle.getString("zituiText")
            gongxiangText = mBundle.getString("gongxiangText")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_fabu_select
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
                // Returns true only for BACK while isCancel is false, which consumes the key and
                // keeps the dialog open. Other keys are left to default handling.
                true
            } else {
                false
            }
        }
        // The same view shows the label and takes the tap, so the whole label is the choice's
        // click target.
        mView.findViewById<TypeFaceTextView>(R.id.zitui_text).text=zituiText
        mView.findViewById<TypeFaceTextView>(R.id.zitui_text)
                .setOnClickListener {
                    // Quick repeated taps are ignored, so the choice is reported at most once per
                    // burst.
                    if (FastClickUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // The code reaches the listener before dismiss(). For example, tapping
                    // gongxiang_text delivers 1 while the dialog is still showing.
                    if (mOnDismissListener != null) {
                        mOnDismissListener?.onDismissClick(TYPE_ZITUI)
                    }
                    dismiss()
                }
        mView.findViewById<TypeFaceTextView>(R.id.gongxiang_text).text=gongxiangText
        mView.findViewById<TypeFaceTextView>(R.id.gongxiang_text)
                .setOnClickListener {
                    if (FastClickUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    if (mOnDismissListener != null) {
                        mOnDismissListener?.onDismissClick(TYPE_GONGXIANG)
                    }
                    dismiss()
                }
        // Closes without passing any TYPE_ code to the listener.
        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the layout reports the height its two
        // labels need. That height sizes the bottom-anchored, full-width dialog.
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
         * TYPE_ZITUI is 0, so a listener cannot treat 0 as meaning that nothing was chosen.
         */
        const val TYPE_ZITUI = 0
        const val TYPE_GONGXIANG = 1
        /**
         * The labels are shown exactly as given. isCancel defaults to true, which keeps outside
         * touches and the back key able to close the dialog.
         */
        fun newInstance(zituiText:String,gongxiangText:String,isCancel:Boolean=true): FabuSelectDialogFragment {
            val dialog = FabuSelectDialogFragment()
            val mBundle = Bundle()
            mBundle.putBoolean("isCancel",isCancel)
            mBundle.putString("zituiText",zituiText)
            mBundle.putString("gongxiangText",gongxiangText)
            dialog.arguments = mBundle
            return dialog
        }
    }
}
