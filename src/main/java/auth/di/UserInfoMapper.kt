/*
 * Converts a user info response with mapToDomain; null yields null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.UserInfoResponse

object UserInfoMapper : Function1<UserInfoResponse?, Any?> {
   override fun invoke(response: UserInfoResponse?): Any? = response?.mapToDomain()
}
