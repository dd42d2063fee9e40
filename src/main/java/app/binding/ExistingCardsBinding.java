/*
 * Data-binding base for the existing-cards screen: it keeps the view references passed to its
 * constructor and a bindable screen config that a subclass stores through setConfig. Screen code
 * reads views either through the public fields or through getters that return the same objects
 * under other names. The error text and tips button are not held as fields but looked up from the
 * root on each call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView;
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig;

public abstract class ExistingCardsBinding extends ViewDataBinding {
  public static final int A_DATA;

  @NonNull
  public final Button btnAddAnotherCard;

  @NonNull
  public final Button btnContinue;

  /**
   * The donotuse config.
   */
  @Bindable
  public CpcExistingCardsScreenConfig donotuseConfig;

  @NonNull
  public final AppCompatImageView imageCardImage;

  @NonNull
  public final LinearLayout llMigrationCardsContainer;

  @NonNull
  public final RadioGroupWithErrorView migratedCardRadioGroup;

  @NonNull
  public final View vwHorizontalDivider1;

  @NonNull
  public final View vwHorizontalDivider2;

  @NonNull
  public final View vwHorizontalDivider3;

  @NonNull
  public final ConstraintLayout vwMigratedCards;

  @NonNull
  public final TextView vwMigratedCardsSubtitle;

  @NonNull
  public final TextView vwMigratedCardsTitle;

  static {
    A_DATA = 0;
  }

  /**
   * Arguments are stored by name, not by their place in this list. Three dividers share the View
   * type with the root view, and the two buttons and two text views share types, so a swapped pair
   * compiles and binds the wrong view.
   */
  public ExistingCardsBinding(Object bindingComponent,
      View view,
      View vwHorizontalDivider1,
      View vwHorizontalDivider2,
      ConstraintLayout vwMigratedCards,
      Button btnAddAnotherCard,
      TextView vwMigratedCardsTitle,
      TextView vwMigratedCardsSubtitle,
      LinearLayout llMigrationCardsContainer,
      AppCompatImageView imageCardImage,
      View vwHorizontalDivider3,
      RadioGroupWithErrorView migratedCardRadioGroup,
      Button btnContinue) {
    // The 0 is the base class's count of observed local fields, so this binding registers no
    // observable field of its own.
    super(bindingComponent, view, 0);
    this.vwHorizontalDivider1 = vwHorizontalDivider1;
    this.vwHorizontalDivider2 = vwHorizontalDivider2;
    this.vwMigratedCards = vwMigratedCards;
    this.btnAddAnotherCard = btnAddAnotherCard;
    this.vwMigratedCardsTitle = vwMigratedCardsTitle;
    this.vwMigratedCardsSubtitle = vwMigratedCardsSubtitle;
    this.llMigrationCardsContainer = llMigrationCardsContainer;
    this.imageCardImage = imageCardImage;
    this.vwHorizontalDivider3 = vwHorizontalDivider3;
    this.migratedCardRadioGroup = migratedCardRadioGroup;
    this.btnContinue = btnContinue;
  }

  /** Getter for donotuseConfig. */
  @Nullable
  public CpcExistingCardsScreenConfig getConfig() {
    // Returns whatever was last assigned to donotuseConfig, null before any assignment; setConfig
    // is abstract, so whether it writes this field depends on the subclass.
    return donotuseConfig;
  }

  // The existing cards screen reads these views under its own names.
  @NonNull public RadioGroupWithErrorView getRadioGroup() { return migratedCardRadioGroup; }
  /**
   * The continue getter returns btnContinue, and the add-new-card getter returns
   * btnAddAnotherCard, which is a Button.
   */
  @NonNull public Button getCpcExistingCardsBtn() { return btnContinue; }
  @NonNull public Button getCpcExistingCardsAddNewCardLayout() { return btnAddAnotherCard; }
  @NonNull public android.widget.TextView getCpcExistingCardsErrorText() {
    // Searched from the root on every call, so it reflects the current tree rather than a
    // reference captured at construction.
    return getRoot().findViewById(au.com.calvelix.travel.R.id.cpc_existing_cards_error_text);
  }
  @NonNull public View getCpcTipsBtn() {
    return getRoot().findViewById(au.com.calvelix.travel.R.id.cpc_existing_cards_tips_button);
  }

  /**
   * Setter for donotuseConfig.
   * @param config the new value
   */
  public abstract void setConfig(@Nullable CpcExistingCardsScreenConfig config);
}
