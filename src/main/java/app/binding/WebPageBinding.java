/*
 * Holds a NestedScrollView root, a WebView and a button, all passed in by the caller. getRoot
 * returns the scroll view, and the web view and button are reached through their fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {

   @NonNull
   public final NestedScrollView root;

   @NonNull
   public final WebView webView;

   @NonNull
   public final Button button;

   public WebPageBinding(@NonNull NestedScrollView root, @NonNull WebView webView,
       @NonNull Button button) {
      this.root = root;
      this.webView = webView;
      this.button = button;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
