/*
 * Inflates the reimbursement success layout and keeps its NestedScrollView root, its title, its
 * body and its Done button.
 */
package app.binding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollTextBinding2 implements ViewBinding {

  @NonNull public final NestedScrollView rootScroll;

  @NonNull public final TextView titleText;

  @NonNull public final TextView bodyText;

  /** The screen's action button (the reimbursement success screen's Done). */
  @NonNull public final Button cpcReimbursementSuccessDoneBtn;

  /**
   * The parameter order is title, button, body, which differs from the field order; the button is
   * stored in cpcReimbursementSuccessDoneBtn.
   */
  public ScrollTextBinding2(@NonNull NestedScrollView rootScroll, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull TextView bodyText) {
    this.rootScroll = rootScroll;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.cpcReimbursementSuccessDoneBtn = actionButton;
  }

  @NonNull
  public static ScrollTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the success screen root itself. It is added to parent only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(au.com.calvelix.travel.R.layout.cpc_reimbursement_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups use plain findViewById on the inflated root, and the results are passed in
    // constructor order: title, done button, body.
    return new ScrollTextBinding2((NestedScrollView) root,
        root.findViewById(au.com.calvelix.travel.R.id.cpc_reimbursement_success_title),
        root.findViewById(au.com.calvelix.travel.R.id.cpc_reimbursement_success_done_btn),
        root.findViewById(au.com.calvelix.travel.R.id.cpc_reimbursement_success_body));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScroll;
  }
}
