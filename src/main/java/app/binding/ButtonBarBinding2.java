/*
 * Holds typed references to a LinearLayout root and one Button so callers reach both without a
 * view lookup; getRoot returns the root as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    public ButtonBarBinding2(@NonNull final LinearLayout root, @NonNull final Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
