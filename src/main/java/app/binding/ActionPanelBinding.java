package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a panel with an icon, a title, a message, a content frame, and positive and negative
 * buttons in a row. getRoot returns the ConstraintLayout.
 */
public final class ActionPanelBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;


    // --- Constructor ---

    public ActionPanelBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout contentFrame,
            @NonNull Button positiveButton, @NonNull Button negativeButton, @NonNull ImageView iconView,
            @NonNull LinearLayout buttonRow, @NonNull TextView titleView, @NonNull TextView messageView) {
        this.root = root;
        this.contentFrame = contentFrame;
        // The two buttons share a type, so argument order alone decides which one is positive.
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconView = iconView;
        this.buttonRow = buttonRow;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
