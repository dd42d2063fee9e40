/*
 * Turns app actions into analytics records sent on two channels: Firebase Analytics events and
 * Universal Analytics hits on a Google Analytics Tracker. Most named log methods build a small map
 * of string keys to values and pass it to logAnalyticsEvent, which copies String and Int entries
 * into a Bundle and hands it to logFirebaseEvent. A few methods build a Bundle themselves. The
 * logResEvent methods and sendEventDirect instead resolve category, action and label text from
 * string resources and call sendHit, which fills a HitBuilders.EventBuilder and sends it on the
 * tracker. The tracker and the FirebaseAnalytics instance are both set up once in init and shared
 * by every call, and two companion helpers turn origin values into the event names that many
 * methods reuse.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.contracts.AnalyticsComponent
import app.contracts.AppServices
import app.di8.GroupSizeBucket
import app.di8.HomeActivityType
import app.galrinia.flow.GalriNiaState
import text.StringUtils
import app.ui.ResourceProvider
import app.util.capitalizeFirst
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * resources is kept as a property because the logResEvent methods read category, action and label
 * strings from it on every call. context and firebaseComponent are only read inside init and are
 * not stored.
 */
class GoogleAnalyticsLogger(
    val resources: ResourceProvider,
    context: Context,
    firebaseComponent: AppServices,
) : AnalyticsComponent {
    /**
     * The single Universal Analytics tracker that both sendHit and logScreenView send on. It is
     * assigned once in init and never replaced, so any setting placed on it holds for every later
     * hit.
     */
    val tracker: Tracker

    /**
     * Taken from AppServices during init. Every Firebase event in this class ends up in one
     * logEvent call on this instance, either through logFirebaseEvent or, for the bike details
     * screen view, directly.
     */
    val firebaseAnalytics: FirebaseAnalytics

    init {
        // The tracker's id comes from a string resource read through ResourceProvider. Each
        // construction of this class asks GoogleAnalytics for a new tracker rather than reusing
        // one held elsewhere.
        val newTracker = GoogleAnalytics.getInstance(context).newTracker(resources.getString(R.string.google_analytics_logger_new_tracker))
        // IP anonymisation and exception reporting are read as boolean resources from the Android
        // Context, not through ResourceProvider. Changing either flag therefore means editing the
        // bool resources, not the code.
        newTracker.setAnonymizeIp(context.resources.getBoolean(R.bool.google_analytics_anonymize_ip))
        newTracker.enableExceptionReporting(context.resources.getBoolean(R.bool.google_analytics_exception_reporting))
        // The property is assigned only after both settings are applied, so no hit can be sent
        // through a tracker that lacks them.
        tracker = newTracker
        firebaseAnalytics = firebaseComponent.analytics
    }

    override fun logRefreshTokenSuccess() {
        // Logs the ctp Firebase event with the single string parameter refresh_token = successful.
        // The other ctp methods share this event name and differ only in their key/value pair.
        logAnalyticsEvent("ctp", mapOf("refresh_token" to "successful"))
    }

    override fun logElmeLinEdited(cardType: String, hasScreen: Boolean) {
        // cardType is used as the parameter key, not as a value. For a cardType of "X" with
        // hasScreen true, the bundle holds X = "Edited (High)". With hasScreen false it holds X =
        // "Edited (Low)". The enabled and disabled variants use the same key with fixed values.
        logAnalyticsEvent("auto_top_up", mapOf(cardType to if (hasScreen) "Edited (High)" else "Edited (Low)"))
    }

    override fun logOverlayTripPlanner() {
        // logOverlayDepb uses the same occupancy event and overlay key, so only the value
        // separates the two overlays in reports.
        logAnalyticsEvent("occupancy", mapOf("overlay" to "trip_planner"))
    }

    override fun logOverlayDepb() {
        logAnalyticsEvent("occupancy", mapOf("overlay" to "depb"))
    }

    override fun logScreenViewBikeDetails() {
        // Builds the Bundle by hand and calls firebaseAnalytics directly, skipping both
        // logAnalyticsEvent and logFirebaseEvent. The result is the same kind of event those paths
        // produce: event name screen_view with one screen_name string.
        val bundle = Bundle()
        bundle.putString("screen_name", "trip_planner_details_bike")
        firebaseAnalytics.logEvent("screen_view", bundle)
    }

    override fun logTabPublicTransport() {
        // The tab methods all log the tp_mode event with an action key. Only the action string
        // tells apart public transport, bike, walk and drive.
        logAnalyticsEvent("tp_mode", mapOf("action" to "tab_public_transport_tapped"))
    }

    /** Sends a Universal Analytics event; a [value] of -1 means no value is attached. */
    fun sendHit(value: Long, category: String?, action: String?, label: String?) {
        // A new builder is made for each hit, so no category, action, label or value carries over
        // from an earlier call.
        val eventBuilder = HitBuilders.EventBuilder()
        // Null parts are skipped instead of being set. A caller passing a null action, for
        // example, sends a hit with no action field at all rather than an empty one.
        category?.let { eventBuilder.setCategory(it) }
        action?.let { eventBuilder.setAction(it) }
        label?.let { eventBuilder.setLabel(it) }
        // Callers without a value pass -1L to skip setValue. Methods that forward an Int convert
        // it with toLong first, so an Int of -1 is also dropped. Any other number, including 0, is
        // attached.
        if (value != -1L) {
            eventBuilder.setValue(value)
        }
        // The hit is sent on the tracker created in init, which carries the IP anonymisation
        // setting and any screen name most recently set by logScreenView.
        tracker.send(eventBuilder.build())
    }

    override fun logCtpHomeRegisteredView() {
        logAnalyticsEvent("ctp", mapOf("ctp_home_tile_tapped" to "registered_view"))
    }

    override fun logEmailVerificationExit() {
        logAnalyticsEvent("ctp", mapOf("email_verification" to "exit"))
    }

    override fun logOperatorBook(operatorId: String, defIt: Boolean) {
        // The boolean picks the event name, not a parameter. true logs book_tapped and false logs
        // book_tapped_unsuccessful, and both carry operator_id set to the given id.
        logAnalyticsEvent(when (defIt) {
                true -> "book_tapped"
                false -> "book_tapped_unsuccessful"
            }, mapOf("operator_id" to operatorId))
    }

    override fun logTripPlannerSetLocationsTotal(source: String) {
        // logTripPlannerSetLocationsFirst uses the same event with key first_interaction, so the
        // key is what separates first from total interactions.
        logAnalyticsEvent("trip_planner_set_locations", mapOf("total_interaction" to source))
    }

    override fun logElmeLinEnabled(cardType: String) {
        logAnalyticsEvent("auto_top_up", mapOf(cardType to "Enabled"))
    }

    override fun logCurrentJourneyStarted() {
        // An empty map still produces an event. logAnalyticsEvent loops over no keys and sends an
        // empty Bundle under current_journey_started.
        logAnalyticsEvent("current_journey_started", emptyMap())
    }

    override fun logBookableJourney(value: Int) {
        // value stays an Int, so logAnalyticsEvent stores it with putInt rather than as a string.
        // With 3, the bundle holds contains = 3 as an integer.
        logAnalyticsEvent("bookable_journey", mapOf("contains" to value))
    }

    override fun logCtpHomeUnregisteredView() {
        logAnalyticsEvent("ctp", mapOf("ctp_home_tile_tapped" to "unregistered_view"))
    }

    override fun logSetUpFlowSignIn() {
        logAnalyticsEvent("ctp", mapOf("set_up_flow" to "sign_in"))
    }

    override fun logRenreToSignInMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("status" to "renreto_signin_moresection"))
    }

    override fun logOnDemandContinueBooking() {
        logAnalyticsEvent("on_demand_trip_planner", mapOf("on_demand_booking" to "continue_booking"))
    }

    override fun logTabBikeTapped() {
        logAnalyticsEvent("tp_mode", mapOf("action" to "tab_bike_tapped"))
    }

    override fun logDropoffSummaryOpalClosure() {
        logAnalyticsEvent("opal_closure", mapOf("dropoff" to "summary_screen"))
    }

    override fun logPresetupProceedAddNew(origin: GalriNiaState.Origin2) {
        // The event name depends on origin through smartNotificationSectionName. With MORE, this
        // logs smart_notifications_more with presetup = proceed_to_add_new. The other presetup,
        // setup and learn-more methods follow the same shape with their own key/value pair.
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("presetup" to "proceed_to_add_new"))
    }

    /**
     * logEventSuccess, logEventNetworkError, logEventServerError, logEventWithStatusOther and
     * logEventRenreToMissingInfo use the same argument shape; only the last string passed to
     * e.b differs.
     */
    override fun logEventBadRequest(eventName: String) {
        // eventName comes from the caller, so the status parameter is logged under whatever event
        // the calling flow names. The sibling status methods differ only in the status string.
        logAnalyticsEvent(eventName, mapOf("status" to "bad_request"))
    }

    override fun logSetupProcessingEligibleTrips(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_processing" to "eligible_trips"))
    }

    override fun logCurrentJourneyStopped() {
        logAnalyticsEvent("current_journey_stopped", emptyMap())
    }

    override fun logAddFromTripSearch(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("add" to "from_trip_search_tapped"))
    }

    override fun logLearnMoreDiscontinue(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("learn_more_modal" to "discontinue"))
    }

    override fun logCarouselAddCardTile() {
        logAnalyticsEvent("carousel_add_card", mapOf("entry" to "add_card_tile"))
    }

    override fun logRouteModerateTapped() {
        logAnalyticsEvent("tp_bike_route_option", mapOf("action" to "route_moderate_tapped"))
    }

    override fun logEventRenreToMissingInfo(eventName: String) {
        logAnalyticsEvent(eventName, mapOf("status" to "renreto_fail_missinginfo"))
    }

    override fun logPresetupDiscontinueAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("presetup" to "discontinue_to_add_new"))
    }

    override fun logNoNewEligibleOk(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("no_new_eligible_trips" to "ok_tapped"))
    }

    override fun logDepbTripUnsaved(mode: String) {
        logAnalyticsEvent("depb_trip_unsaved", mapOf("mode_name" to mode))
    }

    override fun logDepbTripSaved(mode: String) {
        logAnalyticsEvent("depb_trip_saved", mapOf("mode_name" to mode))
    }

    override fun logDropoffSummaryLanteRo() {
        logAnalyticsEvent("opal_connect_closure", mapOf("dropoff" to "summary_screen"))
    }

    override fun logDropoffExitStep3(origin: HomeActivityType) {
        // ctpOriginEventName picks the event name. With TRAVEL_ACTIVITY, this logs
        // register_ctp_travel_activity with step_3 = dropoff_exit. With HOME the same parameter
        // goes under register_ctp_home.
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_3" to "dropoff_exit"))
    }

    override fun logLearnMoreFromDetails() {
        logAnalyticsEvent("learn_more_from_details", mapOf("alerttype" to "broadcast"))
    }

    override fun logStep1Of2ProceedSetup(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("step_1_of_2_setup" to "proceed"))
    }

    override fun logRenreToTappedMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("action" to "renreto_tapped"))
    }

    override fun logOpalClosureEligible() {
        logAnalyticsEvent(
            "opal_closure",
            mapOf("question_response" to "eligible")
        )
    }

    override fun logStep3DropoffMaybeLater(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_3" to "dropoff_maybe_later"))
    }

    override fun logDisruptionBannerTrackworkDisplayed() {
        logAnalyticsEvent("disruption_banner_trackwork", mapOf("action" to "displayed"))
    }

    override fun logLanteRoSignedOutSignIn() {
        logAnalyticsEvent("more_tab", mapOf("opal_connect_signed_out_tile" to "sign_in"))
    }

    override fun logFirebaseEvent(params: Bundle, name: String) {
        // The parameters come before the name here, which is the reverse of
        // FirebaseAnalytics.logEvent. Swapping the arguments at this call would log the Bundle
        // under the wrong event name.
        firebaseAnalytics.logEvent(name, params)
    }

    override fun logLozengeTpDetails() {
        // The lozenge methods share the nif event and the lozenge_displayed key. Only the value
        // marks which screen (tp or depb, details or results) showed the lozenge.
        logAnalyticsEvent("nif", mapOf("lozenge_displayed" to "tp_details"))
    }

    override fun logViewNotificationsFromDrawer(alertType: String) {
        logAnalyticsEvent("view_notifications_from_drawer", mapOf("alerttype" to alertType))
    }

    override fun logEnterDetailsMarketing(marketingSelected: Boolean) {
        // The boolean becomes one of two string values under a single enter_details key. It is not
        // sent as a boolean parameter.
        logAnalyticsEvent("ctp", mapOf("enter_details" to if (marketingSelected) "subscribe_for_marketing" else "not_subscribe_for_marketing"))
    }

    override fun logStep2ViewUsefulTips(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_2" to "view_useful_tips"))
    }

    override fun logRegistrationEmailExists() {
        logAnalyticsEvent("ctp", mapOf("registration" to "email_exists"))
    }

    override fun logDepbKnownModes(mode: String) {
        logAnalyticsEvent("depb_known_modes", mapOf("mode_name" to mode))
    }

    @Deprecated("Please use sendAnalyticsEvent(eventName: String, eventExtras: Bundle) instead")
    override fun logAnalyticsEvent(name: String, params: Map<String, Any>) {
        // A fresh Bundle is built per call, and the map's iteration order decides the order in
        // which keys are put.
        val bundle = Bundle()
        for (key in params.keys) {
            // The lookup result is typed nullable even though the map's values are non-null. That
            // is why an explicit null branch exists.
            val value = params[key]
            if (value == null) {
                // A null value is still written, as a null String under its key, so the key is
                // present in the Bundle rather than left out.
                bundle.putString(key, null as String?)
            } else if (value is String) {
                bundle.putString(key, value)
            } else if (value is Int) {
                bundle.putInt(key, value)
            }
        }
        // Goes through logFirebaseEvent rather than calling firebaseAnalytics directly, so both
        // Firebase paths share one exit point.
        logFirebaseEvent(bundle, name)
    }

    override fun logRenreToFailSignInError() {
        logAnalyticsEvent("ctp_from_more", mapOf("status" to "renreto_fail_signinerror"))
    }

    override fun logDepbViewResultsPlanner(mode: String) {
        // The mode is embedded in the value. A mode of "bus" gives tapped = "bus_planner" under
        // depb_view_results. logDepbViewResults uses the same event with the mode_name key
        // instead.
        logAnalyticsEvent("depb_view_results", mapOf("tapped" to "${mode}_planner"))
    }

    override fun logLanteRoForcedSignOutCtp() {
        logAnalyticsEvent("ctp", mapOf("opal_connect" to "forced_sign_out"))
    }

    override fun logEventWithStatusOther(eventName: String) {
        // Same shape as logEventSuccess and the other status helpers. Only the status string
        // other_errors differs.
        logAnalyticsEvent(
            eventName,
            mapOf("status" to "other_errors")
        )
    }

    override fun logDepbViewResults(mode: String) {
        logAnalyticsEvent("depb_view_results", mapOf("mode_name" to mode))
    }

    override fun logLanteRoClosureStart() {
        logAnalyticsEvent("opal_connect_closure", mapOf("action" to "start"))
    }

    override fun logEventSuccess(eventName: String) {
        logAnalyticsEvent(eventName, mapOf("status" to "success"))
    }

    override fun logPresetupDiscontinue(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("presetup" to "discontinue"))
    }

    override fun logStep1Of2Declined(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("step_1_of_2_setup" to "declined"))
    }

    override fun logEmailVerificationResendCode() {
        logAnalyticsEvent("ctp", mapOf("email_verification" to "resend_code"))
    }

    override fun logRenreToRedirect() {
        logAnalyticsEvent("ctp", mapOf("action" to "renreto_redirectSNSW_tapped"))
    }

    override fun logTabWalkTapped() {
        logAnalyticsEvent("tp_mode", mapOf("action" to "tab_walk_tapped"))
    }

    override fun logLanteRoSignedOutTapped() {
        logAnalyticsEvent("more_tab", mapOf("opal_connect_signed_out_tile" to "tapped"))
    }

    override fun logRenreToFailMarketing() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_fail_marketingpreference"))
    }

    override fun logViewActivitySuccessUnregistered() {
        logAnalyticsEvent("ctp_unregistered", mapOf("view_activity" to "success"))
    }

    override fun logTwoAccountInfoSignIn() {
        logAnalyticsEvent("ctp", mapOf("registration" to "two_account_info_signin"))
    }

    override fun logRouteFilterSelected() {
        logAnalyticsEvent("depb_bus", mapOf("action" to "route_filter_selected"))
    }

    override fun logLocationPermissions(foreground: Boolean, background: Boolean) {
        // The permissions are sent as the strings "true" or "false", because logAnalyticsEvent
        // would drop raw Boolean values. turn_on is always cancelled here. The success case is
        // logged by logTurnOnPermissionSuccess with no foreground or background keys.
        logAnalyticsEvent(
            "location_permissions",
            mapOf(
                "turn_on" to "cancelled",
                "foreground" to foreground.toString(),
                "background" to background.toString()
            )
        )
    }

    override fun logPresetupLearnMore(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("presetup" to "learn_more"))
    }

    override fun logSmartEditPreferences() {
        logAnalyticsEvent("smart_notifications", mapOf("preferences" to "smart_edit"))
    }

    override fun logNoNewEligibleGoPreferences(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("no_new_eligible_trips" to "go_to_preferences"))
    }

    override fun logRenreToFailUserCall() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_fail_usercall"))
    }

    override fun logRenreToIncorrectSignup() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_incorrect_signup"))
    }

    override fun logDepbSearchFrom(mode: String) {
        logAnalyticsEvent("depb_search_from", mapOf("mode_name" to mode))
    }

    override fun logReimbursementCancelled(hasScreen: Boolean) {
        // The flag picks between two event names: ctp_registered_reimbursement when true and
        // ctp_reimbursement when false. Each reimbursement method then adds one
        // request_reimbursement value for its step.
        logAnalyticsEvent(if (hasScreen) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "cancelled"))
    }

    override fun logReimbursementStep1Proceed(hasScreen: Boolean) {
        // This when over a Boolean covers both values and matches the if/else form used by the
        // other reimbursement methods, so both styles give the same event names.
        logAnalyticsEvent(when (hasScreen) {
                true -> "ctp_registered_reimbursement"
                false -> "ctp_reimbursement"
            }, mapOf("request_reimbursement" to "step_1_proceed"))
    }

    override fun logAddedNewGoPreferences(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("added_new_confirmation" to "go_to_preferences"))
    }

    override fun logStaticMaps(mapGroup: String, mapName: String) {
        // Group and name are joined with a hyphen into one value. A mapGroup of "a" and a mapName
        // of "b" log name = "a-b", and a hyphen inside either part cannot be told apart from the
        // separator.
        logAnalyticsEvent("static_maps", mapOf("name" to "$mapGroup-$mapName"))
    }

    override fun logReimbursementProceed(hasScreen: Boolean) {
        logAnalyticsEvent(when (hasScreen) {
                true -> "ctp_registered_reimbursement"
                false -> "ctp_reimbursement"
            }, mapOf("request_reimbursement" to "proceed"))
    }

    override fun logJustBlockedSuccessHelp() {
        // The balance_transfer methods split into a via_help and a via_card_details event. Within
        // each, the just_blocked or block_and_transfer key records successful or unsuccessful.
        logAnalyticsEvent("balance_transfer_via_help", mapOf("just_blocked" to "successful"))
    }

    override fun logSetupProcessingNoEligible(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_processing" to "no_eligible_trips"))
    }

    override fun logTabDriveTapped() {
        logAnalyticsEvent("tp_mode", mapOf("action" to "tab_drive_tapped"))
    }

    override fun logCtpTripVerificationAttempts(mode: String) {
        logAnalyticsEvent(
            "ctp",
            mapOf("trip_verification" to String.format("%s_verified_in_%d_attempts", mode, 1))
        )
    }

    override fun logDropoffAddCardModal() {
        logAnalyticsEvent("carousel_add_card", mapOf("dropoff" to "add_card_modal"))
    }

    override fun logOpalSignedOutTileRegister() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_out_tile" to "register"))
    }

    override fun logSetupTripSelectionDisplayedAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_selection" to "displayed_for_add_new"))
    }

    override fun logSetupTripSubmissionFailedAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_submission" to "failed_for_add_new"))
    }

    override fun logLostPropertyTileTapped() {
        logAnalyticsEvent("lost_property", mapOf("action" to "lost_property_tile_tapped"))
    }

    override fun logViewOpalActivity() {
        logAnalyticsEvent("view_opal_activity", emptyMap())
    }

    override fun logSetupProcessingNoNewEligible(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_processing" to "no_new_eligible_trips"))
    }

    override fun logGalreTorAction(action: String) {
        // Builds the Bundle with bundleOf and calls logFirebaseEvent directly, so the
        // String-or-Int filter of logAnalyticsEvent does not apply to this event.
        logFirebaseEvent(bundleOf("action" to action), "notifications_galretor")
    }

    override fun logStep1SuccessSelectOpal(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_1" to "success_select_opal"))
    }

    override fun logJustBlockedUnsuccessfulHelp() {
        logAnalyticsEvent("balance_transfer_via_help", mapOf("just_blocked" to "unsuccessful"))
    }

    override fun logViewFaqMoreTab() {
        logAnalyticsEvent("more_tab", mapOf("action" to "view_faq"))
    }

    override fun logPreferencesScreenAlert() {
        logAnalyticsEvent("smart_notifications_manual", mapOf("alert" to "preferences_screen"))
    }

    override fun logBlockAndTransferUnsuccessful() {
        logAnalyticsEvent("balance_transfer_via_help", mapOf("block_and_transfer" to "unsuccessful"))
    }

    override fun logCarouselRetrieveOpalCards(opalCardsNumber: Int) {
        // opalCardsNumber is logged as an Int count. logCarouselRetrieveCtpCards does the same
        // under a different event name.
        logAnalyticsEvent("carousel_retrieve_opal_cards", mapOf("count" to opalCardsNumber))
    }

    override fun logPasswordToggleTapped() {
        logAnalyticsEvent("ctp", mapOf("enter_details" to "password_toggle_tapped"))
    }

    override fun sendEventDirect(category: String?, action: String?) {
        // Sends a Universal Analytics hit with only the given category and action. It uses -1L for
        // no value and no label. Either argument may be null, and sendHit then leaves that field
        // unset.
        sendHit(-1L, category, action, null)
    }

    override fun logCovidEmpty() {
        logAnalyticsEvent("smart_notifications_more", mapOf("covid" to "empty"))
    }

    override fun logAddFromOpalActivity(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("add" to "from_opal_activity_tapped"))
    }

    override fun logRenreToCancelTc() {
        logAnalyticsEvent("ctp", mapOf("action" to "renreto_cancel_t&c"))
    }

    override fun logRouteDirectTapped() {
        logAnalyticsEvent("tp_bike_route_option", mapOf("action" to "route_direct_tapped"))
    }

    override fun logRenreToFailDuplicateMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("status" to "renreto_fail_duplicate_account"))
    }

    override fun logElmeLinDisabled(cardType: String) {
        logAnalyticsEvent("auto_top_up", mapOf(cardType to "Disabled"))
    }

    override fun logCarouselRetrieveCtpCards(carouselPhysicalCardNumber: Int) {
        logAnalyticsEvent("carousel_retrieve_CTP_cards", mapOf("count" to carouselPhysicalCardNumber))
    }

    override fun logLearnMoreDisplayed(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("learn_more" to "displayed"))
    }

    override fun logSetupTripSelectionDisplayed(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_selection" to "displayed"))
    }

    override fun logAccountStatus(origin: String, status: String) {
        // Both parts come from the caller. origin becomes the key and status the value, so account
        // events can carry any key the caller chooses.
        logAnalyticsEvent("account", mapOf(origin to status))
    }

    override fun logPlannerTrackwork() {
        logAnalyticsEvent("disruption_banner_trackwork", mapOf("action" to "planner"))
    }

    override fun logJustBlockedUnsuccessful() {
        logAnalyticsEvent("balance_transfer_via_card_details", mapOf("just_blocked" to "unsuccessful"))
    }

    override fun logTpInfoTapped() {
        logAnalyticsEvent("nif", mapOf("action" to "tp_info_tapped"))
    }

    override fun logMaybeLaterCtp() {
        logAnalyticsEvent("ctp", mapOf("action" to "maybe_later"))
    }

    override fun logRegisteredCardSuspended() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "card_suspended"))
    }

    override fun logCovidNotifications() {
        logAnalyticsEvent("smart_notifications_more", mapOf("covid" to "has_notifications"))
    }

    override fun logRegisteredPayDebtSuccess() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "pay_debt_success"))
    }

    /**
     * With mode "ferry" the value is trip = "added_failure_ferry". The event name is shared with
     * logGalriNiaAddedSuccess and logGalriNiaManual, so only the parameters
     * tell them apart.
     */
    override fun logGalriNiaAddedFailure(mode: String) {
        logAnalyticsEvent(
            "smart_notifications_manual",
            mapOf("trip" to String.format("added_failure_%s", mode))
        )
    }

    override fun logHomeInfoBannerTapped(values: String?) {
        // A null input logs the event with an empty Bundle. Otherwise the given string becomes the
        // key with the fixed value tapped. For example, "promo" gives promo = tapped.
        val mapOf = if (values == null) emptyMap<String, String>() else mapOf(values to "tapped")
        logAnalyticsEvent("home_info_banner_tapped", mapOf)
    }

    override fun logStep1DropoffCancel(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_1" to "dropoff_cancel"))
    }

    override fun logBlockAndTransferSuccessHelp() {
        logAnalyticsEvent("balance_transfer_via_help", mapOf("block_and_transfer" to "successful"))
    }

    override fun logCtpTripVerificationUnsuccessful(mode: String) {
        // The mode prefixes the value. A mode of "train" gives trip_verification =
        // "train_unsuccessful" under the ctp event.
        logAnalyticsEvent("ctp", mapOf("trip_verification" to "${mode}_unsuccessful"))
    }

    override fun logCardTypeOpalCarousel() {
        logAnalyticsEvent("carousel_add_card", mapOf("card_type" to "opal"))
    }

    override fun logOpalFaresConcession() {
        logAnalyticsEvent("feedback", mapOf("opal" to "fares_concession_tickets"))
    }

    override fun logSetupTripSubmissionSuccessAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_submission" to "success_for_add_new"))
    }

    override fun logEventNetworkError(eventName: String) {
        logAnalyticsEvent(
            eventName,
            mapOf("status" to "network_error")
        )
    }

    override fun logEmailVerificationFailure() {
        logAnalyticsEvent("ctp", mapOf("email_verification" to "failure"))
    }

    override fun logDisruptionBannerDelayDetails() {
        logAnalyticsEvent("disruption_banner_delay", mapOf("action" to "details"))
    }

    override fun logDepbViewResultsNoDirectService(mode: String) {
        logAnalyticsEvent(
            "depb_view_results",
            mapOf("no_direct_service" to mode)
        )
    }

    override fun logReimbursementSubmittedFailed(hasScreen: Boolean) {
        logAnalyticsEvent(if (hasScreen) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "submitted_failed"))
    }

    override fun logRenreToSignInCardActivity() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_signin_cardactivity"))
    }

    override fun logRegisteredNoActivity() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "no_activity"))
    }

    override fun logEnterDetailsEnteredNext() {
        logAnalyticsEvent("ctp", mapOf("enter_details" to "entered_and_next"))
    }

    override fun logJustBlockedSuccessCard() {
        logAnalyticsEvent("balance_transfer_via_card_details", mapOf("just_blocked" to "successful"))
    }

    override fun logOpalSignedInTappedMore() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_in_tile" to "tapped"))
    }

    override fun logRegisteredPayDebtFailure() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "pay_debt_failure"))
    }

    override fun logStep1SuccessSelectCtp(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_1" to "success_select_ctp"))
    }

    override fun logOptionsModifiedPublicTransport() {
        // The value contains a space, unlike most values in this class, so reports must match
        // "public transport" exactly.
        logAnalyticsEvent("options_modified", mapOf("type" to "public transport"))
    }

    override fun logTurnOnPermissionSuccess() {
        logAnalyticsEvent("location_permissions", mapOf("turn_on" to "success"))
    }

    override fun logLanteRoSignedInTapped() {
        logAnalyticsEvent("more_tab", mapOf("opal_connect_signed_in_tile" to "tapped"))
    }

    override fun logCardTypeCtpCarousel() {
        logAnalyticsEvent("carousel_add_card", mapOf("card_type" to "ctp"))
    }

    override fun logStartOpalClosure() {
        logAnalyticsEvent("opal_closure", mapOf("action" to "start"))
    }

    override fun logEmailVerificationSuccess() {
        logAnalyticsEvent("ctp", mapOf("email_verification" to "success"))
    }

    override fun logViewActivityRegistered() {
        logAnalyticsEvent("ctp", mapOf("view_activity" to "registered_user"))
    }

    override fun logAddCardStart(ctpOrigin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(ctpOrigin), mapOf("step_0" to "add_card_start"))
    }

    override fun logSetUpNowDisplayed(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("set_up_now" to "displayed"))
    }

    override fun logInitialSetupProceed() {
        logAnalyticsEvent("ctp", mapOf("registration" to "initial_setup_proceed"))
    }

    override fun logPreferencesSmartDeleted() {
        logAnalyticsEvent("smart_notifications", mapOf("preferences" to "smart_deleted"))
    }

    override fun logEventServerError(eventName: String) {
        logAnalyticsEvent(eventName, mapOf("status" to "server_error"))
    }

    override fun logAllModes() {
        logAnalyticsEvent("tp_trip_saved", mapOf("mode" to "all_modes"))
    }

    override fun logFeedbackReCaptchaError() {
        logAnalyticsEvent("feedback_reCaptcha_error", emptyMap())
    }

    override fun logPlanTripFromDetails(alertType: String) {
        logAnalyticsEvent("plan_trip_from_details", mapOf("alerttype" to alertType))
    }

    override fun logCardTimeOutHome() {
        logAnalyticsEvent("ctp", mapOf("card_time_out" to "home_screen"))
    }

    override fun logRegistrationCancel() {
        logAnalyticsEvent("ctp", mapOf("registration" to "cancel"))
    }

    override fun logStep1DropoffExit(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_1" to "dropoff_exit"))
    }

    override fun logLearnMoreModalLearnMore(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("learn_more_modal" to "learn_more"))
    }

    override fun logPreferencesSmartUpdated() {
        logAnalyticsEvent("smart_notifications", mapOf("preferences" to "smart_updated"))
    }

    override fun logDiscardProgressCtp() {
        logAnalyticsEvent("ctp", mapOf("action" to "discard_progress"))
    }

    override fun logRenreToFailDuplicateAccount() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_fail_duplicate_account"))
    }

    override fun logDepbFindOutMore() {
        logAnalyticsEvent("nif", mapOf("action" to "depb_find_out_more"))
    }

    override fun logStep1Of2DeclinedAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("step_1_of_2_setup" to "declined_for_add_new"))
    }

    override fun logSetupTripSubmissionFailed(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_submission" to "failed"))
    }

    override fun logRegisteredWaitTravelHistory() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "wait_to_load_travel_history"))
    }

    override fun logLozengeTpResults() {
        logAnalyticsEvent("nif", mapOf("lozenge_displayed" to "tp_results"))
    }

    override fun logRegisteredCardBlocked() {
        logAnalyticsEvent("ctp", mapOf("registered_user" to "card_blocked"))
    }

    override fun logSetupTripSelectionSmartUpdated(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_selection" to "smart_updated"))
    }

    override fun logGalriNiaManual(selectedMode: String) {
        logAnalyticsEvent("smart_notifications_manual", mapOf("mode" to selectedMode))
    }

    override fun logAddedNewDoneTapped(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("added_new_confirmation" to "done_tapped"))
    }

    override fun logLozengeDepbDetails() {
        logAnalyticsEvent("nif", mapOf("lozenge_displayed" to "depb_details"))
    }

    override fun logTripPlannerSetLocationsFirst(source: String) {
        logAnalyticsEvent("trip_planner_set_locations", mapOf("first_interaction" to source))
    }

    override fun logStopSearchDepbBus() {
        logAnalyticsEvent("depb_bus", mapOf("action" to "stop_search_tapped"))
    }

    override fun logFeedbackReCaptchaSuccessful() {
        // The event name is used exactly as spelled here. Reports must match this string, not a
        // corrected form of it.
        logAnalyticsEvent("feedback_reCaptcha_succesful", emptyMap())
    }

    override fun logOpalClosureUnsure() {
        logAnalyticsEvent(
            "opal_closure",
            mapOf("question_response" to "unsure")
        )
    }

    override fun logTermsLinkTapped() {
        logAnalyticsEvent("ctp", mapOf("enter_details" to "t&c_link_tapped"))
    }

    override fun logDepbSavedTrips(range: GroupSizeBucket) {
        // range.value is put into the map as it is. It reaches the Bundle only if its runtime type
        // is String or Int, because logAnalyticsEvent drops other types.
        logAnalyticsEvent("depb_saved_trips", mapOf("range" to range.value))
    }

    override fun logCarouselAddCardLink() {
        logAnalyticsEvent("carousel_add_card", mapOf("entry" to "link_button"))
    }

    override fun logPresetupProceed(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("presetup" to "proceed"))
    }

    override fun logBlockAndTransferUnsuccessfulCard() {
        logAnalyticsEvent("balance_transfer_via_card_details", mapOf("block_and_transfer" to "unsuccessful"))
    }

    override fun logDirectServicesTrackwork() {
        logAnalyticsEvent("disruption_banner_multiple", mapOf("action" to "direct_services_and_trackwork"))
    }

    override fun logChangeRouteSelected() {
        logAnalyticsEvent("depb_bus", mapOf("action" to "change_route_selected"))
    }

    override fun logDepbReverseTrip(mode: String) {
        logAnalyticsEvent("depb_reverse_trip", mapOf("mode_name" to mode))
    }

    override fun logBlockAndTransferSuccessCard() {
        logAnalyticsEvent("balance_transfer_via_card_details", mapOf("block_and_transfer" to "successful"))
    }

    override fun logDisruptionBannerDisplayed() {
        logAnalyticsEvent("disruption_banner_direct_service", mapOf("action" to "displayed"))
    }

    override fun logRenreToAcceptTc() {
        logAnalyticsEvent("ctp", mapOf("action" to "renreto_accept_t&c"))
    }

    override fun logLozengeDepbResults() {
        logAnalyticsEvent("nif", mapOf("lozenge_displayed" to "depb_results"))
    }

    override fun logDepbInfoTapped() {
        logAnalyticsEvent("nif", mapOf("action" to "depb_info_tapped"))
    }

    override fun logRenreToTapped() {
        logAnalyticsEvent("ctp", mapOf("action" to "renreto_tapped"))
    }

    override fun logDisruptionBannerDelayDisplayed() {
        logAnalyticsEvent("disruption_banner_delay", mapOf("action" to "displayed"))
    }

    override fun logLanteRoSignedInSignOut() {
        logAnalyticsEvent("more_tab", mapOf("opal_connect_signed_in_tile" to "sign_out"))
    }

    override fun logOpalSignedInSignOut() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_in_tile" to "sign_out"))
    }

    override fun logScreenView(screenName: String?) {
        // The screen name is set on the shared tracker, not on this hit alone. Later hits from
        // sendHit on the same tracker carry it too, until the next logScreenView changes it.
        tracker.setScreenName(screenName)
        // The screen view hit itself is empty. It relies on the screen name just set on the
        // tracker for its content.
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun logTpFindOutMore() {
        logAnalyticsEvent("nif", mapOf("action" to "tp_find_out_more"))
    }

    override fun logReimbursementStep1Cancelled(registered: Boolean) {
        logAnalyticsEvent(if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "step_1_cancelled"))
    }

    override fun logTwoAccountInfo() {
        logAnalyticsEvent("ctp", mapOf("registration" to "two_account_info"))
    }

    override fun logDisruptionBannerTrackworkDetails() {
        logAnalyticsEvent("disruption_banner_trackwork", mapOf("action" to "details"))
    }

    override fun logPlannerDelay() {
        logAnalyticsEvent("disruption_banner_delay", mapOf("action" to "planner"))
    }

    override fun logStep1Of2ProceedAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("step_1_of_2_setup" to "proceed_to_add_new"))
    }

    override fun logSetupTripSelectionInfoMissing(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_selection" to "info_missing_trips"))
    }

    override fun logRenreToCancelTcMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("action" to "renreto_cancel_t&c"))
    }

    override fun logRegistrationSignInEmail() {
        logAnalyticsEvent("ctp", mapOf("registration" to "sign_in_email"))
    }

    override fun logFareAdjRefundsLoggedIn() {
        logAnalyticsEvent("more_tab", mapOf("opal_fare_adj_refunds" to "logged_in_user"))
    }

    override fun logDepbSearchTo(mode: String) {
        logAnalyticsEvent("depb_search_to", mapOf("mode_name" to mode))
    }

    override fun logRenreToFailMarketingMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("status" to "renreto_fail_marketingpreference"))
    }

    override fun logWeeklyTravelRewardTapped() {
        logAnalyticsEvent("ctp", mapOf("action" to "weekly_travel_reward_tapped"))
    }

    override fun logRouteEasyTapped() {
        logAnalyticsEvent("tp_bike_route_option", mapOf("action" to "route_easy_tapped"))
    }

    override fun logReimbursementStep2Proceed(registered: Boolean) {
        logAnalyticsEvent(if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "step_2_proceed"))
    }

    override fun logOpalSignedInCardManagement() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_in_tile" to "opal_card_management"))
    }

    override fun logDirectServicesDelayed() {
        logAnalyticsEvent("disruption_banner_multiple", mapOf("action" to "direct_services_and_delayed"))
    }

    override fun logReimbursementSubmittedSuccess(registered: Boolean) {
        logAnalyticsEvent(if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "submitted_success"))
    }

    override fun logOpalSignedOutSignIn() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_out_tile" to "sign_in"))
    }

    override fun logReimbursementAlreadySubmitted(registered: Boolean) {
        logAnalyticsEvent(if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement", mapOf("request_reimbursement" to "already_submitted"))
    }

    override fun logOpalSignedInProfileBilling() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_in_tile" to "my_profile_and_billing_tapped"))
    }

    override fun logStep3SuccessSaveCard(origin: HomeActivityType) {
        logAnalyticsEvent(ctpOriginEventName(origin), mapOf("step_3" to "success_save_card"))
    }

    override fun logSetupTripSubmissionSuccess(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_trip_submission" to "success"))
    }

    override fun logViewCtpActivity() {
        logAnalyticsEvent("view_ctp_activity", emptyMap())
    }

    override fun logOpalClosureIneligible() {
        logAnalyticsEvent(
            "opal_closure",
            mapOf("question_response" to "ineligible")
        )
    }

    override fun logOpalSignedOutTapped() {
        logAnalyticsEvent("more_tab", mapOf("opal_signed_out_tile" to "tapped"))
    }

    override fun logLanteRoLinkTapped(eventName: String) {
        logAnalyticsEvent(eventName, mapOf("action" to "lantero_link_tapped"))
    }

    override fun logDepbViewResultsLoadMore(mode: String) {
        logAnalyticsEvent("depb_view_results", mapOf("load_more_mode_name" to mode))
    }

    override fun logFareAdjRefundsNotLoggedIn() {
        logAnalyticsEvent("more_tab", mapOf("opal_fare_adj_refunds" to "non_logged_in_user"))
    }

    override fun logFeedbackReCaptchaBelowThreshold() {
        logAnalyticsEvent("feedback_reCaptcha_below_threshold", emptyMap())
    }

    override fun logDepbSearchUnfulfilled(mode: String) {
        logAnalyticsEvent("depb_search_unfulfilled", mapOf("mode_name" to mode))
    }

    override fun logForgotPasswordTapped() {
        logAnalyticsEvent("ctp", mapOf("forgot_password" to "tapped"))
    }

    override fun logGalriNiaAddedSuccess(mode: String) {
        // String.format puts the mode after a fixed prefix. With "train" this logs trip =
        // "added_success_train" under smart_notifications_manual, the event that logGalriNiaManual
        // also uses.
        logAnalyticsEvent(
            "smart_notifications_manual",
            mapOf("trip" to String.format("added_success_%s", mode))
        )
    }

    override fun logViewNotificationsFromPush(alertType: String) {
        logAnalyticsEvent("view_notifications_from_push", mapOf("alerttype" to alertType))
    }

    override fun logSetUpNowCtp() {
        logAnalyticsEvent("ctp", mapOf("action" to "set_up_now"))
    }

    override fun logSetupProcessingEligibleTripsAddNew(origin: GalriNiaState.Origin2) {
        logAnalyticsEvent(smartNotificationSectionName(origin), mapOf("setup_processing" to "eligible_trips_for_add_new"))
    }

    override fun logTripAlreadyExistAlert() {
        logAnalyticsEvent("smart_notifications_manual", mapOf("alert" to "trip_already_exist"))
    }

    override fun logRenreToAcceptTcMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("action" to "renreto_accept_t&c"))
    }

    override fun logPlannerDirectService() {
        logAnalyticsEvent("disruption_banner_direct_service", mapOf("action" to "planner"))
    }

    override fun logLanteRoForcedSignOutMore() {
        logAnalyticsEvent("more_tab", mapOf("opal_connect" to "forced_sign_out"))
    }

    override fun logNotificationsBellTapped() {
        // Event name and parameter key are the same string here. logNotificationsMoreTapped
        // follows the same pattern.
        logAnalyticsEvent("notifications_bell", mapOf("notifications_bell" to "tapped"))
    }

    override fun logRenreToFailSignInErrorCtp() {
        logAnalyticsEvent("ctp", mapOf("status" to "renreto_fail_signinerror"))
    }

    override fun logNotificationsMoreTapped() {
        logAnalyticsEvent("notifications_more", mapOf("notifications_more" to "tapped"))
    }

    override fun logRenreToFailUserCallMore() {
        logAnalyticsEvent("ctp_from_more", mapOf("status" to "renreto_fail_usercall"))
    }

    override fun logResEvent3462(action: String?) {
        // The category comes from a resource, with an empty spread array so no format arguments
        // are passed. The action is the caller's string as given. A null action is skipped by
        // sendHit, and no label or value is sent.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3462, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3481And3423(value: String?) {
        // The caller's value is passed as a format argument when resolving the action resource, so
        // it ends up inside the action text. The category resource is shared with
        // logResEvent3481And3424, 3425 and 3427, which differ only in their action resource.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3481_and3423, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3481_and3423, value),
            null
        )
    }

    override fun logResEvent3469(action: String?) {
        // Same pattern as logResEvent3462: a fixed resource category plus the caller's action,
        // with no label. logResEvent3486, 3463, 3461 and 3464 differ only in their category
        // resource.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3469, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3486(action: String?) {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3486, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3452And3376() {
        // Both category and action are fixed resource strings, so the hit carries no caller data.
        // Its category is shared with logResEvent3452And3377, 3373, 3374 and 3375, so editing that
        // string regroups all five events.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3452_and3376, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3452_and3376), null)
    }

    override fun logResEvent3481And3424(value: String?) {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3481_and3423, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3481_and3424, value),
            null
        )
    }

    override fun logResEvent3453And3378() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3453_and3378, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3453_and3378), null)
    }

    override fun logResEvent3475And3533() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3475_and3533, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3475_and3533), null)
    }

    override fun logResEvent3479And3537() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3479_and3537, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3479_and3537), null)
    }

    override fun logResEvent3472And3413(label: String?) {
        // A non-null label passes through capitalizeFirst before sending. A null label stays null,
        // so sendHit sends no label. The action resource is also used by logResEvent3471And3413
        // and 3473And3413.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3472_and3413, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3472_and3413),
            if (label != null) label.capitalizeFirst() else null
        )
    }

    override fun logResEvent3550(action: String?) {
        // The label is an empty string rather than null. That makes sendHit call setLabel with it
        // instead of skipping the label.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3550, *arrayOfNulls<Any>(0)), action, "")
    }

    override fun logResEvent3484And3372And3521() {
        // Category, action and label all come from fixed resources, and value is -1L, so every
        // call sends the same hit.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3484_and3372_and3521, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3484_and3372_and3521),
            resources.getString(R.string.google_analytics_logger_log_res_event3484_and3372_and3521)
        )
    }

    override fun logResEventFor3370And3523(category: String?) {
        // The caller supplies the category, and null means no category. Action and label are fixed
        // resources, so the same action text appears under whatever category each caller passes.
        // logResEventFor3370And3524 shares the action and changes only the label.
        sendHit(
            -1L,
            category,
            resources.getString(R.string.google_analytics_logger_action_log_res_event_for3370_and3523, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_log_res_event_for3370_and3523)
        )
    }

    override fun logResEvent3455And3380() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3455_and3380, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3455_and3380), null)
    }

    override fun logResEvent3470And3410(value: String?, label: String?) {
        // value is formatted into the action text, while label is forwarded unchanged, null
        // included. Its category resource is shared with logResEvent3470And3411, 3408 and 3409.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3470_and3410, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3470_and3410, value),
            label
        )
    }

    override fun logResEvent3460And3394(label: String?) {
        // The caller's label is forwarded as given. logResEvent3460And3432 reuses this category
        // with its own action resource.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3460_and3394, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3460_and3394), label)
    }

    override fun logResEventFor3382And3515(value: Int, category: String?) {
        // This is one of the few hits with a numeric value. The Int is widened to Long and
        // attached unless it equals -1. For example, 5 is sent as value 5, and -1 sends no value.
        sendHit(
            value.toLong(),
            category,
            resources.getString(R.string.google_analytics_logger_action_log_res_event_for3382_and3515, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_log_res_event_for3382_and3515)
        )
    }

    override fun logResEvent3485And3429And3526(value: Int) {
        // The value is attached after widening, with all three text fields fixed.
        // logResEvent3485And3429And3522 and 3525 share this category and action and change only
        // the label.
        sendHit(
            value.toLong(),
            resources.getString(R.string.google_analytics_logger_category_log_res_event3485_and3429_and3526, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3485_and3429_and3526),
            resources.getString(R.string.google_analytics_logger_log_res_event3485_and3429_and3526)
        )
    }

    override fun logResEvent3479And3539() {
        // This reuses the category resource of logResEvent3479And3537 and differs only in its
        // action. The same holds for logResEvent3479And3538.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3479_and3537, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3479_and3539), null)
    }

    override fun logResEvent3450And3368() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3450_and3368, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3450_and3368), null)
    }

    override fun logResEvent3483And3418And3520(value: Int) {
        // Same numeric-value pattern as logResEvent3485And3429And3526, with this method's own
        // category, action and label resources.
        sendHit(
            value.toLong(),
            resources.getString(R.string.google_analytics_logger_category_log_res_event3483_and3418_and3520, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3483_and3418_and3520),
            resources.getString(R.string.google_analytics_logger_log_res_event3483_and3418_and3520)
        )
    }

    override fun logResEvent3458And3412And3514(prefix: String?) {
        // The action is StringUtils.join of the caller's prefix and a tokens resource, so the
        // prefix sits inside the action text. The category resource is also used by
        // logResEvent3458And3355 variants and 3458And3392.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3458_and3412_and3514, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(R.string.google_analytics_logger_tokens_log_res_event3458_and3412_and3514)),
            resources.getString(R.string.google_analytics_logger_log_res_event3458_and3412_and3514)
        )
    }

    override fun logResEvent3459And3491() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3459_and3491, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3459_and3491), null)
    }

    override fun logResEvent3460And3432(label: String?) {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3460_and3394, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3460_and3432), label)
    }

    override fun logResEvent3471And3413(label: String?) {
        // Like logResEvent3472And3413 it uses the shared action resource and capitalizes a
        // non-null label, but it takes its own category resource.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3471_and3413, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3472_and3413),
            if (label != null) label.capitalizeFirst() else null
        )
    }

    override fun logResEvent3595And3420() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3595_and3420, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3595_and3420), null)
    }

    override fun logResEvent3473And3413() {
        // This takes no label argument and sends null, so only category and the shared action are
        // recorded.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3473_and3413, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3472_and3413), null)
    }

    override fun logResEvent3458And3355And3513(prefix: String?) {
        // The prefix is joined with the general google_analytics_logger_tokens resource rather
        // than the tokens resource used by logResEvent3458And3412And3514, so the joined action
        // text can differ between the two.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3458_and3412_and3514, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(R.string.google_analytics_logger_tokens)),
            resources.getString(R.string.google_analytics_logger_log_res_event3458_and3355_and3513)
        )
    }

    override fun logResEvent3466And3435() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3466_and3435, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3466_and3435), null)
    }

    override fun logResEvent3489And3441() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3489_and3441, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3489_and3441), null)
    }

    override fun logResEvent3470And3411(value: String?) {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3470_and3410, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3470_and3411, value),
            null
        )
    }

    override fun logResEvent3463(action: String?) {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3463, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3489And3442() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3489_and3441, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3489_and3442), null)
    }

    override fun logResEvent3484And3372And3520() {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3484_and3372_and3521, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3484_and3372_and3521),
            resources.getString(R.string.google_analytics_logger_log_res_event3483_and3418_and3520)
        )
    }

    override fun logResEvent3455And3379() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3455_and3380, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3455_and3379), null)
    }

    override fun logResEvent3477And3407() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3477_and3407, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3477_and3407), null)
    }

    override fun logResEvent3450And3367() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3450_and3368, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3450_and3367), null)
    }

    override fun logResEvent3466And3436() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3466_and3435, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3466_and3436), null)
    }

    override fun logResEvent3444And3428And3511() {
        // The category comes from the general google_analytics_logger_category resource.
        // logResEvent3444And3428And3510 uses the same category and action and differs only in the
        // label resource.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3444_and3428_and3511),
            resources.getString(R.string.google_analytics_logger_log_res_event3444_and3428_and3511)
        )
    }

    override fun logResEvent3444And3428And3510() {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3444_and3428_and3511),
            resources.getString(R.string.google_analytics_logger_log_res_event3444_and3428_and3510)
        )
    }

    override fun logResEvent3465And3493() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3465_and3493, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3465_and3493), null)
    }

    override fun logResEvent3481And3425(value: String?) {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3481_and3423, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3481_and3425, value),
            null
        )
    }

    override fun logResEvent3466And3434() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3466_and3435, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3466_and3434), null)
    }

    override fun logResEvent3446And3358And3517() {
        // All fields are fixed resources. logResEvent3446And3358And3518 shares this category and
        // action and changes only the label.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3446_and3358_and3517, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3446_and3358_and3517),
            resources.getString(R.string.google_analytics_logger_log_res_event3446_and3358_and3517)
        )
    }

    override fun logResEvent3452And3377() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3452_and3376, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3452_and3377), null)
    }

    override fun logResEvent3483And3418And3521(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(R.string.google_analytics_logger_category_log_res_event3483_and3418_and3520, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3483_and3418_and3520),
            resources.getString(R.string.google_analytics_logger_log_res_event3484_and3372_and3521)
        )
    }

    override fun logResEvent3490And3430And3527() {
        // The category and action are shared with logResEvent3490And3430And3528. The label is the
        // only part that tells those two hits apart.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3490_and3430_and3527, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3490_and3430_and3527),
            resources.getString(R.string.google_analytics_logger_log_res_event3490_and3430_and3527)
        )
    }

    override fun logResEvent3446And3358And3518() {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3446_and3358_and3517, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3446_and3358_and3517),
            resources.getString(R.string.google_analytics_logger_log_res_event3446_and3358_and3518)
        )
    }

    override fun logResEvent3487And3540() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3487_and3540, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3487_and3540), null)
    }

    override fun logResEvent3474And3414() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3474_and3414, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3474_and3414), null)
    }

    override fun logResEvent3458And3355And3512(prefix: String?) {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3458_and3412_and3514, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(R.string.google_analytics_logger_tokens)),
            resources.getString(R.string.google_analytics_logger_log_res_event3458_and3355_and3512)
        )
    }

    override fun logResEvent3452And3373() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3452_and3376, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3452_and3373), null)
    }

    override fun logResEvent3451And3371() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3451_and3371, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3451_and3371), null)
    }

    override fun logResEvent3479And3538() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3479_and3537, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3479_and3538), null)
    }

    override fun logResEvent3490And3431And3496() {
        // The category is shared with the 3490And3430 methods, but the action and label resources
        // are this method's own.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3490_and3430_and3527, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3490_and3431_and3496),
            resources.getString(R.string.google_analytics_logger_log_res_event3490_and3431_and3496)
        )
    }

    override fun logResEvent3481And3427(value: String?) {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3481_and3423, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3481_and3427, value),
            null
        )
    }

    override fun logResEvent3475And3532() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3475_and3533, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3475_and3532), null)
    }

    override fun logResEvent3461(action: String?) {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3461, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3464(action: String?) {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3464, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3485And3429And3522(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(R.string.google_analytics_logger_category_log_res_event3485_and3429_and3526, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3485_and3429_and3526),
            resources.getString(R.string.google_analytics_logger_log_res_event3485_and3429_and3522)
        )
    }

    override fun logResEvent3446And3430And3519() {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3446_and3358_and3517, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3490_and3430_and3527),
            resources.getString(R.string.google_analytics_logger_log_res_event3446_and3430_and3519)
        )
    }

    override fun logResEvent3490And3430And3528() {
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3490_and3430_and3527, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3490_and3430_and3527),
            resources.getString(R.string.google_analytics_logger_log_res_event3490_and3430_and3528)
        )
    }

    override fun logResEvent3458And3392() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3458_and3412_and3514, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3458_and3392), null)
    }

    override fun logResEvent3485And3429And3525(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(R.string.google_analytics_logger_category_log_res_event3485_and3429_and3526, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action_log_res_event3485_and3429_and3526),
            resources.getString(R.string.google_analytics_logger_log_res_event3485_and3429_and3525)
        )
    }

    override fun logResEvent3468And3417() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3468_and3417, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3468_and3417), null)
    }

    override fun logResEvent3459And3492() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3459_and3491, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3459_and3492), null)
    }

    override fun logResEvent3466And3437() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3466_and3435, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3466_and3437), null)
    }

    override fun logResEvent3447And3351And3499() {
        // The action is the general google_analytics_logger_action resource, and only the category
        // and label resources are specific to this method.
        sendHit(
            -1L,
            resources.getString(R.string.google_analytics_logger_category_log_res_event3447_and3351_and3499, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_action),
            resources.getString(R.string.google_analytics_logger_log_res_event3447_and3351_and3499)
        )
    }

    override fun logResEvent3595And3421() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3595_and3420, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3595_and3421), null)
    }

    override fun logResEvent3470And3408() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3470_and3410, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3470_and3408), null)
    }

    override fun logResEvent3449And3359() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3449_and3359, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3449_and3359), null)
    }

    override fun logResEvent3457(label: String?, action: String?) {
        // The parameters are label then action, but they reach sendHit in action then label order.
        // Callers must pass them in the declared order, not the order sendHit uses.
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3457, *arrayOfNulls<Any>(0)), action, label)
    }

    override fun logResEvent3455And3381() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3455_and3380, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3455_and3381), null)
    }

    override fun logResEvent3470And3409() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3470_and3410, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3470_and3409), null)
    }

    override fun logResEventFor3382And3516(value: Int, category: String?) {
        // Same as logResEventFor3382And3515 apart from the label resource. The caller's category
        // and value, with -1 dropped, pass straight through.
        sendHit(
            value.toLong(),
            category,
            resources.getString(R.string.google_analytics_logger_action_log_res_event_for3382_and3515, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_log_res_event_for3382_and3516)
        )
    }

    override fun logResEvent3452And3374() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3452_and3376, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3452_and3374), null)
    }

    override fun logResEventFor3370And3524(category: String?) {
        // Pairs with logResEventFor3370And3523. The caller's category and the shared action
        // resource are sent, and only the label resource differs.
        sendHit(
            -1L,
            category,
            resources.getString(R.string.google_analytics_logger_action_log_res_event_for3370_and3523, *arrayOfNulls<Any>(0)),
            resources.getString(R.string.google_analytics_logger_log_res_event_for3370_and3524)
        )
    }

    override fun logResEvent3480And3422() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3480_and3422, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3480_and3422), null)
    }

    override fun logResEvent3452And3375() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3452_and3376, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3452_and3375), null)
    }

    override fun logResEvent3450And3369() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3450_and3368, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3450_and3369), null)
    }

    override fun logResEvent3482And3426() {
        sendHit(-1L, resources.getString(R.string.google_analytics_logger_category_log_res_event3482_and3426, *arrayOfNulls<Any>(0)), resources.getString(R.string.google_analytics_logger_action_log_res_event3482_and3426), null)
    }

    /**
     * The name helpers sit in the companion and are marked JvmStatic, so they are callable without
     * an instance. The methods above call them to derive event names from origin values.
     */
    companion object {
        @JvmStatic
        fun ctpOriginEventName(ctpOrigin: HomeActivityType): String {
            // The when is used as an expression with no else branch, so it must cover every
            // HomeActivityType value. Adding a new value will not compile until a branch maps it
            // to an event name.
            return when (ctpOrigin) {
                // HOME maps to register_ctp_home, which becomes the event name for every step
                // method that takes a HomeActivityType, such as logAddCardStart and
                // logStep1DropoffExit.
                HomeActivityType.HOME -> "register_ctp_home"
                HomeActivityType.TRAVEL_ACTIVITY -> "register_ctp_travel_activity"
            }
        }

        @JvmStatic
        fun smartNotificationSectionName(origin: GalriNiaState.Origin2): String {
            // This is also exhaustive with no else branch. MAIN gives smart_notifications, MORE
            // gives smart_notifications_more and MANAGE gives smart_notifications_manage. A new
            // Origin2 value needs its own branch here before the code compiles.
            return when (origin) {
                // MAIN shares its name with the fixed smart_notifications event logged by
                // logSmartEditPreferences and the preferences methods. Origin-based events from
                // MAIN therefore mix with those in reports.
                GalriNiaState.Origin2.MAIN -> "smart_notifications"
                // MORE shares its name with the event used by logCovidEmpty and
                // logCovidNotifications. Their parameter keys are what separate them.
                GalriNiaState.Origin2.MORE -> "smart_notifications_more"
                GalriNiaState.Origin2.MANAGE -> "smart_notifications_manage"
            }
        }
    }
}
