package app.nfc;

/**
 * Posted when reader mode starts: after the reader's delay the reading window closes, and the
 * owner stops reader mode.
 */
public final class ReaderTimeout implements Runnable {
    public final NfcReader reader;

    public ReaderTimeout(NfcReader reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        if (!reader.active) {
            return;
        }
        reader.active = false;
        if (reader.listener != null) {
            reader.listener.stopReaderMode();
        }
    }
}
