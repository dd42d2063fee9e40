/*
 * Binds the single label TextView that the merge-rooted view_rounded_corners layout adds into a
 * caller's parent. inflate inflates into that parent and hands it to bind. bind finds the label by
 * ID and keeps the parent as root. A missing label raises a NullPointerException that names its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class LabelAltBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView label;

    public LabelAltBinding(@NonNull TextView label, @NonNull View root) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * The layout's root is a merge tag, so its label is added straight into parent, which becomes
     * the binding's root.
     */
    @NonNull
    public static LabelAltBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Throws NullPointerException with message "parent" before any inflation, so a null parent
        // never reaches the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_rounded_corners, parent);
        return bind(parent);
    }

    @NonNull
    public static LabelAltBinding bind(@NonNull View rootView) {
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The constructor takes the label first and the root second, the reverse of the field
        // order.
        return new LabelAltBinding(label, rootView);
    }
}
