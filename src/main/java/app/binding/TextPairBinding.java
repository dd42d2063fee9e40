/*
 * Binds a layout with two text views on a ConstraintLayout root. inflate creates the view and then
 * hands it to bind, which does all the lookups and checks.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import au.com.calvelix.travel.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Both text views share a type, so only their position keeps first and second apart.
   */
  public TextPairBinding(@NonNull ConstraintLayout constraintLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.constraintLayout = constraintLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }

  /** Inflates the text_pair layout into parent, attaching it when attachToParent is true. */
  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params. With attachToParent true, a null
    // parent makes addView throw NullPointerException, and the view is attached before bind can
    // fail.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the two text views of the text_pair layout, failing on the first one that is missing. */
  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // id moves on only after the first view is found, so at the throw it names whichever lookup
    // failed: first_text_view if that one is absent, otherwise second_text_view.
    int id = R.id.first_text_view;
    TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
    if (firstTextView != null) {
      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView != null) {
        // The root cast comes after both lookups, so a wrong root type shows up as
        // ClassCastException only when both views exist.
        return new TextPairBinding((ConstraintLayout) rootView, firstTextView, secondTextView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
