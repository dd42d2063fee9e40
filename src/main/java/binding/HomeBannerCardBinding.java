/*
 * Holds typed references to the ten views of the banner card's content. Either inflate adds the
 * layout's views straight into a parent, which then serves as the root, or bind looks them up
 * under a view the caller already has. bind checks each view in a fixed order and throws on the
 * first one it cannot find, naming it. getRoot hands back whatever view was passed to bind, with
 * no cast.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding for the content of HomeBannerCardView (layout home_banner_card), inflated into the card.
 */
public final class HomeBannerCardBinding implements ViewBinding {
    /**
     * Typed as plain View: bind stores the view it was given without a cast, so any view that
     * contains the ten children can be the root.
     */
    @NonNull
    private final View rootView;

    /**
     * Each field is set once in the constructor and is final, so a binding keeps pointing at the
     * same views it was bound to.
     */
    @NonNull
    public final ConstraintLayout illustrationConstraintLayout;

    @NonNull
    public final ImageView homeBannerIllustration;

    @NonNull
    public final LinearLayout homeBannerBodyContainer;

    @NonNull
    public final TextView homeBannerTitle;

    @NonNull
    public final TextView extraLabel;

    @NonNull
    public final TextView homeBannerBody;

    @NonNull
    public final Button homeBannerPrimaryAction;

    @NonNull
    public final Button homeBannerSecondaryAction;

    @NonNull
    public final ImageView homeBannerRightChevron;

    @NonNull
    public final ImageButton homeBannerCloseBtn;

    /**
     * Private: bind is the only caller, and it passes only views it has found.
     */
    private HomeBannerCardBinding(@NonNull View rootView,
            @NonNull ConstraintLayout illustrationConstraintLayout,
            @NonNull ImageView homeBannerIllustration, @NonNull LinearLayout homeBannerBodyContainer,
            @NonNull TextView homeBannerTitle, @NonNull TextView extraLabel,
            @NonNull TextView homeBannerBody, @NonNull Button homeBannerPrimaryAction,
            @NonNull Button homeBannerSecondaryAction, @NonNull ImageView homeBannerRightChevron,
            @NonNull ImageButton homeBannerCloseBtn) {
        this.rootView = rootView;
        this.illustrationConstraintLayout = illustrationConstraintLayout;
        this.homeBannerIllustration = homeBannerIllustration;
        this.homeBannerBodyContainer = homeBannerBodyContainer;
        this.homeBannerTitle = homeBannerTitle;
        this.extraLabel = extraLabel;
        this.homeBannerBody = homeBannerBody;
        this.homeBannerPrimaryAction = homeBannerPrimaryAction;
        this.homeBannerSecondaryAction = homeBannerSecondaryAction;
        this.homeBannerRightChevron = homeBannerRightChevron;
        this.homeBannerCloseBtn = homeBannerCloseBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates home_banner_card into parent, which becomes the root. */
    @NonNull
    public static HomeBannerCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the inflated views to parent,
        // so no separate addView is needed and the children can be found under parent next.
        inflater.inflate(R.layout.home_banner_card, parent);
        // Binds against parent rather than a separately inflated root, so getRoot returns the
        // caller's own parent view.
        return bind(parent);
    }

    @NonNull
    public static HomeBannerCardBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up; when any check fails, control falls through the
        // remaining nested ifs with id still set to that view, so a missing extraLabel leaves id
        // at R.id.extraLabel for the message below.
        int id = R.id.illustrationConstraintLayout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = R.id.homeBannerIllustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration != null) {
                id = R.id.homeBannerBodyContainer;
                LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
                if (bodyContainer != null) {
                    id = R.id.homeBannerTitle;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = R.id.extraLabel;
                        TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
                        if (extraLabel != null) {
                            id = R.id.homeBannerBody;
                            TextView body = ViewBindings.findChildViewById(rootView, id);
                            if (body != null) {
                                id = R.id.homeBannerPrimaryAction;
                                Button primary = ViewBindings.findChildViewById(rootView, id);
                                if (primary != null) {
                                    id = R.id.homeBannerSecondaryAction;
                                    Button secondary = ViewBindings.findChildViewById(rootView, id);
                                    if (secondary != null) {
                                        id = R.id.homeBannerRightChevron;
                                        ImageView chevron = ViewBindings.findChildViewById(rootView, id);
                                        if (chevron != null) {
                                            id = R.id.homeBannerCloseBtn;
                                            ImageButton close = ViewBindings.findChildViewById(rootView, id);
                                            if (close != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null, which is what lets every constructor
                                                // argument be @NonNull.
                                                return new HomeBannerCardBinding(rootView, constraintLayout, illustration,
                                                        bodyContainer, title, extraLabel, body, primary, secondary, chevron, close);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the ID's package:type/name form, so the exception names the one
        // missing view rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
