package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class IdMappedDataBinding extends BaseDataBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Nonzero means bindings are pending. The methods here read and write it inside
   * synchronized(this).
   */
  public long mDirtyFlags;

  // maps view ids to their binding indexes
  static {
    sViewsWithIds.put(2131297541, 1);
    sViewsWithIds.put(2131298735, 2);
    sViewsWithIds.put(2131298734, 3);
    sViewsWithIds.put(2131298790, 4);
    sViewsWithIds.put(2131297545, 5);
    sViewsWithIds.put(2131297438, 6);
    sViewsWithIds.put(2131297433, 7);
    sViewsWithIds.put(2131298548, 8);
    sViewsWithIds.put(2131298742, 9);
    sViewsWithIds.put(2131297576, 10);
    sViewsWithIds.put(2131298745, 11);
    sViewsWithIds.put(2131297464, 12);
    sViewsWithIds.put(2131297465, 13);
    sViewsWithIds.put(2131298788, 14);
    sViewsWithIds.put(2131298787, 15);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing under the lock keeps hasPendingBindings from seeing a partly written long.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    // The flag is set before requestRebind so the scheduled pass finds pending work.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public IdMappedDataBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
