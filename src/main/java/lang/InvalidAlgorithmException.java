package lang;

import app.crypto.errors.CryptoException;

/**
 * An algorithm named in a JWE header is not permitted or not supported.
 */
public class InvalidAlgorithmException extends CryptoException {
    public InvalidAlgorithmException(String message) {
        super(message);
    }
}
