package apduexceptions;

/**
 * The card answered with an error status byte; {@link #status} is that byte.
 */
public class ApduStatusException extends ApduException {

    public final byte status;

    public ApduStatusException(String message, byte status) {
        super(message);
        this.status = status;
    }
}
