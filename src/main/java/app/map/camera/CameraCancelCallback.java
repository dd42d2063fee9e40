package app.map.camera;

import com.google.android.gms.maps.GoogleMap;

/**
 * An empty CancelableCallback implementation.
 */
public final class CameraCancelCallback implements GoogleMap.CancelableCallback {

    /**
     * Both callbacks do nothing, whether the camera animation finishes or is cancelled.
     */
    @Override
    public final void onFinish() {
        // do nothing
    }

    @Override
    public final void onCancel() {
        // do nothing
    }
}
