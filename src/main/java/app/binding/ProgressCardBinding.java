/*
 * Binds a constraint-layout progress card made of an icon, a progress bar and a message text. bind
 * looks each one up by id in a nested chain and either builds the binding with all three or
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class ProgressCardBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView messageText;

  public ProgressCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  /** Binds the views of a progress_card layout whose root is rootView. */
  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. So when progress_bar is missing, the code
    // below names progress_bar rather than icon_image.
    int id = R.id.icon_image;
    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
    if (iconImage != null) {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
          return new ProgressCardBinding((ConstraintLayout) rootView, iconImage, progressBar, messageText);
        }
      }
    }
    // Reached only when a lookup returned null; in that case the root cast above is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
