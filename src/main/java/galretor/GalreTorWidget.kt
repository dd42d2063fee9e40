/*
 * Shows a home-screen widget built with Jetpack Glance that lists departing services for one
 * configured trip. provideGlance reads the stored GalreTorWidgetData through
 * GalreTorStateDefinition and passes it to galreTorWidgetUI. galreTorWidgetUI wraps everything in
 * a full-size box; tapping it opens MainActivity with the trip's values as extras. widgetBody
 * picks a view from widgetState (the departure list, an empty message, an error, or a
 * not-configured prompt) and always ends with a footer showing lastUpdatedTime. Each departure row
 * runs OpenDepartureAction with that service's DTO. The header opens the configure activity for
 * this widget id and shows either a refresh button or a spinner.
 */
package galretor

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.widget.galretor.GalreTorWidgetRefreshAction
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import kotlinx.collections.immutable.ImmutableList as DepartureList
import galretor.GalreTorServiceDTO as DepartingServiceForWidgetDTO
import logging.AppLogger
import app.ui.theme.AppColors

/**
 * Glance widget that renders whatever GalreTorWidgetData the GalreTorStateDefinition
 * holds. R.layout.widget_loading is the layout shown until provideContent first composes.
 */
class GalreTorWidget : GlanceAppWidget(R.layout.widget_loading) {
    /**
     * Reading currentState<GalreTorWidgetData>() in provideGlance depends on this binding, so this
     * definition must hold data of that type.
     */
    override val stateDefinition: GlanceStateDefinition<*> = GalreTorStateDefinition

    /**
     * Single composes one layout at the widget's minimum size rather than one per available size,
     * so the fixed dp sizes used below must fit the smallest cell the launcher gives.
     */
    override val sizeMode: SizeMode
        get() = SizeMode.Single

