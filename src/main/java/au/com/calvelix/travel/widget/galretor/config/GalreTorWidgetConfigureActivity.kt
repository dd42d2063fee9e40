/*
 * Configures one home-screen app widget: it reads the widget id from the launching intent, loads
 * that widget's stored config from Glance state and shows a Compose screen of saved trips as radio
 * options. onCreate builds the view model factory by hand, resolves glanceId and starts a
 * coroutine that fills widgetConfig, whose Compose state makes the list recompose and preselect
 * the stored trip. onResume reloads the trips once the composition has created the view model.
 * Choosing a trip, or pressing the new-trip button, goes through saveTrip to saveConfig, which
 * writes the widget state, redraws the widget, returns RESULT_OK and finishes. saveConfig relies
 * on glanceId, which is set only when a valid widget id arrived.
 */
package au.com.calvelix.travel.widget.galretor.config

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.getAccessibilityResId
import au.com.calvelix.travel.application.domain.models.getMutualTransportModes
import au.com.calvelix.travel.application.domain.models.getStandardIconResId
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import galretor.GalreTorWidgetData as DepartureBoardState
import galretor.GalreTorStateDefinition as DepartureBoardStateDefinition
import galretor.GalreTorWidgetState as DepartureBoardStatus
import galretor.GalreTorWidget as DepartureBoardWidget
import galretor.enqueueGalreTorWorker as refreshDepartureBoard
import app.ui.compose.PrimaryButton
import components.RadioAlignment
import components.RadioButtonGroup
import components.RadioOption
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import logging.Logger
import modules.ConfigViewModelModule
import modules.ViewModelBindingProvider
import providers.AnalyticsProvider
import providers.DatabaseProvider
import providers.PreferencesProvider
import providers.ResourcesProvider
import providers.SchedulersProvider
import app.newtrip.tasks.FetchTripsTask as EntityQuery
import repository.SavedTripRepositoryProvider
import app.cyrarix.SavedTrip
import app.cyrarix.TripSearchState as SavedTripTable
import app.cyrarix.toWidgetConfig
import app.ui.theme.AppTheme
import app.ui.theme.bodyTextStyle as BodyTextStyle
import app.ui.theme.InfoTextColor
import app.ui.theme.OptionSelectedColor
import app.ui.theme.OptionTextColor
import app.ui.theme.TripTextColor
import app.viewmodel2.ViewModelFactory
import widgetconfig.ConfigViewModelProvider
import widgetconfig.DepartureBoardConfigViewModel
import widgetconfig.LoadErrorConsumer
import widgetconfig.SavedTripsConsumer
import app.trips.GalreTorWidgetConfigDTO as WidgetConfig
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

@Suppress("FunctionNaming")
class GalreTorWidgetConfigureActivity : ComponentActivity() {

