/*
 * Builds a dialog whose whole content is a WebView loading either a URL or inline HTML, and
 * returns it without showing it.
 */
package com.norvezo.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewDialog extends Dialog {

    public WebViewDialog(Context context) {
        super(context);
    }

    // type 0: content is a URL; any other type: content is HTML text
    public static WebViewDialog create(Context context, int type, String content) {
        WebViewDialog dialog = new WebViewDialog(context);
        WebView webView = new WebView(context);
        if (type == 0)
            webView.loadUrl(content);
        else
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // The WebView fills the dialog in both directions.
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
