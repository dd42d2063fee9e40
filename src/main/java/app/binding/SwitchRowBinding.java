/*
 * Binds a row holding two text views and a switch. bind finds each one under rootView in order,
 * then either stores all three or throws NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView secondTextView;

  public SwitchRowBinding(@NonNull View rootView, @NonNull TextView firstTextView,
      @NonNull SwitchCompat switchCompat, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.switchCompat = switchCompat;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is stored as a plain View without a cast, so any root type works. id tracks the
   * lookup in progress: if first_text_view is found but switch_compat is not, the break leaves id
   * at switch_compat, and second_text_view is never looked up.
   */
  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new SwitchRowBinding(rootView, firstTextView, switchCompat, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
