/*
 * Converts a reimbursement response with mapToDomain; a null response yields null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementResponse

object ReimbursementMapper: Function1<ReimbursementResponse?, Any?>  {
   override fun invoke(response: ReimbursementResponse?): Any? = response?.mapToDomain()
}
