/*
 * OkHttp interceptor that puts a bearer token on each request and tries to recover from 401
 * responses. Subclasses decide where the access and refresh tokens live; intercept reads them,
 * exchanges the refresh token through authApi on a 401, and if that is denied falls back to
 * logging in with the keystore-encrypted username and password kept in tokenStore. New tokens are
 * saved before the request is retried once, and refreshes on one instance run one at a time under
 * refreshLock.
 */
package app.network.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import androidx.annotation.Nullable;

import app.opal.api.EtsAuthService;

import au.com.calvelix.travel.application.data.api.reponses.EtsAuthResponse;
import au.com.calvelix.travel.application.data.api.reponses.GeneralErrorResponse;
import au.com.calvelix.travel.application.domain.models.FlowName;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.contracts.ExceptionLogger;

import toolbar.FloatingToolbarActivity;

import app.error.DataAccessDeniedException;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import account.store.AppPreferences;

@Instrumented
public abstract class TokenInterceptor implements Interceptor {
    public final EtsAuthService authApi;

    /**
     * Per-instance monitor: only threads calling intercept on this same object wait on each other
     * during a refresh.
     */
    public final Object refreshLock;

    /**
     * Read directly for the encrypted credentials in the re-login fallback, and cleared there when
     * that login is refused.
     */
    public final AppPreferences tokenStore;

    public final ExceptionLogger analytics;

    public TokenInterceptor(EtsAuthService authApi, AppPreferences tokenStore,
                     ExceptionLogger analytics) {
        this.authApi = authApi;
        this.refreshLock = new Object();
        this.tokenStore = tokenStore;
        this.analytics = analytics;
    }

    /**
     * Every shown subclass returns null when nothing is stored; intercept treats that as not
     * signed in.
     */
    public abstract String getAccessToken();

    /**
     * Null means no refresh is possible; intercept then throws DataAccessDeniedException on a 401.
     */
    public abstract String getRefreshToken();

    public abstract void saveAccessToken(@Nullable String accessToken);

    /**
     * Called with null after a failed re-login, so implementations must accept null.
     */
    public abstract void saveRefreshToken(@Nullable String refreshToken);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String accessToken = getAccessToken();
        // Without a token the request is never sent and the caller gets DataAccessDeniedException
        // straight away.
        if (accessToken == null) {
            throw new DataAccessDeniedException();
        }
        request = addBearerHeader(request, accessToken);

