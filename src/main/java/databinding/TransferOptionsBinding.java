/*
 * Binds the transfer_options layout, whose only required view is the trip planner link, kept as a
 * plain View so any view type fits. inflate always inflates detached, adds the root to parent when
 * asked, and then hands the root to bind. bind looks up the link and throws, naming its id, when
 * the link is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the transfer options row under departure results: the link to the trip planner.
 */
public final class TransferOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View depbTransferOptionsTripPlanner;

    public TransferOptionsBinding(@NonNull LinearLayout rootView, @NonNull View depbTransferOptionsTripPlanner) {
        this.rootView = rootView;
        this.depbTransferOptionsTripPlanner = depbTransferOptionsTripPlanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false gives the root the layout parameters
        // that parent would generate, without adding it yet.
        View root = inflater.inflate(R.layout.transfer_options, parent, false);
        if (attachToParent) {
            // The root is added only after inflation, so a caller passing false keeps a detached
            // root that it can attach later.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.depb_transfer_options_trip_planner;
            View depbTransferOptionsTripPlanner = ViewBindings.findChildViewById(rootView, id);
            if (depbTransferOptionsTripPlanner == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new TransferOptionsBinding((LinearLayout) rootView, depbTransferOptionsTripPlanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
