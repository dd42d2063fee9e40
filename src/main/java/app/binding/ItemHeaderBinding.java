/*
 * Gives callers the header row's view through the ViewBinding interface; the constructor also
 * takes a dismiss icon and two text views, but the binding keeps a field for the root alone.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a header row; getRoot returns its root view.
 */
public final class ItemHeaderBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final View root;


    // --- Constructor ---

    public ItemHeaderBinding(@NonNull View root, @NonNull ImageView dismissIcon,
            @NonNull TextView headerAction, @NonNull TextView routeTitle) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