    /**
     * Root of each composition. It reads the config values once and passes the same values to the
     * root click action and to the inner content, so both describe the same trip.
     */
    @SuppressLint("StringFormatInvalid")
    @Composable
    fun galreTorWidgetUI(
        galreTorWidgetData: GalreTorWidgetData,
        glanceId: GlanceId
    ) {
        // Runs on every recomposition, so the whole state is logged each time the stored data
        // changes.
        AppLogger.e(">> UI state: $galreTorWidgetData")

        val context = LocalContext.current

        // One Intent is shared by the root action and the inner content; actionStartActivity adds
        // the action parameters to it as extras when the tap happens.
        val openActionIntent = Intent(context, MainActivity::class.java)

        val galreTorWidgetConfigDTO = galreTorWidgetData.galreTorWidgetConfigDTO
        val selectedTripId = galreTorWidgetConfigDTO.tripDbId
        // This is the collection's toString() form, so the extra carries whatever text that form
        // produces, not a structured list.
        val transportModes = galreTorWidgetConfigDTO.transportModes.toString()
        val lineNumber = galreTorWidgetConfigDTO.lineName
        val fromStopName = galreTorWidgetConfigDTO.originStopName
        val toStopName = galreTorWidgetConfigDTO.destinationStopName

        // appWidgetBackground marks this box as the widget's background view, which Android 12 and
        // later use for the launcher's rounded corners and launch transitions.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(ImageProvider(R.drawable.widget_background))
                .appWidgetBackground()
                .clickable(
                    tripOpenAction(
                        openActionIntent,
                        selectedTripId,
                        // the app matches the saved trip by its stops' ids
                        galreTorWidgetConfigDTO.originId,
                        galreTorWidgetConfigDTO.destinationId,
                        transportModes,
                        lineNumber
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The inner content gets the full state and the same intent and trip values that the
            // root action uses.
            WidgetData(
                galreTorWidgetData,
                openActionIntent,
                selectedTripId,
                fromStopName,
                toStopName,
                transportModes,
                lineNumber,
                glanceId
            )
        }
    }

    /**
     * Base text style for the widget: 10sp, normal weight, AppColors.baseColor. Every Text that
     * uses it calls copy() and overrides only the fields it needs, so any field left out keeps
     * these values.
     */
    @Composable
    fun captionTwo() = TextStyle(
        color = ColorProvider(AppColors.baseColor),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
    )

    /**
     * Reads LocalContext, so it can only be called inside a composition; it cannot be used from
     * tripOpenAction or other plain functions.
     */
    @Composable
    fun getString2(id: Int): String = LocalContext.current.getString(id)

    /**
     * Builds the root tap action. Each key becomes an extra on the MainActivity intent, so these
     * key strings and their types (Long for the trip id, String for the rest) must match what
     * MainActivity reads. EXTRA_CALL_FROM tells the activity that the launch came from the
     * departure-board widget.
     */
    fun tripOpenAction(
        openActionIntent: Intent,
        selectedTripId: Long,
        fromStopName: String,
        toStopName: String,
        transportModes: String,
        lineNumber: String
    ): Action {
        return actionStartActivity(
            openActionIntent,
            actionParametersOf(
                ActionParameters.Key<Long>("EXTRA_SELECTED_TRIP_ID_FROM_WIDGET") to selectedTripId,
                ActionParameters.Key<String>("EXTRA_CALL_FROM") to "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET",
                ActionParameters.Key<String>("EXTRA_SELECTED_ORIGIN_FROM_WIDGET") to fromStopName,
                ActionParameters.Key<String>("EXTRA_SELECTED_DESTINATION_FROM_WIDGET") to toStopName,
                ActionParameters.Key<String>("EXTRA_SELECTED_MODES_FROM_WIDGET") to transportModes,
                ActionParameters.Key<String>("EXTRA_SELECTED_WIDGET_BUS_ROUTE_NUMBER") to lineNumber,
            )
        )
    }

    /**
     * Composes nothing when the list is empty, which leaves the weighted space blank; the
     * EMPTY_DATA state shows its own message instead. Each row gets its own click action that
     * carries that row's DTO.
     */
    @Composable
    fun departingServicesList(
        modifier: GlanceModifier = GlanceModifier,
        listOfGalreTorData: DepartureList<DepartingServiceForWidgetDTO>,
        onItemClick: OpenDepartureAction
    ) {
        if (listOfGalreTorData.isNotEmpty()) {
            LazyColumn(
                modifier = modifier.padding(8.dp)
            ) {
                items(
                    items = listOfGalreTorData,
                ) { service ->
                    val launchJourneyMapPressParam = actionParametersOf(
                        ActionParameters.Key<DepartingServiceForWidgetDTO>("EXTRA_SELECTED_DEPARTING_SERVICES_DTO_FROM_WIDGET") to service,
                        ActionParameters.Key<String>("EXTRA_CALL_FROM") to "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET",
                    )

                    // Checked in order: a live service shows only the live label even if it is
                    // also low floor; a low-floor service shows two labels joined with no
                    // separator; otherwise it shows the raw mode value.
                    val presentInfo = when {
                        service.isLiveService -> getString2(R.string.livedetected_label)
                        service.isLowFloor -> getString2(R.string.lowfloor_type_isprecent_label) + getString2(R.string.before_accessibility_label)
                        else -> service.mode
                    }

                    // Two parts joined with the middot_label resource as separator. With mode
                    // "Bus" and departTime "10:05", the result is "Bus", then that separator, then
                    // "10:05".
                    val detailsString = listOf(presentInfo, service.departTime)
                        .joinToString(getString2(R.string.middot_label))

                    // Row order is line badge, then details, then countdown. The details take
                    // defaultWeight, so they fill the width between the fixed-width badge and the
                    // countdown, which sits at the right edge.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxWidth()
                            .clickable(
                                actionRunCallback<OpenDepartureAction>(
                                    launchJourneyMapPressParam
                                )
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        lineNumber(
                            lineNumber = service.lineNumber,
                            color = service.lineColor,
                        )
                        // The destination is trimmed here; the details string is trimmed inside
                        // serviceDetails.
                        serviceDetails(
                            modifier = GlanceModifier.defaultWeight(),
                            title = service.destination.trim(),
                            details = detailsString,
                        )
                        timeUntilDeparture(
                            countdown = service.timeUntilDeparture,
                        )
                    }
                }
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, so color must
     * use a form it accepts, such as "#RRGGBB" or "#AARRGGBB". The badge is always 32dp wide.
     */
    @Composable
    fun lineNumber(modifier: GlanceModifier = GlanceModifier, lineNumber: String, color: String) {
        val bgColorInt = Color.parseColor(color)
        // Longer labels get smaller text so they fit the fixed width: "333" stays at 10sp with 4dp
        // vertical padding, while "333X" drops to 8sp with 6dp padding.
        val textSize = if (lineNumber.length > 3) 8.sp else 10.sp
        val verticalPadding = if (lineNumber.length > 3) 6.dp else 4.dp
        Box(
            modifier = modifier
                .padding(vertical = verticalPadding)
                .width(32.dp)
                .background(ComposeColor(bgColorInt))
                .cornerRadius(5.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = lineNumber,
                style = captionTwo().copy(
                    color = ColorProvider(AppColors.lineNumberText),
                    fontSize = textSize,
                    fontWeight = FontWeight.Bold
                ),
                maxLines = 1
            )
        }
    }

    @Composable
    fun loadingIndicator(modifier: GlanceModifier = GlanceModifier, widgetState: GalreTorWidgetState) {
        // A NOT_CONFIGURED widget has nothing to refresh, so it shows no control. LOADING shows a
        // spinner in place of the refresh button. Every other state offers a manual refresh
        // through GalreTorWidgetRefreshAction.
        when (widgetState) {
            GalreTorWidgetState.NOT_CONFIGURED -> {}
            GalreTorWidgetState.LOADING -> {
                // Same 32dp size and 8dp padding as the refresh image, so switching between
                // spinner and button does not shift the header layout.
                CircularProgressIndicator(
                    modifier = modifier
                        .size(32.dp)
                        .padding(8.dp),
                    color = ColorProvider(AppColors.baseColor)
                )
            }

            GalreTorWidgetState.EMPTY_DATA,
            GalreTorWidgetState.ERROR,
            GalreTorWidgetState.ERROR_BATTERY_SAVE_MODE_ON,
            GalreTorWidgetState.DATA_LOADED -> {
                Image(
                    provider = ImageProvider(R.drawable.ic_refresh_icon_24dp),
                    contentDescription = getString2(R.string.img_desc_refresh_button_label),
                    modifier = modifier
                        .size(32.dp)
                        .padding(8.dp)
                        .clickable(
                            actionRunCallback<GalreTorWidgetRefreshAction>(actionParametersOf())
                        )
                )
            }
        }
    }

    /**
     * Title and details sit side by side in one row, each limited to one line. The title is bold
     * in titleText and the details use secondaryText. A null title is simply left out.
     */
    @Composable
    fun serviceDetails(
        modifier: GlanceModifier,
        title: String?,
        details: String
    ) {
        Row(modifier = modifier.padding(horizontal = 6.dp)) {
            if (title != null) {
                Text(
                    modifier = GlanceModifier.padding(horizontal = 2.dp),
                    text = title,
                    style = captionTwo().copy(
                        color = ColorProvider(AppColors.titleText),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = 1
                )
            }
            Text(
                text = details.trim(),
                style = captionTwo().copy(
                    color = ColorProvider(AppColors.secondaryText),
                    fontSize = 12.sp,
                ),
                maxLines = 1
            )
        }
    }

    /**
     * Shows the countdown text exactly as given, with no formatting here. It has no weight, so it
     * takes only the width its text needs.
     */
    @Composable
    fun timeUntilDeparture(countdown: String, modifier: GlanceModifier = GlanceModifier) {
        Text(
            text = countdown,
            modifier = modifier,
            style = captionTwo().copy(
                color = ColorProvider(AppColors.countdownText),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            ),
            maxLines = 1
        )
    }

    /**
     * Two stacked lines: the origin, then the destination placed into the alt_to_departure_stop
     * format string. Neither line overrides color, so both use captionTwo's baseColor.
     */
    @Composable
    fun tripDetails(modifier: GlanceModifier, origin: String, destination: String) {
        Column(
            modifier = modifier
        ) {
            Text(
                text = origin,
                style = captionTwo().copy(
                    fontSize = 12.sp,
                ),
                maxLines = 1
            )
            Text(
                text = LocalContext.current.getString(R.string.alt_to_departure_stop, destination),
                style = captionTwo().copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                ),
                maxLines = 1
            )
        }
    }

    /**
     * Each state view gets defaultWeight, so it fills the height above the footer. The footer is
     * composed after the when, so it appears in every state.
     */
    @Composable
    fun widgetBody(
        galreTorWidgetData: GalreTorWidgetData,
        glanceId: GlanceId,
        onItemClick: OpenDepartureAction
    ) {
        AppLogger.e(">> Calling WidgetBody")
        Column(
            verticalAlignment = Alignment.CenterVertically,
            modifier = GlanceModifier
                .fillMaxSize()
                .background(AppColors.baseColor)
        ) {
            val galreTorState = galreTorWidgetData.widgetState
            // LOADING is not listed here, so it falls to else: no body is drawn and only the
            // footer shows while loading.
            when (galreTorState) {

                GalreTorWidgetState.DATA_LOADED -> widgetDataLoadedState(
                    GlanceModifier.defaultWeight(),
                    galreTorWidgetData.galreTorTripServiceData,
                    onItemClick
                )

                GalreTorWidgetState.EMPTY_DATA -> widgetEmptyDataState(
                    GlanceModifier.defaultWeight()
                )

                // Battery-saver and general errors share one view and differ only in the message
                // resource and the icon.
                GalreTorWidgetState.ERROR_BATTERY_SAVE_MODE_ON -> widgetErrorState(
                    getString2(R.string.not_configured_battery_mode_on),
                    R.drawable.widget_icon_battery_level_info,
                    GlanceModifier.defaultWeight()
                )

                GalreTorWidgetState.ERROR -> widgetErrorState(
                    getString2(R.string.not_configured_message),
                    R.drawable.icon_info_24dp,
                    GlanceModifier.defaultWeight()
                )

                GalreTorWidgetState.NOT_CONFIGURED -> widgetNotConfiguredState(glanceId = glanceId)

                else -> {}
            }

            widgetFooter(lastUpdatedTime = galreTorWidgetData.lastUpdatedTime)
        }
    }

    /**
     * A null list gives an empty weighted box, just as an empty list does.
     */
    @Composable
    fun widgetDataLoadedState(
        modifier: GlanceModifier,
        galreTorDataList: DepartureList<DepartingServiceForWidgetDTO>?,
        onItemClick: OpenDepartureAction
    ) {
        Box(
            modifier = modifier,
        ) {
            galreTorDataList?.let {
                departingServicesList(
                    listOfGalreTorData = it,
                    onItemClick = onItemClick
                )
            }
        }
    }

    @Composable
    fun widgetEmptyDataState(
        modifier: GlanceModifier
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The two messages are joined with one space into a single bold paragraph.
            val emptyState1 =
                getString2(R.string.no_departures_available_message_one)
            val emptyState2 =
                getString2(R.string.no_future_departures_available_message_sub)
            "$emptyState1 $emptyState2"
                .let {
                    Text(
                        text = it,
                        modifier = modifier
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                            color = ColorProvider(AppColors.secondaryText)
                        )
                    )
                }
        }
    }

    /**
     * A centered column with a decorative icon (it has no content description) above the message
     * text. Callers choose the message and the drawable.
     */
    @Composable
    fun widgetErrorState(
        errorMessage: String,
        @DrawableRes errorImage: Int,
        modifier: GlanceModifier
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            AppLogger.debug(">> rendering empty state")
            Column(
                modifier = GlanceModifier
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    provider = ImageProvider(errorImage),
                    contentDescription = null,
                    modifier = GlanceModifier.size(32.dp)
                        .padding(8.dp)
                )
                Text(
                    text = errorMessage,
                    style = TextStyle(fontWeight = FontWeight.Normal, color = ColorProvider(
                        AppColors.secondaryText)),
                    modifier = GlanceModifier
                        .padding(8.dp)
                )
            }
        }
    }

