// Stand-in for ImmersionBar (com.gyf.barlibrary), written for this project from its calls; not the library.
// Collects the status-bar settings and applies them to the activity's window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stores each setting in a field and applies them to the window only in init, so nothing changes
 * on screen until init is called.
 */
public class ImmersionBar {
    private Activity mActivity;
    private int mStatusBarColor = Color.BLACK, mNavigationBarColor = Color.BLACK;
    private boolean mDarkFont, mFitsSystemWindows, mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private ImmersionBar(Activity activity) { mActivity = activity; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, navigationBarColorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * statusAlpha is ignored in this stub, unlike ImmersionBar, which uses it to darken the status
     * bar on devices where the dark font is not supported.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        window.setNavigationBarColor(mNavigationBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mStatusBarColor == Color.TRANSPARENT) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) content.getChildAt(0).setFitsSystemWindows(mFitsSystemWindows);
        if (mKeyboardEnable) window.setSoftInputMode(mKeyboardMode);
    }

    public void destroy() { mActivity = null; }
}
