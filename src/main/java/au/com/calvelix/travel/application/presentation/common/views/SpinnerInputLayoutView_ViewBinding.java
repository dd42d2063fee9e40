/*
 * Looks up the hint text, spinner and error text inside the source view and assigns them to the
 * SpinnerInputLayoutView's fields. The lookup fails if an id is absent or a view has the wrong
 * type. unbind nulls the same three fields.
 */
package au.com.calvelix.travel.application.presentation.common.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpinnerInputLayoutView_ViewBinding implements Unbinder {
  public SpinnerInputLayoutView target;

  @UiThread
  public SpinnerInputLayoutView_ViewBinding(SpinnerInputLayoutView target, View source) {
    this.target = target;

    target.mHint = Utils.castView(Utils.findRequiredView(source, R.id.spinner_input_layout_hint, "field 'mHint'"), R.id.spinner_input_layout_hint, "field 'mHint'", TextView.class);
    target.mSpinner = Utils.castView(Utils.findRequiredView(source, R.id.spinner_input_layout_spinner, "field 'mSpinner'"), R.id.spinner_input_layout_spinner, "field 'mSpinner'", Spinner.class);
    target.mError = Utils.castView(Utils.findRequiredView(source, R.id.spinner_input_layout_error, "field 'mError'"), R.id.spinner_input_layout_error, "field 'mError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnerInputLayoutView target = this.target;
    // Because the target is cleared before the fields, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHint = null;
    target.mSpinner = null;
    target.mError = null;
  }
}
