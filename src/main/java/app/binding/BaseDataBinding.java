package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common parent for data bindings that passes its three arguments unchanged to ViewDataBinding.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
  public BaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /** Tags the root view with this binding; the binder mapper calls it once the views are bound. */
  @Override
  public void setRootTag(View view) {
    super.setRootTag(view);
  }

  /** Finds the layout's bound views by tag and id; the binder mapper calls it before building a binding. */
  public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, View root, int numBindings,
      ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
  }
}
