package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no separate root field here; the first web view doubles as the root.
 */
public final class WebViewsBinding2 implements ViewBinding {

   @NonNull
   public final WebView firstWebView;

   @NonNull
   public final WebView secondWebView;

   public WebViewsBinding2(@NonNull WebView firstWebView, @NonNull WebView secondWebView) {
      this.firstWebView = firstWebView;
      this.secondWebView = secondWebView;
   }

   @Override
   @NonNull
   public View getRoot() {
      // The second web view is reachable only through its field.
      return firstWebView;
   }

}
