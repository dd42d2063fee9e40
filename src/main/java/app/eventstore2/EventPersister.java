/*
 * Stores Crashlytics session events as JSON files inside per-session directories, and lists report
 * files and session directories in sorted order. persistEvent serializes an event and names the
 * file from a per-instance sequence counter. It writes the file through the ReportFileStore, then
 * trims that session's complete event files to the maximum count from the settings. The static
 * helpers do UTF-8 file reads, writes and bulk deletes, and the shared comparators fix the listing
 * order.
 */
package app.eventstore2;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import com.google.firebase.crashlytics.internal.settings.SettingsController;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

/**
 * Handles reading and writing of event files for sessions.
 */
public final class EventPersister {

    /**
     * One charset for both readFile and writeFile, so text written here reads back unchanged.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Also used as the prefix length in EventFilePrefixComparator: "event" (5 characters) plus 10
     * zero-padded digits makes 15.
     */
    public static final int MAX_RETAINED_EVENTS = 15;

    public static final CrashlyticsReportJsonTransform SERIALIZER = new CrashlyticsReportJsonTransform();
    public static final FileNameDescComparator NEWEST_FIRST = new FileNameDescComparator();
    public static final OldestFirstComparator OLDEST_FIRST = new OldestFirstComparator();

    /**
     * Starts at 0 for each new EventPersister. getAndIncrement hands out a distinct number per
     * call, even from concurrent threads.
     */
    public final AtomicInteger sequenceNumber = new AtomicInteger(0);
    public final ReportFileStore fileStore;
    public final SettingsProvider sessionProvider;
    public final CrashlyticsAppQualitySessionsSubscriber storage;


    /**
     * Constructor for EventPersister.
     *
     * @param fileStore The application file store.
     * @param sessionProvider Provides the limit of retained events per session.
     * @param storage The event storage.
     */
    public EventPersister(
            ReportFileStore fileStore,
            SettingsController sessionProvider,
            CrashlyticsAppQualitySessionsSubscriber storage) {
        this.fileStore = fileStore;
        this.sessionProvider = sessionProvider;
        this.storage = storage;
    }

    /**
     * Deletes each entry, ignoring the boolean result, so a file that cannot be removed is
     * silently kept. Every element must be a File, or a ClassCastException is thrown.
     */
    public static void deleteFiles(final List files) {
        final Iterator iterator = files.iterator();
        while (iterator.hasNext()){
            ((File) iterator.next()).delete();
        }
    }

    @NonNull
    public static String readFile(@NonNull final File file) throws IOException {

        // Reads in 8 KB chunks and decodes only once, after all bytes are collected. A multi-byte
        // UTF-8 character split across two chunks still decodes correctly.
        final byte[] bytes = new byte[8192];
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            int count;
            while ((count = fileInputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, count);
            }
            return new String(outputStream.toByteArray(), UTF8);
        }
    }

    public static void writeFile(final File file, final String content) throws IOException {
        // FileOutputStream truncates any existing file. Closing the writer through
        // try-with-resources flushes the encoded text to disk.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            outputStreamWriter.write(content);
        }
    }

    public final ArrayList getAllEventFiles() {
        final ArrayList oldestEvents = new ArrayList();

        ReportFileStore fileStore = this.fileStore;
        // Priority and queued reports are merged first and sorted together by descending name.
        oldestEvents.addAll(ReportFileStore.toList(fileStore.priorityReportsDir.listFiles()));
        oldestEvents.addAll(ReportFileStore.toList(fileStore.queuedReportsDir.listFiles()));
        FileNameDescComparator newestFirst = NEWEST_FIRST;
        Collections.sort(oldestEvents, newestFirst);

        // Files in the main reports directory are sorted on their own and appended after the
        // priority and queued group. They therefore always come after every priority or queued
        // file, whatever their names.
        List allReportDirs = ReportFileStore.toList(fileStore.reportsDir.listFiles());
        Collections.sort(allReportDirs, newestFirst);
        oldestEvents.addAll(allReportDirs);
        return oldestEvents;
    }

    public final NavigableSet getSessionDirectories() {
        ReportFileStore fileStore = this.fileStore;

        // The TreeSet sorts the directory names in natural string order and drops duplicates.
        // descendingSet returns a view with the greatest name first.
        List sessions = ReportFileStore.toList(fileStore.sessionsDir.list());
        NavigableSet sorted = new TreeSet(sessions);
        return sorted.descendingSet();
    }

    public final void persistEvent(@NonNull CrashlyticsReport.Session.Event event, @NonNull String sessionId, boolean partial) {
        // Read from the settings on every call, so a change in the settings applies to the next
        // trim. The cast holds because the constructor only accepts a SettingsController.
        int maxRetainedEvents = ((SettingsController) sessionProvider).getSettingsSync().sessionData.maxCustomExceptionEvents;

        String eventFileContent = SERIALIZER.eventToJson(event);

        int currentSequence = sequenceNumber.getAndIncrement();
        // For example, sequence 7 gives "event0000000007", and with partial set it gives
        // "event0000000007_". Ten zero-padded digits make string order match numeric order for
        // every non-negative int.
        String eventFileName = "event" + String.format(Locale.US, "%010d", currentSequence) + (partial ? "_" : "" ) ;

        try {
            File uploadFile = fileStore.getSessionFile(sessionId, eventFileName);

            writeFile(uploadFile, eventFileContent);
        }
        catch (IOException ex) {
            LogInstrumentation.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        // Remove old events
        FilenameFilter filenameFilter = new EventFileFilter();
        File eventsDir = new File(fileStore.sessionsDir, sessionId);
        // Creating the directory first lets listFiles return an empty array for a new session
        // instead of null.
        eventsDir.mkdirs();
        // Partial files (with a trailing underscore) are filtered out here, so they are never
        // counted or deleted by the trim.
        List myEvents = ReportFileStore.toList(eventsDir.listFiles(filenameFilter));
        // Ascending prefix order puts the lowest sequence numbers, the oldest events, first, so
        // the loop below deletes oldest first.
        Collections.sort(myEvents, new EventFilePrefixComparator());

        int les = myEvents.size();
        for (Iterator it = myEvents.iterator(); it.hasNext();) {
            // Stops once the count is within the limit. With 18 files and a limit of 15, the first
            // 3 files are deleted. With a limit of 0, every listed file is deleted.
            if (les <= maxRetainedEvents) {
                break;
            }

            File myEvent = (File) it.next();
            ReportFileStore.deleteFile(myEvent);
            les--;
        }
    }

}
