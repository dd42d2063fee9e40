/*
 * Uses a single stored client-credentials access token with no refresh token, so TokenInterceptor
 * attaches it to requests but can never refresh it.
 */
package app.network.interceptor;

import androidx.annotation.Nullable;

import app.opal.api.EtsAuthService;

import app.contracts.ExceptionLogger;

import javax.inject.Inject;

import account.store.AppPreferences;

public final class ClientCredentialsInterceptor extends TokenInterceptor {
    public final AppPreferences tokenStore4;

    @Inject
    public ClientCredentialsInterceptor(final EtsAuthService authApi, AppPreferences tokenStore,
                                        ExceptionLogger analytics) {
        super(authApi, tokenStore, analytics);
        this.tokenStore4 = tokenStore;
    }

    @Override
    public final String getAccessToken() {
        return tokenStore4.preferences.getString("KEY_CLIENT_CREDENTIALS_TOKEN", null);
    }

    @Override
    public final String getRefreshToken() {
        // Always null, so a 401 that is not invalid_grant makes intercept throw
        // DataAccessDeniedException inside the refresh lock instead of refreshing.
        return null;
    }

    @Override
    public final void saveAccessToken(@Nullable String accessToken) {
        // Only the access token is persisted; saveRefreshToken below discards its argument.
        tokenStore4.saveString("KEY_CLIENT_CREDENTIALS_TOKEN", accessToken);
    }

    @Override
    public final void saveRefreshToken(@Nullable String refreshToken) {
        // do nothing
    }
}
