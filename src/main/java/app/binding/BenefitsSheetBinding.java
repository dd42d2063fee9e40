/*
 * Holds direct references to the views of a coordinator-rooted benefits bottom sheet layout, so
 * callers can reach them without repeated lookups. Every field is final and is set once by the
 * constructor, and getRoot hands back the coordinator as the view a host attaches.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet;

public final class BenefitsSheetBinding implements ViewBinding {

  @NonNull public final CoordinatorLayout rootLayout;

  @NonNull public final ImageView headerImage;

  @NonNull public final TextView titleText;

  @NonNull public final CpcAccountBenefitsBottomSheet benefitsSheet;

  @NonNull public final View divider;

  @NonNull public final TextView footerText;

  @NonNull public final ImageView closeImage;

  @NonNull public final Group groupView;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final ConstraintLayout footerLayout;

  public BenefitsSheetBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull ImageView headerImage, @NonNull TextView titleText,
      @NonNull CpcAccountBenefitsBottomSheet benefitsSheet, @NonNull View divider,
      @NonNull TextView termsAndConditionsText, @NonNull ImageView closeImage,
      @NonNull Group groupView, @NonNull FrameLayout warningFrame,
      @NonNull ConstraintLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.benefitsSheet = benefitsSheet;
    this.divider = divider;
    // The constructor parameter termsAndConditionsText is stored in footerText, and on a later
    // line warningFrame is stored in contentFrame, so callers passing arguments by position must
    // follow the parameter order, not the field names.
    this.footerText = termsAndConditionsText;
    this.closeImage = closeImage;
    this.groupView = groupView;
    this.contentFrame = warningFrame;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The coordinator layout is returned as the root, so it is the view a host adds to its
    // hierarchy.
    return rootLayout;
  }
}
