/*
 * Holds a LinearLayout root plus a title, a body text, an image and an inner LinearLayout, giving
 * direct field access to each. getRoot returns the outer layout, not solroRenOpalParentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the individual views
 */
public final class CardStatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView solroRenOpalBody;

    @NonNull
    public final AppCompatImageView solroRenOpalImage;

    @NonNull
    public final LinearLayout solroRenOpalParentLayout;

    @NonNull
    public final TextView solroRenOpalTitle;

    /**
     * Body and title are both TextViews, and the two layouts are both LinearLayouts. Argument
     * order alone keeps each of these views in its matching field.
     */
    public CardStatusBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView solroRenOpalBody, @NonNull AppCompatImageView solroRenOpalImage,
            @NonNull LinearLayout solroRenOpalParentLayout, @NonNull TextView solroRenOpalTitle) {
        this.rootLayout = rootLayout;
        this.solroRenOpalBody = solroRenOpalBody;
        this.solroRenOpalImage = solroRenOpalImage;
        this.solroRenOpalParentLayout = solroRenOpalParentLayout;
        this.solroRenOpalTitle = solroRenOpalTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
