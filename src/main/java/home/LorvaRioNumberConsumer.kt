package home

import analytics.RegistrationStartOrigin
import android.content.Intent
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalQuestionActivity
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

/**
 * Expects an Optional; any other T throws ClassCastException in accept.
 */
class LorvaRioNumberConsumer<T : Any>(val presenter: HomePresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val optionalLorvaRioNumber = t as Optional<*>
        val value = optionalLorvaRioNumber.getOrNull()

        // An empty Optional opens the question screen with a HOME origin. A present value opens
        // card details prefilled with it. Each path tracks its own event first.
        if (value == null) {
            presenter.analyticsComponent.trackRegistrationOpalQuestion()
            val router = presenter.homeRouter
            val activity = router.baseSurface.getBaseActivity()
            val intent = Intent(activity, RegistrationOpalQuestionActivity::class.java)
            intent.putExtra("EXTRA_START_FROM_ANALYTIC_KEY", RegistrationStartOrigin.HOME)
            activity.startActivity(intent)
        } else {
            presenter.analyticsComponent.trackRegistrationCardDetails()
            // A present value that is not a String throws ClassCastException here.
            val cardNumber = optionalLorvaRioNumber.getOrNull() as String?
            val router = presenter.homeRouter
            val activity = router.baseSurface.getBaseActivity()
            // The 4 is passed through unchanged.
            RegistrationCardDetailsActivity.start(activity, cardNumber, RegistrationStartOrigin.HOME, 4)
        }
    }
}
