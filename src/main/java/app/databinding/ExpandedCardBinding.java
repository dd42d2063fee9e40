/*
 * Holds the views of the expanded card tile, already found, so callers reach each one as a field
 * instead of looking it up. The constructor only stores what it is given, and getRoot hands back
 * the root layout to satisfy the ViewBinding contract.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

/**
 * Views of the expanded contactless card tile; CardFragment looks them up and builds this.
 * root and contentLayout are both the tile's root.
 */
public final class ExpandedCardBinding implements ViewBinding {
    /**
     * Declared as the scalable layout type rather than View, which lets getRoot return that
     * narrower type.
     */
    @NonNull
    public final ScalableRelativeLayout root;
    @NonNull
    public final ImageView warningIcon;
    @NonNull
    public final TextView cardNumberText;
    @NonNull
    public final TextView cardRemainingJourneyCount;
    @NonNull
    public final TextView cardRemainingJourneyMessage;
    @NonNull
    public final TextView cardTypeText;
    @NonNull
    public final ImageView cardTypeIcon;
    @NonNull
    public final ConstraintLayout cardSummaryFooter;
    @NonNull
    public final ScalableRelativeLayout contentLayout;

    public ExpandedCardBinding(@NonNull ScalableRelativeLayout root, @NonNull ImageView warningIcon,
            @NonNull TextView cardNumberText, @NonNull TextView cardRemainingJourneyCount,
            @NonNull TextView cardRemainingJourneyMessage, @NonNull TextView cardTypeText,
            @NonNull ImageView cardTypeIcon, @NonNull ConstraintLayout cardSummaryFooter,
            @NonNull ScalableRelativeLayout contentLayout) {
        this.root = root;
        this.warningIcon = warningIcon;
        this.cardNumberText = cardNumberText;
        this.cardRemainingJourneyCount = cardRemainingJourneyCount;
        this.cardRemainingJourneyMessage = cardRemainingJourneyMessage;
        this.cardTypeText = cardTypeText;
        this.cardTypeIcon = cardTypeIcon;
        this.cardSummaryFooter = cardSummaryFooter;
        this.contentLayout = contentLayout;
    }

    /**
     * This overrides ViewBinding.getRoot with a covariant ScalableRelativeLayout return, so
     * callers need no cast to use the scaling layout.
     */
    @Override
    @NonNull
    public ScalableRelativeLayout getRoot() {
        return root;
    }
}
