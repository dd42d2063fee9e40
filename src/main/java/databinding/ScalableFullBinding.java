/*
 * Holds sixteen views of a card tile, all passed in ready-made. Unlike the inflated bindings, it
 * has no inflate or bind step: whoever builds it looks up every view and hands each one to the
 * constructor, which only stores them. ViewBinding callers reach the tile through getRoot, which
 * returns outerLayout, so rootLayout is reachable only as a field.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

/**
 * Views of the full card tile (opal_card_full_view); LorvaRioFragment looks them up and builds this.
 * rootLayout and outerLayout are both the tile's root.
 */
public final class ScalableFullBinding implements ViewBinding {
    @NonNull
    public final ScalableRelativeLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout primaryLayout;
    @NonNull
    public final ScalableRelativeLayout outerLayout;
    @NonNull
    public final LinearLayout supportLayout;
    @NonNull
    public final LinearLayout statusView;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView statusSubtext;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView balanceStatus;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView balanceValue;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView rewardsCount;
    @NonNull
    public final TextView supportMessage;

    /**
     * Stores each view exactly as passed and checks nothing. Several parameters share a type, such
     * as the ten TextViews and the two ScalableRelativeLayouts, so passing two of them in swapped
     * order still compiles but binds the wrong view to each field.
     */
    public ScalableFullBinding(@NonNull ScalableRelativeLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout primaryLayout,
            @NonNull ScalableRelativeLayout outerLayout, @NonNull LinearLayout supportLayout,
            @NonNull LinearLayout statusView, @NonNull TextView statusText, @NonNull TextView statusSubtext,
            @NonNull TextView balanceText, @NonNull TextView balanceStatus, @NonNull TextView nameText,
            @NonNull TextView balanceValue, @NonNull TextView actionButton, @NonNull TextView rewardsCount,
            @NonNull TextView supportMessage) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.primaryLayout = primaryLayout;
        this.outerLayout = outerLayout;
        this.supportLayout = supportLayout;
        this.statusView = statusView;
        this.statusText = statusText;
        this.statusSubtext = statusSubtext;
        this.balanceText = balanceText;
        this.balanceStatus = balanceStatus;
        this.nameText = nameText;
        this.balanceValue = balanceValue;
        this.actionButton = actionButton;
        this.rewardsCount = rewardsCount;
        this.supportMessage = supportMessage;
    }

    @Override
    @NonNull
    public ScalableRelativeLayout getRoot() {
        // Returns outerLayout, never rootLayout, so any code that treats the binding generically
        // gets outerLayout.
        return outerLayout;
    }
}
