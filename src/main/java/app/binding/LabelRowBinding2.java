package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Contains a linear layout with an image, a text view and a constraint layout
 *
 * Provides access to the image, the text view and the constraint layout
 */
public final class LabelRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView listElementImage;

    /**
     * The argument order is icon, root, text, content, unlike the field order. getRoot returns the
     * second argument, not the first, so callers must follow this signature.
     */
    public LabelRowBinding2(@NonNull ImageView listElementImage, @NonNull LinearLayout rootLayout,
            @NonNull TextView textView, @NonNull ConstraintLayout contentLayout) {
        this.listElementImage = listElementImage;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
