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

/**
 * Binding for the home banner area. Every field is assigned once and handed out through getRoot
 * and the public fields.
 */
public final class HomeBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeBannerCardView cardView;

  @NonNull
  public final LinearLayout clBannerContent;

  @NonNull
  public final TextView cmcText;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView dshBannerImage;

  @NonNull
  public final AnimateLabelIconView labelIcon;

  @NonNull
  public final ThemedSwipeRefreshLayout swipeToRefreshLayout;

  /**
   * composeView and lorvaRioView are ComposeView hosts. They show nothing until setContent is
   * called on them, which this binding never does.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final BannerView dynamicBannerView;

  @NonNull
  public final FrameLayout flDynamicBanner;

  @NonNull
  public final LinearLayout llDshContent;

  @NonNull
  public final LinearLayout llLorvaRio;

  @NonNull
  public final ComposeView lorvaRioView;

  /**
   * Many arguments share a type (LinearLayout, FrameLayout, ComposeView), so argument order alone
   * ties each view to its field.
   */
  public HomeBannerBinding(@NonNull FrameLayout rootView,
      @NonNull HomeBannerCardView cardView, @NonNull LinearLayout clBannerContent,
      @NonNull TextView cmcText, @NonNull View divider1, @NonNull ImageView dshBannerImage,
      @NonNull AnimateLabelIconView labelIcon,
      @NonNull ThemedSwipeRefreshLayout swipeToRefreshLayout,
      @NonNull ComposeView composeView, @NonNull BannerView dynamicBannerView,
      @NonNull FrameLayout flDynamicBanner, @NonNull LinearLayout llDshContent,
      @NonNull FrameLayout llDynamicBannerParent, @NonNull LinearLayout llLorvaRio,
      @NonNull ComposeView lorvaRioView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clBannerContent = clBannerContent;
    this.cmcText = cmcText;
    this.divider1 = divider1;
    this.dshBannerImage = dshBannerImage;
    this.labelIcon = labelIcon;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.composeView = composeView;
    this.dynamicBannerView = dynamicBannerView;
    this.flDynamicBanner = flDynamicBanner;
    this.llDshContent = llDshContent;
    this.llLorvaRio = llLorvaRio;
    this.lorvaRioView = lorvaRioView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
