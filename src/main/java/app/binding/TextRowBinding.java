/*
 * Binds a row layout whose LinearLayout root must hold two text views. bind checks them in order
 * and throws NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  public TextRowBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return linearLayout;
  }

  /**
   * The cast to LinearLayout happens only after both lookups succeed, so a missing view is
   * reported before a wrong root type would be.
   */
  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block lets both failing lookups share the single error path below, which reads
      // the id set just before the lookup that failed.
      id = R.id.textview_left;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textview_left);
      if (textView == null) {
        break missingId;
      }

      // the second text view is required but not kept in the binding
      id = R.id.textview_right;
      TextView twoColumnTextView = ViewBindings.findChildViewById(rootView, R.id.textview_right);
      if (twoColumnTextView == null) {
        break missingId;
      }

      return new TextRowBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
