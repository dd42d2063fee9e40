package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The first WebView is the root returned by getRoot. secondaryWebView is a separate view.
 */
public final class WebViewsBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final WebView webView;
    @NonNull
    public final WebView secondaryWebView;


    // --- Constructor ---

    public WebViewsBinding(@NonNull WebView webView, @NonNull WebView secondaryWebView) {
        this.webView = webView;
        this.secondaryWebView = secondaryWebView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return webView;
    }
}
