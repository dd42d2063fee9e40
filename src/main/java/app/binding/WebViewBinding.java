/*
 * Pairs a ConstraintLayout root with one WebView as a view binding. The constructor stores the
 * snippetWebView argument as webView, and getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    public WebViewBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final WebView snippetWebView
    ) {
        this.rootView = rootView;
        this.webView = snippetWebView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
