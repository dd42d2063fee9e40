package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Getting-started screen: a message plus cancel and continue buttons in a scroll root. Both
 * buttons share a type, so constructor order decides which is which.
 */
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

}
