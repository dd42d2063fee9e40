/*
 * Wraps a layout made of a single WebView that is its own root; bind casts the inflated view
 * directly instead of looking up any children.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The FAQ WebView is the root returned by getRoot.
 */
public final class WebViewsBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final WebView faqWebView;


    // --- Constructor ---

    public WebViewsBinding(@NonNull WebView faqWebView) {
        this.faqWebView = faqWebView;
    }

    @NonNull
    public static WebViewsBinding bind(@NonNull View rootView) {
        // The explicit check raises a named NullPointerException even for callers that ignore
        // @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new WebViewsBinding((WebView) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return faqWebView;
    }
}
