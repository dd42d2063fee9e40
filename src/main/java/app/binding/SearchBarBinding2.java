/*
 * Keeps references to a search layout under a ConstraintLayout root: a clear ImageButton, a title,
 * a FrameLayout container, an EditText for input and a results RecyclerView. The constructor
 * stores them exactly as passed, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final TextView titleText;

    /**
     * Most arguments differ in type, but an EditText is also a TextView, so passing the input in
     * the title position would still compile.
     */
    public SearchBarBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton clearButton, @NonNull TextView titleText,
            @NonNull FrameLayout containerLayout, @NonNull EditText searchInput,
            @NonNull RecyclerView resultsList) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.searchInput = searchInput;
        this.resultsList = resultsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
