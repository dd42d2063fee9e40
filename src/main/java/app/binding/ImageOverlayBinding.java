package app.binding;

import android.view.View;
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

    /**
     * Stores the RelativeLayout as rootLayout alongside its single image. getRoot returns the
     * layout, not the image.
     */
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
}
