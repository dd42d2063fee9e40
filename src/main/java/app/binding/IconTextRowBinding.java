/*
 * Pairs a RelativeLayout root with an ImageView and a TextView handed in by the caller. The three
 * references are final and never change, and getRoot returns the RelativeLayout so the whole row
 * is handled as one view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconTextRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    public IconTextRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
