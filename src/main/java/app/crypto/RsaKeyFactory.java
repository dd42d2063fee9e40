/*
 * Builds RSA private keys from RSA private key specs, using the key factory obtained from the base
 * class's getKeyFactory and turning spec errors into CryptoException.
 */
package app.crypto;

import app.crypto.errors.CryptoException;

import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;

public final class RsaKeyFactory extends AbstractKeyFactory {
    @Override
    public final String getAlgorithm() {
        return "RSA";
    }

    /**
     * An InvalidKeySpecException from the factory is rethrown as CryptoException, with its text
     * added to the message; other exceptions pass through unchanged.
     */
    public final RSAPrivateKey generatePrivateKey(RSAPrivateKeySpec rsaPrivateKeySpec) throws CryptoException {
        try {
            return (RSAPrivateKey) getKeyFactory().generatePrivate(rsaPrivateKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new CryptoException("Invalid key spec: " + e, e);
        }
    }

    public RsaKeyFactory(String str) {
        super(str);
    }
}
