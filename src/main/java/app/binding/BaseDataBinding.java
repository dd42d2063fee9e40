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
}
