/*
 * Holds the views of a form rooted in a CoordinatorLayout: an action button, three
 * TextInputEditText fields with three TextInputLayouts, two ImageViews and two TextViews. Every
 * reference arrives through the constructor and is kept in a public final field. getRoot returns
 * the root as a plain View, and no view is created or searched for here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CoordinatorFormBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * The first, second and third edit texts correspond to the first, second and third input layouts
   * only by name; nothing in this class connects them.
   */
  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Several parameters share a type: three TextInputEditText, three TextInputLayout, two ImageView
   * and two TextView. A call that passes any of them out of order still compiles, and each value
   * is stored under the field of the same name.
   */
  public CoordinatorFormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button actionButton,
      @NonNull TextInputEditText firstEditText, @NonNull TextInputEditText secondEditText,
      @NonNull TextInputEditText thirdEditText, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
