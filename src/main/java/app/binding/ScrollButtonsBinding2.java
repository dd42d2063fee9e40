/*
 * Keeps references to a cancel Button and a confirm Button under a NestedScrollView root that
 * getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollButtonsBinding2 implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    /**
     * Both buttons share one type, so only this parameter order, cancel then confirm, keeps them
     * apart.
     */
    public ScrollButtonsBinding2(@NonNull NestedScrollView rootView,
            @NonNull Button cancelButton, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
