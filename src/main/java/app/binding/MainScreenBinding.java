/*
 * Binds block_card_content: inflate inflates it, adds it to parent when attachToParent is set, and
 * fills the binding with findViewById lookups. Two included sections get their own bindings: the
 * toolbar is wrapped in a DualLayoutBinding built from it and its secondLayout child, and the
 * panel goes through DetailRowBinding.bind. Callers then use the public fields and nested
 * bindings, and getRoot returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.DynamicStyleButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final DynamicStyleButton actionButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final DetailRowBinding includedPanel;

    @NonNull
    public final DualLayoutBinding includedToolbar;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView subtitleText;

    public MainScreenBinding(@NonNull LinearLayout rootView,
            @NonNull DynamicStyleButton actionButton, @NonNull Button secondaryButton,
            @NonNull DualLayoutBinding includedToolbar, @NonNull DetailRowBinding includedPanel,
            @NonNull TextView headerText, @NonNull TextView subtitleText,
            @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.includedToolbar = includedToolbar;
        this.includedPanel = includedPanel;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates block_card_content into parent (attached when attachToParent) and binds its views.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which
        // the cast to LinearLayout below relies on.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.block_card_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The toolbar is looked up first because it serves both as the DualLayoutBinding root and
        // as the scope for finding secondLayout.
        LinearLayout toolbar = root.findViewById(au.com.calvelix.travel.R.id.includedToolbar);
        // Arguments follow the constructor order, not the field order: root, action button,
        // secondary button, toolbar, panel, header, subtitle, content layout.
        return new MainScreenBinding((LinearLayout) root,
                root.findViewById(au.com.calvelix.travel.R.id.actionButton),
                root.findViewById(au.com.calvelix.travel.R.id.secondaryButton),
                new DualLayoutBinding(toolbar, toolbar.findViewById(au.com.calvelix.travel.R.id.secondLayout)),
                DetailRowBinding.bind(root.findViewById(au.com.calvelix.travel.R.id.includedPanel)),
                root.findViewById(au.com.calvelix.travel.R.id.headerText),
                root.findViewById(au.com.calvelix.travel.R.id.subtitleText),
                root.findViewById(au.com.calvelix.travel.R.id.contentLayout));
    }
}
