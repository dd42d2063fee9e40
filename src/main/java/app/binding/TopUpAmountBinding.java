/*
 * Holds the views of a top-up screen rooted in a NestedScrollView. These are an amount selector,
 * card name and type texts, header error text, retry, turn-off and update buttons, a progress bar,
 * two plain Views and four ConstraintLayout Groups. Each Group sets the visibility of the views it
 * references in the layout, so callers can show or hide a whole set of views with one call. The
 * constructor only stores what it is given, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpAmountSelectorView;

public final class TopUpAmountBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TopUpAmountSelectorView amountSelector;

  /**
   * bodyContentGroup and bodyLoadingGroup share a type, as do headerContentGroup and
   * headerErrorGroup, so constructor argument order decides which Group each field holds.
   */
  @NonNull
  public final Group bodyContentGroup;

  @NonNull
  public final Group bodyLoadingGroup;

  /**
   * bodyLoadingView and headerLoadingView are typed as plain View, so only the generic View API is
   * available through these fields.
   */
  @NonNull
  public final View bodyLoadingView;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final Group headerContentGroup;

  @NonNull
  public final TextView headerErrorText;

  @NonNull
  public final Group headerErrorGroup;

  @NonNull
  public final ProgressBar headerProgress;

  @NonNull
  public final Button headerRetryButton;

  @NonNull
  public final View headerLoadingView;

  @NonNull
  public final Button turnOffButton;

  @NonNull
  public final Button updateButton;

  public TopUpAmountBinding(@NonNull NestedScrollView rootView,
      @NonNull TopUpAmountSelectorView amountSelector, @NonNull Group bodyContentGroup,
      @NonNull Group bodyLoadingGroup, @NonNull View bodyLoadingView, @NonNull TextView cardName,
      @NonNull TextView cardType,
      @NonNull Group headerContentGroup,
      @NonNull TextView headerErrorText, @NonNull Group headerErrorGroup,
      @NonNull ProgressBar headerProgress, @NonNull Button headerRetryButton,
      @NonNull View headerLoadingView, @NonNull Button turnOffButton,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.amountSelector = amountSelector;
    this.bodyContentGroup = bodyContentGroup;
    this.bodyLoadingGroup = bodyLoadingGroup;
    this.bodyLoadingView = bodyLoadingView;
    this.cardName = cardName;
    this.cardType = cardType;
    this.headerContentGroup = headerContentGroup;
    this.headerErrorText = headerErrorText;
    this.headerErrorGroup = headerErrorGroup;
    this.headerProgress = headerProgress;
    this.headerRetryButton = headerRetryButton;
    this.headerLoadingView = headerLoadingView;
    this.turnOffButton = turnOffButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
