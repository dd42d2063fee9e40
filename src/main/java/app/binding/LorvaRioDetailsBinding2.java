/*
 * Binds a card details screen inside a LinearLayout root: a banner, balance view, last-tap
 * details, scroll container, options, progress bar, reward view and warning view. inflate builds
 * the layout and hands the root to bind. bind finds each child by id in a fixed order and
 * constructs the binding only once all eight are present; otherwise it throws, naming the first id
 * that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.balance.LorvaRioBalanceView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.lasttrip.LastTapDetailsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.LorvaRioDetailsOptionsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.warning.CardDetailsWarningView;
import au.com.calvelix.travel.application.presentation.reward.TravelRewardView;

public final class LorvaRioDetailsBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ElmeLinBannerView elmeLinBanner;

  @NonNull
  public final LorvaRioBalanceView balanceView;

  @NonNull
  public final LastTapDetailsView lastTapDetailsView;

  @NonNull
  public final NestedScrollView nestedScrolView;

  @NonNull
  public final LorvaRioDetailsOptionsView optionsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TravelRewardView rewardsView;

  @NonNull
  public final CardDetailsWarningView warningView;

  public LorvaRioDetailsBinding2(@NonNull LinearLayout rootView,
      @NonNull ElmeLinBannerView elmeLinBanner, @NonNull LorvaRioBalanceView balanceView,
      @NonNull LastTapDetailsView lastTapDetailsView, @NonNull NestedScrollView nestedScrolView,
      @NonNull LorvaRioDetailsOptionsView optionsView, @NonNull ProgressBar progressBar,
      @NonNull TravelRewardView rewardsView, @NonNull CardDetailsWarningView warningView) {
    this.rootView = rootView;
    this.elmeLinBanner = elmeLinBanner;
    this.balanceView = balanceView;
    this.lastTapDetailsView = lastTapDetailsView;
    this.nestedScrolView = nestedScrolView;
    this.optionsView = optionsView;
    this.progressBar = progressBar;
    this.rewardsView = rewardsView;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates opal_card_details_scan, adding it to parent when attachToParent is set. */
  @NonNull
  public static LorvaRioDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply the root's layout
    // params without adding the root yet; adding happens below only when asked.
    View root = inflater.inflate(R.layout.opal_card_details_scan, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorvaRioDetailsBinding2 bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on a miss it still holds the id that failed. For
    // example, if the banner, balance and last-tap views exist but the scroll container does not,
    // control drops out of the nest with id set to the content id, and the exception names it.
    int id = R.id.opal_card_details_scan_auto_topup;
    // findChildViewById searches the root's children and returns null when no view has the id;
    // each null check below relies on that.
    ElmeLinBannerView elmeLinBanner = ViewBindings.findChildViewById(rootView, id);
    if (elmeLinBanner != null) {
      id = R.id.opal_card_details_scan_balance;
      LorvaRioBalanceView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView != null) {
        id = R.id.opal_card_details_scan_last_tap;
        LastTapDetailsView lastTapDetailsView = ViewBindings.findChildViewById(rootView, id);
        if (lastTapDetailsView != null) {
          id = R.id.opal_card_details_scan_content;
          NestedScrollView nestedScrolView = ViewBindings.findChildViewById(rootView, id);
          if (nestedScrolView != null) {
            id = R.id.opal_card_details_scan_options;
            LorvaRioDetailsOptionsView optionsView = ViewBindings.findChildViewById(rootView, id);
            if (optionsView != null) {
              id = R.id.opal_card_details_scan_progress;
              ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
              if (progressBar != null) {
                id = R.id.opal_card_details_scan_reward;
                TravelRewardView rewardsView = ViewBindings.findChildViewById(rootView, id);
                if (rewardsView != null) {
                  id = R.id.opal_card_details_scan_warning;
                  CardDetailsWarningView warningView = ViewBindings.findChildViewById(rootView, id);
                  if (warningView != null) {
                    // Requires the root to be a LinearLayout; a root of another type throws
                    // ClassCastException.
                    return new LorvaRioDetailsBinding2((LinearLayout) rootView, elmeLinBanner,
                        balanceView, lastTapDetailsView, nestedScrolView, optionsView, progressBar,
                        rewardsView, warningView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

}
