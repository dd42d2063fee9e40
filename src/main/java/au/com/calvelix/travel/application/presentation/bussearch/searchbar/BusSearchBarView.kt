package au.com.calvelix.travel.application.presentation.bussearch.searchbar

import app.analytics3.AccessibilityAnnouncer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import app.binding.CardEditBinding
import app.di7.AppComponentProviderFactory
import app.bussearch2.BusSearchComponent
import javax.inject.Inject
import app.navigation.ActivityProvider
import app.functional.addTextChangedCallback
import app.functional.hide
import app.functional.setAccessibilityLabel
import app.functional.show
import app.bussearch.listeners.RouteSelectLambda
import app.bussearch.listeners.SearchBarClickListener
import app.bussearch.listeners.StopSelectLambda

/**
 * Search bar that switches between a route and a stop bus search, showing the
 * matching hint and option button together with collapsible search options.
 */
class BusSearchBarView : LinearLayout, BusSearchBarPresenter.BusSearchBarScreen {
    /**
     * setComponent replaces this with a presenter built by hand.
     */
    @Inject
    lateinit var presenter: BusSearchBarPresenter

    /** Called with the bus search type whenever a search option is applied. */
    lateinit var onOptionSelected: (SearchType.BusSearchType) -> Unit

    /** Binding object containing all available field and views on the layout. */
    val binding: CardEditBinding

    /** Constructs a [BusSearchBarView] from an inflation from XML layout. */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated without attaching so that the inflated root is added once and the binding is
        // made on that root.
        val view = inflater.inflate(R.layout.content_card_edit, this, false)
        addView(view)
        binding = CardEditBinding.bind(view)
        // The option button opens and closes the search options; the radios pick route or stop search.
        binding.doneButton.setOnClickListener(SearchBarClickListener(this))
        binding.cardRadio.setOnClickListener(RouteSelectLambda(this))
        binding.otherRadio.setOnClickListener(StopSelectLambda(this))
    }

    /**
     * Must run before the presenter is used, since it wires this view to a newly built presenter.
     */
    fun setComponent(busSearchComponent: BusSearchComponent) {
        presenter = with (busSearchComponent.custom) {
            BusSearchBarPresenter(
                viewSurface = this@BusSearchBarView,
                resourcesSurface = AppComponentProviderFactory.createAppComponentProvider(appComponent.appModule),
                keyboardSurface = ActivityProvider(activityComponent.activity),
                accessibilityComponent = AccessibilityAnnouncer(activityComponent.activity)
            )
        }
    }

    /** Passes each change of the typed query, and each applied search option, to the host screen. */
    fun setCallbacks(
        onQueryChangedCallback: (String?) -> Unit,
        onOptionSelectedCallback: (SearchType.BusSearchType) -> Unit
    ) {
        onOptionSelected = onOptionSelectedCallback
        // The bar starts on the route search once it can report the option (see showRouteSearch).
        presenter.initialise()
        binding.nameInput.addTextChangedCallback(onQueryChangedCallback)
    }

    /** Displays the appropriate hint for a route search. */
    override fun showRouteSearch(searchHint: String, optionButtonText: String) {
        with (binding) {
            doneButton.text = optionButtonText
            // Switching the search type clears any typed query.
            nameInput.setText(nameInput.context.getString(R.string.action_empty))
            nameInput.hint = searchHint

            // Both radios are set explicitly so exactly one is checked.
            // jumpDrawablesToCurrentState skips the check animation.
            cardRadio.isChecked = true
            cardRadio.jumpDrawablesToCurrentState()
            otherRadio.isChecked = false
            otherRadio.jumpDrawablesToCurrentState()

            // onOptionSelected must be assigned before the presenter's initialise runs, because
            // this is called from it. Otherwise the lateinit read throws.
            onOptionSelected(SearchType.BusSearchType.Route(null))
        }
    }

    /** Displays the appropriate hint for a stop search. */
    override fun showStopSearch(searchHint: String, optionButtonText: String) {
        with (binding) {
            doneButton.text = optionButtonText
            // Switching the search type clears any typed query.
            nameInput.setText(nameInput.context.getString(R.string.action_empty))
            nameInput.hint = searchHint

            otherRadio.isChecked = true
            otherRadio.jumpDrawablesToCurrentState()
            cardRadio.isChecked = false
            cardRadio.jumpDrawablesToCurrentState()

            onOptionSelected(SearchType.BusSearchType.Stop)
        }
    }

    override fun focusSearchField() {
        binding.nameInput.requestFocus()
    }

    /**
     * The down arrow matches ExpandedState's icon. This state hides the query options and labels
     * the button "close".
     */
    override fun showExpandedOptions() {
        with (binding) {
            busSearchQueryOptions.hide()
            doneButton.setAccessibilityLabel(doneButton.context.getString(R.string.formatter_close))
            doneButton.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_down, 0
            )
        }
    }

    override fun showCollapsedOptions() {
        with (binding) {
            // Focus leaves the input before the query options are shown again. The up arrow
            // matches CollapsedState's icon.
            nameInput.clearFocus()
            busSearchQueryOptions.show()
            doneButton.setAccessibilityLabel(doneButton.context.getString(R.string.formatter_more))
            doneButton.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_up, 0
            )
        }
    }
}
