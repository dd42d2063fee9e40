package lang;

import app.crypto.errors.CryptoException;

/**
 * A key does not have the length its algorithm requires.
 */
public class InvalidKeyLengthException extends CryptoException {
    public InvalidKeyLengthException(String message) {
        super(message);
    }
}
