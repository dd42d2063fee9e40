package app.nfc;

/**
 * The owner of an {@link NfcReader}: the reader ends its reading window through it.
 */
public interface NfcReaderListener {
    void stopReaderMode();
}
