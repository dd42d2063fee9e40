package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.balance.LorvaRioBalanceView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.lasttrip.LastTapDetailsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.LorvaRioDetailsOptionsView;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.warning.CardDetailsWarningView;
import au.com.calvelix.travel.application.presentation.reward.TravelRewardView;

/**
 * The root is a LinearLayout. nestedScrolView is a NestedScrollView, which no LinearLayout can be,
 * so getRoot never returns the scroll view.
 */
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

  /**
   * Arguments follow the field order with the root first, so each position fills the field
   * declared at the same place.
   */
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

}
