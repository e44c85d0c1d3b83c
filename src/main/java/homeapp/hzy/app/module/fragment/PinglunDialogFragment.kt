/*
 * Shows a bottom comment-input dialog whose target type and id, reply id, draft text, hint and
 * cancelability arrive in the argument bundle built by newInstance and are read back in onCreate.
 * A global layout listener on the root layout tracks the root's on-screen bottom edge to detect
 * the soft keyboard. showKeyBoard dismisses the dialog when the keyboard closes, except for the
 * one change that follows onPause setting isPause. A PublishEvent of type 6 inserts an @ span and
 * reopens the keyboard. Sending passes the text and the @ ids to mOnDismissListener.onConfirmClick
 * and dismisses, and onDestroy hands any unsent text to setContentComment.
 */
package homeapp.hzy.app.module.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.LinearLayout

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.LogUtil
import cn.beldarix.baseframe.util.StringUtil
import cn.beldarix.baseframe.util.showToast
import cn.beldarix.baseframe.widget.MsgEditText

import homeapp.hzy.app.R
import homeapp.hzy.app.module.activity.FriendListActivity
import homeapp.hzy.app.module.chat.PublishEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PinglunDialogFragment : BaseDialogFragment() {
    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.root_layout)
    }

    private var objectId: Int = 0
    private var replyId: Int = 0
    private var objectType: Int = 0
    /**
     * When false, touches outside the dialog, the back key and taps on view_temp_comment all leave
     * the dialog open.
     */
    private var isCancel:Boolean = true
    private var contentHint:String = ""
    /**
     * Keys read here must match those written by newInstance; with no arguments every field keeps
     * its default, so isCancel stays true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            isClearAlpha = bundle.getBoolean("isClearAlpha")
            setContentComment(bundle.getString("content"))
            contentHint = bundle.getString("contentHint")
            objectType = bundle.getInt("objectType")
            objectId = bundle.getInt("objectId")
            replyId = bundle.getInt("replyId")

        }
    }

    companion object {

        /**
         * objectType, objectId and replyId are only carried through to onConfirmClick; content
         * becomes the starting draft and contentHint the edit box hint. With the defaults the
         * dialog is cancelable and isClearAlpha is false.
         */
        fun newInstance(objectType:Int,objectId:Int,replyId:Int,content: String,contentHint:String,isClearAlpha: Boolean = false,isCancel: Boolean = true) : PinglunDialogFragment{
            val fragment = PinglunDialogFragment()
            val args = Bundle()
            args.putInt("objectType",objectType)
            args.putInt("objectId",objectId)
            args.putInt("replyId",replyId)
            args.putString("contentHint",contentHint)
            args.putString("content", content)
            args.putBoolean("isClearAlpha", isClearAlpha)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_comment_bot
    }

    /**
     * Lazy path: if the view already exists but the root has not been initialized, becoming
     * visible runs initRootLayout and initData.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isInitView() && !isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    /**
     * Set by onPause so that the next keyboard change reported to showKeyBoard is absorbed instead
     * of dismissing the dialog.
     */
    private var isPause = false
    /**
     * Called from the layout listener below. While isPause is set, one call only clears the flag;
     * otherwise a closing keyboard (isShow false) dismisses the dialog, and an opening one changes
     * nothing here.
     */
    override fun showKeyBoard(isShow: Boolean, height: Int) {
        LogUtil.show("showKeyBoard====isShow:" + isShow + "=====height:"+height,"location")
        if (isPause){
            isPause = false
        }else{
            if (!isShow) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Saves the current edit text before the view goes away, so a draft survives a dismiss
        // without sending.
        setContentComment(getMView().findViewById<MsgEditText>(R.id.comment_edit).text.toString())
        // Detaches the same listener instance registered in addOnSoftKeyBoardVisibleListener;
        // globalLayoutView is null if initView never ran.
        globalLayoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                onGlobalLayoutListener)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    /**
     * Runs on the main thread; only type 6 is handled and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        when (event.type) {
            6 -> {
                // The mention's id is later collected through userIdString in
                // requestSendCommentReply.
                getMView().findViewById<MsgEditText>(R.id.comment_edit).addAtSpan(event.ateValue, event.ateName, event.ateId.toString())
                //插入@后等布局完成再重新弹出键盘
                getMView().findViewById<MsgEditText>(R.id.comment_edit).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed on its first call, so each event reopens the keyboard once, 100
                        // ms after the next layout pass.
                        getMView().findViewById<MsgEditText>(R.id.comment_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        getMView().findViewById<MsgEditText>(R.id.comment_edit).postDelayed(object : Runnable {
                            override fun run() {
                                mContext.showSoft(getMView().findViewById<MsgEditText>(R.id.comment_edit))
                            }
                        }, 100)
                    }
                })
            }
        }
    }

    override fun initView(mView: View) {
        var rootLayout = mView.findViewById<LinearLayout>(R.id.root_layout)
        addOnSoftKeyBoardVisibleListener(rootLayout)

        dialog.setCanceledOnTouchOutside(isCancel)
        //监听返回键，不可取消时拦截
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                // Returning true consumes the back key so the dialog stays; false lets the default
                // back handling cancel it.
                true
            } else {
                false
            }
        }

        //view_temp_comment
        mView.findViewById<View>(R.id.view_temp_comment).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel){
                dismiss()
            }
            // Returning false leaves the touch unconsumed.
            false
        }
        // Restores a saved draft with the cursor at its end; an empty draft leaves the hint
        // visible.
        if (getContentComment().length > 0) {
            mView.findViewById<MsgEditText>(R.id.comment_edit).setText(getContentComment())
            mView.findViewById<MsgEditText>(R.id.comment_edit).setSelection(
                    getContentComment().length)
        }
        mView.findViewById<MsgEditText>(R.id.comment_edit).hint = contentHint
        mView.findViewById<ImageButton>(R.id.ate_comment).setOnClickListener {
            if (!mContext.isFastClick()) {
                FriendListActivity.newInstance(mContext, "@")
            }
        }
        mView.findViewById<ImageButton>(R.id.send_comment).setOnClickListener {

            if (!mContext.isFastClick()) {
                val content = mView.findViewById<MsgEditText>(R.id.comment_edit).text.toString()
                // Empty text only shows a toast; any non-empty text, even spaces, goes on to
                // requestSendCommentReply.
                if (TextUtils.isEmpty(content)) {
                    showToast(mContext, "评论内容不能为空")
                } else {
                    requestSendCommentReply(content)
                }
            }
        }

        mView.findViewById<MsgEditText>(R.id.comment_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Warns on every edit at or above 500 characters; nothing here shortens the text.
                if(s!=null && s.length >= 500){
                    showToast(mContext,"最多输入500字")
                }
            }
        })
    }
    override fun onStart() {
        super.onStart()
        // Sets the dialog to one third of App.displayH on each start, e.g. 640 for a display
        // height of 1920.
        setDialogHeight(App.displayH/3)
    }


    private fun initData() {

    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so that the keyboard closing while the fragment is paused does not
        // dismiss the dialog.
        if (isInitRoot) {
            LogUtil.show("onPause====","location")
            isPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInitRoot) {
            LogUtil.show("onResume====","location")
            // After 100 ms, asks mContext.showSoft to reopen the keyboard on the edit box, pairing
            // with onPause so returning to the dialog brings the keyboard back.
            getMView().findViewById<LinearLayout>(R.id.comment_layout_real).postDelayed(object:Runnable{
                override fun run() {
                    mContext.showSoft(getMView().findViewById<MsgEditText>(R.id.comment_edit))

                }
            },100)
        }
    }

    override fun retry() {
        super.retry()
    }

    internal fun requestSendCommentReply(content: String) {
        // Nothing is sent or dismissed unless isNoLoginToLogin returns true.
        if (mContext.isNoLoginToLogin()){
            // Collects the ids of the @ mentions; an empty or null result is normalized to an
            // empty string before being passed on.
            ateId = getMView().findViewById<MsgEditText>(R.id.comment_edit).userIdString
            if (TextUtils.isEmpty(ateId)) {
                ateId = ""
                LogUtil.show("============" + "没有ate")
            } else {
                LogUtil.show("============" + ateId)

            }
            // With no listener set, the text is dropped but the dialog still dismisses.
            mOnDismissListener?.let {
                mOnDismissListener?.onConfirmClick(objectId,replyId,content,ateId,objectType)

            }
            dismiss()
        }

    }

    private var ateId: String = ""


    private var lastLocationHeight = -1//上次布局时根布局底部的Y坐标
    private var globalLayoutView:View ? = null

    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 增加对键盘显示隐藏的监听
     *
     * @param view
     */
    private fun addOnSoftKeyBoardVisibleListener(view: View) {
        globalLayoutView = view
        try {
            // The stored height is only logged; the listener measures the keyboard afresh on each
            // layout.
            val sharedPreHeight = StringUtil.getKeyBoardHeight(mContext)
            LogUtil.show(" sharedPreHeight:" + sharedPreHeight,"location")
            onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    val posArray = IntArray(2)
                    view.getLocationOnScreen(posArray)
                    // Bottom edge of the root on screen in pixels; an opening keyboard pushes the
                    // dialog up and lowers this value.
                    val bot = posArray[1] + view.height
                    LogUtil.show("posArray[0]:" + posArray[0] + "=======posArray[1]:" + posArray[1]
                            + "===lastLocationHeight:" + lastLocationHeight + "======bot:" + bot,"location")

                    // The first layout only records the baseline.
                    if (lastLocationHeight != -1) {
                        val heightDiff = bot - lastLocationHeight
                        val heightabs = Math.abs(heightDiff)
                        // Changes of 300 px or less are ignored. E.g. the bottom moving from 1800
                        // to 1000 gives heightDiff -800, so showKeyBoard(true, 800) runs and 800
                        // is stored as the keyboard height; moving back to 1800 gives +800,
                        // reported as a closing keyboard.
                        if (heightabs > 300) {
                            showKeyBoard(heightDiff < 0, heightabs)
                            StringUtil.setKeyboardHeight(mContext, heightabs)
                        }
                    }
                    // Updated on every layout, even small changes, so each diff compares against
                    // the immediately previous layout.
                    lastLocationHeight = bot
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
