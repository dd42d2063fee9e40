/*
 * Holds the views of one card transaction row exactly as handed to the constructor, doing no
 * inflation or lookup of its own. Each argument is stored unchanged in a public final field, and
 * getRoot returns the RelativeLayout passed first. The @NonNull marks are annotations only, and no
 * argument is checked at run time.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one card transaction row; TransactionItemView looks them up and builds this. root and
 * rowLayout are both the row's root.
 */
public final class TransactionItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView balanceTransferIcon;
    @NonNull
    public final ImageView opalPayTripIcon;
    @NonNull
    public final ImageView reversalIcon;
    @NonNull
    public final ImageView topUpIcon;
    @NonNull
    public final ImageView upperConnector;
    @NonNull
    public final ImageView lowerConnector;
    @NonNull
    public final ImageView rowMarker;
    @NonNull
    public final ImageView opalPayConnector;
    @NonNull
    public final ImageView transportModeIcon;
    @NonNull
    public final RelativeLayout opalPayLayout;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final View opalPayDivider;

    /**
     * Seventeen view arguments follow the root, all positional: nine ImageViews, two
     * RelativeLayouts, five TextViews and one View. A swapped pair of one type compiles and binds
     * the wrong view, so this order is the only thing tying each field to its view.
     */
    public TransactionItemBinding(@NonNull RelativeLayout root, @NonNull ImageView balanceTransferIcon,
            @NonNull ImageView opalPayTripIcon, @NonNull ImageView reversalIcon, @NonNull ImageView topUpIcon,
            @NonNull ImageView upperConnector, @NonNull ImageView lowerConnector, @NonNull ImageView rowMarker,
            @NonNull ImageView opalPayConnector, @NonNull ImageView transportModeIcon,
            @NonNull RelativeLayout opalPayLayout, @NonNull RelativeLayout rowLayout, @NonNull TextView noticeText,
            @NonNull TextView amountText, @NonNull TextView titleText, @NonNull TextView locationText,
            @NonNull TextView dateText, @NonNull View opalPayDivider) {
        this.root = root;
        this.balanceTransferIcon = balanceTransferIcon;
        this.opalPayTripIcon = opalPayTripIcon;
        this.reversalIcon = reversalIcon;
        this.topUpIcon = topUpIcon;
        this.upperConnector = upperConnector;
        this.lowerConnector = lowerConnector;
        this.rowMarker = rowMarker;
        this.opalPayConnector = opalPayConnector;
        this.transportModeIcon = transportModeIcon;
        this.opalPayLayout = opalPayLayout;
        this.rowLayout = rowLayout;
        this.noticeText = noticeText;
        this.amountText = amountText;
        this.titleText = titleText;
        this.locationText = locationText;
        this.dateText = dateText;
        this.opalPayDivider = opalPayDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
