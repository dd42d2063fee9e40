/*
 * Checks and requests runtime permissions through the given activity. requestPermissions stores a
 * non-null callback before asking the activity; callbacks are only ever added here, and nothing in
 * this class reads or removes them.
 */
package app.analytics3;

import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import javax.inject.Inject;

import app.contracts.PermissionChecker;
import app.contracts.PermissionChecker.PermissionCallback;
import toolbar.BaseActivity;

public final class PermissionHandler implements PermissionChecker {

    public final ArrayList<PermissionCallback> callbacks = new ArrayList<>();
    public final BaseActivity activity;

    @Inject
    public PermissionHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasPermission(String permission) {
        // True only when the permission is granted; denied or unknown permissions read as false.
        return ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(
            int reqCode,
            @Nullable PermissionCallback callback,
            String... permissions
    ) {
        if (callback != null) {
            callbacks.add(callback);
        }
        // The outcome arrives later through the activity's onRequestPermissionsResult with the
        // same reqCode, not through a return value.
        activity.requestPermissions(permissions, reqCode);
    }
}
