/*
 * Yields the opt-out response's success value; a null response yields null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.OptOutMarketingResponse

object OptOutMarketingSuccessMapper : Function1<OptOutMarketingResponse?, Any?> {
   override fun invoke(response: OptOutMarketingResponse?): Any? = response?.success
}
