package app.eventstore2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The directories EventPersister reads and writes: open sessions (one sub-directory per session id)
 * and the finished, priority and queued reports.
 */
public final class ReportFileStore {
    public final File sessionsDir;
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File queuedReportsDir;

    public ReportFileStore(File sessionsDir, File reportsDir, File priorityReportsDir, File queuedReportsDir) {
        this.sessionsDir = sessionsDir;
        this.reportsDir = reportsDir;
        this.priorityReportsDir = priorityReportsDir;
        this.queuedReportsDir = queuedReportsDir;
    }

    /** A listing that failed (null) gives an empty list. */
    public static <T> List<T> toList(T[] array) {
        return array == null ? Collections.<T>emptyList() : Arrays.asList(array);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** The file in the session's own directory, which is created when missing. */
    public File getSessionFile(String sessionId, String fileName) {
        File sessionDir = new File(sessionsDir, sessionId);
        sessionDir.mkdirs();
        return new File(sessionDir, fileName);
    }
}
