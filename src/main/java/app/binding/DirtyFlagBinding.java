/*
 * Tracks whether a rebind is pending in one flag field, dirtyFlags, read and written under the
 * instance's monitor. invalidateAll sets the flag and asks the base class to rebind;
 * executeBindings clears it without binding any values, and hasPendingBindings reports whether it
 * is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

public final class DirtyFlagBinding extends BaseBinding {
    public long dirtyFlags;

    @Nullable
    public static final SparseIntArray viewIdMap;

    public DirtyFlagBinding(Object bindingComponent, View root, int flags) {
        super(bindingComponent, root, flags);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int field, @Nullable Object data) {
        return true;
    }

    static {
        // Maps one view id to the index 1; the map is built once, when the class is loaded.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.dirty_flag_view_1, 1);
    }
}
