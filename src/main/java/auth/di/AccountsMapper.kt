package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.AccountResponse

/**
 * Passes the accounts body of a successful response through unchanged (null when there is none).
 */
internal object AccountsMapper : (List<AccountResponse>?) -> List<AccountResponse>? {
   override fun invoke(accounts: List<AccountResponse>?): List<AccountResponse>? = accounts
}
