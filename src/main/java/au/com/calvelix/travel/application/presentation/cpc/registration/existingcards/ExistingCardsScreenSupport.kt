package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import app.analytics3.LoadingOverlay
import app.cpc.registration.CpcRegistrationState
import app.cpc.repository.CpcRepository
import app.di7.Taxonomy
import app.lantero.signin.LanteRoRepository
import app.ui.AppComponents
import au.com.calvelix.travel.application.App
import di.AppComponent
import io.reactivex.rxjava3.core.Single

/** The application's component. */
fun App.Companion.componentOf(app: App): AppComponent = app.appComponent

/** The registration flow state the registration screens share. */
val Taxonomy.registrationFlow: CpcRegistrationState get() = state

/** Puts up the blocking loading overlay. */
fun LoadingOverlay.show() = showOverlay()

/** The Opal Connect repository behind the card calls. */
val LanteRoRepository.ctpApi: CpcRepository get() = cpcRepository

/** Runs the request on the screen's dispatcher (delivered while the screen is alive). */
fun <T : Any> AppComponents.compose(request: Single<T>): Single<T> = createSession(request)

/** The card's Opal Connect token id, which linking enrols. */
val au.com.calvelix.travel.application.domain.models.CtpCard.cardId: String get() = lansaRiaTokenId

/** The app component is the singleton component of the graph. */
val AppComponent.singletonComponent: AppComponent get() = this

/** The application context. */
val AppComponent.applicationContextModule: android.content.Context get() = context()
