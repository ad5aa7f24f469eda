package com.cytanor.exerprise;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that a web view opens inside that view. Owners by kind: 0 ClassesAdapter, 1 aTP,
 * 2 HelpFragment.
 */
public final class ClassesWebViewClient extends WebViewClient {
    public final Object owner;
    public final int kind;

    public ClassesWebViewClient(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
