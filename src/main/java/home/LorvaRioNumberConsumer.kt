/*
 * Starts registration from home based on an optional card number: an empty value opens the
 * question screen, and a present one opens card details prefilled with it.
 */
package home

import app.di8.NavigationTarget as RegistrationStartOrigin
import android.content.Intent
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalQuestionActivity
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class LorvaRioNumberConsumer<T : Any>(val presenter: HomePresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        // Each item must be an Optional; anything else makes the cast throw.
        val optionalLorvaRioNumber = t as Optional<*>
        val value = optionalLorvaRioNumber.getOrNull()

        // An empty Optional yields null here, which selects the question screen.
        if (value == null) {
            presenter.analyticsComponent.trackRegistrationOpalQuestion()
            val router = presenter.homeRouter
            val activity = router.fragment.getBaseActivity()
            val intent = Intent(activity, RegistrationOpalQuestionActivity::class.java)
            intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", RegistrationStartOrigin.HOME)
            activity.startActivity(intent)
        } else {
            presenter.analyticsComponent.trackRegistrationCardDetails()
            // The value is read again and cast to String, so a present value of another type
            // throws here.
            val cardNumber = optionalLorvaRioNumber.getOrNull() as String?
            val router = presenter.homeRouter
            val activity = router.fragment.getBaseActivity()
            // The overlay flag keeps its default.
            RegistrationCardDetailsActivity.Launcher.start(activity, cardNumber, startFrom = RegistrationStartOrigin.HOME)
        }
    }
}
