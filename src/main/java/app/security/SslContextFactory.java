/*
 * Builds a TLS 1.2 SSLContext whose key managers come from a KeyManagerFactory made from the
 * injected crypto util and Android context; each call creates a new context.
 */
package app.security;

import android.content.Context;

import androidx.annotation.NonNull;

import app.error.UnexpectedErrorException;

import app.format.CryptoUtil;

import toolbar.FloatingToolbarActivity;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Factory that can create an {@link SSLContext}.
 */
@Singleton
public final class SslContextFactory {

    /**
     * Android context
     */
    public final Context context;

    /**
     * Cryptographic util
     */
    public final CryptoUtil config;

    @Inject
    public SslContextFactory(@NonNull final CryptoUtil config, Context context) {
        this.context = context;
        this.config = config;
    }

    /**
     * Creates a TLS 1.2 SSLContext using the client key managers.
     */
    public final SSLContext createSslContext() {

        try {

            final KeyManagerFactory keyManagerFactory = FloatingToolbarActivity
                    .createKeyManagerFactory(this.config, this.context);

            // A null factory stops construction with an UnexpectedErrorException instead of
            // initialising a context without key managers.
            if (keyManagerFactory == null) {
                throw new UnexpectedErrorException("Initialisation of SSLContext failed!");
            }
            final KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

            // Null trust managers and random source make JSSE use its installed default trust
            // managers and SecureRandom.
            sslContext.init(keyManagers, null, null);
            return sslContext;
        } catch (Exception e) {
            // Any checked failure, such as an unsupported protocol or a key manager error, is
            // rethrown wrapped in UnexpectedErrorException.
            throw new UnexpectedErrorException(e);
        }
    }
}
