/*
 * Extracts the username from a sign-up response; null stays null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.SignUpResponse

object SignUpUsernameMapper: Function1<SignUpResponse?, Any?>  {
   override fun invoke(response: SignUpResponse?): Any? = response?.username
}
