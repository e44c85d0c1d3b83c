/*
 * Shows a result dialog in one of two fixed forms, chosen by isShenhezhong. One form shows the
 * wd_rz_shenhezhong image with a review-pending message; the other shows the fabuchenggong image
 * with a publish-success message. newInstance writes both flags into the arguments and onCreate
 * reads them back. initView fills the image, texts and button and applies the cancel rules, and
 * onStart sizes the window to the measured root layout. The confirm button notifies
 * mOnDismissListener and then closes the dialog.
 */
package homeapp.hzy.app.module.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.widget.TypeFaceTextView

import homeapp.hzy.app.R

class RenzhengShenheDialogFragment:BaseDialogFragment() {
    private var isShenhezhong:Boolean=false
    /**
     * This defaults to true, but newInstance defaults isCancel to false. A dialog created through
     * newInstance without that argument therefore cannot be closed by an outside tap or the back
     * key.
     */
    private var isCancel=true
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
       // If there is no Bundle, both field defaults stay in place.
       arguments?.let {

           isCancel=it.getBoolean("isCancel")
           isShenhezhong=it.getBoolean("isShenhezhong")
        }
    }

    override fun getLayoutId():Int{
        return R.layout.fragment_dialog_renzheng_shenhe
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs the same initialization as onCreateView when the fragment becomes visible while the
        // base class flags say the view exists but the root is not yet initialized.
        if (isInitView() && isVisibleToUser&&!isInitRoot()) {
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
        LogUtil.show("========initview","height")

        dialog.setCanceledOnTouchOutside(isCancel)//设置点击外部可以执行点击事件可以取消
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog:DialogInterface, keyCode:Int, event:KeyEvent):Boolean {
                // Returns true for back keys only when isCancel is false, which swallows the key
                // and keeps the dialog open. Otherwise the key passes through.
                return (keyCode == KeyEvent.KEYCODE_BACK) && !isCancel//禁止按返回按钮
            }
        });
        // Both branches set the same four views and give the button the same background and label.
        // Only the image and the title and content texts differ.
        if (isShenhezhong){
            mView.findViewById<ImageView>(R.id.bg_img).setBackgroundResource(R.drawable.wd_rz_shenhezhong)
            mView.findViewById<TypeFaceTextView>(R.id.title_text).text="提交成功，请耐心等待后台审核！"
            mView.findViewById<TypeFaceTextView>(R.id.content_text).text="预计3个工作日内审核完毕，审核结果会第一时间通知您。"
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setBackgroundResource(R.drawable.maincolor_big_bg_selector)
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text).text="好的"
        }else {
            mView.findViewById<ImageView>(R.id.bg_img).setBackgroundResource(R.drawable.fabuchenggong)
            mView.findViewById<TypeFaceTextView>(R.id.title_text).text="恭喜您，发布成功！"
            mView.findViewById<TypeFaceTextView>(R.id.content_text).text="恭喜您，发布成功！"
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setBackgroundResource(R.drawable.maincolor_big_bg_selector)
            mView.findViewById<TypeFaceTextView>(R.id.confirm_text).text="好的"
        }

        // Rapid repeat taps are filtered. The listener callback runs before dismiss, and a null
        // listener is skipped.
        mView.findViewById<TypeFaceTextView>(R.id.confirm_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()){
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }
    }



    override fun onStart() {
        super.onStart()
        // With UNSPECIFIED specs from measure(0,0), measuredHeight is the layout's natural height,
        // which becomes the centered, full-width window height.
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
         * @param isShenhezhong 是否是审核中
         */
        fun newInstance(isShenhezhong:Boolean=true,isCancel:Boolean=false): RenzhengShenheDialogFragment {
            val bundle= Bundle()
            val fragment= RenzhengShenheDialogFragment()
            bundle.putBoolean("isCancel",isCancel)
            bundle.putBoolean("isShenhezhong",isShenhezhong)
            fragment.arguments=bundle
            return fragment
        }
    }

}
