/*
 * Decides the visibility and text of the card details warning. updateBalanceVisibility searches by
 * serial number through dispatcher.createSession, once for visibility when the card is enabled and
 * always once for text. Results go to WarningVisibilityConsumer and WarningTextConsumer; errors
 * hide the view or clear its text.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.billing.RouteSearchSource
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher
import app.ui.AppComponents
import app.ui.ResourceProvider
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

@StabilityInferred(parameters = 0)
class CardDetailsWarningPresenter @Inject constructor(
    val viewSurface: CardDetailsWarningSurface,
    val resourcesSurface: ResourceProvider,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    dispatcher: ActivityTaskDispatcher
) {

    val dispatcher: AppComponents = dispatcher

    fun updateBalanceVisibility(cardSerialNumber: String, cardStatusEnabled: Boolean) {
        // A disabled card is hidden at once and skips the visibility search, but still falls
        // through to the text search below, so its text is set on a hidden view.
        if (!cardStatusEnabled) {
            viewSurface.showVisibility(View.GONE)
        } else {
            dispatcher
                .createSession(lorvaRioUseCaseFactory.search(cardSerialNumber))
                .subscribe(
                    ConsumerSingleObserver(
                        WarningVisibilityConsumer<Any>(this, cardSerialNumber),
                        HideOnErrorConsumer(this)
                    )
                )
        }
        dispatcher
            .createSession(lorvaRioUseCaseFactory.search(cardSerialNumber))
            .subscribe(
                ConsumerSingleObserver(
                    WarningTextConsumer(this, cardSerialNumber),
                    ClearTextOnErrorConsumer(this)
                )
            )
    }

    interface CardDetailsWarningSurface {
        fun showText(text: String)
        fun showVisibility(visibility: Int)
    }
}
