/*
 * Holds typed references to the card selection modal's views so callers need no findViewById of
 * their own. bind looks the five required children up in a fixed order, stops at the first one it
 * cannot find and throws naming it by resource name. Only when all five are found does it build
 * the binding through the private constructor, which is the only way an instance gets created.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView;

/**
 * Binding for the card selection modal's content (layout home_banner): the close button, the two
 * banner cards (link a card / save a card), the cancel button and the loading indicator.
 */
public final class HomeBannerBinding implements ViewBinding {
    /**
     * Root of the bound layout, reachable from outside only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final HomeBannerCardView firstBannerCardView;

    @NonNull
    public final HomeBannerCardView secondBannerCardView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ProgressBar cardSelectionProgressBar;

    /**
     * Private: instances come only from bind, which passes views it has already found to be
     * non-null.
     */
    private HomeBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
            @NonNull HomeBannerCardView firstBannerCardView, @NonNull HomeBannerCardView secondBannerCardView,
            @NonNull Button cancelButton, @NonNull ProgressBar cardSelectionProgressBar) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.firstBannerCardView = firstBannerCardView;
        this.secondBannerCardView = secondBannerCardView;
        this.cancelButton = cancelButton;
        this.cardSelectionProgressBar = cardSelectionProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBannerBinding bind(@NonNull View rootView) {
        // id always holds the ID of the view being looked up, so when a check fails and control
        // drops out of the nested ifs, it names exactly that view; a missing cancel button, for
        // example, leaves id at card_selection_cancel_button.
        int id = R.id.card_selection_close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.card_selection_first_banner_card;
            HomeBannerCardView firstBannerCardView = ViewBindings.findChildViewById(rootView, id);
            if (firstBannerCardView != null) {
                id = R.id.card_selection_second_banner_card;
                HomeBannerCardView secondBannerCardView = ViewBindings.findChildViewById(rootView, id);
                if (secondBannerCardView != null) {
                    id = R.id.card_selection_cancel_button;
                    Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                    if (cancelButton != null) {
                        id = R.id.card_selection_progress_bar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            // The root itself must be a FrameLayout; any other view type fails
                            // this cast with ClassCastException rather than the missing-view error
                            // below.
                            return new HomeBannerBinding((FrameLayout) rootView, closeButton, firstBannerCardView,
                                    secondBannerCardView, cancelButton, progressBar);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
