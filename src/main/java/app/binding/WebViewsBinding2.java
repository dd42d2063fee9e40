/*
 * Inflates the privacy_policy_web_view layout, whose top view is cast to WebView, and wraps it as
 * the binding's only view, which is also what getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.R;

/**
 * There is no separate root field here; the privacy policy web view doubles as the root.
 */
public final class WebViewsBinding2 implements ViewBinding {

   @NonNull
   public final WebView privacyPolicyWebview;

   public WebViewsBinding2(@NonNull WebView privacyPolicyWebview) {
      this.privacyPolicyWebview = privacyPolicyWebview;
   }

   @NonNull
   public static WebViewsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so the returned view is the WebView itself; attachment to parent, when
      // asked, happens afterwards.
      View root = inflater.inflate(R.layout.privacy_policy_web_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // A layout whose root is not a WebView fails here with a ClassCastException.
      return new WebViewsBinding2((WebView) root);
   }

   @Override
   @NonNull
   public View getRoot() {
      return privacyPolicyWebview;
   }

}
