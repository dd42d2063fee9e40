/*
 * Groups the card and auth repositories, app preferences and app services, so consumers receive
 * them through one constructor parameter.
 */
package app.billing

import app.contracts.AppServices
import app.remoteconfig3.AppPreferences
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import javax.inject.Inject

class CardsDependencies @Inject constructor(
    val opalCardsRepository: LorvaRioRepository,
    val opalAccountRepository: AuthRepository,
    val applicationConfigRepository: AppPreferences,
    val firebaseComponent: AppServices
)
