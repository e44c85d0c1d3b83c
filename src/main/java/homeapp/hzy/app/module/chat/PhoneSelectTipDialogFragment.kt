/*
 * Shows a dialog offering two phone numbers taken from its arguments, each labelled with a prefix.
 * Tapping one passes that number to mOnDismissListener.onConfirmClick and then dismisses. Cancel
 * dismisses without a callback. isCancel controls whether outside touches and the back key can
 * close the dialog, and onStart sizes the dialog to the measured height of its root layout.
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

class PhoneSelectTipDialogFragment : BaseDialogFragment() {


    companion object {
        /**
         * Both numbers and the cancel flag are stored in the arguments bundle and read back in
         * onCreate; isCancel defaults to true.
         */
        fun newInstance(phone: String, phone2: String, isCancel: Boolean = true): PhoneSelectTipDialogFragment {
            val myfragment = PhoneSelectTipDialogFragment()
            var bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putString("phone", phone)
            bundle.putString("phone2", phone2)
            myfragment.arguments = bundle

            return myfragment
        }
    }

    override fun getEmptyLayout(): View {

        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * These stay empty when the fragment has no arguments, and the labels then show only their
     * prefixes.
     */
    private var phone: String = ""
    private var phone2: String = ""
    private var isCancel: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            phone = getString("phone")
            phone2 = getString("phone2")


        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_phone_select_tip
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


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }


    override fun initView(mView: View) {
        dialog.setCanceledOnTouchOutside(isCancel)
        // Consumes the back key only when the dialog is not cancelable.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            //监听返回键的处理，不可取消时拦截
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<TypeFaceTextView>(R.id.cancel_text_share).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                dismiss()
            }
        }
        // The label adds a prefix, but the click below reports the raw number without it.
        mView.findViewById<TypeFaceTextView>(R.id.baidu_map_text).text = "手机号1：" + phone
        mView.findViewById<TypeFaceTextView>(R.id.baidu_map_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // The listener runs before dismiss, and a second quick tap is dropped by
                // FastClickUtil.
                mOnDismissListener?.onConfirmClick(phone)
                dismiss()
            }
        }
        mView.findViewById<TypeFaceTextView>(R.id.gaode_map_text).text = "手机号2：" + phone2
        mView.findViewById<TypeFaceTextView>(R.id.gaode_map_text).setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                mOnDismissListener?.onConfirmClick(phone2)
                dismiss()
            }
        }
    }


    override fun onStart() {
        // Clears all sticky events on the default bus every time the dialog starts.
        EventBus.getDefault().removeAllStickyEvents()
        super.onStart()
        // measure(0, 0) uses UNSPECIFIED specs, which gives the content's natural height for
        // setDialogHeight.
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