        Response response = chain.proceed(request);
        // Defaults to empty so the 401 parse below still runs when the response has no body.
        String errorBody = "";
        byte[] bodyBytes = new byte[0];
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            bodyBytes = responseBody.bytes();
            // Decoded with the platform default charset; the text is only used to look for an
            // error field on a 401.
            errorBody = new String(bodyBytes);
        }
        // The body can only be read once, so the response is rebuilt around the read content
        MediaType contentType = responseBody != null ? responseBody.contentType() : null;
        Response.Builder builder = response.newBuilder();
        ResponseBody clonedBody = ResponseBody.create(contentType, bodyBytes);
        Response clonedResponse = (!(builder instanceof Response.Builder) ? builder.body(clonedBody)
                : OkHttp3Instrumentation.body(builder, clonedBody)).build();
        // Any other status, including 403, is returned as the rebuilt response with no retry.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            GeneralErrorResponse generalError;
            try {
                generalError = GsonInstrumentation.fromJson(new Gson(), errorBody, GeneralErrorResponse.class);
            } catch (JsonParseException notJson) {
                // Body text that is not valid JSON counts as having no error field, so the refresh
                // attempt below still happens.
                generalError = null;
            }
            // Example: a 401 whose body is {"error":"invalid_grant"} goes back to the caller as
            // is, while a 401 with any other error value goes on to the refresh path.
            if (generalError != null && "invalid_grant".equals(generalError.error)) {
                // Error suggests that credentials are invalid, do not make use of our refresh
                // token at all
                return clonedResponse;
            }

            Response result;
            // Token refreshes are serialized across threads sharing the same tokens
            synchronized (refreshLock) {
                // Read only once the lock is held, so it reflects tokens saved by a refresh that
                // finished while this thread waited.
                String refreshToken = getRefreshToken();
                // This throw sits outside the try below, so it reaches the caller instead of
                // falling back to the original response.
                if (refreshToken == null) {
                    // No refresh token: the user is not signed in
                    throw new DataAccessDeniedException();
                }
                try {
                    // Exchange the refresh token for new tokens
                    EtsAuthResponse authResponse = authApi.refreshToken(refreshToken);
                    final String authAccessToken = authResponse.accessToken;

                    // Save both tokens
                    saveAccessToken(authAccessToken);
                    // Both tokens are stored before the retry, so later requests use the new pair
                    // even if this retry fails.
                    saveRefreshToken(authResponse.refreshToken);

                    // Renew request with update access token
                    Request renewedRequest = addBearerHeader(request, authAccessToken);

                    // Perform retry request
                    result = chain.proceed(renewedRequest);
                } catch (DataAccessDeniedException throwable) {
                    // Current refresh token is invalid, perform sign in with the stored
                    // credentials again to get a refresh token
                    analytics.logException(new DataAccessDeniedException(), FlowName.REFRESH_AUTHENTICATION);

                    // Reached when the refresh call or the retried request throws
                    // DataAccessDeniedException; a second 401 from the retry is not an exception
                    // and comes back as result.
                    EtsAuthResponse authResponse;
                    AppPreferences store = this.tokenStore;
                    // Username and password each come as ciphertext plus IV; a missing ciphertext
                    // leaves that value null and skips the login.
                    String encryptedUserName = store.preferences.getString("KEY_KEYSTORE_USERNAME_ENCRYPTED", null);
                    String userNameIv = store.preferences.getString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", null);
                    String userName;
                    if (encryptedUserName != null) {
                        userName = FloatingToolbarActivity.decryptWithKeyStore(userNameIv, encryptedUserName.getBytes());
                    } else {
                        userName = null;
                    }
                    AppPreferences passwordStore = this.tokenStore;
                    String encryptedPassword = passwordStore.preferences.getString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", null);
                    String passwordIv = passwordStore.preferences.getString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", null);
                    String password;
                    if (encryptedPassword != null) {
                        password = FloatingToolbarActivity.decryptWithKeyStore(passwordIv, encryptedPassword.getBytes());
                    } else {
                        password = null;
                    }
                    // Login is tried only when both values decrypt to non-null; otherwise control
                    // drops straight to clearing the refresh token and rethrowing.
                    if (userName != null && password != null) {
                        // Attempt sign the user in using credentials
                        try {
                            // A DataAccessDeniedException from this login or its retry clears the
                            // stored credentials and falls through; any other throwable returns
                            // the original 401 response.
                            authResponse = authApi.login(userName, password);
                            String authAccessToken = authResponse.accessToken;

                            // Save both tokens to shared preferences
                            saveAccessToken(authAccessToken);
                            // On success the retried response is returned directly, skipping the
                            // refresh-token clearing and rethrow further down.
                            saveRefreshToken(authResponse.refreshToken);

                            // Perform retry request with the new access token
                            return chain.proceed(addBearerHeader(request, authAccessToken));
                        } catch (DataAccessDeniedException accessDenied) {
                            // Failed to sign in using credentials, user credentials
                            // must be invalid forget them
                            tokenStore.saveString("KEY_KEYSTORE_USERNAME_ENCRYPTED", null);
                            tokenStore.saveString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", null);
                            tokenStore.saveString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", null);
                            tokenStore.saveString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", null);
                        } catch (Throwable ignored) {
                            // Any other failure hands back the original response
                            return clonedResponse;
                        }
                    }

                    // Re-authentication failed: drop the refresh token
                    saveRefreshToken(null);

                    // Rethrows the exception from the refresh; as a throw from a catch block it is
                    // not caught by the catch clause below and reaches the caller.
                    throw throwable;
                } catch (Throwable ignored) {
                    // Any other failure hands back the original response
                    return clonedResponse;
                }
            }
            // Reached only when the refresh and the single retry finished without throwing; result
            // is the retry's response whatever its status.
            return result;
        }
        return clonedResponse;
    }

    /**
     * header() replaces any existing Authorization value rather than adding a second one; the
     * input request is left unchanged.
     */
    public static Request addBearerHeader(final Request request, String token) {
        Request.Builder builder = request.newBuilder();
        builder.header("Authorization", "Bearer " + token);
        return OkHttp3Instrumentation.build(builder);
    }
}
