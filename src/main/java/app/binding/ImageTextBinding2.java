/*
 * Keeps references to a title, a body text and an icon under a ConstraintLayout root, all stored
 * as given by the constructor, with the root returned through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * Title and body are both TextViews, so swapping them compiles; the order here is title then
     * body.
     */
    public ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView bodyText, @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
