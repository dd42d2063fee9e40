/*
 * Builds the Find My Ride screen in Compose, from the screen state down to the passenger and
 * vehicle rows. FindMyRideScreen takes a FindMyRideUiState, watches its one-off events to navigate
 * to booking, and passes the rest to FindMyRideScreenContent. FindMyRideScreenContent keeps the
 * editable FindMyRideScreenDTO in one MutableState and shares it with the top bar and the body.
 * While loading, it covers everything with an overlay and blocks touches. The row composables
 * below hold no screen state of their own: they take values and report every change through
 * callbacks, except that AdditionalPassengers and PassengerTypeView also keep small local flags.
 */
package app.lanveno.findmyride

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.AppColors
import kotlinx.collections.immutable.PersistentMap
import app.ui.compose.AlertDialogData
import app.ui.compose.ContentWithFullScreenLoadingIndicator
import app.ui.compose.DropDownItem
import app.ui.compose.DropDownMenu
import app.ui.compose.ToggleWithListener
import app.ui.compose.numericInput

import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FindMyRideScreen(
    uiState: FindMyRideUiState,
    ctaAction: (findMyRideScreenDTO: FindMyRideScreenDTO) -> Unit,
    closeScreenAction: (findMyRideScreenDTO: FindMyRideScreenDTO, fromRebooking: Boolean) -> Unit,
    navigateToBookMyRideScreen: (bookingRequestDTO: BookingRequestDTO, tripRequestDTO: TripRequestDTO) -> Unit
){

    // Wrapped with rememberUpdatedState so the effect below calls the newest navigation lambda
    // without restarting when the caller passes a new one.
    val navigateToBookMyRideScreenState = rememberUpdatedState(navigateToBookMyRideScreen)

    // Keyed on the event itself, so the effect runs again only when uiEvents changes to an unequal
    // value; the same BookingRequested kept across recompositions does not navigate twice.
    LaunchedEffect(key1 = uiState.uiEvents) {
        // The subject is captured in a val so the smart cast exposes the booking and trip DTOs;
        // every other event is ignored here.
        when(val state = uiState.uiEvents){
            is FindMyRideEvent.BookingRequested -> {
                navigateToBookMyRideScreenState.value(state.bookingRequestDTO, state.tripRequestDTO)
            }
            else -> {}
        }
    }

    // Only plain values and callbacks go down from here; the content composable never sees uiState
    // itself.
    FindMyRideScreenContent(
        selectedJourneyLocations = uiState.selectedJourneyLocations,
        findMyRideScreenDTO = uiState.findMyRideScreenDTO,
        showLoading = uiState.showLoading,
        alertDialogData = uiState.alertDialogData,
        ctaAction = ctaAction,
        closeScreenAction = closeScreenAction,
        ctaTitle = uiState.ctaTitle
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FindMyRideScreenContent(
    selectedJourneyLocations: SelectedJourneyLocationsDTO?,
    findMyRideScreenDTO: FindMyRideScreenDTO,
    showLoading: Boolean,
    alertDialogData: AlertDialogData?,
    closeScreenAction: (findMyRideScreenDTO: FindMyRideScreenDTO, fromRebooking: Boolean) -> Unit,
    ctaAction: (findMyRideScreenDTO: FindMyRideScreenDTO) -> Unit,
    ctaTitle: String
){
    // Seeded once from the first findMyRideScreenDTO argument, because remember has no key. After
    // that, a new argument does not replace it; edits come through this state, which the top bar
    // and body share.
    val findMyRideScreenDTOState = remember { mutableStateOf(findMyRideScreenDTO) }

    val loadingContentDescription = stringResource(R.string.loading_content_description)
    // Starts as a default AlertDialogData and is handed to the body together with the incoming
    // alertDialogData.
    val alertDialogState = remember{ mutableStateOf(AlertDialogData()) }

    // Enabled unconditionally, so the system back press never reaches an outer handler. While
    // showLoading is true the press is consumed and does nothing. Otherwise the screen closes with
    // the current DTO and fromRebooking set to false.
    BackHandler(
        onBack = remember(showLoading, closeScreenAction) {
            {
                if(!showLoading){
                    // Reads the state at press time, so the close action gets the latest edits and
                    // not the DTO from when the lambda was remembered.
                    closeScreenAction(findMyRideScreenDTOState.value, false)
                }
            }
        },
        enabled = true
    )

    val scrollState = rememberScrollState()

    val loadableModifier: Modifier = Modifier
        .fillMaxSize()

    // While loading, swallow all pointer events so the content underneath can't be touched
    val lockScreenLoadingModifier = if(showLoading) {
        // Keyed on Unit, so the loop starts when loading begins. Once showLoading turns false this
        // modifier leaves the chain and the coroutine is cancelled.
        loadableModifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    event.changes.forEach {
                        // Consuming each change stops clicks, scrolls and drags from reaching the
                        // Scaffold underneath the overlay.
                        it.consume()
                    }
                }
            }
        }
    }else{
        loadableModifier
    }

    Box(
        modifier = lockScreenLoadingModifier
    ) {
        // The overlay flag and the touch lock both follow showLoading, so the spinner and the
        // blocked input always appear together.
        ContentWithFullScreenLoadingIndicator(
            modifier = Modifier,
            showOverlay = showLoading,
            loadingIndicatorAccessibilityDescription = loadingContentDescription,
            content = {
                Scaffold(
                    modifier = Modifier.semantics {},
                    topBar = {
                        FindMyRideAppBarContent(
                            closeScreenAction,
                            findMyRideScreenDTOState
                        )()
                    },
                    // called from a composable lambda: a class can't stand as the composable function type itself
                    content = { padding -> FindMyRideContentLambda(
                        alertDialogData,
                        alertDialogState,
                        scrollState,
                        ctaAction,
                        ctaTitle,
                        selectedJourneyLocations,
                        findMyRideScreenDTOState
                    )(padding) }
                )
            }
        )

    }
}

