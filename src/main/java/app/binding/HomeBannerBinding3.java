/*
 * Keeps references to a scrolling banner list: two banner cards, an action button, a close button
 * and a container layout, with the NestedScrollView root returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView;

public final class HomeBannerBinding3 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HomeBannerCardView bannerCardOne;

  @NonNull
  public final HomeBannerCardView bannerCardTwo;

  @NonNull
  public final Button bannerListActionButton;

  @NonNull
  public final ImageButton bannerListCloseButton;

  @NonNull
  public final FrameLayout bannerListLayoutContainer;

  /**
   * Constructor order is root, action button, container, close button, then the two cards. The two
   * HomeBannerCardView arguments are adjacent and same-typed, so swapping them still compiles but
   * exchanges bannerCardOne and bannerCardTwo.
   */
  public HomeBannerBinding3(@NonNull NestedScrollView rootView,
      @NonNull Button bannerListActionButton, @NonNull FrameLayout bannerListLayoutContainer,
      @NonNull ImageButton bannerListCloseButton, @NonNull HomeBannerCardView bannerCardOne,
      @NonNull HomeBannerCardView bannerCardTwo) {
    this.rootView = rootView;
    this.bannerCardOne = bannerCardOne;
    this.bannerCardTwo = bannerCardTwo;
    this.bannerListActionButton = bannerListActionButton;
    this.bannerListCloseButton = bannerListCloseButton;
    this.bannerListLayoutContainer = bannerListLayoutContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
