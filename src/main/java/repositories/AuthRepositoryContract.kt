/*
 * Declares account calls for profile, registration, recovery and session; getAuthFlow returns a
 * BehaviorSubject, which hands each new subscriber the latest Boolean it holds.
 */
package repositories

import app.registration.PersonalDetails
import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import app.registration.RegistrationDetailsInput as RegistrationDetails
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Sign-in, registration and account recovery of the card account. Calls may block on the
 * network, so keep them off the main thread.
 */
interface AuthRepositoryContract {
    /**
     * Returns the domain PersonalDetails model, a different type from the registration
     * PersonalDetails that updatePersonalDetails takes.
     */
    fun getUserProfile(): au.com.calvelix.travel.application.domain.models.PersonalDetails
    fun updatePersonalDetails(customerDetails: PersonalDetails)
    /**
     * smartcardId is required while username and smartcardSc may be null; sendForgottenUsername
     * takes the same card pair.
     */
    fun createForgotPasswordDetails(username: String?, smartcardId: String, smartcardSc: String?): ForgotPasswordDetails
    fun getSavedUsernames(): ArrayList<String>
    fun isSignedIn(): Boolean
    fun getSessionToken(): String?
    fun getAuthFlow(): BehaviorSubject<Boolean>
    /**
     * RegistrationDetails is RegistrationDetailsInput under an import alias.
     */
    fun createRegistration(customerDetails: RegistrationDetails?): Boolean
    fun sendForgottenUsername(smartcardId: String, smartcardSc: String?): SendForgottenUsernameResponse?
    fun removeAuthListener(forgotPasswordDetails: ForgotPasswordDetails)
    fun updatePassword(username: String, password: String)
    fun resetPassword()
    fun changePassword(existingPassword: String, newPassword: String)
    fun signOut()
}
