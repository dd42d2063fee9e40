/*
 * Ties a LinearLayout row and a title TextView to five nested bindings, one of each CaseStatus
 * binding type, so callers reach the views of each section through its own binding object. getRoot
 * returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandableRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The nested bindings arrive already built; this class keeps their references and does no
     * inflating or view lookups itself.
     */
    @NonNull
    public final CaseStatusHeaderBinding firstItemBinding;

    @NonNull
    public final CaseStatusDetailBinding secondItemBinding;

    @NonNull
    public final CaseStatusSimpleBinding thirdItemBinding;

    @NonNull
    public final CaseStatusRowBinding fourthItemBinding;

    @NonNull
    public final CaseStatusItemBinding fifthItemBinding;

    @NonNull
    public final TextView titleText;

    public ExpandableRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clickableRowButton,
            @NonNull CaseStatusHeaderBinding firstItemBinding, @NonNull CaseStatusDetailBinding secondItemBinding,
            @NonNull CaseStatusSimpleBinding thirdItemBinding, @NonNull CaseStatusRowBinding fourthItemBinding,
            @NonNull CaseStatusItemBinding fifthItemBinding, @NonNull TextView titleText) {
        // Fields are final, so pointing at other views needs a new binding.
        this.rootLayout = rootView;
        this.firstItemBinding = firstItemBinding;
        this.secondItemBinding = secondItemBinding;
        this.thirdItemBinding = thirdItemBinding;
        this.fourthItemBinding = fourthItemBinding;
        this.fifthItemBinding = fifthItemBinding;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
