/*
 * Inflates the card form layout without attaching it and resolves each required child by id,
 * building a binding only when all ten are found. inflate walks the ids in a fixed order inside a
 * labeled block and records the id before each lookup. The first miss breaks out, and that id
 * becomes a NullPointerException naming the resource. The constructor only stores views, and
 * getRoot returns the FrameLayout that must sit at the layout's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CardFormBinding implements ViewBinding {
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView firstTextView;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final View firstView;
  @NonNull
  public final View secondView;
  @NonNull
  public final Button button;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final SwitchMaterial switchMaterial;
  @NonNull
  public final TextView thirdTextView;
  @NonNull
  public final TextView fourthTextView;
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Argument order differs from field order: frameLayout comes first, and thirdTextView comes
   * before switchMaterial. The four TextView arguments can be swapped without a compile error.
   */
  public CardFormBinding(@NonNull FrameLayout frameLayout, @NonNull CardView cardView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull View firstView, @NonNull View secondView, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView thirdTextView, @NonNull SwitchMaterial switchMaterial, @NonNull TextView fourthTextView) {
    this.frameLayout = frameLayout;
    this.cardView = cardView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.button = button;
    this.imageView = imageView;
    this.switchMaterial = switchMaterial;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return frameLayout;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params; the caller must add getRoot to
    // a view group itself.
    View root = inflater.inflate(R.layout.view_card_form, parent, false);
    // Holds the id of the lookup in progress, so the code after the block can report which view
    // was absent.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(root, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_form_first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(root, R.id.card_form_first_text_view);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.card_form_second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(root, R.id.card_form_second_text_view);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(root, R.id.first_view);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(root, R.id.second_view);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.card_form_button;
      Button button = ViewBindings.findChildViewById(root, R.id.card_form_button);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_form_image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, R.id.card_form_image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(root, R.id.third_text_view);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.switch_material;
      SwitchMaterial switchMaterial = ViewBindings.findChildViewById(root, R.id.switch_material);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(root, R.id.fourth_text_view);
      if (fourthTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new CardFormBinding((FrameLayout) root, cardView, firstTextView, secondTextView,
          firstView, secondView, button, imageView, thirdTextView, switchMaterial, fourthTextView);
    }
    // Only the first missing view is reported. If card_view exists but card_form_first_text_view
    // does not, id still holds the text view's id when the break fires, and the later lookups
    // never run.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
