/*
 * Shows a message dialog with a caller-supplied content string and a close image, with cancel
 * behaviour controlled by isCancel. newInstance stores both values in the arguments and onCreate
 * reads them. initView sets the cancel rules, the back_img close action and the text, and onStart
 * sizes the window from the measured root layout. Closing calls only dismiss, so
 * mOnDismissListener is never notified here.
 */
package homeapp.hzy.app.module.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class SignDialogFragment:BaseDialogFragment() {
    private var isCancel=true
    private var content:String=""
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
       // Keys must match those written by newInstance. With no Bundle, content stays empty and
       // isCancel stays true.
       arguments?.let {
           isCancel=it.getBoolean("isCancel")
           content=it.getString("content")
        }
    }

    override fun getLayoutId():Int{
        return R.layout.fragment_dialog_qiandao
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView() && isVisibleToUser&&!isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Initializes the root and data before returning the inherited mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }
    override fun initView(mView: View) {
        LogUtil.show("========initview","height")

        dialog.setCanceledOnTouchOutside(isCancel)//设置点击外部可以执行点击事件可以取消
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog:DialogInterface, keyCode:Int, event:KeyEvent):Boolean {
                // Swallows the back key only while isCancel is false, so such a dialog can be
                // closed only through back_img.
                return (keyCode == KeyEvent.KEYCODE_BACK) && !isCancel//禁止按返回按钮
            }
        });
        // back_img is the close control for this dialog. Taps that FastClickUtil reports as too
        // quick are ignored.
        mView.findViewById<ImageView>(R.id.back_img).setOnClickListener {
            if (!FastClickUtil.isFastClick()){
                dismiss()
            }

        }
        mView.findViewById<TypeFaceTextView>(R.id.content_text).text=content
    }



    override fun onStart() {
        super.onStart()
        // root_layout is a LinearLayout in this layout, so the cast type must match it.
        // measure(0,0) yields its natural height for setDialogHeight.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0,0)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight,Gravity.CENTER,android.view.WindowManager.LayoutParams.MATCH_PARENT,android.R.style.Animation_Dialog)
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
         * @param isCancel 是否可以取消
         */
        fun newInstance(content:String,isCancel:Boolean=true): SignDialogFragment {
            val bundle= Bundle()
            val fragment= SignDialogFragment()
            bundle.putBoolean("isCancel",isCancel)
            bundle.putString("content",content)
            fragment.arguments=bundle
            return fragment
        }
    }

}
