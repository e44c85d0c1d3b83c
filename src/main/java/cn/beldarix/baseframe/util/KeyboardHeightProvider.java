/*
 * Detects the soft keyboard by showing a transparent, zero-width, full-height PopupWindow whose
 * soft-input mode is adjust-resize, so the popup resizes as the keyboard opens or closes. The
 * constructor inflates the layout and registers a global layout listener. start() shows the popup
 * once the activity content view has a window token, and each layout pass compares the popup's
 * on-screen bottom with the previous one. Jumps over 300 are sent to the observer and saved
 * through StringUtil, and close() stops callbacks and dismisses.
 */
package cn.beldarix.baseframe.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.beldarix.baseframe.R;

/**
 * 监听软键盘高度
 */

public class KeyboardHeightProvider extends PopupWindow {

    private KeyboardHeightObserver observer;

    private Activity activity;
    private View popupView;
    private View parentView;
    /**
     * A value of -1 means no bottom edge has been recorded yet, so the first layout pass only
     * records one and reports nothing.
     */
    private int lastLocationHeight = -1;

    /**
     * @param activity 传入Activity
     * @param observer 软键盘高度回调
     */
    public KeyboardHeightProvider(Activity activity, KeyboardHeightObserver observer) {
        super(activity);
        this.observer = observer;
        this.activity = activity;
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, popupView and parentView stay null, and start() then does
        // nothing.
        if (inflator != null) {
            this.popupView = inflator.inflate(R.layout.popupwindow, null, false);
            this.setContentView(popupView);   //最后用一个布局获取在屏幕中的位置

            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            parentView = activity.findViewById(android.R.id.content);

            // Zero width keeps the popup from covering content, while MATCH_PARENT height lets its
            // bottom edge follow the resized window.
            this.setWidth(0);
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (popupView != null) {
                        handleOnGlobalLayout();
                    }
                }
            });
        }
    }

    /**
     * 弹出键盘高度的PopupWindow
     */
    public void start() {
        if (parentView != null && popupView!=null) {
            // Showing is posted and then skipped when the view has no window token yet or the
            // popup is already showing. start() can be called again later.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing() && parentView.getWindowToken() != null) {
                        setBackgroundDrawable(new ColorDrawable(0));
                        showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * 关闭PopupWindow
     */
    public void close() {
        // Clearing the observer first means layout passes caused by the dismissal no longer reach
        // it.
        this.observer = null;
        this.dismiss();
    }

    private void handleOnGlobalLayout() {
        /** 获取view在屏幕中所处的位置 */
        int locations[]=new int[2];
        popupView.getLocationOnScreen(locations);
        int bot = locations[1] +popupView.getHeight();
        LogUtil.INSTANCE.show("locations[0]"+locations[0]+"=======locations[1]:"+locations[1]+"===lastLocationHeight:"+lastLocationHeight+"======bot:"+bot,"keyboardHeight");
        if (lastLocationHeight==-1){
            /** 还未获得数据时 */
        }else{
            /** 与上次底部位置的差值 */
            int keyH = bot - lastLocationHeight;
            boolean flag;
            int keyboardH = Math.abs(keyH);
            // Differences of 300 or less produce no callback, but lastLocationHeight is still
            // updated below.
            if (keyboardH>300){
                //差值超过300时视为软键盘弹出或收起
                LogUtil.INSTANCE.show("软键盘是否弹出："+(keyH<0)+"软键盘高度："+keyboardH,"keyboardHeight");
                if (keyH>=0){
                    flag = false;
                }else {
                    flag = true;
                }
                notifyKeyboardHeightChanged(flag,keyboardH);
                // The height is saved on hide as well as show, since keyboardH is always the
                // absolute difference.
                StringUtil.INSTANCE.setKeyboardHeight(activity,keyboardH);
            }
        }
        // The bottom is recorded on every pass, so each later comparison uses only the most recent
        // layout.
        lastLocationHeight = bot;//将之前进行赋值
    }

    private void notifyKeyboardHeightChanged(boolean showOrHideKeyboard, int lastkeyboardHeight) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(showOrHideKeyboard,lastkeyboardHeight);
        }
    }

}