    /**
     * The disclaimer text, a space, then lastUpdatedTime, all on one line, so long text is cut
     * off. widgetNotConfiguredState passes a prompt string here in place of a time.
     */
    @Composable
    fun widgetFooter(modifier: GlanceModifier = GlanceModifier, lastUpdatedTime: String) {
        AppLogger.debug(">> lastUpdatedTime =$lastUpdatedTime")

        Text(
            text = "${getString2(R.string.departure_data_disclaimer_message)} $lastUpdatedTime",
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp),
            style = captionTwo().copy(color = ColorProvider(AppColors.footerText)),
            maxLines = 1
        )
    }

    /**
     * If subtitle is non-empty, the header shows two lines through tripDetails, with title as the
     * origin and subtitle as the destination. Otherwise it shows only the bold title. The config
     * button and then the refresh control or spinner always follow at the end.
     */
    @Composable
    fun widgetHeader(
        modifier: GlanceModifier = GlanceModifier,
        title: String,
        subtitle: String? = null,
        widgetState: GalreTorWidgetState,
        glanceId: GlanceId
    ) {
        val context = LocalContext.current
        // Turns Glance's GlanceId into the platform's integer widget id. The configure activity
        // needs this id in EXTRA_APPWIDGET_ID to know which widget instance to edit.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .background(AppColors.headerBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = GlanceModifier
                    .padding(end = 6.dp),
                provider = ImageProvider(R.drawable.icon_departure_board),
                contentDescription = null
            )
            if (!subtitle.isNullOrEmpty()) {
                tripDetails(GlanceModifier.defaultWeight(), title, subtitle)
            } else {
                Text(
                    text = title,
                    modifier = GlanceModifier.defaultWeight().padding(start = 4.dp),
                    style = captionTwo().copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    maxLines = 1
                )
            }

            Image(
                provider = ImageProvider(R.drawable.ic_widget_config_icon),
                contentDescription = getString2(R.string.img_desc_configuration_button_label),
                modifier = modifier
                    .size(32.dp)
                    .padding(8.dp)
                    .clickable(
                        actionStartActivity(
                            Intent(
                                context,
                                GalreTorWidgetConfigureActivity::class.java
                            )
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                            actionParametersOf(
                                ActionParameters.Key<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) to appWidgetId,
                            )
                        )
                    )
            )

            loadingIndicator(widgetState = widgetState)

        }
    }

    /**
     * The layout, top to bottom: an info icon and message in a weighted column, a footer line that
     * holds the tap prompt, then a wide image that opens the configure activity for this widget
     * id. The header's config button sets task flags; this image's action sets none.
     */
    @Composable
    fun widgetNotConfiguredState(modifier: GlanceModifier = GlanceModifier, glanceId: GlanceId) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.baseColor),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The id is looked up once here and captured by the image's click action below.
            val appWidgetId = GlanceAppWidgetManager(LocalContext.current).getAppWidgetId(glanceId)
            Column(
                modifier = GlanceModifier.defaultWeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    provider = ImageProvider(R.drawable.icon_info_24dp),
                    contentDescription = null,
                    modifier = GlanceModifier
                        .size(32.dp)
                        .padding(8.dp)
                )
                Text(
                    text = getString2(R.string.not_configured_message),
                    modifier = GlanceModifier.padding(start = 4.dp),
                    style = TextStyle(fontWeight = FontWeight.Medium, color = ColorProvider(
                        AppColors.secondaryText)),
                    maxLines = 2
                )
            }
            widgetFooter(lastUpdatedTime = getString2(R.string.not_configured_tap_the_widget))
            // defaultWeight shares the leftover height with the message column above, and
            // ContentScale.Fit keeps the image's aspect ratio within that space.
            Image(
                modifier = GlanceModifier
                    .defaultWeight()
                    .padding(8.dp)
                    .fillMaxWidth()
                    .clickable(
                        actionStartActivity<GalreTorWidgetConfigureActivity>(
                            actionParametersOf(
                                ActionParameters.Key<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) to appWidgetId,
                            )
                        )
                    ),
                contentScale = ContentScale.Fit,
                provider = ImageProvider(R.drawable.admin_widget_configuration_long_background),
                contentDescription = getString2(
                    R.string.img_desc_configuration_button_label
                )
            )
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        super.onDelete(context, glanceId)
    }

    /**
     * provideContent keeps the composition alive, and currentState is read inside it, so the
     * widget recomposes whenever the stored GalreTorWidgetData is updated. Every state value
     * goes to galreTorWidgetUI.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // GlanceTheme provides default theme colors, but the views here take their colors
            // directly from AppColors.
            GlanceTheme {
                // currentState reads the value held by GlanceStateDefinition, so the type argument
                // must match the data type that definition stores.
                when (val state = currentState<GalreTorWidgetData>()) {
                    else -> galreTorWidgetUI(state, id)
                }
            }
        }
    }
}
