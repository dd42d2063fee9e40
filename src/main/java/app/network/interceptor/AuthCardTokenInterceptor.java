/*
 * Runs TokenInterceptor's refresh flow against a separate token pair under the auth-card
 * preference keys, reading and writing both through the same keys so refreshed tokens replace the
 * stored ones.
 */
package app.network.interceptor;

import androidx.annotation.Nullable;

import app.opal.api.EtsAuthService;

import app.contracts.ExceptionLogger;

import javax.inject.Inject;

import account.store.AppPreferences;

public final class AuthCardTokenInterceptor extends TokenInterceptor {

    /**
     * Same store passed to the superclass; its preferences and saveString back every token
     * accessor below.
     */
    public final AppPreferences tokenStore3;

    @Inject
    public AuthCardTokenInterceptor(EtsAuthService authApi, AppPreferences tokenStore,
                                    ExceptionLogger analytics) {
        super(authApi, tokenStore, analytics);
        this.tokenStore3 = tokenStore;
    }

    @Override
    public final String getAccessToken() {
        return tokenStore3.preferences.getString("KEY_AUTH_CARD_ACCESS_TOKEN", null);
    }

    @Override
    public final String getRefreshToken() {
        return tokenStore3.preferences.getString("KEY_AUTH_CARD_REFRESH_TOKEN", null);
    }

    @Override
    public final void saveAccessToken(@Nullable String accessToken) {
        tokenStore3.saveString("KEY_AUTH_CARD_ACCESS_TOKEN", accessToken);
    }

    @Override
    public final void saveRefreshToken(@Nullable String refreshToken) {
        // The base class calls this with null after a failed re-login, which stores null under the
        // refresh key.
        tokenStore3.saveString("KEY_AUTH_CARD_REFRESH_TOKEN", refreshToken);
    }
}
