/*
 * Hardware bitmap policy: allowHardware is called on the main thread and isFileCountOk on a worker
 * thread.
 */
package app.imageloader.internal;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;

public interface HardwareBitmapPolicy {
    @MainThread
    boolean allowHardware(@NotNull coil.size.Size request);

    @WorkerThread
    boolean isFileCountOk();
}
