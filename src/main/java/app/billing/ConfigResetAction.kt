/*
 * Clears the stored session first, then resets the account service's preferences.
 */
package app.billing

class ConfigResetAction(private val service: OpalAccountService) : io.reactivex.rxjava3.functions.Action {

    override fun run() {
        service.applicationConfigRepository.clearSession()
        service.applicationConfigRepository.reset()
    }
}
