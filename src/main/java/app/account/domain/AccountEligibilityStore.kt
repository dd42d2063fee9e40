package app.account.domain

/**
 * Marketing preference of the transport account. The server names the calls opt-in and opt-out;
 * each returns whether the server took the change.
 */
interface AccountEligibilityStore {

    /** Opts the account [opalACN] in to marketing. */
    suspend fun checkAccountVerified(opalACN: String): Boolean

    /** Opts the account [opalACN] out of marketing. */
    suspend fun checkOnDemandEligibility(opalACN: String): Boolean

    /** Opt-in under the name the marketing use case calls; a missing account id throws. */
    suspend fun fetchPreferences(accountId: String?): Boolean =
        checkAccountVerified(requireNotNull(accountId) { "no transport account id saved" })

    /** Opt-out under the name the marketing use case calls; a missing account id throws. */
    suspend fun syncPreferences(accountId: String?): Boolean =
        checkOnDemandEligibility(requireNotNull(accountId) { "no transport account id saved" })
}
