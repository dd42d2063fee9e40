/*
 * Yields the opt-in response's success value; a null response yields null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.OptInMarketingResponse

object OptInMarketingSuccessMapper : Function1<OptInMarketingResponse?, Any?> {
   override fun invoke(response: OptInMarketingResponse?): Any? = response?.success
}
