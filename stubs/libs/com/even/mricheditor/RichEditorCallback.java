// Stand-in for the rich editor bridge (com.even.mricheditor), written for this project from its calls; not the library.
// Added to the WebView as window.MRichEditor; the page reports through its @JavascriptInterface methods
// returnHtml(html), imgClicked(isImg) and notifyFontStyleChange(type, value), on the WebView's bridge thread.
package com.even.mricheditor;

import android.webkit.JavascriptInterface;

public abstract class RichEditorCallback {
    public interface OnGetHtmlListener {
        void getHtml(String html);
    }

    volatile OnGetHtmlListener onGetHtmlListener;

    @JavascriptInterface
    public void returnHtml(String html) {
        OnGetHtmlListener listener = onGetHtmlListener;
        onGetHtmlListener = null;
        if (listener != null) listener.getHtml(html);
    }

    @JavascriptInterface
    public void imgClicked(boolean isClickImg) { clickImg(isClickImg); }

    @JavascriptInterface
    public void notifyFontStyleChange(String type, String value) { notifyFontStyleChange(ActionType.valueOf(type), value); }

    public abstract void clickImg(boolean isClickImg);

    public abstract void notifyFontStyleChange(ActionType type, String value);
}
