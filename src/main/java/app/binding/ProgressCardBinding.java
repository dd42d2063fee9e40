package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with an icon, a ProgressBar and a message. It holds references only and never changes
 * progress itself.
 */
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

  @Override
  @NonNull
  public View getRoot() {
    // Callers get rootLayout here; progressBar is reached through its own field.
    return rootLayout;
  }
}
