/*
 * Shows a list of suggested trips that the user can mark as selected and then submit, with the
 * presenter doing the work behind each action. onCreate sets the content view, and inflateLayout
 * attaches the list binding to its container, wires the footer and action buttons and installs the
 * list adapter. The presenter pushes rows back through showNotifications for the whole list and
 * showNotificationAt for one row. A trip edited on another screen comes back through
 * onActivityResult and replaces the row at the presenter's lastIndex. The binding must be inflated
 * before any of these view callbacks run.
 */
package au.com.calvelix.travel.application.presentation.galrinia.selecttrip

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListPanelBinding
import app.functional.setOnSafeClickListener
import app.session.ActionBarHost
import app.galrinia.flow.GalriNiaState.FlowType
import app.contracts.showResourceDialogWithoutNeutral
import app.di7.SelectTripsMembersInjector
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.missing.GalriNiaMissingActivity
import app.suggestion.ui.AdapterData as SmartNotificationAdapterData
import app.suggestion.ui.toSubscriptionAdapterData
import app.suggestion.ui.toSuggestedTripAdapterData
import app.suggestion.ui.SmartNotificationAdapter as GalriNiaSubscriptionAdapter
import mvp.Presenter
import toolbar.BaseActivity
import javax.inject.Inject

class GalriNiaSelectTripsActivity : BaseActivity(), ActionBarHost, SelectTripPresenter.SelectTripView {

