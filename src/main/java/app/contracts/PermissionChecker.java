/*
 * Checks and requests runtime permissions and asks whether a rationale should be shown. The
 * callback's methods each get the request code and a single permission name.
 */
package app.contracts;

import androidx.annotation.Nullable;

public interface PermissionChecker {

    boolean hasPermission(String permission);

    void requestPermissions(int requestCode, @Nullable PermissionCallback callback,
        String... permissions);

    boolean shouldShowRationale(String permission);

    interface PermissionCallback {
        void onPermissionGranted(int requestCode, String permission);

        void onPermissionDenied(int requestCode, String permission);
    }
}
