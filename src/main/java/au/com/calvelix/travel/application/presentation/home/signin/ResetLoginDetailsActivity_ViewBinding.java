/*
 * Wires the two buttons of the reset-login-details screen to navigation on the activity's
 * presenter view. Each button gets a debouncing click listener that calls goToResetPassword or
 * goToRetrieveUsername. The button views are kept so unbind can detach both listeners, and unbind
 * may run only once.
 */
package au.com.calvelix.travel.application.presentation.home.signin;

import android.view.View;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetLoginDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ResetLoginDetailsActivity target;

  /**
   * Held only so unbind can remove the click listener from this button.
   */
  public View resetMyPasswordView;

  public View retrieveMyUsernameView;

  @UiThread
  public ResetLoginDetailsActivity_ViewBinding(final ResetLoginDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset_my_password, "method 'onResetMyPasswordClicked'");
    resetMyPasswordView = view;
    // DebouncingOnClickListener drops extra clicks delivered in quick succession, so a double tap
    // navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target.presenter and its view are read when the click happens, not when binding runs.
        target.presenter.view.goToResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retrieve_my_username, "method 'onRetrieveMyUsernameClicked'");
    retrieveMyUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.presenter.view.goToRetrieveUsername();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes a second unbind throw.
    target = null;

    resetMyPasswordView.setOnClickListener(null);
    resetMyPasswordView = null;
    retrieveMyUsernameView.setOnClickListener(null);
    retrieveMyUsernameView = null;

    super.unbind();
  }
}
