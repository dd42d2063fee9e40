/*
 * A styled TextView that shows the card details warning and acts as its own surface. Its
 * constructor builds a CardDetailsWarningPresenter by hand from the App's appComponent, then
 * applies background, icon and padding and starts hidden. bindCardDetails hands the serial and the
 * flag to the presenter, which answers through showText and showVisibility.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import dagger.internal.DoubleCheck
import toolbar.BaseActivity
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import app.ui.card.CardDetails
import app.billing.RouteSearchSource
import javax.inject.Inject
import app.location3.LocationTracker
import app.navigation.ActivityTaskDispatcher

@StabilityInferred(parameters = 0)
internal class CardDetailsWarningView(context: Context, attributes: AttributeSet?) : TextView(context, attributes, 0, R.style.OpalOrange), CardDetailsWarningPresenter.CardDetailsWarningSurface {

    @Inject
    lateinit var presenter: CardDetailsWarningPresenter

    init {
        // Skipped in the layout editor; otherwise the casts below need a BaseActivity whose
        // application is App, or they throw ClassCastException.
        if (!isInEditMode) {
            val appComponent = ((context as Activity).application as App).appComponent
            val activity = context as BaseActivity
            ArrayList<Any>()
            LocationTracker(activity)
            LinkedHashMap<Any, Any>()
            LinkedHashMap<Any, Any>()
            val relay = WarningViewRelay(this)
            // DoubleCheck.provider caches the first result, so get returns one surface instance.
            val surfaceProvider = DoubleCheck.provider(WarningModuleProvider(relay))
            // The presenter is built by hand here. Its surface comes from a WarningModuleProvider wrapping
            // a relay around this view, and its tasks run one at a time on the serial executor.
            presenter = CardDetailsWarningPresenter(
                surfaceProvider.get() as CardDetailsWarningPresenter.CardDetailsWarningSurface,
                appComponent.resourcesSurface(),
                appComponent.cardRepository().let { cardRepository ->
                    RouteSearchSource(appComponent.authRepository(), cardRepository)
                },
                ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
            )
        }
        val res = context.resources
        setBackgroundColor(res.getColor(R.color.warningBackgroundColor))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_orange_24dp, 0, 0, 0)
        compoundDrawablePadding = res.getDimensionPixelSize(R.dimen.margin_4dp)
        // Hidden until the presenter calls showVisibility.
        visibility = View.GONE
        val padding = res.getDimensionPixelSize(R.dimen.margin_large)
        setPadding(padding, padding, padding, padding)
    }

    override fun showText(text: String) {
        setText(text)
    }

    override fun showVisibility(visibility: Int) {
        this.visibility = visibility
    }

    /**
     * showButton is passed as the card-enabled flag that gates the visibility search.
     */
    fun bindCardDetails(cardDetails: CardDetails, showButton: Boolean) {
        presenter.updateBalanceVisibility(cardDetails.serialNumber, showButton)
    }
}
