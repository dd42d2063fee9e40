package signin

import app.cpc.repository.CpcRepository

/** Whether the Opal Connect user is signed in, for callers that hold only the repository. */
object SignInState {
    @JvmStatic
    fun isSignedIn(repository: CpcRepository): Boolean = repository.isSignedIn()
}
