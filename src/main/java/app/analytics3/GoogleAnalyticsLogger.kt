package app.analytics3

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.d_2
import androidx.compose.animation.e
import androidx.core.os.bundleOf
import app.contracts.AnalyticsComponent
import app.contracts.AppServices
import app.di8.GroupSizeBucket
import app.di8.HomeActivityType
import app.galrinia.flow.GalriNiaState
import app.text.StringUtils
import app.ui.ResourceProvider
import app.util.capitalizeFirst
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Implements AnalyticsComponent over two backends. Universal Analytics hits go through tracker
 * (sendHit, logScreenView), and Firebase events go through firebaseAnalytics (logAnalyticsEvent,
 * logFirebaseEvent). Both are fixed at construction.
 */
class GoogleAnalyticsLogger(
    val resources: ResourceProvider,
    context: Context,
    firebaseComponent: AppServices,
) : AnalyticsComponent {
    val tracker: Tracker

    val firebaseAnalytics: FirebaseAnalytics

    /**
     * The tracker ID and both flags are read from resources once, here. Changing them needs a new
     * logger instance.
     */
    init {
        // A new Tracker is created per logger from the GoogleAnalytics instance, with its ID taken
        // from a string resource.
        val newTracker = GoogleAnalytics.getInstance(context).newTracker(resources.getString(2131953621))
        newTracker.setAnonymizeIp(context.resources.getBoolean(2131034118))
        newTracker.enableExceptionReporting(context.resources.getBoolean(2131034119))
        // Both properties are assigned exactly once in this block, so every method can use them
        // without null checks.
        tracker = newTracker
        firebaseAnalytics = firebaseComponent.firebaseAnalytics()
    }

    override fun logRefreshTokenSuccess() {
        d_2.a("refresh_token", "successful", this, "ctp")
    }

    /**
     * hasScreen chooses between "Edited (High)" and "Edited (Low)". The card type is passed first,
     * unchanged.
     */
    override fun logElmeLinEdited(cardType: String, hasScreen: Boolean) {
        d_2.a(cardType, if (hasScreen) "Edited (High)" else "Edited (Low)", this, "auto_top_up")
    }

    override fun logOverlayTripPlanner() {
        d_2.a("overlay", "trip_planner", this, "occupancy")
    }

    override fun logOverlayDepb() {
        d_2.a("overlay", "depb", this, "occupancy")
    }

    /**
     * This screen view is a Firebase "screen_view" event with a screen_name parameter. It is
     * separate from the Universal Analytics screen hits sent by logScreenView.
     */
    override fun logScreenViewBikeDetails() {
        val bundle = Bundle()
        bundle.putString("screen_name", "trip_planner_details_bike")
        firebaseAnalytics.logEvent("screen_view", bundle)
    }

    override fun logTabPublicTransport() {
        d_2.a("action", "tab_public_transport_tapped", this, "tp_mode")
    }

    /** Sends a Universal Analytics event; a [value] of -1 means no value is attached. */
    fun sendHit(value: Long, category: String?, action: String?, label: String?) {
        // Null fields are skipped rather than set, so the hit carries only the fields given. An
        // empty string is not null and is still set; logResEvent3550 passes "" as its label and so
        // sends an empty label.
        val eventBuilder = HitBuilders.EventBuilder()
        category?.let { eventBuilder.setCategory(it) }
        action?.let { eventBuilder.setAction(it) }
        label?.let { eventBuilder.setLabel(it) }
        // -1 is the only sentinel. Int callers convert with toLong, so an Int value of -1 also
        // means no value is sent. Any other number, including 0, is attached.
        if (value != -1L) {
            eventBuilder.setValue(value)
        }
        // Every hit goes through the one tracker built in init, so the IP anonymization and
        // exception-reporting settings from there apply to all of them.
        tracker.send(eventBuilder.build())
    }

    override fun logCtpHomeRegisteredView() {
        d_2.a("ctp_home_tile_tapped", "registered_view", this, "ctp")
    }

    override fun logEmailVerificationExit() {
        d_2.a("email_verification", "exit", this, "ctp")
    }

    /**
     * Only the fourth argument to d_2.a depends on defIt: "book_tapped" when true,
     * "book_tapped_unsuccessful" when false. operatorId is passed unchanged.
     */
    override fun logOperatorBook(operatorId: String, defIt: Boolean) {
        d_2.a(
            "operator_id",
            operatorId,
            this,
            when (defIt) {
                true -> "book_tapped"
                false -> "book_tapped_unsuccessful"
            }
        )
    }

    override fun logTripPlannerSetLocationsTotal(source: String) {
        logAnalyticsEvent("trip_planner_set_locations", e.b(source, "totalInteraction", "total_interaction", source))
    }

    override fun logElmeLinEnabled(cardType: String) {
        logAnalyticsEvent("auto_top_up", e.b(cardType, "cardType", cardType, "Enabled"))
    }

    override fun logCurrentJourneyStarted() {
        // An empty map still sends the event, with an empty bundle.
        logAnalyticsEvent("current_journey_started", emptyMap())
    }

    /**
     * value is an Int, so it is kept in the bundle through putInt.
     */
    override fun logBookableJourney(value: Int) {
        logAnalyticsEvent("bookable_journey", mapOf("contains" to value))
    }

    override fun logCtpHomeUnregisteredView() {
        d_2.a("ctp_home_tile_tapped", "unregistered_view", this, "ctp")
    }

    override fun logSetUpFlowSignIn() {
        d_2.a("set_up_flow", "sign_in", this, "ctp")
    }

    override fun logRenreToSignInMore() {
        d_2.a("status", "renreto_signin_moresection", this, "ctp_from_more")
    }

    override fun logOnDemandContinueBooking() {
        d_2.a("on_demand_booking", "continue_booking", this, "on_demand_trip_planner")
    }

    override fun logTabBikeTapped() {
        d_2.a("action", "tab_bike_tapped", this, "tp_mode")
    }

    override fun logDropoffSummaryOpalClosure() {
        d_2.a("dropoff", "summary_screen", this, "opal_closure")
    }

    override fun logPresetupProceedAddNew(origin: GalriNiaState.Origin) {
        d_2.a("presetup", "proceed_to_add_new", this, smartNotificationSectionName(origin))
    }

    /**
     * logEventSuccess, logEventNetworkError, logEventServerError, logEventWithStatusOther and
     * logEventRenreToMissingInfo use the same argument shape; only the last string passed to
     * e.b differs.
     */
    override fun logEventBadRequest(eventName: String) {
        logAnalyticsEvent(eventName, e.b(eventName, "eventName", "status", "bad_request"))
    }

    override fun logSetupProcessingEligibleTrips(origin: GalriNiaState.Origin) {
        d_2.a("setup_processing", "eligible_trips", this, smartNotificationSectionName(origin))
    }

    override fun logCurrentJourneyStopped() {
        logAnalyticsEvent("current_journey_stopped", emptyMap())
    }

    override fun logAddFromTripSearch(origin: GalriNiaState.Origin) {
        d_2.a("add", "from_trip_search_tapped", this, smartNotificationSectionName(origin))
    }

    override fun logLearnMoreDiscontinue(origin: GalriNiaState.Origin) {
        d_2.a("learn_more_modal", "discontinue", this, smartNotificationSectionName(origin))
    }

    override fun logCarouselAddCardTile() {
        d_2.a("entry", "add_card_tile", this, "carousel_add_card")
    }

    override fun logRouteModerateTapped() {
        d_2.a("action", "route_moderate_tapped", this, "tp_bike_route_option")
    }

    override fun logEventRenreToMissingInfo(eventName: String) {
        logAnalyticsEvent(eventName, e.b(eventName, "eventName", "status", "renreto_fail_missinginfo"))
    }

    override fun logPresetupDiscontinueAddNew(origin: GalriNiaState.Origin) {
        d_2.a("presetup", "discontinue_to_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logNoNewEligibleOk(origin: GalriNiaState.Origin) {
        d_2.a("no_new_eligible_trips", "ok_tapped", this, smartNotificationSectionName(origin))
    }

    override fun logDepbTripUnsaved(mode: String) {
        logAnalyticsEvent("depb_trip_unsaved", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logDepbTripSaved(mode: String) {
        logAnalyticsEvent("depb_trip_saved", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logDropoffSummaryLanteRo() {
        d_2.a("dropoff", "summary_screen", this, "opal_connect_closure")
    }

    override fun logDropoffExitStep3(origin: HomeActivityType) {
        d_2.a("step_3", "dropoff_exit", this, ctpOriginEventName(origin))
    }

    override fun logLearnMoreFromDetails() {
        d_2.a("alerttype", "broadcast", this, "learn_more_from_details")
    }

    override fun logStep1Of2ProceedSetup(origin: GalriNiaState.Origin) {
        d_2.a("step_1_of_2_setup", "proceed", this, smartNotificationSectionName(origin))
    }

    override fun logRenreToTappedMore() {
        d_2.a("action", "renreto_tapped", this, "ctp_from_more")
    }

    /**
     * logOpalClosureEligible, logOpalClosureUnsure and logOpalClosureIneligible share the
     * opal_closure event and differ only in the last string passed to e.b.
     */
    override fun logOpalClosureEligible() {
        logAnalyticsEvent(
            "opal_closure",
            e.b("opal_closure", "eventName", "question_response", "eligible")
        )
    }

    override fun logStep3DropoffMaybeLater(origin: HomeActivityType) {
        d_2.a("step_3", "dropoff_maybe_later", this, ctpOriginEventName(origin))
    }

    override fun logDisruptionBannerTrackworkDisplayed() {
        d_2.a("action", "displayed", this, "disruption_banner_trackwork")
    }

    override fun logLanteRoSignedOutSignIn() {
        d_2.a("opal_connect_signed_out_tile", "sign_in", this, "more_tab")
    }

    /**
     * The parameter order is (params, name), reversed from FirebaseAnalytics.logEvent, so callers
     * passing both positionally must keep that order.
     */
    override fun logFirebaseEvent(params: Bundle, name: String) {
        firebaseAnalytics.logEvent(name, params)
    }

    override fun logLozengeTpDetails() {
        d_2.a("lozenge_displayed", "tp_details", this, "nif")
    }

    override fun logViewNotificationsFromDrawer(alertType: String) {
        logAnalyticsEvent("view_notifications_from_drawer", e.b(alertType, "alertType", "alerttype", alertType))
    }

    /**
     * marketingSelected chooses between the subscribe and not-subscribe strings; the other
     * arguments are fixed.
     */
    override fun logEnterDetailsMarketing(marketingSelected: Boolean) {
        d_2.a(
            "enter_details",
            if (marketingSelected) "subscribe_for_marketing" else "not_subscribe_for_marketing",
            this,
            "ctp"
        )
    }

    override fun logStep2ViewUsefulTips(origin: HomeActivityType) {
        d_2.a("step_2", "view_useful_tips", this, ctpOriginEventName(origin))
    }

    override fun logRegistrationEmailExists() {
        d_2.a("registration", "email_exists", this, "ctp")
    }

    override fun logDepbKnownModes(mode: String) {
        logAnalyticsEvent("depb_known_modes", e.b(mode, "mode", "mode_name", mode))
    }

    /**
     * Only String and Int values survive the conversion to a Bundle. Long, Boolean, Double or any
     * other type is skipped without error, which is why some callers turn booleans into strings
     * first. Example: mapOf("count" to 3, "flag" to true) yields a bundle holding only count = 3.
     */
    @Deprecated("Please use sendAnalyticsEvent(eventName: String, eventExtras: Bundle) instead")
    override fun logAnalyticsEvent(name: String, params: Map<String, Any>) {
        val bundle = Bundle()
        for (key in params.keys) {
            val value = params[key]
            if (value == null) {
                // The key is kept, with a null String value, instead of being left out of the
                // bundle.
                bundle.putString(key, null as String?)
            } else if (value is String) {
                bundle.putString(key, value)
            } else if (value is Int) {
                bundle.putInt(key, value)
            }
        }
        // The name goes second because logFirebaseEvent takes (params, name), the reverse of
        // FirebaseAnalytics.logEvent.
        logFirebaseEvent(bundle, name)
    }

    override fun logRenreToFailSignInError() {
        d_2.a("status", "renreto_fail_signinerror", this, "ctp_from_more")
    }

    override fun logDepbViewResultsPlanner(mode: String) {
        // With mode "bus" the value is tapped = "bus_planner". Several methods share the
        // depb_view_results event name and differ only in their parameters.
        logAnalyticsEvent("depb_view_results", mapOf("tapped" to "${mode}_planner"))
    }

    override fun logLanteRoForcedSignOutCtp() {
        d_2.a("opal_connect", "forced_sign_out", this, "ctp")
    }

    override fun logEventWithStatusOther(eventName: String) {
        logAnalyticsEvent(
            eventName,
            e.b(eventName, "eventName", "status", "other_errors")
        )
    }

    override fun logDepbViewResults(mode: String) {
        logAnalyticsEvent("depb_view_results", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logLanteRoClosureStart() {
        d_2.a("action", "start", this, "opal_connect_closure")
    }

    override fun logEventSuccess(eventName: String) {
        logAnalyticsEvent(eventName, e.b(eventName, "eventName", "status", "success"))
    }

    override fun logPresetupDiscontinue(origin: GalriNiaState.Origin) {
        d_2.a("presetup", "discontinue", this, smartNotificationSectionName(origin))
    }

    override fun logStep1Of2Declined(origin: GalriNiaState.Origin) {
        d_2.a("step_1_of_2_setup", "declined", this, smartNotificationSectionName(origin))
    }

    override fun logEmailVerificationResendCode() {
        d_2.a("email_verification", "resend_code", this, "ctp")
    }

    override fun logRenreToRedirect() {
        d_2.a("action", "renreto_redirectSNSW_tapped", this, "ctp")
    }

    override fun logTabWalkTapped() {
        d_2.a("action", "tab_walk_tapped", this, "tp_mode")
    }

    override fun logLanteRoSignedOutTapped() {
        d_2.a("opal_connect_signed_out_tile", "tapped", this, "more_tab")
    }

    override fun logRenreToFailMarketing() {
        d_2.a("status", "renreto_fail_marketingpreference", this, "ctp")
    }

    override fun logViewActivitySuccessUnregistered() {
        d_2.a("view_activity", "success", this, "ctp_unregistered")
    }

    override fun logTwoAccountInfoSignIn() {
        d_2.a("registration", "two_account_info_signin", this, "ctp")
    }

    override fun logRouteFilterSelected() {
        d_2.a("action", "route_filter_selected", this, "depb_bus")
    }

    /**
     * The booleans go in as "true"/"false" strings because logAnalyticsEvent drops Boolean values.
     * In this method turn_on is always "cancelled"; success is logged by
     * logTurnOnPermissionSuccess instead.
     */
    override fun logLocationPermissions(foreground: Boolean, background: Boolean) {
        logAnalyticsEvent(
            "location_permissions",
            mapOf(
                "turn_on" to "cancelled",
                "foreground" to foreground.toString(),
                "background" to background.toString()
            )
        )
    }

    override fun logPresetupLearnMore(origin: GalriNiaState.Origin) {
        d_2.a("presetup", "learn_more", this, smartNotificationSectionName(origin))
    }

    override fun logSmartEditPreferences() {
        d_2.a("preferences", "smart_edit", this, "smart_notifications")
    }

    override fun logNoNewEligibleGoPreferences(origin: GalriNiaState.Origin) {
        d_2.a("no_new_eligible_trips", "go_to_preferences", this, smartNotificationSectionName(origin))
    }

    override fun logRenreToFailUserCall() {
        d_2.a("status", "renreto_fail_usercall", this, "ctp")
    }

    override fun logRenreToIncorrectSignup() {
        d_2.a("status", "renreto_incorrect_signup", this, "ctp")
    }

    override fun logDepbSearchFrom(mode: String) {
        logAnalyticsEvent("depb_search_from", e.b(mode, "mode", "mode_name", mode))
    }

    /**
     * hasScreen picks "ctp_registered_reimbursement" over "ctp_reimbursement". Every reimbursement
     * method repeats this mapping, so a renamed value has to change in all of them.
     */
    override fun logReimbursementCancelled(hasScreen: Boolean) {
        d_2.a(
            "request_reimbursement",
            "cancelled",
            this,
            if (hasScreen) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logReimbursementStep1Proceed(hasScreen: Boolean) {
        d_2.a(
            "request_reimbursement",
            "step_1_proceed",
            this,
            when (hasScreen) {
                true -> "ctp_registered_reimbursement"
                false -> "ctp_reimbursement"
            }
        )
    }

    override fun logAddedNewGoPreferences(origin: GalriNiaState.Origin) {
        d_2.a("added_new_confirmation", "go_to_preferences", this, smartNotificationSectionName(origin))
    }

    /**
     * With mapGroup "rail" and mapName "network" the value is name = "rail-network".
     */
    override fun logStaticMaps(mapGroup: String, mapName: String) {
        logAnalyticsEvent("static_maps", mapOf("name" to "$mapGroup-$mapName"))
    }

    override fun logReimbursementProceed(hasScreen: Boolean) {
        d_2.a(
            "request_reimbursement",
            "proceed",
            this,
            when (hasScreen) {
                true -> "ctp_registered_reimbursement"
                false -> "ctp_reimbursement"
            }
        )
    }

    override fun logJustBlockedSuccessHelp() {
        d_2.a("just_blocked", "successful", this, "balance_transfer_via_help")
    }

    override fun logSetupProcessingNoEligible(origin: GalriNiaState.Origin) {
        d_2.a("setup_processing", "no_eligible_trips", this, smartNotificationSectionName(origin))
    }

    override fun logTabDriveTapped() {
        d_2.a("action", "tab_drive_tapped", this, "tp_mode")
    }

    /**
     * With mode "bus" the value is "bus_verified_in_1_attempts". The count is the literal 1 in
     * this method, not a parameter.
     */
    override fun logCtpTripVerificationAttempts(mode: String) {
        logAnalyticsEvent(
            "ctp",
            mapOf("trip_verification" to String.format("%s_verified_in_%d_attempts", mode, 1))
        )
    }

    override fun logDropoffAddCardModal() {
        d_2.a("dropoff", "add_card_modal", this, "carousel_add_card")
    }

    override fun logOpalSignedOutTileRegister() {
        d_2.a("opal_signed_out_tile", "register", this, "more_tab")
    }

    override fun logSetupTripSelectionDisplayedAddNew(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_selection", "displayed_for_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logSetupTripSubmissionFailedAddNew(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_submission", "failed_for_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logLostPropertyTileTapped() {
        d_2.a("action", "lost_property_tile_tapped", this, "lost_property")
    }

    override fun logViewOpalActivity() {
        logAnalyticsEvent("view_opal_activity", emptyMap())
    }

    override fun logSetupProcessingNoNewEligible(origin: GalriNiaState.Origin) {
        d_2.a("setup_processing", "no_new_eligible_trips", this, smartNotificationSectionName(origin))
    }

    /**
     * The bundle is built directly with bundleOf, so this path is not limited to the String and
     * Int values that logAnalyticsEvent keeps.
     */
    override fun logGalreTorAction(action: String) {
        logFirebaseEvent(bundleOf("action" to action), "notifications_galretor")
    }

    override fun logStep1SuccessSelectOpal(origin: HomeActivityType) {
        d_2.a("step_1", "success_select_opal", this, ctpOriginEventName(origin))
    }

    override fun logJustBlockedUnsuccessfulHelp() {
        d_2.a("just_blocked", "unsuccessful", this, "balance_transfer_via_help")
    }

    override fun logViewFaqMoreTab() {
        d_2.a("action", "view_faq", this, "more_tab")
    }

    override fun logPreferencesScreenAlert() {
        d_2.a("alert", "preferences_screen", this, "smart_notifications_manual")
    }

    override fun logBlockAndTransferUnsuccessful() {
        d_2.a("block_and_transfer", "unsuccessful", this, "balance_transfer_via_help")
    }

    /**
     * The count is an Int, so logAnalyticsEvent keeps it as an Int parameter.
     */
    override fun logCarouselRetrieveOpalCards(opalCardsNumber: Int) {
        logAnalyticsEvent("carousel_retrieve_opal_cards", mapOf("count" to opalCardsNumber))
    }

    override fun logPasswordToggleTapped() {
        d_2.a("enter_details", "password_toggle_tapped", this, "ctp")
    }

    /**
     * The hit carries no value (-1) and no label. A null category or action is left unset.
     */
    override fun sendEventDirect(category: String?, action: String?) {
        sendHit(-1L, category, action, null)
    }

    override fun logCovidEmpty() {
        d_2.a("covid", "empty", this, "smart_notifications_more")
    }

    override fun logAddFromOpalActivity(origin: GalriNiaState.Origin) {
        d_2.a("add", "from_opal_activity_tapped", this, smartNotificationSectionName(origin))
    }

    override fun logRenreToCancelTc() {
        d_2.a("action", "renreto_cancel_t&c", this, "ctp")
    }

    override fun logRouteDirectTapped() {
        d_2.a("action", "route_direct_tapped", this, "tp_bike_route_option")
    }

    override fun logRenreToFailDuplicateMore() {
        d_2.a("status", "renreto_fail_duplicate_account", this, "ctp_from_more")
    }

    override fun logElmeLinDisabled(cardType: String) {
        logAnalyticsEvent("auto_top_up", e.b(cardType, "cardType", cardType, "Disabled"))
    }

    /**
     * As in logCarouselRetrieveOpalCards, the count is kept as an Int parameter.
     */
    override fun logCarouselRetrieveCtpCards(carouselPhysicalCardNumber: Int) {
        logAnalyticsEvent("carousel_retrieve_CTP_cards", mapOf("count" to carouselPhysicalCardNumber))
    }

    override fun logLearnMoreDisplayed(origin: GalriNiaState.Origin) {
        d_2.a("learn_more", "displayed", this, smartNotificationSectionName(origin))
    }

    override fun logSetupTripSelectionDisplayed(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_selection", "displayed", this, smartNotificationSectionName(origin))
    }

    override fun logAccountStatus(origin: String, status: String) {
        logAnalyticsEvent("account", e.b(status, "status", origin, status))
    }

    override fun logPlannerTrackwork() {
        d_2.a("action", "planner", this, "disruption_banner_trackwork")
    }

    override fun logJustBlockedUnsuccessful() {
        d_2.a("just_blocked", "unsuccessful", this, "balance_transfer_via_card_details")
    }

    override fun logTpInfoTapped() {
        d_2.a("action", "tp_info_tapped", this, "nif")
    }

    override fun logMaybeLaterCtp() {
        d_2.a("action", "maybe_later", this, "ctp")
    }

    override fun logRegisteredCardSuspended() {
        d_2.a("registered_user", "card_suspended", this, "ctp")
    }

    override fun logCovidNotifications() {
        d_2.a("covid", "has_notifications", this, "smart_notifications_more")
    }

    override fun logRegisteredPayDebtSuccess() {
        d_2.a("registered_user", "pay_debt_success", this, "ctp")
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

    /**
     * A null values still sends the event, just with no parameters. Otherwise the caller's string
     * becomes the parameter key: "promo" gives {promo: "tapped"}.
     */
    override fun logHomeInfoBannerTapped(values: String?) {
        val mapOf = if (values == null) emptyMap<String, String>() else mapOf(values to "tapped")
        logAnalyticsEvent("home_info_banner_tapped", mapOf)
    }

    override fun logStep1DropoffCancel(origin: HomeActivityType) {
        d_2.a("step_1", "dropoff_cancel", this, ctpOriginEventName(origin))
    }

    override fun logBlockAndTransferSuccessHelp() {
        d_2.a("block_and_transfer", "successful", this, "balance_transfer_via_help")
    }

    override fun logCtpTripVerificationUnsuccessful(mode: String) {
        // With mode "train" the value is "train_unsuccessful", sent under the same "ctp" event
        // name as logCtpTripVerificationAttempts.
        logAnalyticsEvent("ctp", mapOf("trip_verification" to "${mode}_unsuccessful"))
    }

    override fun logCardTypeOpalCarousel() {
        d_2.a("card_type", "opal", this, "carousel_add_card")
    }

    override fun logOpalFaresConcession() {
        d_2.a("opal", "fares_concession_tickets", this, "feedback")
    }

    override fun logSetupTripSubmissionSuccessAddNew(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_submission", "success_for_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logEventNetworkError(eventName: String) {
        logAnalyticsEvent(
            eventName,
            e.b(eventName, "eventName", "status", "network_error")
        )
    }

    override fun logEmailVerificationFailure() {
        d_2.a("email_verification", "failure", this, "ctp")
    }

    override fun logDisruptionBannerDelayDetails() {
        d_2.a("action", "details", this, "disruption_banner_delay")
    }

    override fun logDepbViewResultsNoDirectService(mode: String) {
        logAnalyticsEvent(
            "depb_view_results",
            e.b(mode, "mode", "no_direct_service", mode)
        )
    }

    override fun logReimbursementSubmittedFailed(hasScreen: Boolean) {
        d_2.a(
            "request_reimbursement",
            "submitted_failed",
            this,
            if (hasScreen) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logRenreToSignInCardActivity() {
        d_2.a("status", "renreto_signin_cardactivity", this, "ctp")
    }

    override fun logRegisteredNoActivity() {
        d_2.a("registered_user", "no_activity", this, "ctp")
    }

    override fun logEnterDetailsEnteredNext() {
        d_2.a("enter_details", "entered_and_next", this, "ctp")
    }

    override fun logJustBlockedSuccessCard() {
        d_2.a("just_blocked", "successful", this, "balance_transfer_via_card_details")
    }

    override fun logOpalSignedInTappedMore() {
        d_2.a("opal_signed_in_tile", "tapped", this, "more_tab")
    }

    override fun logRegisteredPayDebtFailure() {
        d_2.a("registered_user", "pay_debt_failure", this, "ctp")
    }

    override fun logStep1SuccessSelectCtp(origin: HomeActivityType) {
        d_2.a("step_1", "success_select_ctp", this, ctpOriginEventName(origin))
    }

    override fun logOptionsModifiedPublicTransport() {
        d_2.a("type", "public transport", this, "options_modified")
    }

    override fun logTurnOnPermissionSuccess() {
        d_2.a("turn_on", "success", this, "location_permissions")
    }

    override fun logLanteRoSignedInTapped() {
        d_2.a("opal_connect_signed_in_tile", "tapped", this, "more_tab")
    }

    override fun logCardTypeCtpCarousel() {
        d_2.a("card_type", "ctp", this, "carousel_add_card")
    }

    override fun logStartOpalClosure() {
        d_2.a("action", "start", this, "opal_closure")
    }

    override fun logEmailVerificationSuccess() {
        d_2.a("email_verification", "success", this, "ctp")
    }

    override fun logViewActivityRegistered() {
        d_2.a("view_activity", "registered_user", this, "ctp")
    }

    override fun logAddCardStart(ctpOrigin: HomeActivityType) {
        d_2.a("step_0", "add_card_start", this, ctpOriginEventName(ctpOrigin))
    }

    override fun logSetUpNowDisplayed(origin: GalriNiaState.Origin) {
        d_2.a("set_up_now", "displayed", this, smartNotificationSectionName(origin))
    }

    override fun logInitialSetupProceed() {
        d_2.a("registration", "initial_setup_proceed", this, "ctp")
    }

    override fun logPreferencesSmartDeleted() {
        d_2.a("preferences", "smart_deleted", this, "smart_notifications")
    }

    override fun logEventServerError(eventName: String) {
        logAnalyticsEvent(eventName, e.b(eventName, "eventName", "status", "server_error"))
    }

    override fun logAllModes() {
        d_2.a("mode", "all_modes", this, "tp_trip_saved")
    }

    override fun logFeedbackReCaptchaError() {
        logAnalyticsEvent("feedback_reCaptcha_error", emptyMap())
    }

    override fun logPlanTripFromDetails(alertType: String) {
        logAnalyticsEvent("plan_trip_from_details", e.b(alertType, "alertType", "alerttype", alertType))
    }

    override fun logCardTimeOutHome() {
        d_2.a("card_time_out", "home_screen", this, "ctp")
    }

    override fun logRegistrationCancel() {
        d_2.a("registration", "cancel", this, "ctp")
    }

    override fun logStep1DropoffExit(origin: HomeActivityType) {
        d_2.a("step_1", "dropoff_exit", this, ctpOriginEventName(origin))
    }

    override fun logLearnMoreModalLearnMore(origin: GalriNiaState.Origin) {
        d_2.a("learn_more_modal", "learn_more", this, smartNotificationSectionName(origin))
    }

    override fun logPreferencesSmartUpdated() {
        d_2.a("preferences", "smart_updated", this, "smart_notifications")
    }

    override fun logDiscardProgressCtp() {
        d_2.a("action", "discard_progress", this, "ctp")
    }

    override fun logRenreToFailDuplicateAccount() {
        d_2.a("status", "renreto_fail_duplicate_account", this, "ctp")
    }

    override fun logDepbFindOutMore() {
        d_2.a("action", "depb_find_out_more", this, "nif")
    }

    override fun logStep1Of2DeclinedAddNew(origin: GalriNiaState.Origin) {
        d_2.a("step_1_of_2_setup", "declined_for_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logSetupTripSubmissionFailed(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_submission", "failed", this, smartNotificationSectionName(origin))
    }

    override fun logRegisteredWaitTravelHistory() {
        d_2.a("registered_user", "wait_to_load_travel_history", this, "ctp")
    }

    override fun logLozengeTpResults() {
        d_2.a("lozenge_displayed", "tp_results", this, "nif")
    }

    override fun logRegisteredCardBlocked() {
        d_2.a("registered_user", "card_blocked", this, "ctp")
    }

    override fun logSetupTripSelectionSmartUpdated(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_selection", "smart_updated", this, smartNotificationSectionName(origin))
    }

    override fun logGalriNiaManual(selectedMode: String) {
        logAnalyticsEvent("smart_notifications_manual", e.b(selectedMode, "selectedMode", "mode", selectedMode))
    }

    override fun logAddedNewDoneTapped(origin: GalriNiaState.Origin) {
        d_2.a("added_new_confirmation", "done_tapped", this, smartNotificationSectionName(origin))
    }

    override fun logLozengeDepbDetails() {
        d_2.a("lozenge_displayed", "depb_details", this, "nif")
    }

    override fun logTripPlannerSetLocationsFirst(source: String) {
        logAnalyticsEvent("trip_planner_set_locations", e.b(source, "firstInteraction", "first_interaction", source))
    }

    override fun logStopSearchDepbBus() {
        d_2.a("action", "stop_search_tapped", this, "depb_bus")
    }

    override fun logFeedbackReCaptchaSuccessful() {
        logAnalyticsEvent("feedback_reCaptcha_succesful", emptyMap())
    }

    override fun logOpalClosureUnsure() {
        logAnalyticsEvent(
            "opal_closure",
            e.b("opal_closure", "eventName", "question_response", "unsure")
        )
    }

    override fun logTermsLinkTapped() {
        d_2.a("enter_details", "t&c_link_tapped", this, "ctp")
    }

    /**
     * range.value reaches the bundle only if it is a String or an Int. Any other type leaves
     * depb_saved_trips without a range parameter.
     */
    override fun logDepbSavedTrips(range: GroupSizeBucket) {
        logAnalyticsEvent("depb_saved_trips", mapOf("range" to range.value))
    }

    override fun logCarouselAddCardLink() {
        d_2.a("entry", "link_button", this, "carousel_add_card")
    }

    override fun logPresetupProceed(origin: GalriNiaState.Origin) {
        d_2.a("presetup", "proceed", this, smartNotificationSectionName(origin))
    }

    override fun logBlockAndTransferUnsuccessfulCard() {
        d_2.a("block_and_transfer", "unsuccessful", this, "balance_transfer_via_card_details")
    }

    override fun logDirectServicesTrackwork() {
        d_2.a("action", "direct_services_and_trackwork", this, "disruption_banner_multiple")
    }

    override fun logChangeRouteSelected() {
        d_2.a("action", "change_route_selected", this, "depb_bus")
    }

    override fun logDepbReverseTrip(mode: String) {
        logAnalyticsEvent("depb_reverse_trip", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logBlockAndTransferSuccessCard() {
        d_2.a("block_and_transfer", "successful", this, "balance_transfer_via_card_details")
    }

    override fun logDisruptionBannerDisplayed() {
        d_2.a("action", "displayed", this, "disruption_banner_direct_service")
    }

    override fun logRenreToAcceptTc() {
        d_2.a("action", "renreto_accept_t&c", this, "ctp")
    }

    override fun logLozengeDepbResults() {
        d_2.a("lozenge_displayed", "depb_results", this, "nif")
    }

    override fun logDepbInfoTapped() {
        d_2.a("action", "depb_info_tapped", this, "nif")
    }

    override fun logRenreToTapped() {
        d_2.a("action", "renreto_tapped", this, "ctp")
    }

    override fun logDisruptionBannerDelayDisplayed() {
        d_2.a("action", "displayed", this, "disruption_banner_delay")
    }

    override fun logLanteRoSignedInSignOut() {
        d_2.a("opal_connect_signed_in_tile", "sign_out", this, "more_tab")
    }

    override fun logOpalSignedInSignOut() {
        d_2.a("opal_signed_in_tile", "sign_out", this, "more_tab")
    }

    /**
     * The screen name is set on the tracker itself, not on the hit. It stays attached to every
     * later hit from this tracker, including sendHit events, until the next call here changes it.
     */
    override fun logScreenView(screenName: String?) {
        tracker.setScreenName(screenName)
        // This must come after setScreenName, because the builder carries no screen name of its
        // own.
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun logTpFindOutMore() {
        d_2.a("action", "tp_find_out_more", this, "nif")
    }

    override fun logReimbursementStep1Cancelled(registered: Boolean) {
        d_2.a(
            "request_reimbursement",
            "step_1_cancelled",
            this,
            if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logTwoAccountInfo() {
        d_2.a("registration", "two_account_info", this, "ctp")
    }

    override fun logDisruptionBannerTrackworkDetails() {
        d_2.a("action", "details", this, "disruption_banner_trackwork")
    }

    override fun logPlannerDelay() {
        d_2.a("action", "planner", this, "disruption_banner_delay")
    }

    override fun logStep1Of2ProceedAddNew(origin: GalriNiaState.Origin) {
        d_2.a("step_1_of_2_setup", "proceed_to_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logSetupTripSelectionInfoMissing(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_selection", "info_missing_trips", this, smartNotificationSectionName(origin))
    }

    override fun logRenreToCancelTcMore() {
        d_2.a("action", "renreto_cancel_t&c", this, "ctp_from_more")
    }

    override fun logRegistrationSignInEmail() {
        d_2.a("registration", "sign_in_email", this, "ctp")
    }

    override fun logFareAdjRefundsLoggedIn() {
        d_2.a("opal_fare_adj_refunds", "logged_in_user", this, "more_tab")
    }

    override fun logDepbSearchTo(mode: String) {
        logAnalyticsEvent("depb_search_to", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logRenreToFailMarketingMore() {
        d_2.a("status", "renreto_fail_marketingpreference", this, "ctp_from_more")
    }

    override fun logWeeklyTravelRewardTapped() {
        d_2.a("action", "weekly_travel_reward_tapped", this, "ctp")
    }

    override fun logRouteEasyTapped() {
        d_2.a("action", "route_easy_tapped", this, "tp_bike_route_option")
    }

    override fun logReimbursementStep2Proceed(registered: Boolean) {
        d_2.a(
            "request_reimbursement",
            "step_2_proceed",
            this,
            if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logOpalSignedInCardManagement() {
        d_2.a("opal_signed_in_tile", "opal_card_management", this, "more_tab")
    }

    override fun logDirectServicesDelayed() {
        d_2.a("action", "direct_services_and_delayed", this, "disruption_banner_multiple")
    }

    override fun logReimbursementSubmittedSuccess(registered: Boolean) {
        d_2.a(
            "request_reimbursement",
            "submitted_success",
            this,
            if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logOpalSignedOutSignIn() {
        d_2.a("opal_signed_out_tile", "sign_in", this, "more_tab")
    }

    override fun logReimbursementAlreadySubmitted(registered: Boolean) {
        d_2.a(
            "request_reimbursement",
            "already_submitted",
            this,
            if (registered) "ctp_registered_reimbursement" else "ctp_reimbursement"
        )
    }

    override fun logOpalSignedInProfileBilling() {
        d_2.a("opal_signed_in_tile", "my_profile_and_billing_tapped", this, "more_tab")
    }

    override fun logStep3SuccessSaveCard(origin: HomeActivityType) {
        d_2.a("step_3", "success_save_card", this, ctpOriginEventName(origin))
    }

    override fun logSetupTripSubmissionSuccess(origin: GalriNiaState.Origin) {
        d_2.a("setup_trip_submission", "success", this, smartNotificationSectionName(origin))
    }

    override fun logViewCtpActivity() {
        logAnalyticsEvent("view_ctp_activity", emptyMap())
    }

    override fun logOpalClosureIneligible() {
        logAnalyticsEvent(
            "opal_closure",
            e.b("opal_closure", "eventName", "question_response", "ineligible")
        )
    }

    override fun logOpalSignedOutTapped() {
        d_2.a("opal_signed_out_tile", "tapped", this, "more_tab")
    }

    override fun logLanteRoLinkTapped(eventName: String) {
        logAnalyticsEvent(eventName, e.b(eventName, "eventName", "action", "lantero_link_tapped"))
    }

    override fun logDepbViewResultsLoadMore(mode: String) {
        logAnalyticsEvent("depb_view_results", e.b(mode, "mode", "load_more_mode_name", mode))
    }

    override fun logFareAdjRefundsNotLoggedIn() {
        d_2.a("opal_fare_adj_refunds", "non_logged_in_user", this, "more_tab")
    }

    override fun logFeedbackReCaptchaBelowThreshold() {
        logAnalyticsEvent("feedback_reCaptcha_below_threshold", emptyMap())
    }

    override fun logDepbSearchUnfulfilled(mode: String) {
        logAnalyticsEvent("depb_search_unfulfilled", e.b(mode, "mode", "mode_name", mode))
    }

    override fun logForgotPasswordTapped() {
        d_2.a("forgot_password", "tapped", this, "ctp")
    }

    /**
     * With mode "ferry" the value is trip = "added_success_ferry", under the same event name as
     * the failure case.
     */
    override fun logGalriNiaAddedSuccess(mode: String) {
        logAnalyticsEvent(
            "smart_notifications_manual",
            mapOf("trip" to String.format("added_success_%s", mode))
        )
    }

    override fun logViewNotificationsFromPush(alertType: String) {
        logAnalyticsEvent("view_notifications_from_push", e.b(alertType, "alertType", "alerttype", alertType))
    }

    override fun logSetUpNowCtp() {
        d_2.a("action", "set_up_now", this, "ctp")
    }

    override fun logSetupProcessingEligibleTripsAddNew(origin: GalriNiaState.Origin) {
        d_2.a("setup_processing", "eligible_trips_for_add_new", this, smartNotificationSectionName(origin))
    }

    override fun logTripAlreadyExistAlert() {
        d_2.a("alert", "trip_already_exist", this, "smart_notifications_manual")
    }

    override fun logRenreToAcceptTcMore() {
        d_2.a("action", "renreto_accept_t&c", this, "ctp_from_more")
    }

    override fun logPlannerDirectService() {
        d_2.a("action", "planner", this, "disruption_banner_direct_service")
    }

    override fun logLanteRoForcedSignOutMore() {
        d_2.a("opal_connect", "forced_sign_out", this, "more_tab")
    }

    override fun logNotificationsBellTapped() {
        d_2.a("notifications_bell", "tapped", this, "notifications_bell")
    }

    override fun logRenreToFailSignInErrorCtp() {
        d_2.a("status", "renreto_fail_signinerror", this, "ctp")
    }

    override fun logNotificationsMoreTapped() {
        d_2.a("notifications_more", "tapped", this, "notifications_more")
    }

    override fun logRenreToFailUserCallMore() {
        d_2.a("status", "renreto_fail_usercall", this, "ctp_from_more")
    }

    override fun logResEvent3462(action: String?) {
        // The category comes from a string resource read with an empty argument array. The action
        // is the caller's string, and a null action leaves the action unset.
        sendHit(-1L, resources.getString(2131953462, *arrayOfNulls<Any>(0)), action, null)
    }

    /**
     * value is the only argument given to the action resource, so the resource text decides where
     * it appears.
     */
    override fun logResEvent3481And3423(value: String?) {
        sendHit(
            -1L,
            resources.getString(2131953481, *arrayOfNulls<Any>(0)),
            resources.getString(2131953423, value),
            null
        )
    }

    override fun logResEvent3469(action: String?) {
        sendHit(-1L, resources.getString(2131953469, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3486(action: String?) {
        sendHit(-1L, resources.getString(2131953486, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3452And3376() {
        sendHit(-1L, resources.getString(2131953452, *arrayOfNulls<Any>(0)), resources.getString(2131953376), null)
    }

    override fun logResEvent3481And3424(value: String?) {
        sendHit(
            -1L,
            resources.getString(2131953481, *arrayOfNulls<Any>(0)),
            resources.getString(2131953424, value),
            null
        )
    }

    override fun logResEvent3453And3378() {
        sendHit(-1L, resources.getString(2131953453, *arrayOfNulls<Any>(0)), resources.getString(2131953378), null)
    }

    override fun logResEvent3475And3533() {
        sendHit(-1L, resources.getString(2131953475, *arrayOfNulls<Any>(0)), resources.getString(2131953533), null)
    }

    override fun logResEvent3479And3537() {
        sendHit(-1L, resources.getString(2131953479, *arrayOfNulls<Any>(0)), resources.getString(2131953537), null)
    }

    /**
     * The label is capitalized only when present. A null label leaves the hit without one.
     */
    override fun logResEvent3472And3413(label: String?) {
        sendHit(
            -1L,
            resources.getString(2131953472, *arrayOfNulls<Any>(0)),
            resources.getString(2131953413),
            if (label != null) capitalizeFirst(label) else null
        )
    }

    /**
     * The label here is "" rather than null, so sendHit sets an empty label on this hit.
     */
    override fun logResEvent3550(action: String?) {
        sendHit(-1L, resources.getString(2131953550, *arrayOfNulls<Any>(0)), action, "")
    }

    override fun logResEvent3484And3372And3521() {
        sendHit(
            -1L,
            resources.getString(2131953484, *arrayOfNulls<Any>(0)),
            resources.getString(2131953372),
            resources.getString(2131953521)
        )
    }

    /**
     * The caller supplies the category, and a null one is left unset. The action and label still
     * come from resources.
     */
    override fun logResEventFor3370And3523(category: String?) {
        sendHit(
            -1L,
            category,
            resources.getString(2131953370, *arrayOfNulls<Any>(0)),
            resources.getString(2131953523)
        )
    }

    override fun logResEvent3455And3380() {
        sendHit(-1L, resources.getString(2131953455, *arrayOfNulls<Any>(0)), resources.getString(2131953380), null)
    }

    /**
     * value goes to the action resource as its argument, and label passes through to sendHit
     * unchanged.
     */
    override fun logResEvent3470And3410(value: String?, label: String?) {
        sendHit(
            -1L,
            resources.getString(2131953470, *arrayOfNulls<Any>(0)),
            resources.getString(2131953410, value),
            label
        )
    }

    override fun logResEvent3460And3394(label: String?) {
        sendHit(-1L, resources.getString(2131953460, *arrayOfNulls<Any>(0)), resources.getString(2131953394), label)
    }

    /**
     * value is attached as the hit's value unless it is -1, which sendHit treats as no value.
     */
    override fun logResEventFor3382And3515(value: Int, category: String?) {
        sendHit(
            value.toLong(),
            category,
            resources.getString(2131953382, *arrayOfNulls<Any>(0)),
            resources.getString(2131953515)
        )
    }

    /**
     * value is attached unless it is -1. Category, action and label are all fixed resources.
     */
    override fun logResEvent3485And3429And3526(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(2131953485, *arrayOfNulls<Any>(0)),
            resources.getString(2131953429),
            resources.getString(2131953526)
        )
    }

    override fun logResEvent3479And3539() {
        sendHit(-1L, resources.getString(2131953479, *arrayOfNulls<Any>(0)), resources.getString(2131953539), null)
    }

    override fun logResEvent3450And3368() {
        sendHit(-1L, resources.getString(2131953450, *arrayOfNulls<Any>(0)), resources.getString(2131953368), null)
    }

    /**
     * As in the other Int-taking variants, a value of -1 sends the hit without a value.
     */
    override fun logResEvent3483And3418And3520(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(2131953483, *arrayOfNulls<Any>(0)),
            resources.getString(2131953418),
            resources.getString(2131953520)
        )
    }

    /**
     * The action is prefix and a resource string combined by StringUtils.join. Only the label
     * resource differs from the 3355 variants.
     */
    override fun logResEvent3458And3412And3514(prefix: String?) {
        sendHit(
            -1L,
            resources.getString(2131953458, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(2131953412)),
            resources.getString(2131953514)
        )
    }

    override fun logResEvent3459And3491() {
        sendHit(-1L, resources.getString(2131953459, *arrayOfNulls<Any>(0)), resources.getString(2131953491), null)
    }

    override fun logResEvent3460And3432(label: String?) {
        sendHit(-1L, resources.getString(2131953460, *arrayOfNulls<Any>(0)), resources.getString(2131953432), label)
    }

    /**
     * This differs from logResEvent3472And3413 only in its category resource. The label is
     * capitalized the same way and omitted when null.
     */
    override fun logResEvent3471And3413(label: String?) {
        sendHit(
            -1L,
            resources.getString(2131953471, *arrayOfNulls<Any>(0)),
            resources.getString(2131953413),
            if (label != null) capitalizeFirst(label) else null
        )
    }

    override fun logResEvent3595And3420() {
        sendHit(-1L, resources.getString(2131953595, *arrayOfNulls<Any>(0)), resources.getString(2131953420), null)
    }

    override fun logResEvent3473And3413() {
        sendHit(-1L, resources.getString(2131953473, *arrayOfNulls<Any>(0)), resources.getString(2131953413), null)
    }

    override fun logResEvent3458And3355And3513(prefix: String?) {
        sendHit(
            -1L,
            resources.getString(2131953458, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(2131953355)),
            resources.getString(2131953513)
        )
    }

    override fun logResEvent3466And3435() {
        sendHit(-1L, resources.getString(2131953466, *arrayOfNulls<Any>(0)), resources.getString(2131953435), null)
    }

    override fun logResEvent3489And3441() {
        sendHit(-1L, resources.getString(2131953489, *arrayOfNulls<Any>(0)), resources.getString(2131953441), null)
    }

    /**
     * value goes to the action resource as its argument. No label is sent.
     */
    override fun logResEvent3470And3411(value: String?) {
        sendHit(
            -1L,
            resources.getString(2131953470, *arrayOfNulls<Any>(0)),
            resources.getString(2131953411, value),
            null
        )
    }

    override fun logResEvent3463(action: String?) {
        sendHit(-1L, resources.getString(2131953463, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3489And3442() {
        sendHit(-1L, resources.getString(2131953489, *arrayOfNulls<Any>(0)), resources.getString(2131953442), null)
    }

    override fun logResEvent3484And3372And3520() {
        sendHit(
            -1L,
            resources.getString(2131953484, *arrayOfNulls<Any>(0)),
            resources.getString(2131953372),
            resources.getString(2131953520)
        )
    }

    override fun logResEvent3455And3379() {
        sendHit(-1L, resources.getString(2131953455, *arrayOfNulls<Any>(0)), resources.getString(2131953379), null)
    }

    override fun logResEvent3477And3407() {
        sendHit(-1L, resources.getString(2131953477, *arrayOfNulls<Any>(0)), resources.getString(2131953407), null)
    }

    override fun logResEvent3450And3367() {
        sendHit(-1L, resources.getString(2131953450, *arrayOfNulls<Any>(0)), resources.getString(2131953367), null)
    }

    override fun logResEvent3466And3436() {
        sendHit(-1L, resources.getString(2131953466, *arrayOfNulls<Any>(0)), resources.getString(2131953436), null)
    }

    override fun logResEvent3444And3428And3511() {
        sendHit(
            -1L,
            resources.getString(2131953444, *arrayOfNulls<Any>(0)),
            resources.getString(2131953428),
            resources.getString(2131953511)
        )
    }

    override fun logResEvent3444And3428And3510() {
        sendHit(
            -1L,
            resources.getString(2131953444, *arrayOfNulls<Any>(0)),
            resources.getString(2131953428),
            resources.getString(2131953510)
        )
    }

    override fun logResEvent3465And3493() {
        sendHit(-1L, resources.getString(2131953465, *arrayOfNulls<Any>(0)), resources.getString(2131953493), null)
    }

    override fun logResEvent3481And3425(value: String?) {
        sendHit(
            -1L,
            resources.getString(2131953481, *arrayOfNulls<Any>(0)),
            resources.getString(2131953425, value),
            null
        )
    }

    override fun logResEvent3466And3434() {
        sendHit(-1L, resources.getString(2131953466, *arrayOfNulls<Any>(0)), resources.getString(2131953434), null)
    }

    override fun logResEvent3446And3358And3517() {
        sendHit(
            -1L,
            resources.getString(2131953446, *arrayOfNulls<Any>(0)),
            resources.getString(2131953358),
            resources.getString(2131953517)
        )
    }

    override fun logResEvent3452And3377() {
        sendHit(-1L, resources.getString(2131953452, *arrayOfNulls<Any>(0)), resources.getString(2131953377), null)
    }

    override fun logResEvent3483And3418And3521(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(2131953483, *arrayOfNulls<Any>(0)),
            resources.getString(2131953418),
            resources.getString(2131953521)
        )
    }

    override fun logResEvent3490And3430And3527() {
        sendHit(
            -1L,
            resources.getString(2131953490, *arrayOfNulls<Any>(0)),
            resources.getString(2131953430),
            resources.getString(2131953527)
        )
    }

    override fun logResEvent3446And3358And3518() {
        sendHit(
            -1L,
            resources.getString(2131953446, *arrayOfNulls<Any>(0)),
            resources.getString(2131953358),
            resources.getString(2131953518)
        )
    }

    override fun logResEvent3487And3540() {
        sendHit(-1L, resources.getString(2131953487, *arrayOfNulls<Any>(0)), resources.getString(2131953540), null)
    }

    override fun logResEvent3474And3414() {
        sendHit(-1L, resources.getString(2131953474, *arrayOfNulls<Any>(0)), resources.getString(2131953414), null)
    }

    override fun logResEvent3458And3355And3512(prefix: String?) {
        sendHit(
            -1L,
            resources.getString(2131953458, *arrayOfNulls<Any>(0)),
            StringUtils.join(prefix, resources.getString(2131953355)),
            resources.getString(2131953512)
        )
    }

    override fun logResEvent3452And3373() {
        sendHit(-1L, resources.getString(2131953452, *arrayOfNulls<Any>(0)), resources.getString(2131953373), null)
    }

    override fun logResEvent3451And3371() {
        sendHit(-1L, resources.getString(2131953451, *arrayOfNulls<Any>(0)), resources.getString(2131953371), null)
    }

    override fun logResEvent3479And3538() {
        sendHit(-1L, resources.getString(2131953479, *arrayOfNulls<Any>(0)), resources.getString(2131953538), null)
    }

    override fun logResEvent3490And3431And3496() {
        sendHit(
            -1L,
            resources.getString(2131953490, *arrayOfNulls<Any>(0)),
            resources.getString(2131953431),
            resources.getString(2131953496)
        )
    }

    override fun logResEvent3481And3427(value: String?) {
        sendHit(
            -1L,
            resources.getString(2131953481, *arrayOfNulls<Any>(0)),
            resources.getString(2131953427, value),
            null
        )
    }

    override fun logResEvent3475And3532() {
        sendHit(-1L, resources.getString(2131953475, *arrayOfNulls<Any>(0)), resources.getString(2131953532), null)
    }

    override fun logResEvent3461(action: String?) {
        sendHit(-1L, resources.getString(2131953461, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3464(action: String?) {
        sendHit(-1L, resources.getString(2131953464, *arrayOfNulls<Any>(0)), action, null)
    }

    override fun logResEvent3485And3429And3522(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(2131953485, *arrayOfNulls<Any>(0)),
            resources.getString(2131953429),
            resources.getString(2131953522)
        )
    }

    override fun logResEvent3446And3430And3519() {
        sendHit(
            -1L,
            resources.getString(2131953446, *arrayOfNulls<Any>(0)),
            resources.getString(2131953430),
            resources.getString(2131953519)
        )
    }

    override fun logResEvent3490And3430And3528() {
        sendHit(
            -1L,
            resources.getString(2131953490, *arrayOfNulls<Any>(0)),
            resources.getString(2131953430),
            resources.getString(2131953528)
        )
    }

    override fun logResEvent3458And3392() {
        sendHit(-1L, resources.getString(2131953458, *arrayOfNulls<Any>(0)), resources.getString(2131953392), null)
    }

    override fun logResEvent3485And3429And3525(value: Int) {
        sendHit(
            value.toLong(),
            resources.getString(2131953485, *arrayOfNulls<Any>(0)),
            resources.getString(2131953429),
            resources.getString(2131953525)
        )
    }

    override fun logResEvent3468And3417() {
        sendHit(-1L, resources.getString(2131953468, *arrayOfNulls<Any>(0)), resources.getString(2131953417), null)
    }

    override fun logResEvent3459And3492() {
        sendHit(-1L, resources.getString(2131953459, *arrayOfNulls<Any>(0)), resources.getString(2131953492), null)
    }

    override fun logResEvent3466And3437() {
        sendHit(-1L, resources.getString(2131953466, *arrayOfNulls<Any>(0)), resources.getString(2131953437), null)
    }

    override fun logResEvent3447And3351And3499() {
        sendHit(
            -1L,
            resources.getString(2131953447, *arrayOfNulls<Any>(0)),
            resources.getString(2131953351),
            resources.getString(2131953499)
        )
    }

    override fun logResEvent3595And3421() {
        sendHit(-1L, resources.getString(2131953595, *arrayOfNulls<Any>(0)), resources.getString(2131953421), null)
    }

    override fun logResEvent3470And3408() {
        sendHit(-1L, resources.getString(2131953470, *arrayOfNulls<Any>(0)), resources.getString(2131953408), null)
    }

    override fun logResEvent3449And3359() {
        sendHit(-1L, resources.getString(2131953449, *arrayOfNulls<Any>(0)), resources.getString(2131953359), null)
    }

    /**
     * The parameters arrive as (label, action), but sendHit takes (category, action, label), so
     * they are swapped here.
     */
    override fun logResEvent3457(label: String?, action: String?) {
        sendHit(-1L, resources.getString(2131953457, *arrayOfNulls<Any>(0)), action, label)
    }

    override fun logResEvent3455And3381() {
        sendHit(-1L, resources.getString(2131953455, *arrayOfNulls<Any>(0)), resources.getString(2131953381), null)
    }

    override fun logResEvent3470And3409() {
        sendHit(-1L, resources.getString(2131953470, *arrayOfNulls<Any>(0)), resources.getString(2131953409), null)
    }

    /**
     * This matches logResEventFor3382And3515 except for the label resource. value -1 again means
     * no value is attached.
     */
    override fun logResEventFor3382And3516(value: Int, category: String?) {
        sendHit(
            value.toLong(),
            category,
            resources.getString(2131953382, *arrayOfNulls<Any>(0)),
            resources.getString(2131953516)
        )
    }

    override fun logResEvent3452And3374() {
        sendHit(-1L, resources.getString(2131953452, *arrayOfNulls<Any>(0)), resources.getString(2131953374), null)
    }

    override fun logResEventFor3370And3524(category: String?) {
        sendHit(
            -1L,
            category,
            resources.getString(2131953370, *arrayOfNulls<Any>(0)),
            resources.getString(2131953524)
        )
    }

    override fun logResEvent3480And3422() {
        sendHit(-1L, resources.getString(2131953480, *arrayOfNulls<Any>(0)), resources.getString(2131953422), null)
    }

    override fun logResEvent3452And3375() {
        sendHit(-1L, resources.getString(2131953452, *arrayOfNulls<Any>(0)), resources.getString(2131953375), null)
    }

    override fun logResEvent3450And3369() {
        sendHit(-1L, resources.getString(2131953450, *arrayOfNulls<Any>(0)), resources.getString(2131953369), null)
    }

    override fun logResEvent3482And3426() {
        sendHit(-1L, resources.getString(2131953482, *arrayOfNulls<Any>(0)), resources.getString(2131953426), null)
    }

    /**
     * Both mappers are exhaustive when expressions with no else branch. Adding a constant to
     * either enum fails compilation here until the constant is given a name.
     */
    companion object {
        @JvmStatic
        fun ctpOriginEventName(ctpOrigin: HomeActivityType): String {
            return when (ctpOrigin) {
                // HOME and TRAVEL_ACTIVITY map to different names, so the CTP step events are
                // split by where registration started.
                HomeActivityType.HOME -> "register_ctp_home"
                HomeActivityType.TRAVEL_ACTIVITY -> "register_ctp_travel_activity"
            }
        }

        @JvmStatic
        fun smartNotificationSectionName(origin: GalriNiaState.Origin): String {
            return when (origin) {
                // MAIN, MORE and MANAGE each get a distinct section name. The smart-notification
                // methods pass it as the fourth argument to d_2.a.
                GalriNiaState.Origin.MAIN -> "smart_notifications"
                GalriNiaState.Origin.MORE -> "smart_notifications_more"
                GalriNiaState.Origin.MANAGE -> "smart_notifications_manage"
            }
        }
    }
}
