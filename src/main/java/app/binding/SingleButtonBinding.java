/*
 * Binds a layout whose root is itself a Button: bind casts the given view and stores it, and
 * getRoot and getRootLayout both return that button.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    public final Button button;

    public SingleButtonBinding(@NonNull Button button) {
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return button;
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View view) {
        // Fails with ClassCastException if the view is not a Button.
        return new SingleButtonBinding((Button) view);
    }

    /** The cell's root view, the button itself. */
    @NonNull
    public View getRootLayout() {
        return button;
    }
}
