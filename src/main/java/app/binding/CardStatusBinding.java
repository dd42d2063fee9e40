package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Provides access to the individual views
 */
public final class CardStatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView valueView;

    /**
     * Stores the five views as given, with no lookup or null check. Two TextViews and two
     * LinearLayouts share types, so a swapped argument compiles and binds the wrong view.
     */
    public CardStatusBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView titleView, @NonNull AppCompatImageView iconView,
            @NonNull LinearLayout detailLayout, @NonNull TextView valueView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.detailLayout = detailLayout;
        this.valueView = valueView;
    }

    /**
     * The root is the first constructor argument, held in rootLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
