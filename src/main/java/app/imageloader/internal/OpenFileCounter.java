package app.imageloader.internal;

import java.io.File;

/**
 * The shared state of DefaultHardwarePolicy's open-file check: the process's file-descriptor
 * directory, how many checks ran since it was last listed and when, and the last answer.
 */
final class OpenFileCounter {
    static final Object lock = new Object();

    /** One entry per open file descriptor of this process. */
    static final File directory = new File("/proc/self/fd");

    static int checkCount = 0;

    static long lastCheckTime = 0L;

    /** True until a listing finds too many open files. */
    static boolean hasCapacity = true;

    private OpenFileCounter() {
    }
}
