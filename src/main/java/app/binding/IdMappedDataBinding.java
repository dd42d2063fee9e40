/*
 * A data binding with no variables and a single dirty flag. invalidateAll sets the flag and
 * requests a rebind, hasPendingBindings reports the flag, and executeBindings clears it without
 * touching any view. The static table pairs fifteen view ids with the indexes 1 to 15, each used
 * once, in the form that mapBindings takes as its viewsWithIds argument.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class IdMappedDataBinding extends BaseDataBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * A nonzero value means a rebind is owed; the methods below only write 0 or 1 here, and only
   * under the instance lock.
   */
  public long mDirtyFlags;

  // maps view ids to their binding indexes
  static {
    sViewsWithIds.put(R.id.id_mapped_data_view_4, 1);
    sViewsWithIds.put(R.id.id_mapped_data_view_8, 2);
    sViewsWithIds.put(R.id.id_mapped_data_view_7, 3);
    sViewsWithIds.put(R.id.id_mapped_data_view_13, 4);
    sViewsWithIds.put(R.id.id_mapped_data_view_5, 5);
    sViewsWithIds.put(R.id.id_mapped_data_view_1, 6);
    sViewsWithIds.put(R.id.id_mapped_data_status_icon, 7);
    sViewsWithIds.put(R.id.id_mapped_data_view_6, 8);
    sViewsWithIds.put(R.id.id_mapped_data_view_9, 9);
    sViewsWithIds.put(R.id.layout_transport_modes, 10);
    sViewsWithIds.put(R.id.id_mapped_data_view_10, 11);
    sViewsWithIds.put(R.id.id_mapped_data_view_2, 12);
    sViewsWithIds.put(R.id.id_mapped_data_view_3, 13);
    sViewsWithIds.put(R.id.id_mapped_data_view_12, 14);
    sViewsWithIds.put(R.id.id_mapped_data_view_11, 15);
  }

  @Override
  public void executeBindings() {
    // The lock keeps this reset from interleaving with hasPendingBindings or invalidateAll, since
    // a plain long write is not atomic in Java.
    synchronized(this) {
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
    // Called after the flag is set and outside the lock, so the scheduled pass finds pending work.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed field change ever marks this binding dirty.
    return false;
  }

  public IdMappedDataBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
