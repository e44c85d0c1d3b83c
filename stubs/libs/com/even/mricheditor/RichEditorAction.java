// Stand-in for the rich editor bridge (com.even.mricheditor), written for this project from its calls; not the library.
// Drives the editor page (assets/richEditor.html) in a WebView by calling its script functions.
package com.even.mricheditor;

import android.webkit.WebView;

import org.json.JSONObject;

public class RichEditorAction {
    private final WebView webView;

    public RichEditorAction(WebView webView) { this.webView = webView; }

    private void call(String function, String args) {
        webView.evaluateJavascript(function + "(" + args + ")", null);
    }

    private static String quote(String s) {
        return JSONObject.quote(s).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    public void bold() { call("bold", ""); }

    public void fontSize(int size) { call("fontSize", String.valueOf(size)); }

    public void insertHtml(String html) { call("insertHtml", quote(html)); }

    public void insertImageUrl(String url) { call("insertImageUrl", quote(url)); }

    public void enable() { call("enable", ""); }

    public void disable() { call("disable", ""); }

    /** The page answers through callback.returnHtml, which hands the html to listener. */
    public void refreshHtml(RichEditorCallback callback, RichEditorCallback.OnGetHtmlListener listener) {
        callback.onGetHtmlListener = listener;
        call("refreshHtml", "");
    }
}
