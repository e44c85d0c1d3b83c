/*
 * Shows a comment list for one object inside a bottom-sheet dialog that opens fully expanded at
 * three quarters of the screen height. newInstance packs objectId, eventType and isCancel into the
 * arguments, and onCreate restores them. initView applies isCancel to outside touches and the Back
 * key, wires the close icon, and puts a CommentListFragment into fragment_layout. onStart then
 * clears sticky EventBus events, sizes the sheet's parent view and forces the behavior to the
 * expanded state.
 */
package homeapp.hzy.app.module.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseSheetDialogFragment
import cn.beldarix.baseframe.util.FastClickUtil
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.viewSetLayoutParamsWh

import homeapp.hzy.app.R
import kotlinx.android.synthetic.main.fragment_dialog_comment_list.view.*

import org.greenrobot.eventbus.EventBus

class CommentListDialogFragment : BaseSheetDialogFragment() {
    companion object {

        /**
         * isCancel defaults to true, so callers get an ordinary dismissible sheet unless they pass
         * false.
         */
        fun newInstance(objectId: Int, eventType: String, isCancel:Boolean=true): CommentListDialogFragment {
            val fragment = CommentListDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            args.putString("eventType", eventType)
            args.putInt("objectId", objectId)
            fragment.arguments = args
            return fragment
        }
    }
    override fun getEmptyLayout(): View = mView.root_layout

    private var objectId = 0
    /**
     * When false, the dialog ignores outside touches and swallows Back, so only the close icon
     * dismisses it.
     */
    private var isCancel = true
    private var eventType = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            eventType = bundle.getString("eventType")
            objectId = bundle.getInt("objectId")
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_dialog_comment_list

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Same lazy-init pattern as onCreateView, taken when visibility arrives before the root is
        // built.
        if (isInitView && isVisibleToUser && !isInitRoot!!) {
            //懒加载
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
        dialog.setCanceledOnTouchOutside(isCancel)
        // The listener returns true, consuming the event, only for Back when isCancel is false;
        // every other key and case falls through to the default handling.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel })
        mView.close_img.setOnClickListener { v ->
            if(!FastClickUtil.isFastClick()) {
                dismiss()
            }
        }
        // The child list gets eventType and objectId unchanged. commitAllowingStateLoss lets the
        // commit proceed even after state has been saved, but the transaction may then be lost on
        // restore.
        val mFragment: Fragment = CommentListFragment.newInstance(eventType, objectId, true, false)
        childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_layout, mFragment)
                .commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // This clears every sticky event on the default bus, not only those of this dialog, each
        // time the sheet starts.
        EventBus.getDefault().removeAllStickyEvents()
        setDialogHeight()
        // Integer arithmetic: with displayH 1920, the result is 1920 - 480 = 1440 px.
        val AspectRatio = (App.displayH-App.displayH/4)
        val bottomSheet = mView.parent
        // The parent must be a View for the sizing and BottomSheetBehavior.from calls; from throws
        // if that view has no BottomSheetBehavior in its layout params.
        if (bottomSheet != null && bottomSheet is View) {
            bottomSheet.viewSetLayoutParamsWh(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AspectRatio) //给它设置个高度
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (behavior != null) {
                // With collapsing skipped, dragging the sheet down goes straight to hidden instead
                // of stopping at a peek height.
                behavior.skipCollapsed = true//跳过折叠
                behavior.state = BottomSheetBehavior.STATE_EXPANDED//设置初始状态，这里还可以设置STATE_COLLAPSED(折叠),STATE_DRAGGING(拖拽),STATE_SETTLING,STATE_HIDDEN(可以拖拽dialog消失)
            }
        }
    }
    private fun initData(){

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot!!) {
        }
    }
}
