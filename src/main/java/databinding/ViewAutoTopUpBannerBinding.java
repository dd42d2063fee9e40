/*
 * Binds view_auto_top_up_banner, whose only required view is the banner image under a LinearLayout
 * root. inflate creates the layout detached, adds it to parent when asked, and calls bind. bind
 * builds the binding if the image is found and otherwise throws, naming the image's id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Binding of the auto top-up banner shown on the card details: its image opens auto top-up.
 */
public final class ViewAutoTopUpBannerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    public ViewAutoTopUpBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutoTopUpBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, parent only provides the root's layout parameters.
        View root = inflater.inflate(R.layout.view_auto_top_up_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAutoTopUpBannerBinding bind(@NonNull View rootView) {
        int id = R.id.auto_top_up_banner_image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ViewAutoTopUpBannerBinding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
