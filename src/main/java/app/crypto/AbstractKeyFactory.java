package app.crypto;

import app.crypto.errors.CryptoException;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Creates keys of one algorithm, from the named security provider or, when none is named, from
 * the first provider that supports the algorithm.
 */
public abstract class AbstractKeyFactory {
    public final String provider;
    private KeyFactory keyFactory;

    protected AbstractKeyFactory(String provider) {
        this.provider = provider;
    }

    public abstract String getAlgorithm();

    /** The JCA key factory, created on first use. */
    public final synchronized KeyFactory getKeyFactory() throws CryptoException {
        if (keyFactory == null) {
            try {
                keyFactory = provider == null
                        ? KeyFactory.getInstance(getAlgorithm())
                        : KeyFactory.getInstance(getAlgorithm(), provider);
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                throw new CryptoException("No key factory for " + getAlgorithm() + ": " + e, e);
            }
        }
        return keyFactory;
    }
}
