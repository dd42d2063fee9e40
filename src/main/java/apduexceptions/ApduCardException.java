package apduexceptions;

/**
 * The card refused the command itself (authentication error, missing key).
 */
public class ApduCardException extends ApduException {

    public ApduCardException() {
        super();
    }

    public ApduCardException(String message) {
        super(message);
    }
}
