/*
 * Holds a root view with an image button and a linear row, assigned once in the constructor; the
 * root is typed only as View, and getRoot returns that same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with an image button and a row container.
 */
public final class ImageButtonRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final LinearLayout buttonRow;

    /**
     * No lookup here: callers must pass views already found in the layout.
     */
    public ImageButtonRowBinding(
        @NonNull View rootView,
        @NonNull ImageButton actionButton,
        @NonNull LinearLayout buttonRow
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.buttonRow = buttonRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
