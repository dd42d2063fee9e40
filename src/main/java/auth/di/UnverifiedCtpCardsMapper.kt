/*
 * Converts an account list with mapToUnverifiedCtpCards; a null list yields null without calling
 * it.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.AccountResponse
import au.com.calvelix.travel.application.data.api.lantero.model.mapToUnverifiedCtpCards

object UnverifiedCtpCardsMapper : Function1<List<AccountResponse>?, Any?> {
   override fun invoke(accounts: List<AccountResponse>?): Any? =
      accounts?.mapToUnverifiedCtpCards()
}
