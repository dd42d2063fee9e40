/*
 * Inflates an overlay layout and binds its single image view, failing with a NullPointerException
 * that names the id when the image is absent. Both inflate overloads end in bind, so all three
 * entry points share one lookup.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a RelativeLayout with a single image.
 */
public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView overlayImage;

    public ImageOverlayBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView overlayImage
    ) {
        this.rootLayout = rootView;
        this.overlayImage = overlayImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes from the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the overlay root; when
        // attachToParent is true the root is added afterwards, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.activity_feedback_view_image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.overlay_image;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            // ClassCastException if the layout root is not a RelativeLayout.
            return new ImageOverlayBinding((RelativeLayout) rootView, overlayImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
