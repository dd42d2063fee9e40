package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
  /**
   * localFieldCount fixes how many observable slots a subclass may pass to updateRegistration.
   */
  public BaseBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /** Tags the root view with this binding; the binder mapper calls it once the views are bound. */
  @Override
  public void setRootTag(View view) {
    super.setRootTag(view);
  }

  /** Finds the layout's bound views by tag and id; the binder mapper calls it before building a binding. */
  public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, View root, int numBindings,
      @Nullable ViewDataBinding.IncludedLayouts includes, @Nullable android.util.SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
  }
}
