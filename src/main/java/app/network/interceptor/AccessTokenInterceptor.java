/*
 * Binds TokenInterceptor's refresh flow to the KEY_ACCESS_TOKEN and KEY_REFRESH_TOKEN entries,
 * reading them straight from the store's preferences and saving through the store's setters.
 */
package app.network.interceptor;

import androidx.annotation.Nullable;

import app.opal.api.EtsAuthService;

import app.contracts.ExceptionLogger;

import javax.inject.Inject;

import account.store.AppPreferences;

public final class AccessTokenInterceptor extends TokenInterceptor {
    /**
     * Same store instance the superclass receives, kept here for the token accessors.
     */
    public final AppPreferences tokenStore2;

    @Inject
    public AccessTokenInterceptor(EtsAuthService authApi, AppPreferences tokenStore,
                                         ExceptionLogger analytics) {
        super(authApi, tokenStore, analytics);
        this.tokenStore2 = tokenStore;
    }

    @Override
    public final String getAccessToken() {
        // A missing entry yields null, which makes intercept throw DataAccessDeniedException
        // before any request is sent.
        return tokenStore2.preferences.getString("KEY_ACCESS_TOKEN", null);
    }

    @Override
    public final String getRefreshToken() {
        return tokenStore2.preferences.getString("KEY_REFRESH_TOKEN", null);
    }

    @Override
    public final void saveAccessToken(@Nullable String accessToken) {
        tokenStore2.setAccessToken(accessToken);
    }

    @Override
    public final void saveRefreshToken(@Nullable String refreshToken) {
        tokenStore2.setRefreshToken(refreshToken);
    }
}
