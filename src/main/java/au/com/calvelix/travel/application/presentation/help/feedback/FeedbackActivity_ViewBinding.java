/*
 * Extends the base activity binding with the feedback web view: the superclass binds first, then
 * the web view is found by id and assigned to the activity.
 */
package au.com.calvelix.travel.application.presentation.help.feedback;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.castView(Utils.findRequiredView(source, R.id.layout_web_view, "field 'mWebView'"), R.id.layout_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // This class's field is cleared before the base binding is released, which reverses the
    // construction order.
    super.unbind();
  }
}
