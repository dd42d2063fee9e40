/*
 * Binds terms_of_use_web_view, whose root is itself the web view. There is no child lookup and no
 * bind method: inflate creates the layout, optionally adds it to parent, and wraps the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.R;

/**
 * Binding of the terms of use layout; its web view is the root.
 */
public final class WebViewsBinding implements ViewBinding {

    @NonNull
    public final WebView termsOfUseWebView;

    public WebViewsBinding(@NonNull WebView termsOfUseWebView) {
        this.termsOfUseWebView = termsOfUseWebView;
    }

    @NonNull
    public static WebViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.terms_of_use_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a WebView; nothing else
        // is checked.
        return new WebViewsBinding((WebView) root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return termsOfUseWebView;
    }
}
