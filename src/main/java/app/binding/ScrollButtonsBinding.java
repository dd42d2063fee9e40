/*
 * Binds a NestedScrollView that holds two Buttons and a message TextView. inflate builds the
 * galrinia_confirmation layout with no parent and resolves the three child ids in a loop. It
 * throws a NullPointerException for the first id that is not found; otherwise it passes the views
 * to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollButtonsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button cancelGetStartedCta;

  @NonNull
  public final Button continueGetStartedCta;

  @NonNull
  public final TextView gettingStartedMessage;

  public ScrollButtonsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button cancelGetStartedCta,
      @NonNull Button continueGetStartedCta,
      @NonNull TextView gettingStartedMessage) {
    this.rootView = rootView;
    this.cancelGetStartedCta = cancelGetStartedCta;
    this.continueGetStartedCta = continueGetStartedCta;
    this.gettingStartedMessage = gettingStartedMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  /** Inflates galrinia_confirmation (edit, done and message views, in field order) unattached. */
  @NonNull
  public static ScrollButtonsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent there is nothing to generate layout params from, so the layout_
    // attributes on the root element are not applied at inflation.
    View root = inflater.inflate(au.com.calvelix.travel.R.layout.galrinia_confirmation, null, false);
    // Array positions tie each id to a constructor argument: index 0 fills cancelGetStartedCta, 1
    // fills continueGetStartedCta and 2 fills gettingStartedMessage. Reordering the array changes
    // which view lands in which field.
    int[] ids = {au.com.calvelix.travel.R.id.galrinia_confirmation_edit,
        au.com.calvelix.travel.R.id.galrinia_confirmation_done,
        au.com.calvelix.travel.R.id.galrinia_confirmation_message};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // The casts assume the found views have these types; a mismatch throws ClassCastException
    // instead of the missing-view exception.
    return new ScrollButtonsBinding((NestedScrollView) root, (Button) views[0], (Button) views[1], (TextView) views[2]);
  }
}
