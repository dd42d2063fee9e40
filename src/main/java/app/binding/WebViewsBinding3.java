/*
 * Holds two WebViews and returns the first one as the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewsBinding3 implements ViewBinding {

  @NonNull public final WebView webView;

  @NonNull public final WebView secondWebView;

  public WebViewsBinding3(@NonNull WebView webView, @NonNull WebView secondWebView) {
    this.webView = webView;
    this.secondWebView = secondWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // secondWebView is not the root, so webView is the view a parent attaches through getRoot.
    return webView;
  }
}
