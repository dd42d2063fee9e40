package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root layout is stored. The time picker argument is not kept.
 */
public final class TimePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TimePickerBinding(@NonNull LinearLayout rootView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
