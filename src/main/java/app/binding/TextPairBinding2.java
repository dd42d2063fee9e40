/*
 * Pairs a ConstraintLayout root with a primary and a secondary TextView; both text fields share a
 * type, so the constructor's argument order alone decides which view is which.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public TextPairBinding2(@NonNull final ConstraintLayout root,
            @NonNull final TextView primaryText, @NonNull final TextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
