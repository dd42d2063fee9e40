/*
 * Holds a root View and a label TextView in final fields; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView labelText;

    /**
     * labelText comes before rootView, the reverse of the field order.
     */
    public LabelBinding(@NonNull TextView labelText, @NonNull View rootView) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
