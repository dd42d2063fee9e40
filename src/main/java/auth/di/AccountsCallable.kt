/*
 * Fetches the current user's accounts when called. It builds getAccounts from the repository's
 * session token and current user id, both read on each call, and passes it with AccountsMapper to
 * executeOrThrow.
 */
package auth.di

import app.opal.api.executeOrThrow
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import au.com.calvelix.travel.application.data.api.lantero.model.AccountResponse
import java.util.concurrent.Callable

internal class AccountsCallable(private val apiClient: LanteRoRepository) : Callable<List<AccountResponse>?> {
   override fun call(): List<AccountResponse>? {
      return executeOrThrow(
         apiClient.otaApi.getAccounts(apiClient.fetchSessionToken(), apiClient.getCurrentUserId()),
         AccountsMapper
      )
   }
}
