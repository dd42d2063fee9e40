/*
 * Binds the feedback-sending screen's tab layout, frame container and two buttons onto its
 * activity, and later undoes those bindings. The constructor looks up each required view in the
 * source layout by id and casts it to the field's type. Both clickable views are also kept in this
 * binding, so that unbind can detach their click listeners. unbind may run once after
 * construction: it clears this class's references first and then hands off to the parent binding's
 * unbind.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SendFeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind runs; null afterwards is the marker that bindings were already cleared.
   */
  public SendFeedbackActivity target;

  public View viewFeedbackTermsAndConditions;

  public View viewProvideNewFeedback;

  @UiThread
  public SendFeedbackActivity_ViewBinding(final SendFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.layout_tabs, "field 'mTabLayout'"), R.id.layout_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mFrameContainer = Utils.castView(Utils.findRequiredView(source, R.id.frame_container, "field 'mFrameContainer'"), R.id.frame_container, "field 'mFrameContainer'", FrameLayout.class);
    // This one lookup serves both the activity field and the click listener, and its description
    // string names both so that a missing id gives a useful error.
    view = Utils.findRequiredView(source, R.id.btn_feedback_terms_and_conditions, "field 'mBtnFeedbackTermsAndConditions' and method 'onFeedbackTermsAndConditionsClicked'");
    target.mBtnFeedbackTermsAndConditions = Utils.castView(view, R.id.btn_feedback_terms_and_conditions, "field 'mBtnFeedbackTermsAndConditions'", Button.class);
    viewFeedbackTermsAndConditions = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.presenter.navigator.showFeedbackTermsAndConditions();
      }
    });
    // Only a listener is attached here; no activity field receives this view, so it is reachable
    // only through viewProvideNewFeedback.
    view = Utils.findRequiredView(source, R.id.btn_provide_new_feedback, "method 'onBtnProvideNewFeedbackClicked'");
    viewProvideNewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.presenter.navigator.showNewFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    SendFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means any repeated call hits the exception above
    // instead of touching stale views.
    this.target = null;

    target.mTabLayout = null;
    target.mFrameContainer = null;
    target.mBtnFeedbackTermsAndConditions = null;

    viewFeedbackTermsAndConditions.setOnClickListener(null);
    viewFeedbackTermsAndConditions = null;
    viewProvideNewFeedback.setOnClickListener(null);
    viewProvideNewFeedback = null;

    // The parent unbind runs last, after this subclass has released its own references and
    // listeners.
    super.unbind();
  }
}
