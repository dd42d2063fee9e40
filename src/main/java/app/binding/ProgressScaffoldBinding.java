/*
 * Declares the data-binding base for a layout with a LinearLayout root, a FrameLayout container
 * and a ProgressBar, plus a bindable TopUpViewModel2 model field. Concrete subclasses supply
 * setModel. inflate goes through ViewDataBinding.inflateInternal with the default binding
 * component and returns the generated binding typed as this abstract class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.presentation.listeners.TopUpViewModel2;
import au.com.calvelix.travel.R;

public abstract class ProgressScaffoldBinding extends ViewDataBinding {

    /**
     * Set to 0 in the static initializer rather than at declaration, so it is not a compile-time
     * constant and reads of it are not inlined by the compiler.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ProgressBar progress;

    @Bindable
    public TopUpViewModel2 model;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProgressScaffoldBinding(Object _bindingComponent, View _root, LinearLayout root,
            FrameLayout container, ProgressBar progress) {
        // Passes the binding component and root to ViewDataBinding, with 7 as its local field
        // count argument.
        super(_bindingComponent, _root, 7);
        this.root = root;
        this.container = container;
        this.progress = progress;
    }

    public abstract void setModel(@Nullable TopUpViewModel2 model);

    /**
     * Inflates layout_enable_top_up through the app's binding mapper, which builds the concrete
     * binding (TopUpSelectorBinding) for it.
     */
    @NonNull
    public static ProgressScaffoldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot takes effect only when root is non-null; when both hold, the inflated tree
        // is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_enable_top_up, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
