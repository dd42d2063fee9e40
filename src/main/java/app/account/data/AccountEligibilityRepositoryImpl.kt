/*
 * Answers both eligibility checks with one call each to the marketing API, passing the given id
 * through and returning the response's success flag, with a missing flag read as false.
 */
package app.account.data

import account.api.AccountMarketingApi
import app.account.domain.AccountEligibilityStore
import javax.inject.Inject

class AccountEligibilityRepositoryImpl @Inject constructor(
    private val lansaRiaAccountServiceApi: AccountMarketingApi
) : AccountEligibilityStore {

    override suspend fun checkAccountVerified(opalACN: String): Boolean {
        return lansaRiaAccountServiceApi.optInMarketing(opalACN).success ?: false
    }

    override suspend fun checkOnDemandEligibility(opalACN: String): Boolean {
        return lansaRiaAccountServiceApi.optOutMarketing(opalACN).success ?: false
    }
}
