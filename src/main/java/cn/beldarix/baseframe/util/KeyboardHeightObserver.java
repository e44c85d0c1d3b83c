package cn.beldarix.baseframe.util;

/**
 * 软键盘高度监听器
 */

public interface KeyboardHeightObserver {

    /**
     * 键盘高度变化时回调
     * @param showOrHideKeyboard 软键盘是否弹出
     * @param height 软键盘高度
     */
    void onKeyboardHeightChanged(boolean showOrHideKeyboard, int height);

}
