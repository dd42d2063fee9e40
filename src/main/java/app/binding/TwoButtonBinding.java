/*
 * Holds a NestedScrollView root and two buttons as a view binding, all set once by the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class TwoButtonBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button topButton;

    @NonNull
    public final Button bottomButton;

    public TwoButtonBinding(
            @NonNull final NestedScrollView rootView,
            @NonNull final Button button1,
            @NonNull final Button button2
    ) {
        this.rootView = rootView;
        // button1 becomes topButton and button2 becomes bottomButton, so pass them in that order.
        this.topButton = button1;
        this.bottomButton = button2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