/**
 * Puts a label, a flexible gap and the concession drop-down in one row, and translates the picked
 * drop-down item into a PassengerConcessionType.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PassengerConcessionComposable(
    mutableFindMyRideScreenDTO: FindMyRideScreenDTO,
    onConcessionSelected: (PassengerConcessionType) -> Unit
){
    val onConcessionSelectedState = rememberUpdatedState(onConcessionSelected)

    Row(horizontalArrangement = Arrangement.Start) {
        Text(
            text = stringResource(id = R.string.findMyRide_add_additional_passengers),
            modifier = Modifier,
            style = MaterialTheme.typography.body1.copy(
                color = AppColors.textPrimary,
                fontSize = 18.sp
            )
        )
        Spacer(modifier = Modifier.weight(1f))

        // Keyed on the State holder, which stays the same object, so this lambda is built once and
        // still calls the newest callback through value.
        val onConcessionSelectedLambda = remember(onConcessionSelectedState){{
                item: DropDownItem ->
            PassengerConcessionType.map[item.textId]?.let {
                onConcessionSelectedState.value(it)
            }
            Unit
        }}

        // The label comes from the DTO passed in; this row keeps no selection of its own, so the
        // label changes only after the caller updates that DTO.
        ConcessionDropDown(
            selectedConcessionType = mutableFindMyRideScreenDTO.passengerConcessionType,
            onConcessionSelected = onConcessionSelectedLambda
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ConcessionDropDown(
    selectedConcessionType: PassengerConcessionType,
    onConcessionSelected: (DropDownItem) -> Unit
) {
    val onConcessionSelectedState = rememberUpdatedState(onConcessionSelected)

    // The menu shows its options in the fixed order ADULT, CONCESSION, CHILD, each built from that
    // type's title resource.
    DropDownMenu(
        modifier = Modifier
            .wrapContentSize(),
        labelRes = selectedConcessionType.title,
        textStyle = null,
        dropDownIcon = painterResource(id = R.drawable.ic_arrow_drop_down),
        dropDownList = listOf(
            DropDownItem(PassengerConcessionType.ADULT.title),
            DropDownItem(PassengerConcessionType.CONCESSION.title),
            DropDownItem(PassengerConcessionType.CHILD.title)
        ),
        onMenuItemClicked = onConcessionSelectedState.value
    )
}

@Composable
fun PrimaryPassengerComposable(){
    // A fixed, read-only row for the main passenger; it has no inputs and no callbacks.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = 6.dp
        ),
        modifier = Modifier
            .padding(
                vertical = 12.dp,
            )
    ) {

        // contentDescription is null, so accessibility services skip the icon and read only the
        // two texts.
        Image(
            painter = painterResource(id = R.drawable.ic_users),
            contentDescription = null
        )

        Text(
            text = stringResource(id = R.string.findMyRide_main_passenger),
            modifier = Modifier,
            style = MaterialTheme.typography.body1.copy(
                color = AppColors.textPrimary,
                fontSize = 18.sp
            )
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(id = R.string.findMyRide_adult_1),
            modifier = Modifier,
            style = MaterialTheme.typography.body1.copy(
                color = AppColors.textPrimary,
                fontSize = 18.sp
            )
        )
    }
}

/**
 * Shows a toggle for additional passengers and, while it is on, one count input per PassengerType.
 * Each count change produces a new map, which is reported upward.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun AdditionalPassengers(
    passengerCount: Int,
    checked: Boolean,
    passengersMap: PersistentMap<PassengerType, Int>,
    onCheckedChanged: (Boolean) -> Unit,
    onAdditionalPassengersUpdated: (PersistentMap<PassengerType, Int>) -> Unit
){
    // Seeded once from checked. After that, only the toggle's own callback changes it, so a later
    // change to checked from the caller moves the switch but does not show or hide the rows.
    val showAdditionalPassengers =  remember {
        mutableStateOf(checked)
    }

    val currentOnCheckedChanged = rememberUpdatedState(onCheckedChanged)
    val currentOnAdditionalPassengersUpdated = rememberUpdatedState(onAdditionalPassengersUpdated)

    // True when the additional counts add up to passengerCount - 1, the total less the main
    // passenger. For example, passengerCount 4 with counts 2 and 1 gives a sum of 3 against 3, so
    // it is true. It is recomputed only when a count changes here.
    val enableAdult = remember {
        mutableStateOf(passengersMap.values.sum() == passengerCount - 1)
    }

    Row (
        modifier = Modifier
            .padding(
                vertical = 24.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(id = R.string.findMyRide_additional_word),
            modifier = Modifier,
            style = MaterialTheme.typography.body1.copy(
                color = AppColors.textPrimary,
                fontSize = 18.sp
            )
        )

        Spacer(modifier = Modifier.weight(1f))

        ToggleWithListener(
            modifier = Modifier.wrapContentSize(),
            checked = checked,
            onCheckedChange = remember(currentOnCheckedChanged) {
                { isChecked: Boolean ->
                    showAdditionalPassengers.value = isChecked
                    // The local flag is set first, so the rows show or hide at once even before
                    // the caller sends checked back.
                    currentOnCheckedChanged.value(isChecked)
                }
            }
        )

    }

    if (showAdditionalPassengers.value) {
        // The loop has a fixed length and a fixed order, because it walks every PassengerType.
        // That keeps the remember calls inside it in a stable position between recompositions.
        for (passengerType in PassengerType.values()) {

            // getValue throws if a type has no entry, so passengersMap must hold a count for every
            // PassengerType.
            val valueChanged = passengersMap.getValue(passengerType)

            // Rebuilt whenever the map, type, callback holder or total changes, so the lambda
            // always writes into the current map and not a stale one.
            val passengerCountChanged = remember(passengersMap, passengerType, currentOnAdditionalPassengersUpdated, passengerCount) {
                { value: Int ->
                    val updatedMap = passengersMap.put(passengerType, value)
                    currentOnAdditionalPassengersUpdated.value(updatedMap)
                    // Recomputed from the updated map, so this flag is already up to date in the
                    // next frame, before the caller has passed back the new passengersMap.
                    enableAdult.value = updatedMap.values.sum() == passengerCount - 1
                }
            }

            // Every row gets the same enabled flag, so all counts switch together and not one type
            // at a time.
            PassengerTypeView(
                title = passengerType.title,
                quantity = valueChanged,
                description = passengerType.description,
                onValueChanged = passengerCountChanged,
                enabled = enableAdult.value
            )
        }
    }

    Divider(
        modifier = Modifier.padding(
            vertical = 12.dp
        )
    )
}

/**
 * Shows one passenger type with its count input. Screen readers read the title and the optional
 * description as a single label.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun PassengerTypeView(
    title: Int,
    quantity: Int,
    description: Int?,
    onValueChanged: (Int) -> Unit,
    enabled: Boolean
){

    val currentOnValueChanged = rememberUpdatedState(onValueChanged)

    // Example: title "Child" and description "Under 16" give "Child Under 16 ", with a trailing
    // space; without a description it is just "Child".
    var combindDescription = stringResource(id = title)
    if(description != null){
        combindDescription += " "+ stringResource(id = description) + " "
    }

    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                bottom = 24.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clearAndSetSemantics replaces the semantics of the two Text children. Focus therefore
        // stops once on this column and reads the combined string, not each line.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true){}
                .clearAndSetSemantics{
                    contentDescription = combindDescription
                },
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = title),
                modifier = Modifier,
                style = MaterialTheme.typography.body1.copy(
                    color = AppColors.textPrimary,
                    fontSize = 18.sp
                )
            )
            if (description != null) {
                Text(
                    text = stringResource(id = description),
                    modifier = Modifier,
                    style = MaterialTheme.typography.caption.copy(
                        color = AppColors.textSecondary,
                        fontSize = 12.sp
                    )
                )
            }
        }

        Spacer(modifier = Modifier
            .weight(1f)
        )

        // The count never goes below 0. The enabled argument is passed on unchanged as readOnly,
        // so a true value makes the input read-only.
        numericInput(
            value = quantity,
            onValueChanged = remember(currentOnValueChanged) {
                { newValue: Int -> currentOnValueChanged.value(newValue) }
            },
            min = 0,
            readOnly = enabled
        )
    }
}

/**
 * A section heading plus a row with an icon, a label and a toggle. Unlike AdditionalPassengers, it
 * keeps no local copy of checked: the toggle shows whatever the caller passes in.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun VehicleDetails(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit
){

    val currentOnCheckedChanged = rememberUpdatedState(onCheckedChanged)

    Text(
        text = stringResource(id = R.string.findMyRide_vehicle_details),
        modifier = Modifier
            .padding(
                top = 24.dp,
                bottom = 12.dp
            ),
        style = MaterialTheme.typography.h5.copy(
            color = AppColors.textSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    )

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            6.dp
        )
    ) {

        // Decorative icon: contentDescription is null, so only the label is read aloud.
        Icon(
            painter = painterResource(id = R.drawable.ic_bring_vehicle_inside),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = AppColors.iconTint
        )

        Text(
            text = stringResource(id = R.string.findMyRide_i_want_someone_to_bring_my_vehicle),
            modifier = Modifier,
            style = MaterialTheme.typography.body1.copy(
                color = AppColors.textPrimary,
                fontSize = 18.sp
            )
        )

        Spacer(modifier = Modifier.weight(1f))

        // Each toggle change goes straight to the latest callback; the switch moves only when the
        // caller passes back a new checked.
        ToggleWithListener(
            modifier = Modifier.wrapContentSize(),
            checked = checked,
            onCheckedChange = remember(currentOnCheckedChanged) {
                { isChecked: Boolean -> currentOnCheckedChanged.value(isChecked) }
            }
        )
    }
}
