/*
 * Wraps a single root View of any type behind the ViewBinding interface, which getRoot returns
 * unchanged.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpacerBinding implements ViewBinding {
    @NonNull
    public final View root;

    public SpacerBinding(@NonNull final View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
