/*
 * Holds the views of a trip card rooted in a CardView. These are three LinearLayout sub-views, a
 * title row with from and to texts, icons, a RouteNumberView and a separator icon, and a subtitle
 * row with its icon and separator. The card also has peak and secondary texts, a PTItemStopsView,
 * a FareDisplayView and a Button. Everything is supplied to the constructor and kept in public
 * final fields. No view is looked up or created here, and getRoot returns the CardView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops.PTItemStopsView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView;

public final class TripCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button button;

  /**
   * defaultTripSubView, editTripSubView and ptTripSubView are all LinearLayouts; showing or hiding
   * each sub-view is left to callers through these fields.
   */
  @NonNull
  public final LinearLayout defaultTripSubView;

  @NonNull
  public final LinearLayout editTripSubView;

  @NonNull
  public final TextView noEarlyCheckinBulletPointText1;

  @NonNull
  public final LinearLayout ptTripSubView;

  @NonNull
  public final PTItemStopsView stopsView;

  @NonNull
  public final FareDisplayView tripCardFareDisplayView;

  @NonNull
  public final TextView tripCardPeakText;

  @NonNull
  public final TextView tripCardSecondaryText;

  @NonNull
  public final TextView tripCardSubtitle;

  @NonNull
  public final ImageView tripCardSubtitleIcon;

  /**
   * tripCardSubtitleSeparator is typed as plain View, so only generic View methods such as
   * setVisibility are available on it.
   */
  @NonNull
  public final View tripCardSubtitleSeparator;

  @NonNull
  public final TextView tripCardTitle;

  @NonNull
  public final TextView tripCardTitleFrom;

  @NonNull
  public final ImageView tripCardTitleIcon;

  @NonNull
  public final RouteNumberView tripCardTitleRouteId;

  @NonNull
  public final ImageView tripCardTitleSeparatorIcon;

  @NonNull
  public final TextView tripCardTitleTo;

  /**
   * Eighteen views follow the root, and many share the TextView, ImageView or LinearLayout types,
   * so argument order alone decides which view each field gets. The title views come in the order
   * title, from, icon, route id, separator icon, to.
   */
  public TripCardBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull LinearLayout defaultTripSubView, @NonNull LinearLayout editTripSubView,
      @NonNull TextView noEarlyCheckinBulletPointText1,
      @NonNull LinearLayout ptTripSubView,
      @NonNull PTItemStopsView stopsView,
      @NonNull FareDisplayView tripCardFareDisplayView,
      @NonNull TextView tripCardPeakText, @NonNull TextView tripCardSecondaryText,
      @NonNull TextView tripCardSubtitle, @NonNull ImageView tripCardSubtitleIcon,
      @NonNull View tripCardSubtitleSeparator, @NonNull TextView tripCardTitle,
      @NonNull TextView tripCardTitleFrom, @NonNull ImageView tripCardTitleIcon,
      @NonNull RouteNumberView tripCardTitleRouteId,
      @NonNull ImageView tripCardTitleSeparatorIcon, @NonNull TextView tripCardTitleTo) {
    this.rootView = rootView;
    this.button = button;
    this.defaultTripSubView = defaultTripSubView;
    this.editTripSubView = editTripSubView;
    this.noEarlyCheckinBulletPointText1 = noEarlyCheckinBulletPointText1;
    this.ptTripSubView = ptTripSubView;
    this.stopsView = stopsView;
    this.tripCardFareDisplayView = tripCardFareDisplayView;
    this.tripCardPeakText = tripCardPeakText;
    this.tripCardSecondaryText = tripCardSecondaryText;
    this.tripCardSubtitle = tripCardSubtitle;
    this.tripCardSubtitleIcon = tripCardSubtitleIcon;
    this.tripCardSubtitleSeparator = tripCardSubtitleSeparator;
    this.tripCardTitle = tripCardTitle;
    this.tripCardTitleFrom = tripCardTitleFrom;
    this.tripCardTitleIcon = tripCardTitleIcon;
    this.tripCardTitleRouteId = tripCardTitleRouteId;
    this.tripCardTitleSeparatorIcon = tripCardTitleSeparatorIcon;
    this.tripCardTitleTo = tripCardTitleTo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
