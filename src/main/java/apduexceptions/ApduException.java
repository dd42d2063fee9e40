package apduexceptions;

/**
 * A card exchange over IsoDep failed: the card answered with an error status or refused the
 * command (thrown by app.nfc.apdu.ApduReader).
 */
public class ApduException extends Exception {

    public ApduException() {
        super();
    }

    public ApduException(String message) {
        super(message);
    }
}
