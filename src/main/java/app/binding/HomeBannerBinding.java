/*
 * Holds the views of a home screen rooted in a FrameLayout. These are a banner card, a content
 * LinearLayout with title, divider and notification image, a scan label view, a refresh layout, a
 * BannerView, two remote banner containers, an extra LinearLayout and two ComposeView hosts. The
 * constructor copies the caller's references into public final fields, and getRoot returns the
 * FrameLayout. Nothing here inflates or searches the hierarchy, so every view must exist before
 * the binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.banner.BannerView;
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView;
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout;
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView;

public final class HomeBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeBannerCardView bannerCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView homeNotification;

  @NonNull
  public final AnimateLabelIconView homeScanLayout;

  /**
   * Any refresh listener or refreshing state is set by callers through this field; this class
   * configures nothing on it.
   */
  @NonNull
  public final ThemedSwipeRefreshLayout refreshLayout;

  /**
   * firstComposeView and secondComposeView are ComposeView hosts. They show nothing until setContent is
   * called on them, which this binding never does.
   */
  @NonNull
  public final ComposeView firstComposeView;

  @NonNull
  public final BannerView bannerView;

  /**
   * The bottom container is a FrameLayout and the top one a LinearLayout. Children added to the
   * bottom container stack on top of each other, while children of the top one are laid out in a
   * single line.
   */
  @NonNull
  public final FrameLayout remoteBottomBannersContainer;

  @NonNull
  public final LinearLayout remoteTopBannersContainer;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final ComposeView secondComposeView;

  /**
   * Each stored argument goes to the field of the same name. firstComposeView and
   * secondComposeView share a type, so swapping them in a call still compiles.
   */
  public HomeBannerBinding(@NonNull FrameLayout rootView,
      @NonNull HomeBannerCardView bannerCard, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText, @NonNull View divider, @NonNull ImageView homeNotification,
      @NonNull AnimateLabelIconView homeScanLayout,
      @NonNull ThemedSwipeRefreshLayout refreshLayout,
      @NonNull ComposeView firstComposeView, @NonNull BannerView bannerView,
      @NonNull FrameLayout remoteBottomBannersContainer, @NonNull LinearLayout remoteTopBannersContainer,
      @NonNull FrameLayout llDynamicBannerParent, @NonNull LinearLayout secondLinearLayout,
      @NonNull ComposeView secondComposeView) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.homeNotification = homeNotification;
    this.homeScanLayout = homeScanLayout;
    this.refreshLayout = refreshLayout;
    this.firstComposeView = firstComposeView;
    this.bannerView = bannerView;
    this.remoteBottomBannersContainer = remoteBottomBannersContainer;
    this.remoteTopBannersContainer = remoteTopBannersContainer;
    this.secondLinearLayout = secondLinearLayout;
    this.secondComposeView = secondComposeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
