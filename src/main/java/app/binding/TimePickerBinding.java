/*
 * inflate builds the time picker layout and passes its root to bind, which finds the picker by id
 * and wraps both; the constructor alone serves callers that already hold the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Holds the views of the time_picker layout: the root and its time picker.
 */
public final class TimePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TimePicker dialogTimePicker;

  public TimePickerBinding(@NonNull LinearLayout rootView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.dialogTimePicker = timePicker;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout params but attached only on request; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // A missing picker throws at once with the id's resource name, so no binding is built with a
    // null field.
    TimePicker timePicker = ViewBindings.findChildViewById(rootView, R.id.dialog_time_picker);
    if (timePicker == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.dialog_time_picker));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new TimePickerBinding((LinearLayout) rootView, timePicker);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
