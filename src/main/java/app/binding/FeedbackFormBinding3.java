package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView;
import au.com.calvelix.travel.application.presentation.common.widget.UnderlinedTextView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView;

/**
 * Binding for a feedback form rooted in a FrameLayout. It only stores the twenty-one views it is
 * given and adds no behaviour.
 */
public final class FeedbackFormBinding3 implements ViewBinding {

  @NonNull public final FrameLayout rootFrame;

  @NonNull public final CharacterCountEditTextView characterCountInput;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final CheckBox agreeCheckBox;

  @NonNull public final UnderlinedTextView firstLinkText;

  @NonNull public final UnderlinedTextView secondLinkText;

  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final Button submitButton;

  @NonNull public final FrameLayout progressFrame;

  @NonNull public final RadioGroupWithErrorView radioGroup;

  @NonNull public final TextView errorText;

  @NonNull public final TextView hintText;

  @NonNull public final ConstraintLayout footerLayout;

  @NonNull public final View separator;

  @NonNull public final TextView countText;

  @NonNull public final TextView labelText;

  @NonNull public final ImageView attachImage;

  @NonNull public final TextView helperText;

  @NonNull public final ImageView removeImage;

  /**
   * Arguments are positional, and many share a type: seven TextViews, two UnderlinedTextViews, two
   * ImageViews, two ConstraintLayouts and two FrameLayouts. Passing hintText where errorText is
   * expected still compiles. Code writing to errorText would then update the hint view.
   */
  public FeedbackFormBinding3(@NonNull FrameLayout rootFrame,
      @NonNull CharacterCountEditTextView characterCountInput,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CheckBox agreeCheckBox,
      @NonNull UnderlinedTextView firstLinkText, @NonNull UnderlinedTextView secondLinkText,
      @NonNull LinearLayout optionsLayout, @NonNull Button submitButton,
      @NonNull FrameLayout progressFrame, @NonNull RadioGroupWithErrorView radioGroup,
      @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull ConstraintLayout footerLayout, @NonNull View separator, @NonNull TextView countText,
      @NonNull TextView labelText, @NonNull ImageView attachImage, @NonNull TextView helperText,
      @NonNull ImageView removeImage) {
    this.rootFrame = rootFrame;
    this.characterCountInput = characterCountInput;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.agreeCheckBox = agreeCheckBox;
    this.firstLinkText = firstLinkText;
    this.secondLinkText = secondLinkText;
    this.optionsLayout = optionsLayout;
    this.submitButton = submitButton;
    this.progressFrame = progressFrame;
    this.radioGroup = radioGroup;
    this.errorText = errorText;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
    this.separator = separator;
    this.countText = countText;
    this.labelText = labelText;
    this.attachImage = attachImage;
    this.helperText = helperText;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot always returns rootFrame, whatever progressFrame holds.
    return rootFrame;
  }
}
