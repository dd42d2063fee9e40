/*
 * Account and session operations, all marked for worker threads by the type-level WorkerThread
 * annotation. They cover sign-in state, the session token, saved usernames, forgotten-username and
 * password-reset requests, and the user profile. getAuthFlow exposes an RxJava BehaviorSubject,
 * which hands each new subscriber the most recent value first.
 */
package app.remoteconfig3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse;
import au.com.calvelix.travel.application.domain.models.Address2;
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails;

import app.registration.PersonalDetails;
import app.registration.RegistrationDetailsInput;

import java.util.ArrayList;

@WorkerThread
public interface AuthRepository {
    io.reactivex.rxjava3.subjects.BehaviorSubject getAuthFlow();

    void addAuthListener(PersonalDetails response);

    /**
     * Returns a boxed Boolean, which callers must check for null before unboxing.
     */
    Boolean removeAuthListener(RegistrationDetailsInput request);

    ForgotPasswordDetails createForgotPasswordDetails(String username, @NonNull String password, String externalRef);

    @Nullable
    String getSessionToken();

    /**
     * Raw ArrayList, so callers must cast each element.
     */
    ArrayList getSavedUsernames();

    SendForgottenUsernameResponse sendForgottenUsername(String requestBot, @Nullable String details);

    boolean isSignedIn();

    void saveForgotPasswordDetails(ForgotPasswordDetails forgotPasswordDetails);

    void clearForgotPasswordDetails();

    void resetPassword(String tokenId, String verificationCode);

    void updatePassword(String password, String confirm);

    void signOut();

    Address2 getUserProfile();
}