    /**
     * Assigned only in inflateLayout, so any view callback that runs before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListPanelBinding

    // Builds the activity-scoped component from the application component
    private val viewInjector: SelectTripsMembersInjector by lazy {
        val app = application as App
        // Because of lazy, the first injectDependencies call builds this injector and later calls
        // reuse the same instance.
        SelectTripsMembersInjector(app.appComponent, app.getTripTrackingComponent(), activityModule, this)
    }

    @Inject
    lateinit var presenter: SelectTripPresenter

    @Inject
    lateinit var resourcesSurface: ResourceProvider

    override fun getBasePresenter(): Presenter = presenter

    override fun injectDependencies() {
        viewInjector.inject(this)
    }

    override fun showTitleAndMessage(@StringRes title: Int, @StringRes message: Int) {
        binding.headerText.setText(title)
        binding.messageText.setText(message)
    }

    override fun inflateLayout() {
        // Attaches to fragment_container with attachToParent set to true, so the layout from
        // onCreate must already be in place.
        binding = ListPanelBinding.inflate(
            layoutInflater,
            findViewById(R.id.fragment_container),
            true
        )
        super.inflateLayout()
        // Logs the tap with the flow's origin, then opens the missing-trip screen, using the
        // router's activity as the Intent context.
        binding.footerText.setOnSafeClickListener {
            val presenter = presenter
            presenter.analyticsComponent.logSetupTripSelectionInfoMissing(presenter.state.origin)
            val previousActivity = presenter.router.activity
            previousActivity.startActivity(Intent(previousActivity, GalriNiaMissingActivity::class.java))
        }

        binding.actionButton.setOnSafeClickListener {
            val adapter = binding.itemList.adapter as GalriNiaSubscriptionAdapter
            val presenter = presenter
            // Splits the rows into selected and unselected by isSelected, casting every row to
            // SuggestedTripAdapterData. For example, rows [a(selected), b, c] give selected [a]
            // and unselected [b, c].
            val selectedTrips = adapter
                .items
                .filter { (it as SmartNotificationAdapterData.SuggestedTripAdapterData).isSelected }
                .map { (it as SmartNotificationAdapterData.SuggestedTripAdapterData).suggestionObject }
            val unselectedTrips = adapter
                .items
                .filter { !(it as SmartNotificationAdapterData.SuggestedTripAdapterData).isSelected }
                .map { (it as SmartNotificationAdapterData.SuggestedTripAdapterData).suggestionObject }
            if (selectedTrips.isNotEmpty()) {
                val key = presenter.resourcesSurface.getString(R.string.balance_transfer_scheduler_channel_name)
                val availabilityCheck = presenter.notificationsPermissionComponent
                // When the check on the channel-name string fails, an error is shown and no trips
                // are loaded.
                if (!availabilityCheck.validate(key)) {
                    availabilityCheck.showError(R.string.galri_nia_select_trips_unavailable_error, R.string.galri_nia_select_trips_unavailable_error_2)
                } else {
                    // Both lists are copied into fresh ArrayLists, so the presenter never holds
                    // the lists built from the adapter.
                    presenter.loadTrips(ArrayList(selectedTrips), ArrayList(unselectedTrips))
                }
            } else {
                // Nothing selected: explain what happens depending on the flow
                when (presenter.state.flowType) {
                    // Both flows show a dialog. Only the refresh flow passes a callback that
                    // closes the view through the presenter.
                    FlowType.SETUP ->
                        presenter.promptsComponent.showResourceDialogWithoutNeutral(
                            R.string.galri_nia_select_trips_message_3,
                            R.string.galri_nia_select_trips_message_2,
                            negativeResId = R.string.runtime_permission_run_time_permission_educational_screen
                        )
                    FlowType.REFRESH ->
                        presenter.promptsComponent.showResourceDialogWithoutNeutral(
                            R.string.galri_nia_select_trips_message_inflate_layout,
                            R.string.galri_nia_select_trips_message,
                            R.string.galri_nia_select_trips_message_delivery_desc,
                            { presenter.viewSurface.close() },
                            R.string.galri_nia_select_trips_inflate_layout
                        )
                }
            }
        }
        binding.itemList.apply {
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            // Edit taps on a row are sent to the presenter's onEditClicked.
            adapter = GalriNiaSubscriptionAdapter(presenter::onEditClicked)
        }
    }

    override fun showNotifications(tripList: List<SmartNotificationAdapterData.SuggestedTripAdapterData>) {
        (binding.itemList.adapter as? GalriNiaSubscriptionAdapter)?.apply {
            // Replaces the whole list and redraws every row. If the adapter is of another type,
            // nothing is updated.
            items = tripList.toMutableList<SmartNotificationAdapterData>()
            notifyDataSetChanged()
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
            setHomeActionContentDescription(R.string.action_menu_back)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout supplies the fragment_container that inflateLayout attaches the binding to.
        setContentView(R.layout.activity_smart_notifications)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val presenter = presenter
                // The Up tap is ignored while a loading indicator is shown, but it still returns
                // true, so the event is consumed either way.
                if (!presenter.loadingStateComponent.isLoadingShown()) {
                    presenter.viewSurface.close()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showNotificationAt(modifiedSubscription: SmartNotification, index: Int) {
        (binding.itemList.adapter as? GalriNiaSubscriptionAdapter)?.apply {
            // Nothing happens if the list adapter is not a GalriNiaSubscriptionAdapter.
            val item = items[index]
            val itemType = when (item) {
                is SmartNotificationAdapterData.SuggestedTripAdapterData ->
                    GalriNiaSubscriptionAdapter.ViewType.SUGGESTED_TRIP
                is SmartNotificationAdapterData.SubscriptionAdapterData ->
                    GalriNiaSubscriptionAdapter.ViewType.SUBSCRIPTION
            }
            items[index] = when (itemType) {
                // A suggested-trip row keeps its previous isSelected value, so editing a trip does
                // not clear its selection. A subscription row is rebuilt with no selection state.
                GalriNiaSubscriptionAdapter.ViewType.SUGGESTED_TRIP ->
                    modifiedSubscription.toSuggestedTripAdapterData(
                        resources = resourcesSurface,
                        isSelected = (item as SmartNotificationAdapterData.SuggestedTripAdapterData).isSelected
                    )
                GalriNiaSubscriptionAdapter.ViewType.SUBSCRIPTION ->
                    modifiedSubscription.toSubscriptionAdapterData(
                        resources = resourcesSurface
                    )
            }
            // Only the changed row is redrawn.
            notifyItemChanged(index)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this one request and result code pair is handled here. Every other result goes to
        // the base class.
        if (requestCode == 891 && resultCode == 133) {
            data?.getParcelableExtra<SmartNotification>("RESULT_SUBSCRIPTION_EXTRA")
                ?.let { subscription ->
                    val presenter = presenter
                    // A lastIndex of -1 means no row is recorded, so the returned trip is dropped
                    // and no analytics event is logged. With a lastIndex of 2, row 2 is replaced
                    // instead.
                    if (presenter.lastIndex != -1) {
                        presenter.analyticsComponent.logSetupTripSelectionSmartUpdated(presenter.state.origin)
                        // The row update goes through the presenter's viewSurface rather than
                        // calling showNotificationAt directly.
                        presenter.viewSurface.showNotificationAt(subscription, presenter.lastIndex)
                    }
                }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
