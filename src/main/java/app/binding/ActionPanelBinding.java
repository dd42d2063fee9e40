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
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Holds a panel with an icon, a title, a message, a content frame, and retry and dismiss
 * buttons in a row. getRoot returns the ConstraintLayout.
 */
public final class ActionPanelBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout mainContent;
    @NonNull
    public final Button buttonRetry;
    @NonNull
    public final Button buttonDismiss;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView messageView;


    // --- Constructor ---

    public ActionPanelBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout mainContent,
            @NonNull Button buttonRetry, @NonNull Button buttonDismiss, @NonNull ImageView iconView,
            @NonNull LinearLayout buttonRow, @NonNull TextView textTitle, @NonNull TextView messageView) {
        this.root = root;
        this.mainContent = mainContent;
        // The two buttons share a type, so argument order alone decides which one is retry.
        this.buttonRetry = buttonRetry;
        this.buttonDismiss = buttonDismiss;
        this.iconView = iconView;
        this.buttonRow = buttonRow;
        this.textTitle = textTitle;
        this.messageView = messageView;
    }

    /** The banner's icon (the icon view), under the name banner code reads. */
    @NonNull
    public ImageView getIcon() {
        return iconView;
    }

    /** The spacer under a banner without buttons; looked up in the panel on each call. */
    public View getBannerBottomSpace() {
        return root.findViewById(au.com.calvelix.travel.R.id.banner_bottom_space);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Looks up each required child under rootView; the first missing one is named in the
     * exception.
     */
    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.main_content;
            FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.button_retry;
            Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missingId;
            }

            id = R.id.button_dismiss;
            Button buttonDismiss = ViewBindings.findChildViewById(rootView, id);
            if (buttonDismiss == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.button_row;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // The cast throws if the root is not a ConstraintLayout.
            return new ActionPanelBinding((ConstraintLayout) rootView, mainContent, buttonRetry, buttonDismiss,
                    iconView, buttonRow, textTitle, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
