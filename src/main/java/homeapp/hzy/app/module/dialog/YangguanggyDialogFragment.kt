/*
 * Shows a dialog whose confirm button stays disabled through a short countdown and then, when
 * pressed, notifies mOnDismissListener and closes the dialog. The isCancel flag comes from the
 * arguments in onCreate, and initView uses it to decide whether outside touches and the back key
 * can close the dialog. initView also starts the countdown: a java.util.Timer fires on its own
 * background thread, posts an empty message to mHandler, and mHandler's handleMessage calls
 * initTime to change the label on the handler's thread. onStart sets the window to a fixed
 * fraction of the screen height, and onDestroy stops both the timer and any messages still queued.
 */
package homeapp.hzy.app.module.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.beldarix.baseframe.base.App
import cn.beldarix.baseframe.base.BaseDialogFragment
import cn.beldarix.baseframe.util.AppUtil
import cn.beldarix.baseframe.util.LogUtil

import homeapp.hzy.app.R

import kotlinx.android.synthetic.main.fragment_dialog_yg_gongyue.view.*

import java.util.Timer
import java.util.TimerTask

class YangguanggyDialogFragment : BaseDialogFragment() {
    // 无内容布局 如： 有数据、没有数据、网络异常、无网络
    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    private var isCancel = true

    companion object {
        /**
         * Defaults to false, which gives a dialog that neither outside touches nor the back key
         * can close; the flag goes in the arguments bundle, so it is still there when the fragment
         * is re-created.
         */
        fun newInstance(isCancel: Boolean = false): YangguanggyDialogFragment {
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            val fragment = YangguanggyDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isFirstVisible = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a bundle without "isCancel" also
            // makes the dialog non-cancelable.
            isCancel = bundle.getBoolean("isCancel")
        }
    }

    // 获得ViewLayoutID
    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_yg_gongyue
    }

    // 如果需要使用UserVisibleHint， override下面方法即可
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so the back key is swallowed only when isCancel is
        // false; otherwise false lets the dialog handle back normally.
        dialog.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && isCancel == false }
        mView.code_time_text.isEnabled = false
        mView.code_time_text.text = "(" + time + "s)我知道了"
        next()
        mView.code_time_text.setOnClickListener {
            if (!mContext.isFastClick()) {
                if (mOnDismissListener != null) {
                    if (mOnDismissListener != null) mOnDismissListener!!.onConfirmClick()
                }
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val displayHeight = App.displayH - AppUtil.getStatusBar(mContext)
        // Takes three quarters of the height below the status bar, using integer division: with
        // 2000 px available, 2000 - 500 gives a 1500 px tall, full-width, centered window.
        val height = displayHeight - displayHeight / 4
        setDialogHeight(height, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT, android.R.style.Animation_Dialog)
    }

    // 在view初始化之后 加载数据
    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    // 默认重试处理 如果特殊请重写
    override fun retry() {
        super.retry()

    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // Clears messages already queued by the timer, so initTime does not run and touch mView
        // after the fragment is destroyed.
        mHandler!!.removeCallbacksAndMessages(null)
    }

    private var timer = Timer()
    private lateinit var timerTask: TimerTask
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so view
     * changes happen there and not on the Timer thread.
     */
    private var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            initTime()
        }
    }

    private var time = 3 //秒数

    private fun initTime() {
        // Trace from 3: the ticks give 2 and 1, which show a disabled "(2s)" and "(1s)" label; the
        // third tick reaches 0, stops the timer, enables the button and resets time to 3 for any
        // later countdown.
        time--
        if (time <= 0) {
            timer.cancel()
            time = 3
            mView.code_time_text.isEnabled = true
            mView.code_time_text.text = "我知道了"
        } else {
            mView.code_time_text.isEnabled = false
            mView.code_time_text.text = "(" + time + "s)我知道了"
        }
    }

    private fun next() {//每秒定时器
        // A cancelled Timer rejects new tasks, so each call replaces it with a fresh Timer before
        // scheduling.
        timer.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler!!.sendEmptyMessage(0)
            }
        }
        // The first tick comes after 1800 ms and then one comes every 1000 ms, so the button
        // enables about 3.8 s after next() is called.
        timer.schedule(timerTask, 1800, 1000)
    }
}
