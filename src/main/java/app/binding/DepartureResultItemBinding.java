/*
 * Inflates one departure row whose root must be a CardView and resolves every child view in the
 * constructor, failing at once when any is missing. inflate creates the view tree, the private
 * constructor casts the root and looks up each child through find, and getRoot hands back the same
 * card held in the first field. All lookups happen during construction, so the fields stay fixed
 * for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView;
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView;

/**
 * Binding for one departure row (item_departure_result). The card is the root.
 */
public final class DepartureResultItemBinding implements ViewBinding {
    /**
     * The root itself is cast rather than looked up, and getRoot returns it.
     */
    @NonNull public final CardView galreTorResultItemCardView;
    @NonNull public final ConstraintLayout galreTorResultItemContainer;
    @NonNull public final View galreTorResultItemDepartingDivider;
    @NonNull public final View galreTorRouteAccent;
    @NonNull public final RouteNumberView galreTorItemRouteNumber;
    @NonNull public final ConstraintLayout galreTorDepartTimeContainer;
    @NonNull public final TextView galreTorResultItemDepartTimeCountdownLabel;
    @NonNull public final TextView galreTorResultItemDepartTimeCountdownLabelInfo;
    @NonNull public final TextView galreTorResultItemPlatform;
    @NonNull public final TextView galreTorResultItemDepartureTime;
    @NonNull public final TextView galreTorResultItemArrivalTime;
    @NonNull public final TextView galreTorResultItemDuration;
    @NonNull public final ImageView galreTorResultItemDashedLine;
    @NonNull public final TextView galreTorResultItemRealtimeStatusInfo;
    @NonNull public final ImageView galreTorResultItemAccessibilityIcon;
    @NonNull public final TextView galreTorResultItemExtraLabel;
    @NonNull public final ImageView galreTorResultItemChevron;
    @NonNull public final ImageView galreTorResultItemAlertIcon;
    @NonNull public final RoundedCornersView galreTorResultItemCarLabel;

    /**
     * Being private, the constructor is reached only through inflate, so every binding has been
     * through all these lookups. They run in field order and stop at the first missing view.
     */
    private DepartureResultItemBinding(@NonNull View root) {
        // Throws a ClassCastException when the layout's root is not a CardView.
        this.galreTorResultItemCardView = (CardView) root;
        // Each find call infers its type from the field it is assigned to, so a child of the wrong
        // class fails with a ClassCastException at that assignment rather than inside find.
        this.galreTorResultItemContainer = find(root, R.id.galre_tor_result_item_container);
        this.galreTorResultItemDepartingDivider = find(root, R.id.galre_tor_result_item_departing_divider);
        this.galreTorRouteAccent = find(root, R.id.galre_tor_route_accent);
        this.galreTorItemRouteNumber = find(root, R.id.galre_tor_item_route_number);
        this.galreTorDepartTimeContainer = find(root, R.id.galre_tor_depart_time_container);
        this.galreTorResultItemDepartTimeCountdownLabel = find(root, R.id.galre_tor_result_item_depart_time_countdown_label);
        this.galreTorResultItemDepartTimeCountdownLabelInfo = find(root, R.id.galre_tor_result_item_depart_time_countdown_label_info);
        this.galreTorResultItemPlatform = find(root, R.id.galre_tor_result_item_platform);
        this.galreTorResultItemDepartureTime = find(root, R.id.galre_tor_result_item_departure_time);
        this.galreTorResultItemArrivalTime = find(root, R.id.galre_tor_result_item_arrival_time);
        this.galreTorResultItemDuration = find(root, R.id.galre_tor_result_item_duration);
        this.galreTorResultItemDashedLine = find(root, R.id.galre_tor_result_item_dashed_line);
        this.galreTorResultItemRealtimeStatusInfo = find(root, R.id.galre_tor_result_item_realtime_status_info);
        this.galreTorResultItemAccessibilityIcon = find(root, R.id.galre_tor_result_item_accessibility_icon);
        this.galreTorResultItemExtraLabel = find(root, R.id.galre_tor_result_item_extra_label);
        this.galreTorResultItemChevron = find(root, R.id.galre_tor_result_item_chevron);
        this.galreTorResultItemAlertIcon = find(root, R.id.galre_tor_result_item_alert_icon);
        this.galreTorResultItemCarLabel = find(root, R.id.galre_tor_result_item_car_label);
    }

    /** Throws naming the view when the row layout lacks it. */
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        // findChildViewById returns null when no child carries the id, and its result is typed by
        // inference, so no class check happens inside this method.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the full package:type/entry resource name, which points straight
            // at the view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return galreTorResultItemCardView;
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because addView is called on it
     * directly.
     */
    @NonNull
    public static DepartureResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the card layout params from it and
        // returns the card itself rather than the parent.
        View root = inflater.inflate(R.layout.item_departure_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The card is attached before its children are looked up, so a missing view throws with
        // the card already added to the parent.
        return new DepartureResultItemBinding(root);
    }
}
