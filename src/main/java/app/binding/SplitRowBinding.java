/*
 * Pairs a row's root view with the LinearLayout that holds its content; callers reach the root
 * through getRoot and fill or read the content through the content field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SplitRowBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final View root;
    @NonNull
    public final LinearLayout content;


    // --- Constructor ---

    public SplitRowBinding(@NonNull View root, @NonNull LinearLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
