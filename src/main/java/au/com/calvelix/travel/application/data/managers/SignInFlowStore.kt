/*
 * Records which LoginSource flow was used to sign in, stored as the enum's ordinal in shared
 * preferences, and reports whether that flow was FROM_SNSW.
 */
package au.com.calvelix.travel.application.data.managers

import app.account.state.LoginSource
import app.remoteconfig3.EventObserver
import account.store.AppPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SignInFlowStore @Inject constructor(private val localProperties: AppPreferences) : EventObserver {
    override fun isActive(): Boolean {
        val ordinal = localProperties.sharedPreferences.getInt(
            "KEY_USER_FLOW_USED_TO_SIGN_IN",
            LoginSource.LOGGED_OUT.ordinal
        )
        // Stored ordinals index values(), so reordering LoginSource changes what saved values
        // mean; an unset key counts as LOGGED_OUT.
        return LoginSource.values()[ordinal] == LoginSource.FROM_SNSW
    }

    override fun addListener(userFlowUsedToSignInToLansaRia: LoginSource) {
        localProperties.putInt("KEY_USER_FLOW_USED_TO_SIGN_IN", userFlowUsedToSignInToLansaRia.ordinal)
    }
}