    /**
     * Extract the appwidgetId provided by the widget
     */
    private val appWidgetId: Int
            by lazy {
                // Either a missing intent or missing extras falls through to INVALID_ID, which is
                // the same value getInt returns for an absent key, so every failure path yields
                // one sentinel; being lazy, it is read first by the log call in onCreate.
                intent?.extras?.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID,
                ) ?: INVALID_ID
            }

    /**
     * Assigned directly in onCreate from a hand-built map rather than by an injector, so it is
     * ready before the composition asks for a view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned during composition inside setContent; onResume reads it only after checking
     * isInitialized.
     */
    lateinit var viewModel: DepartureBoardConfigViewModel

    /**
     * Set only in onCreate when appWidgetId is valid, and needed by saveConfig for both the state
     * update and the widget redraw.
     */
    lateinit var glanceId: GlanceId

    /**
     * Backed by Compose state so that ShowSavedTripList recomposes when the coroutine delivers the
     * stored config; it stays null while loading and when the widget id was invalid.
     */
    var widgetConfig: WidgetConfig? by mutableStateOf(null)

    companion object {
        private const val INVALID_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (application as App).appComponent()
        // A single-entry map keyed by DepartureBoardConfigViewModel, whose provider chain is built
        // from the application's app component; the factory below wraps it.
        val viewModels = com.google.common.collect.ImmutableMap.of<Class<out androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>(
                DepartureBoardConfigViewModel::class.java,
                ViewModelBindingProvider(
                    ConfigViewModelModule(),
                    ConfigViewModelProvider(
                        SavedTripRepositoryProvider(
                            DatabaseProvider(component, 2),
                            SchedulersProvider(component, 2),
                            PreferencesProvider(component, 2),
                            ResourcesProvider(component, 2),
                            AnalyticsProvider(component, 2),
                        ),
                    ),
                    0,
                ),
        )
        viewModelFactory = ViewModelFactory(viewModels)
        // The factory is in place before super.onCreate and before setContent, where the
        // composition first uses it.
        super.onCreate(savedInstanceState)

        Logger.e(">>> appwidgetID: $appWidgetId")
        // With an invalid id no Glance lookup or state read happens, but the screen is still
        // shown, with nothing preselected.
        if (appWidgetId != INVALID_ID) {
            glanceId =
                GlanceAppWidgetManager(this).getGlanceIdBy(appWidgetId)

            Logger.e(">>> glanceId: $glanceId")

            // The state read is a suspend call, so it runs on the activity's lifecycle scope; its
            // result lands in widgetConfig after the first frame may already be drawn.
            lifecycleScope.launch {
                widgetConfig = getAppWidgetState<DepartureBoardState>(
                    this@GalreTorWidgetConfigureActivity,
                    DepartureBoardStateDefinition,
                    glanceId,
                ).galreTorWidgetConfigDTO
            }
        }

        setContent {
            AppTheme {
                // remember keeps the provider lookup to the first composition; the same view model
                // instance is then reused on recomposition.
                val model = remember {
                    ViewModelProvider(
                        this@GalreTorWidgetConfigureActivity,
                        viewModelFactory,
                    )[DepartureBoardConfigViewModel::class.java]
                }
                viewModel = model
                // collectAsState turns the view model's savedTrips flow into Compose state, so
                // each new list emitted by the reload in onResume recomposes the screen.
                val savedTrips by model.savedTrips.collectAsState()
                WidgetConfigScreenContent(
                    trips = savedTrips,
                    onSaveNewTripClicked = { saveTrip(null) },
                )
            }
        }
    }

    /**
     * Every resume, including the first after onCreate, starts a fresh load, so trips saved in the
     * app while this screen was in the background appear on return.
     */
    override fun onResume() {
        super.onResume()

        // Skips the reload when the composition has not yet assigned the view model.
        if (::viewModel.isInitialized) {
            val model = viewModel

            // Reloads the saved trips on a background scheduler
            val query = EntityQuery(Int.MAX_VALUE, model.tripRepository.database, SavedTripTable.GalreTorState::class)
            // With no observeOn, SavedTripsConsumer and LoadErrorConsumer run on the io thread
            // that ran the query.
            val disposable = io.reactivex.rxjava3.core.Single.fromCallable(query)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(SavedTripsConsumer(model), LoadErrorConsumer)
            // The subscription is kept in the view model's disposables rather than in the
            // activity.
            model.disposables.add(disposable)
        }
    }

    /**
     * Bridges the non-suspend click callbacks to the suspend saveConfig through the activity's
     * lifecycle scope.
     */
    fun saveTrip(trip: SavedTrip?) {
        lifecycleScope.launch {
            saveConfig(trip = trip)
        }
    }

    private suspend fun saveConfig(trip: SavedTrip?) {
        // A chosen trip is converted with toWidgetConfig; no trip gives a default WidgetConfig.
        val state = if (trip != null) toWidgetConfig(trip) else WidgetConfig()
        // LOADING marks a widget awaiting fresh departures for its trip, NOT_CONFIGURED one with
        // no trip.
        val sta = if (trip != null) DepartureBoardStatus.LOADING else DepartureBoardStatus.NOT_CONFIGURED
        val wid = DepartureBoardWidget()
        // The application context is used for the state write, the redraw and the worker, not the
        // activity about to finish.
        val cxt = (application as App).appComponent().appModule.app.applicationContext

        // The copy resets its first parameter to an empty list and replaces the config and status,
        // keeping any other fields of the stored state.
        updateAppWidgetState(
            context = cxt,
            definition = DepartureBoardStateDefinition,
            glanceId = glanceId,
        ) { prefs ->
            prefs.copy(persistentListOf(), state, widgetState = sta)
        }
        // Runs after the state write so the widget redraws from the new config and status.
        wid.update(cxt, glanceId)
        // The refresh worker is queued only for a real trip, matching the LOADING status written
        // above.
        if (trip != null) refreshDepartureBoard(cxt, glanceId)

        // Finalising setup with the system
        setResult(RESULT_OK, intent)
        finish()
    }

    @Suppress("LongMethod")
    @Composable
    fun WidgetConfigScreenContent(
        trips: kotlinx.collections.immutable.ImmutableList<SavedTrip>,
        onSaveNewTripClicked: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .fillMaxWidth()
                .fillMaxHeight(.95f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.traveller_base_icon_configuration),
                modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
                color = Color.Black,
                fontSize = 12.sp,
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.SemiBold),
            )
            // An empty list shows the prompt with the new-trip button; otherwise the radio list is
            // shown.
            if (trips.isEmpty()) {
                ShowNoSavedTripsMessage(onSaveNewTripClicked)
            } else {
                ShowSavedTripList(trips)
            }
        }
    }

    @Composable
    fun AppendWithBoldFontWeight(builder: AnnotatedString.Builder, s: String) {
        // Appends s in a SemiBold span; called only from inside buildAnnotatedString in
        // ShowNoSavedTripsMessage.
        builder.withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) { append(s) }
    }

    @Composable
    fun AppendWithNormalFontWeight(builder: AnnotatedString.Builder, s: String) {
        // Same as above with Normal weight, so the plain parts of the message get an explicit span
        // too.
        builder.withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) { append(s) }
    }

    @Composable
    fun ShowNoSavedTripsMessage(onSaveNewTripClicked: () -> Unit) {
        // rememberUpdatedState lets the button's lambda call the latest callback passed in without
        // being recreated.
        val newTripStartTripPlanningClick by rememberUpdatedState(onSaveNewTripClicked)
        val accessibilityDescription = stringResource(id = R.string.select_trip_accessibility)

        // Builds normal, bold, normal and bold segments separated by single spaces, bolding the
        // two text pieces that name things on screen.
        val animatedText = buildAnnotatedString {
            AppendWithNormalFontWeight(this, stringResource(id = R.string.select_trip_previous_indicator_1))
            append(" ")
            AppendWithBoldFontWeight(this, stringResource(R.string.combined_trip_destination_field_heading))
            append(" ")
            AppendWithNormalFontWeight(this, stringResource(R.string.select_trip_previous_indicator_2))
            append(" ")
            AppendWithBoldFontWeight(this, stringResource(R.string.departure_board_icon))
        }

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) lets the text column take the spare height and centres its text there,
            // pushing the button to the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = stringResource(R.string.start_new_trip_info_text),
                    color = InfoTextColor,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    style = BodyTextStyle.copy(fontSize = 14.sp),
                )

                Text(
                    text = animatedText,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally)
                        .semantics { this.contentDescription = accessibilityDescription },
                    color = InfoTextColor,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    style = BodyTextStyle.copy(fontSize = 14.sp),
                )
            }
            PrimaryButton(
                onClick = { newTripStartTripPlanningClick() },
                modifier = Modifier
                    .padding(16.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                enabled = true,
                text = stringResource(id = R.string.start_new_trip_title),
            )
        }
    }

    @Suppress("LongMethod")
    @Composable
    fun ShowSavedTripList(trips: kotlinx.collections.immutable.ImmutableList<SavedTrip>) {
        // Each trip becomes a RadioOption keyed by its tripDbId as a string; selectedOptionKey and
        // onItemSelected both use that same key format.
        val tripsWithKeys =
            trips.map { trip ->
                RadioOption(
                    key = trip.tripDbId.toString(),
                    item = {
                        val opalTS = getMutualTransportModes(
                            trip.searchTransportModes,
                            trip.origin.tripPointLocation.checkedOpalLocation,
                            trip.destination.tripPointLocation.checkedOpalLocation,
                        )
                        val checkedFromLoc: OpalLocation =
                            trip.origin.tripPointLocation.checkedOpalLocation
                        val fromName = checkedFromLoc.name
                        val fromLocation: String = if (fromName.isNullOrBlank()) {
                            checkedFromLoc.fullName.orEmpty()
                        } else {
                            fromName
                        }
                        val checkedToLoc: OpalLocation =
                            trip.destination.tripPointLocation.checkedOpalLocation
                        val toName = checkedToLoc.name
                        val toLocation: String = if (toName.isNullOrBlank()) {
                            checkedToLoc.fullName.orEmpty()
                        } else {
                            toName
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Image(
                                painter = painterResource(
                                    id = getStandardIconResId(opalTS)
                                ),
                                contentDescription = stringResource(
                                    id = getAccessibilityResId(opalTS)
                                ),
                                modifier = Modifier
                                    .size(24.dp)
                                    .padding(end = 8.dp),
                            )
                            // Trip labels are capped at two lines and end with an ellipsis when
                            // longer.
                            Text(
                                text = "$fromLocation to $toLocation",
                                color = TripTextColor,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.body2,
                            )
                        }
                    },
                )
            }
        // Scrolling comes from this modifier's verticalScroll, since the group itself gets
        // isScrollable = false.
        val itemModifier: Modifier = Modifier
            .fillMaxHeight(.95f)
            .padding(bottom = 16.dp)
            .verticalScroll(rememberScrollState())
        // trying to find a default 'selected' Id
        var selectedId: Long = 0
        widgetConfig?.let {
            // A stored tripId of 0 or less leaves selectedId at 0.
            if (it.tripDbId > 0) {
                val defaultTrip = trips.firstOrNull { trip -> trip.tripDbId == it.tripDbId }
                if (defaultTrip != null) {
                    // The list trip is converted the same way saveConfig converts it, so the
                    // fields compared below are equal when the stored config came from this trip.
                    val tripState = toWidgetConfig(defaultTrip)

                    // fully matching any config where tripIds match
                    val fullMatch = tripState.originId == it.originId &&
                            tripState.destinationId == it.destinationId &&
                            tripState.transportModes.toString() == it.transportModes.toString() &&
                            tripState.lineName == it.lineName
                    // Example: a stored tripDbId 7 with a trip 7 in the list and all four fields
                    // equal selects key "7"; if only lineName differs, the key stays "0" and
                    // nothing is preselected.
                    selectedId = if (fullMatch) it.tripDbId else 0
                }
            }
        }

        // The selected key is read on each recomposition, so the preselection appears once
        // widgetConfig arrives.
        RadioButtonGroup(
            modifier = itemModifier,
            itemsList = tripsWithKeys.toImmutableList(),
            selectedOptionKey = selectedId.toString(),
            isEnabled = false,
            onItemSelected = { id ->
                saveTrip(trips.first { it.tripDbId.toString() == id })
            },
            orientation = RadioAlignment.RIGHT_ALIGN,
            divider = { Divider() },
            contentColor = OptionTextColor,
            radioButtonColor = OptionSelectedColor,
            isScrollable = false,
        )
    }
}
