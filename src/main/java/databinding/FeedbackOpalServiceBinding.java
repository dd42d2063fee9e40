/*
 * Holds the root layout and web view of this feedback screen as the constructor receives them;
 * with no inflate or bind here, the caller must find both views itself.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the Opal Service feedback screen: the root and its web view.
 */
public final class FeedbackOpalServiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView opalServiceWebview;

  public FeedbackOpalServiceBinding(@NonNull ConstraintLayout rootView, @NonNull WebView opalServiceWebview) {
    this.rootView = rootView;
    this.opalServiceWebview = opalServiceWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
