package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText searchInput;

    /**
     * The parameter is named rootView but is stored in root, which getRoot returns. The back
     * button precedes the search input.
     */
    public SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull EditText searchInput) {
        this.root = rootView;
        this.backButton = backButton;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
