package app.progress;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds a view for a delegate that outlives the code which created it.
 */
public final class ViewRef<T extends View> {
    @NonNull
    private final T view;

    public ViewRef(@NonNull T view) {
        this.view = view;
    }

    @NonNull
    public T getView() {
        return view;
    }
}
