package app.imageloader.internal;

import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

public final class DefaultHardwarePolicy implements HardwareBitmapPolicy {
    // Allowed only when both sides of the request are larger than 100.
    @Override
    public final boolean allowHardware(@NotNull coil.size.Size request) {
        coil.size.Dimension firstDimension = request.getWidth();
        boolean firstIsFixed = firstDimension instanceof coil.size.Dimension.Pixels;
        int undefined = Integer.MAX_VALUE;
        // A dimension that is not a Dimension.Pixels counts as Integer.MAX_VALUE and so passes. A fixed
        // 100 fails and 101 passes.
        if ((firstIsFixed ? ((coil.size.Dimension.Pixels) firstDimension).px : Integer.MAX_VALUE) > 100) {
            coil.size.Dimension secondDimension = request.getHeight();
            if ((secondDimension instanceof coil.size.Dimension.Pixels ? ((coil.size.Dimension.Pixels) secondDimension).px : undefined) > 100) {
                return true;
            }
        }
        return false;
    }

    // The directory is listed again only after 30 calls or 30 seconds.
    @Override
    public final boolean isFileCountOk() {
        boolean hasCapacity;
        // The lock keeps the counter, the timestamp and the cached answer consistent across
        // threads.
        synchronized (OpenFileCounter.lock) {
            // The post-increment counts every call, including calls that do not trigger a listing.
            if (OpenFileCounter.checkCount++ >= 30 || SystemClock.uptimeMillis() > OpenFileCounter.lastCheckTime + 30000) {
                OpenFileCounter.checkCount = 0;
                OpenFileCounter.lastCheckTime = SystemClock.uptimeMillis();
                String[] files = OpenFileCounter.directory.list();
                // A null listing counts as zero files, so capacity is reported as available.
                OpenFileCounter.hasCapacity = (files == null ? new String[0] : files).length < 800;
            }
            // Between listings, the last cached answer is returned.
            hasCapacity = OpenFileCounter.hasCapacity;
        }
        return hasCapacity;
    }
}
