/*
 * Holds the views of one card option row exactly as passed in, doing no inflation or lookup
 * itself, and getRoot returns the LinearLayout given first.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one card option row (options_list_item); OptionsListItemView looks them up and builds
 * this.
 */
public final class OptionsListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView optionsItemAction;
    @NonNull
    public final ProgressBar optionsItemProgress;
    @NonNull
    public final TextView optionsItemSubtitle;
    @NonNull
    public final TextView optionsItemTitle;

    /**
     * The three TextView parameters are positional (action, then subtitle, then title), so a
     * swapped pair still compiles, and the annotations do not check for null at run time.
     */
    public OptionsListItemBinding(@NonNull LinearLayout root, @NonNull TextView optionsItemAction,
            @NonNull ProgressBar optionsItemProgress, @NonNull TextView optionsItemSubtitle,
            @NonNull TextView optionsItemTitle) {
        this.root = root;
        this.optionsItemAction = optionsItemAction;
        this.optionsItemProgress = optionsItemProgress;
        this.optionsItemSubtitle = optionsItemSubtitle;
        this.optionsItemTitle = optionsItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
