package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a scrolling input form. Besides plain views, it stores other bindings: sectionView
 * and three TextInputFormBinding cards. These are kept as binding objects, not as views.
 */
public final class InputFormBinding2 implements ViewBinding {

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final TextInputEditText firstInput;

  @NonNull public final TextInputEditText secondInput;

  /**
   * sectionView is a SpacerBinding, so its views are reached through that binding rather than
   * through a View here.
   */
  @NonNull public final SpacerBinding sectionView;

  @NonNull public final TextInputLayout firstInputLayout;

  @NonNull public final TextInputLayout secondInputLayout;

  @NonNull public final LinearLayout firstRow;

  @NonNull public final LinearLayout secondRow;

  /**
   * termsCheckBox is an AppCompatCheckBox, while optInCheckBox and notifyCheckBox are typed as
   * plain CheckBox.
   */
  @NonNull public final AppCompatCheckBox termsCheckBox;

  @NonNull public final LinearLayout checkboxRow;

  @NonNull public final TextView checkboxLabel;

  @NonNull public final CheckBox optInCheckBox;

  @NonNull public final LinearLayout optInRow;

  @NonNull public final TextView optInLabel;

  /**
   * firstCard, secondCard and thirdCard share one binding type and are told apart only by
   * constructor position.
   */
  @NonNull public final TextInputFormBinding firstCard;

  @NonNull public final TextInputFormBinding secondCard;

  @NonNull public final TextInputFormBinding thirdCard;

  @NonNull public final Button primaryButton;

  @NonNull public final Button secondaryButton;

  @NonNull public final SpinnerInputLayoutView spinnerLayout;

  @NonNull public final Button tertiaryButton;

  @NonNull public final CheckBox notifyCheckBox;

  @NonNull public final TextView footerText;

  /**
   * This constructor takes twenty-three positional arguments, with repeated types: three Buttons,
   * four LinearLayouts and two TextInputEditTexts. Swapping primaryButton and secondaryButton, for
   * example, compiles silently and binds each to the other's view.
   */
  public InputFormBinding2(@NonNull NestedScrollView scrollView,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull SpacerBinding sectionView, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull AppCompatCheckBox termsCheckBox,
      @NonNull LinearLayout checkboxRow, @NonNull TextView checkboxLabel,
      @NonNull CheckBox optInCheckBox, @NonNull LinearLayout optInRow,
      @NonNull TextView optInLabel, @NonNull TextInputFormBinding firstCard,
      @NonNull TextInputFormBinding secondCard, @NonNull TextInputFormBinding thirdCard,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull SpinnerInputLayoutView spinnerLayout, @NonNull Button tertiaryButton,
      @NonNull CheckBox notifyCheckBox, @NonNull TextView footerText) {
    this.scrollView = scrollView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.sectionView = sectionView;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.termsCheckBox = termsCheckBox;
    this.checkboxRow = checkboxRow;
    this.checkboxLabel = checkboxLabel;
    this.optInCheckBox = optInCheckBox;
    this.optInRow = optInRow;
    this.optInLabel = optInLabel;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.spinnerLayout = spinnerLayout;
    this.tertiaryButton = tertiaryButton;
    this.notifyCheckBox = notifyCheckBox;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the NestedScrollView, so this is the view to attach when showing the form.
    return scrollView;
  }
}
