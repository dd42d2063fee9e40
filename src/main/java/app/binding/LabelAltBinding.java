package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelAltBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView label;

    /**
     * The argument order is label then root. Since a TextView is a View, swapping them still
     * compiles.
     */
    public LabelAltBinding(@NonNull TextView label, @NonNull View root) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
