/*
 * Binds the spinner row's text view, found by id in the source view, into the ViewHolder's mItem,
 * and nulls it again in unbind; the lookup fails if the id is missing or the view is not a
 * TextView.
 */
package au.com.calvelix.travel.application.presentation.common.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmptySpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EmptySpinnerAdapter.ViewHolder target;

  @UiThread
  public EmptySpinnerAdapter$ViewHolder_ViewBinding(EmptySpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItem = Utils.castView(Utils.findRequiredView(source, R.id.spinner_txt_item, "field 'mItem'"), R.id.spinner_txt_item, "field 'mItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptySpinnerAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so any later call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
  }
}
