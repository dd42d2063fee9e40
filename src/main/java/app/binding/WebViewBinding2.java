/*
 * Pairs a FrameLayout root with a WebView, both set once through the constructor; getRoot returns
 * the frame, and web content is driven through the webView field.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final WebView webView;

    public WebViewBinding2(@NonNull final FrameLayout root, @NonNull final WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
