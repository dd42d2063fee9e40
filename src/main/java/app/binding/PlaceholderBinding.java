/*
 * Holds a single root View behind the ViewBinding interface and returns it unchanged from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderBinding implements ViewBinding {
    @NonNull
    public final View root;

    public PlaceholderBinding(@NonNull final View root, @NonNull final ImageView imageView,
            @NonNull final TextView textView) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
