package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for three card buttons inside a NestedScrollView.
 */
public final class ThreeButtonBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button upgradeCardButton;

    @NonNull
    public final Button updateCardButton;

    @NonNull
    public final Button replaceExpiredCardButton;

    /**
     * All three arguments are Buttons passed by position, and each fills the field of the same
     * name.
     */
    public ThreeButtonBinding(
            @NonNull final NestedScrollView rootView,
            @NonNull final Button upgradeCardButton,
            @NonNull final Button updateCardButton,
            @NonNull final Button replaceExpiredCardButton
    ) {
        this.rootView = rootView;
        this.upgradeCardButton = upgradeCardButton;
        this.updateCardButton = updateCardButton;
        this.replaceExpiredCardButton = replaceExpiredCardButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
