package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView label;

    /**
     * Label comes before root here, the reverse of field order. A TextView also fits the View
     * slot, so a swap compiles.
     */
    public LabelViewBinding(@NonNull TextView label, @NonNull View root) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
