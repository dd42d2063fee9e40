package app.contracts;

import android.os.Bundle;

import java.util.Map;

import app.di8.GroupSizeBucket;
import app.di8.HomeActivityType;
import app.galrinia.flow.GalriNiaState.Origin2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AnalyticsComponent {

    void logRefreshTokenSuccess();

    void logOverlayTripPlanner();

    /**
     * The receipt number is required.
     */
    void logTripPlannerSetLocationsTotal(@NotNull String receipt_number);

    void logDropoffExitStep3(@NotNull HomeActivityType tab_name);

    void logOverlayDepb();

    void logScreenViewBikeDetails();

    void logTabPublicTransport();

    void logCtpHomeRegisteredView();

    /**
     * The origin terminal name may be null here, in logResEvent3460And3432 and in logResEvent3481And3425.
     */
    void logHomeInfoBannerTapped(@Nullable String origin_terminal_name);

    void logScreenView(@Nullable String method);

    void logResEvent3462(@Nullable String value);

    void logStep3DropoffMaybeLater(@NotNull HomeActivityType source);

    void logEmailVerificationExit();

    void logCurrentJourneyStarted();

    void logResEvent3481And3423(@Nullable String name);

    void logResEvent3469(@Nullable String value);

    void logCtpHomeUnregisteredView();

    void logEnterDetailsMarketing(boolean value);

    void logPresetupProceedAddNew(@NotNull Origin2 origin);

    /**
     * The balance is passed as a String and may be null.
     */
    void logResEvent3486(@Nullable String updated_balance);

    void logSetUpFlowSignIn();

    void logRenreToSignInMore();

    void logOnDemandContinueBooking();

    void logTabBikeTapped();

    void logDropoffSummaryOpalClosure();

    void logElmeLinEnabled(@NotNull String error_message);

    void logStep2ViewUsefulTips(@NotNull HomeActivityType homeActivityType);

    void logEventRenreToMissingInfo(@NotNull String seats_list);

    void logCurrentJourneyStopped();

    void logCarouselAddCardTile();

    void logStep1SuccessSelectOpal(@NotNull HomeActivityType tab);

    void logRouteModerateTapped();

    void logResEvent3481And3424(@Nullable String value);

    void logDropoffSummaryLanteRo();

    void logReimbursementCancelled(boolean value);

    void logLearnMoreFromDetails();

    void logDepbTripUnsaved(@NotNull String value);

    void logRenreToTappedMore();

    /**
     * The purchased product may be null here but is required in logDepbViewResultsPlanner.
     */
    void logResEvent3472And3413(@Nullable String purchased_product);

    /**
     * Deprecated in favour of logAnalyticsEvent, which takes an event name and a map instead of a
     * Bundle and screen name.
     */
    @kotlin.Deprecated(message = "Please use logAnalyticsEvent(eventName: String, eventExtras: Map<String,Any>) instead")
    void logFirebaseEvent(@NotNull Bundle bundle, @NotNull String screenName);

    void logSetupProcessingEligibleTrips(@NotNull Origin2 source);

    void logOpalClosureEligible();

    void logDisruptionBannerTrackworkDisplayed();

    void logLanteRoSignedOutSignIn();

    /**
     * The duration is passed as text, not as a number.
     */
    void logDepbTripSaved(@NotNull String cpcOrderDuration);

    void logResEvent3550(@Nullable String value);

    void logLozengeTpDetails();

    void logStep1DropoffCancel(@NotNull HomeActivityType tab_name);

    void logRegistrationEmailExists();

    void logRenreToFailSignInError();

    /**
     * Both terminal names may be null here, unlike logStaticMaps and logAccountStatus, where both are required.
     */
    void sendEventDirect(@Nullable String start_terminal_name, @Nullable String end_terminal_name);

    void logResEventFor3370And3523(@Nullable String bottom_sheet_name);

    void logLanteRoForcedSignOutCtp();

    void logLanteRoClosureStart();

    void logResEventFor3382And3515(int value, @Nullable String name);

    void logBookableJourney(int result_count);

    void logEmailVerificationResendCode();

    void logReimbursementStep1Proceed(boolean ascending);

    void logRenreToRedirect();

    void logTabWalkTapped();

    void logLanteRoSignedOutTapped();

    void logCarouselRetrieveOpalCards(int trip_leg_count);

    void logRenreToFailMarketing();

    /**
     * The operator id is required here, in logLanteRoLinkTapped, and for logDepbViewResultsNoDirectService's to_operator_id.
     */
    void logEventWithStatusOther(@NotNull String operator_id);

    void logViewActivitySuccessUnregistered();

    void logStep1SuccessSelectCtp(@NotNull HomeActivityType tab_name);

    void logCarouselRetrieveCtpCards(int charCount);

    void logTwoAccountInfoSignIn();

    void logAddFromTripSearch(@NotNull Origin2 source);

    void logRouteFilterSelected();

    void logLearnMoreDiscontinue(@NotNull Origin2 source);

    void logResEvent3460And3394(@Nullable String flow_name);

    void logSmartEditPreferences();

    void logResEvent3485And3429And3526(int amount);

    void logRenreToFailUserCall();

    void logResEvent3458And3412And3514(@Nullable String trip_id);

    void logRenreToIncorrectSignup();

    void logJustBlockedSuccessHelp();

    void logTabDriveTapped();

    void logDropoffAddCardModal();

    void logResEvent3460And3432(@Nullable String origin_terminal_name);

    void logPresetupDiscontinueAddNew(@NotNull Origin2 source);

    void logOpalSignedOutTileRegister();

    void logLostPropertyTileTapped();

    void logViewOpalActivity();

    void logJustBlockedUnsuccessfulHelp();

    void logViewFaqMoreTab();

    void logPreferencesScreenAlert();

    void logBlockAndTransferUnsuccessful();

    void logPasswordToggleTapped();

    void logViewNotificationsFromDrawer(@NotNull String value);

    void logCovidEmpty();

    void logRenreToCancelTc();

    void logResEvent3471And3413(@Nullable String bottom_sheet_name);

    void logRouteDirectTapped();

    void logRenreToFailDuplicateMore();

    void logPlannerTrackwork();

    void logResEvent3458And3355And3513(@Nullable String center_id);

    void logJustBlockedUnsuccessful();

    void logTpInfoTapped();

    /**
     * The receipt code may be null; logEventSuccess requires its CPC string.
     */
    void logResEvent3470And3411(@Nullable String cpcReceiptCode);

    void logMaybeLaterCtp();

    void logRegisteredCardSuspended();

    void logCovidNotifications();

    void logNoNewEligibleOk(@NotNull Origin2 source);

    void logDepbKnownModes(@NotNull String name);

    void logRegisteredPayDebtSuccess();

    void logBlockAndTransferSuccessHelp();

    void logEventServerError(@NotNull String value);

    void logCardTypeOpalCarousel();

    void logOpalFaresConcession();

    void logEmailVerificationFailure();

    /**
     * The purchased product is required here, unlike logResEvent3472And3413.
     */
    void logDepbViewResultsPlanner(@NotNull String purchased_product);

    void logDisruptionBannerDelayDetails();

    void logRenreToSignInCardActivity();

    void logRegisteredNoActivity();

    void logStep1Of2ProceedSetup(@NotNull Origin2 source);

    void logDepbViewResults(@NotNull String trip_id);

    void logEnterDetailsEnteredNext();

    void logAddCardStart(@NotNull HomeActivityType tabname);

    void logJustBlockedSuccessCard();

    void logOpalSignedInTappedMore();

    void logRegisteredPayDebtFailure();

    void logOptionsModifiedPublicTransport();

    void logTurnOnPermissionSuccess();

    void logStep1DropoffExit(@NotNull HomeActivityType tab_name);

    void logPresetupDiscontinue(@NotNull Origin2 source);

    void logLanteRoSignedInTapped();

    void logEventSuccess(@NotNull String cpc1);

    /**
     * Both terminal names are required; sendEventDirect takes the same pair as nullable.
     */
    void logStaticMaps(@NotNull String start_terminal_name, @NotNull String end_terminal_name);

    void logCardTypeCtpCarousel();

    void logReimbursementProceed(boolean value);

    void logReimbursementSubmittedFailed(boolean value);

    void logStartOpalClosure();

    void logStep1Of2Declined(@NotNull Origin2 source);

    void logEmailVerificationSuccess();

    void logViewActivityRegistered();

    void logInitialSetupProceed();

    void logPreferencesSmartDeleted();

    void logAllModes();

    void logPresetupLearnMore(@NotNull Origin2 source);

    void logFeedbackReCaptchaError();

    void logCardTimeOutHome();

    /**
     * The destination terminal name must not be null.
     */
    void logEventBadRequest(@NotNull String destination_terminal_name);

    void logRegistrationCancel();

    void logNoNewEligibleGoPreferences(@NotNull Origin2 origin);

    void logPreferencesSmartUpdated();

    void logDepbSearchFrom(@NotNull String terminal_type);

    void logDiscardProgressCtp();

    void logRenreToFailDuplicateAccount();

    void logResEvent3483And3418And3520(int count);

    void logDepbFindOutMore();

    /**
     * The customer service number may be null here but is required in logCtpTripVerificationUnsuccessful.
     */
    void logResEvent3463(@Nullable String customer_service_number);

    void logRegisteredWaitTravelHistory();

    void logReimbursementStep1Cancelled(boolean success);

    void logReimbursementStep2Proceed(boolean value);

    /**
     * Neither the name nor the map may be null; map values may be of any type.
     */
    void logAnalyticsEvent(@NotNull String eventName, @NotNull Map<String, ? extends Object> eventExtras);

    /**
     * A hidden card is shown again in the card list; label tells registered from unregistered cards.
     */
    default void trackCardShown(@NotNull String label) {
        logAnalyticsEvent("card_shown", java.util.Collections.singletonMap("label", label));
    }

    /**
     * A card is hidden from the card list; label as for trackCardShown.
     */
    default void trackCardHidden(@NotNull String label) {
        logAnalyticsEvent("card_hidden", java.util.Collections.singletonMap("label", label));
    }

    /** Transport modes picked for a new smart notification; label is the modes' analytics tag. */
    default void trackTransportModes(@NotNull String label) {
        logAnalyticsEvent("smart_notification_modes", java.util.Collections.singletonMap("label", label));
    }

    /** Transport modes picked for a new travel notification; label is the modes' analytics tag. */
    default void trackModesSelected(@NotNull String label) {
        logAnalyticsEvent("notification_modes", java.util.Collections.singletonMap("label", label));
    }

    /** Analytics event "notification_shown". */
    default void logNotificationShown() {
        logAnalyticsEvent("notification_shown", java.util.Collections.emptyMap());
    }
    /** Analytics event "add_card_selected". */
    default void trackAddCardSelected() {
        logAnalyticsEvent("add_card_selected", java.util.Collections.emptyMap());
    }
    /** Analytics event "back_clicked". */
    default void trackBackClicked() {
        logAnalyticsEvent("back_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "banner_dismiss". */
    default void trackBannerDismiss() {
        logAnalyticsEvent("banner_dismiss", java.util.Collections.emptyMap());
    }
    /** Analytics event "card_linked". */
    default void trackCardLinked() {
        logAnalyticsEvent("card_linked", java.util.Collections.emptyMap());
    }
    /** Analytics event "close_clicked". */
    default void trackCloseClicked() {
        logAnalyticsEvent("close_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "continue_tapped". */
    default void trackContinueTapped() {
        logAnalyticsEvent("continue_tapped", java.util.Collections.emptyMap());
    }
    /** Analytics event "departure_banner_details_clicked". */
    default void trackDepartureBannerDetailsClicked() {
        logAnalyticsEvent("departure_banner_details_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "departure_banner_search_clicked". */
    default void trackDepartureBannerSearchClicked() {
        logAnalyticsEvent("departure_banner_search_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "go_to_sign_in". */
    default void trackGoToSignIn() {
        logAnalyticsEvent("go_to_sign_in", java.util.Collections.emptyMap());
    }
    /** Analytics event "location_banner_search_clicked". */
    default void trackLocationBannerSearchClicked() {
        logAnalyticsEvent("location_banner_search_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "message_shown". */
    default void trackMessageShown() {
        logAnalyticsEvent("message_shown", java.util.Collections.emptyMap());
    }
    /** Analytics event "notification_banner_details_clicked". */
    default void trackNotificationBannerDetailsClicked() {
        logAnalyticsEvent("notification_banner_details_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "notification_banner_search_clicked". */
    default void trackNotificationBannerSearchClicked() {
        logAnalyticsEvent("notification_banner_search_clicked", java.util.Collections.emptyMap());
    }
    /** Analytics event "permissions_confirmed". */
    default void trackPermissionsConfirmed() {
        logAnalyticsEvent("permissions_confirmed", java.util.Collections.emptyMap());
    }
    /** Analytics event "refresh". */
    default void trackRefresh() {
        logAnalyticsEvent("refresh", java.util.Collections.emptyMap());
    }
    /** Analytics event "register_tapped". */
    default void trackRegisterTapped() {
        logAnalyticsEvent("register_tapped", java.util.Collections.emptyMap());
    }
    /** Analytics event "registration_card_details". */
    default void trackRegistrationCardDetails() {
        logAnalyticsEvent("registration_card_details", java.util.Collections.emptyMap());
    }
    /** Analytics event "registration_opal_question". */
    default void trackRegistrationOpalQuestion() {
        logAnalyticsEvent("registration_opal_question", java.util.Collections.emptyMap());
    }
    /** Analytics event "reload". */
    default void trackReload() {
        logAnalyticsEvent("reload", java.util.Collections.emptyMap());
    }
    /** Analytics event "reset". */
    default void trackReset() {
        logAnalyticsEvent("reset", java.util.Collections.emptyMap());
    }
    /** Analytics event "save_card_selected". */
    default void trackSaveCardSelected() {
        logAnalyticsEvent("save_card_selected", java.util.Collections.emptyMap());
    }
    /** Analytics event "screen_view". */
    default void trackScreenView() {
        logAnalyticsEvent("screen_view", java.util.Collections.emptyMap());
    }
    /** Analytics event "sign_in". */
    default void trackSignIn() {
        logAnalyticsEvent("sign_in", java.util.Collections.emptyMap());
    }
    /** Analytics event "sign_in_tapped". */
    default void trackSignInTapped() {
        logAnalyticsEvent("sign_in_tapped", java.util.Collections.emptyMap());
    }
    /** Analytics event "snsw_internal_error". */
    default void trackSnswInternalError() {
        logAnalyticsEvent("snsw_internal_error", java.util.Collections.emptyMap());
    }
    /** Analytics event "snsw_session_error". */
    default void trackSnswSessionError() {
        logAnalyticsEvent("snsw_session_error", java.util.Collections.emptyMap());
    }
    /** Analytics event "primary" with the given label. */
    default void logPrimary(@Nullable String label) {
        logAnalyticsEvent("primary", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "secondary" with the given label. */
    default void logSecondary(@Nullable String label) {
        logAnalyticsEvent("secondary", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "banner_tapped" with the given label. */
    default void trackBannerTapped(@Nullable String label) {
        logAnalyticsEvent("banner_tapped", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "elme_lin_saved" with the given label. */
    default void trackElmeLinSaved(@Nullable String label) {
        logAnalyticsEvent("elme_lin_saved", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "notification_prompt" with the given label. */
    default void trackNotificationPrompt(@Nullable String label) {
        logAnalyticsEvent("notification_prompt", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "search_event" with the given label. */
    default void trackSearchEvent(@Nullable String label) {
        logAnalyticsEvent("search_event", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "dismiss_event" with the given label. */
    default void trackDismissEvent(@Nullable String label) {
        logAnalyticsEvent("dismiss_event", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }
    /** Analytics event "add_card_tapped"; the label is the home screen type it came from. */
    default void trackAddCardTapped(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("add_card_tapped", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event "home_tab"; the label is the home screen type it came from. */
    default void trackHomeTab(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("home_tab", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event "lante_ro_selected"; the label is the home screen type it came from. */
    default void trackLanteRoSelected(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("lante_ro_selected", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event "link_card_option_five"; the label is the home screen type it came from. */
    default void trackLinkCardOptionFive(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("link_card_option_five", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event "link_card_option_four"; the label is the home screen type it came from. */
    default void trackLinkCardOptionFour(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("link_card_option_four", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event "reimbursement_opened"; the label tells registered from unregistered customers. */
    default void trackEvent(boolean registered) {
        logAnalyticsEvent("reimbursement_opened", java.util.Collections.singletonMap("label", registered ? "registered" : "unregistered"));
    }
    /** Analytics event with the given name and no extras. */
    default void trackEvent(@NotNull String eventName) {
        logAnalyticsEvent(eventName, java.util.Collections.emptyMap());
    }
    /** Analytics event "cpc_account_benefits" labelled "close_tapped": the benefits sheet's close button. */
    default void trackScreenClosed() {
        logAnalyticsEvent("cpc_account_benefits", java.util.Collections.singletonMap("label", "close_tapped"));
    }
    /** Analytics event "link_card_benefits_closed"; the label is the home screen type the link-card flow came from. */
    default void trackLinkCard(@NotNull app.di8.HomeActivityType type) {
        logAnalyticsEvent("link_card_benefits_closed", java.util.Collections.singletonMap("label", type.name()));
    }
    /** Analytics event with the given name and extras. */
    default void trackEvent(@NotNull String eventName, @NotNull Map<String, String> extras) {
        logAnalyticsEvent(eventName, extras);
    }
    /** Analytics event "cpc_registration" labelled "signup_success": the Opal Connect sign-up was confirmed. */
    default void trackSignUpSuccess() {
        logAnalyticsEvent("cpc_registration", java.util.Collections.singletonMap("label", "signup_success"));
    }
    /** The user is sent on to a home tab after linking a card; tracked as that home tab. */
    default void navigateTo(@NotNull app.di8.HomeActivityType type) {
        trackHomeTab(type);
    }
    /** Analytics event "disclosure_dismissed" with the location permissions held when it closed. */
    default void trackDisclosureDismissed(boolean fineLocation, boolean allLocation) {
        java.util.Map<String, Boolean> extras = new java.util.HashMap<>();
        extras.put("fine_location", fineLocation);
        extras.put("all_location", allLocation);
        logAnalyticsEvent("disclosure_dismissed", extras);
    }
    /** Analytics event "trip_saved"; the label is the search type of the saved trip. */
    default void trackTripSaved(@Nullable Object searchType) {
        logAnalyticsEvent("trip_saved", java.util.Collections.singletonMap("label", String.valueOf(searchType)));
    }

    /** A feedback case was sent; summary lists the filled sections, mode is the feedback mode's label. */
    default void trackFeedbackSent(@NotNull String summary, @NotNull String mode) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("label", summary);
        extras.put("mode", mode);
        logAnalyticsEvent("feedback_sent", extras);
    }

    /** Saving a smart notification subscription failed. */
    default void trackSubscriptionError() {
        logAnalyticsEvent("smart_notification_error", java.util.Collections.emptyMap());
    }

    /** A scanned card shows a trip that started long ago and still waits for its tap-off. */
    default void trackTapOffOverdue() {
        logAnalyticsEvent("card_scan_tap_off_overdue", java.util.Collections.emptyMap());
    }

    /** A card scan result was shown; label says whether it matched and whether the card is enabled. */
    default void trackScanResult(@NotNull String label) {
        logAnalyticsEvent("card_scan_result", java.util.Collections.singletonMap("label", label));
    }

    /** A card was added to the account. */
    default void trackAddCardSuccess() {
        logAnalyticsEvent("add_card_success", java.util.Collections.emptyMap());
    }

    /** Adding a card to the account failed. */
    default void trackAddCardFailure() {
        logAnalyticsEvent("add_card_failure", java.util.Collections.emptyMap());
    }

    /** A card's concession details were updated; label is the entitlement type. */
    default void trackUpdateCardSuccess(@NotNull String label) {
        logAnalyticsEvent("update_card_success", java.util.Collections.singletonMap("label", label));
    }

    /** Updating a card's concession details failed; label is the entitlement type. */
    default void trackUpdateCardFailure(@NotNull String label, @NotNull String error) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("label", label);
        extras.put("error", error);
        logAnalyticsEvent("update_card_failure", extras);
    }

    /** A card's recent transfers show it as blocked. */
    default void trackCardBlocked() {
        logAnalyticsEvent("card_blocked", java.util.Collections.emptyMap());
    }

    /** The card carousel showed its prompt for the selected card. */
    default void trackCarouselPrompt() {
        logAnalyticsEvent("card_carousel_prompt", java.util.Collections.emptyMap());
    }

    /** On the feedback mode screen, the Opal service was chosen. */
    default void trackOpalServiceSelected() {
        logAnalyticsEvent("feedback_opal_service_selected", java.util.Collections.emptyMap());
    }

    /** The auto top-up prompt was shown on a card's details. */
    default void trackPromptShown() {
        logAnalyticsEvent("auto_top_up_prompt_shown", java.util.Collections.emptyMap());
    }

    /** The card carousel's link button was tapped: the open prompt is left. */
    default void trackCancel() {
        logAnalyticsEvent("card_carousel_cancel", java.util.Collections.emptyMap());
    }

    /** A card carousel action was tapped while the sheet was expanded; label names the action. */
    default void trackExpandedClick(@NotNull String label) {
        logAnalyticsEvent("card_carousel_expanded_click", java.util.Collections.singletonMap("label", label));
    }

    /** A card carousel action was tapped; label names the action. */
    default void trackClick(@NotNull String label) {
        logAnalyticsEvent("card_carousel_click", java.util.Collections.singletonMap("label", label));
    }

    /** The scan result screen asked about the scanned card's trip. */
    default void trackTripPrompt() {
        logAnalyticsEvent("card_scan_trip_prompt", java.util.Collections.emptyMap());
    }

    /** A concession entitlement type was picked while adding a card; label is the type's name. */
    default void trackEntitlementType(@NotNull String label) {
        logAnalyticsEvent("entitlement_type", java.util.Collections.singletonMap("label", label));
    }

    /** Saving a new smart notification failed; label is the transport mode's analytics tag. */
    default void track(@NotNull String label) {
        logAnalyticsEvent("smart_notification_add_failed", java.util.Collections.singletonMap("label", label));
    }

    /** Sign-in was opened from the home screen while no card number was stored. */
    default void onLorvaRioNumberMissing() {
        logAnalyticsEvent("home_sign_in_without_card_number", java.util.Collections.emptyMap());
    }

    /** Sign-in was opened from the home screen with a stored card number. */
    default void onLorvaRioNumberPresent() {
        logAnalyticsEvent("home_sign_in_with_card_number", java.util.Collections.emptyMap());
    }

    /** The card selection screen finished loading the account's existing cards. */
    default void trackExistingCardsLoaded() {
        logAnalyticsEvent("existing_cards_loaded", java.util.Collections.emptyMap());
    }

    /** Reset password was chosen from the sign-in prompt on the main screen. */
    default void trackResetPassword() {
        logAnalyticsEvent("reset_password", java.util.Collections.emptyMap());
    }

    /** The global message screen was closed with its close button. */
    default void trackCloseTapped() {
        logAnalyticsEvent("global_message_close", java.util.Collections.emptyMap());
    }

    /** A global message action was tapped; label is the action's title. */
    default void trackPrimaryActionTapped(@Nullable String label) {
        logAnalyticsEvent("global_message_primary_action", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }

    default void trackSecondaryActionTapped(@Nullable String label) {
        logAnalyticsEvent("global_message_secondary_action", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }

    default void trackTertiaryActionTapped(@Nullable String label) {
        logAnalyticsEvent("global_message_tertiary_action", java.util.Collections.singletonMap("label", String.valueOf(label)));
    }

    /** The subscription list opened with no active smart notifications. */
    default void trackNoActiveSubscriptions() {
        logAnalyticsEvent("smart_notification_list", java.util.Collections.singletonMap("label", "none_active"));
    }

    /** The subscription list opened with active smart notifications. */
    default void trackActiveSubscriptions() {
        logAnalyticsEvent("smart_notification_list", java.util.Collections.singletonMap("label", "active"));
    }

    /** The supported modes screen opened from the given origin. */
    default void trackSupportedModesOpened(@NotNull Origin2 origin) {
        logAnalyticsEvent("smart_notification_modes_opened", java.util.Collections.singletonMap("label", origin.name()));
    }

    /** A trip was picked for a smart notification that already exists. */
    default void trackExistingSubscription() {
        logAnalyticsEvent("smart_notification_trip", java.util.Collections.singletonMap("label", "existing"));
    }

    /** The smart notification flow was opened from the given origin. */
    default void trackOrigin(@NotNull Origin2 origin) {
        logAnalyticsEvent("smart_notification_flow_opened", java.util.Collections.singletonMap("label", origin.name()));
    }

    /** A new smart notification was saved; label is the transport mode's analytics tag. */
    default void trackEnabledFromSettings(@NotNull String label) {
        logAnalyticsEvent("smart_notification_added", java.util.Collections.singletonMap("label", label));
    }

    /** Adding a travel notification was started from the given screen. */
    default void trackAddNotification(@NotNull Origin2 source) {
        logAnalyticsEvent("notification_add", java.util.Collections.singletonMap("label", source.name()));
    }

    /** The travel notifications contextual modal was opened from the given screen. */
    default void trackContextualModalOpened(@NotNull Origin2 source) {
        logAnalyticsEvent("notification_modal_opened", java.util.Collections.singletonMap("label", source.name()));
    }

    /** The user asked to load a list again after it failed (retry or pull to refresh). */
    default void onRetry() {
        logAnalyticsEvent("retry", java.util.Collections.emptyMap());
    }

    /** Starting trip tracking timed out and the user asked to try again. */
    default void trackRetry() {
        logAnalyticsEvent("tracking_retry", java.util.Collections.emptyMap());
    }

    /** A trip was picked for a new smart notification. */
    default void trackNewSubscription() {
        logAnalyticsEvent("smart_notification_trip", java.util.Collections.singletonMap("label", "new"));
    }

    /** A trip was picked for a travel notification. */
    default void trackTripSelected() {
        logAnalyticsEvent("notification_trip_selected", java.util.Collections.emptyMap());
    }

    /** A link in a notification's details was opened. */
    default void trackOpenUrl() {
        logAnalyticsEvent("notification_details_url", java.util.Collections.emptyMap());
    }

    /** The trip of a notification was opened from its details; label is the notification type. */
    default void trackViewTrip(@NotNull String label) {
        logAnalyticsEvent("notification_details_trip", java.util.Collections.singletonMap("label", label));
    }

    void logLozengeTpResults();

    void logAddedNewGoPreferences(@NotNull Origin2 source);

    void logCtpTripVerificationAttempts(@NotNull String device_manufacturer);

    void logRegisteredCardBlocked();

    void logLozengeDepbDetails();

    void logSetupProcessingNoEligible(@NotNull Origin2 source);

    void logGalreTorAction(@NotNull String value);

    void logStopSearchDepbBus();

    void logFeedbackReCaptchaSuccessful();

    void logOpalClosureUnsure();

    void logTermsLinkTapped();

    void logCarouselAddCardLink();

    void logSetupTripSelectionDisplayedAddNew(@NotNull Origin2 source);

    void logResEvent3483And3418And3521(int charCount);

    void logBlockAndTransferUnsuccessfulCard();

    void logSetupTripSubmissionFailedAddNew(@NotNull Origin2 source);

    void logDirectServicesTrackwork();

    void logChangeRouteSelected();

    void logBlockAndTransferSuccessCard();

    void logDisruptionBannerDisplayed();

    void logSetupProcessingNoNewEligible(@NotNull Origin2 origin);

    void logElmeLinDisabled(@NotNull String digit_entered);

    void logRenreToAcceptTc();

    void logLozengeDepbResults();

    void logDepbInfoTapped();

    void logRenreToTapped();

    void logDisruptionBannerDelayDisplayed();

    void logAddFromOpalActivity(@NotNull Origin2 source);

    void logLanteRoSignedInSignOut();

    void logOpalSignedInSignOut();

    void logReimbursementSubmittedSuccess(boolean newValue);

    void logTpFindOutMore();

    void logTwoAccountInfo();

    void logDisruptionBannerTrackworkDetails();

    void logReimbursementAlreadySubmitted(boolean signup);

    void logResEvent3481And3425(@Nullable String origin_terminal_name);

    void logResEvent3458And3355And3512(@Nullable String cause_type);

    void logPlannerDelay();

    void logRenreToCancelTcMore();

    void logGalriNiaAddedFailure(@NotNull String value);

    void logRegistrationSignInEmail();

    void logCtpTripVerificationUnsuccessful(@NotNull String customer_service_number);

    /**
     * Takes a GroupSizeBucket rather than a raw count.
     */
    void logDepbSavedTrips(@NotNull GroupSizeBucket group_size);

    void logFareAdjRefundsLoggedIn();

    void logRenreToFailMarketingMore();

    void logStep3SuccessSaveCard(@NotNull HomeActivityType previous_tab);

    void logLearnMoreDisplayed(@NotNull Origin2 source);

    void logWeeklyTravelRewardTapped();

    void logDepbViewResultsNoDirectService(@NotNull String to_operator_id);

    void logRouteEasyTapped();

    void logOpalSignedInCardManagement();

    void logSetupTripSelectionDisplayed(@NotNull Origin2 origin);

    void logDirectServicesDelayed();

    void logSetupTripSubmissionSuccessAddNew(@NotNull Origin2 origin);

    void logOpalSignedOutSignIn();

    void logPlanTripFromDetails(@NotNull String value);

    void logOpalSignedInProfileBilling();

    void logViewCtpActivity();

    void logOpalClosureIneligible();

    void logSetUpNowDisplayed(@NotNull Origin2 origin);

    /**
     * The QR code string may be null.
     */
    void logResEvent3481And3427(@Nullable String qr_code_string);

    void logEventNetworkError(@NotNull String value);

    void logOpalSignedOutTapped();

    void logFareAdjRefundsNotLoggedIn();

    void logFeedbackReCaptchaBelowThreshold();

    void logForgotPasswordTapped();

    void logSetUpNowCtp();

    void logTripAlreadyExistAlert();

    void logRenreToAcceptTcMore();

    void logGalriNiaManual(@NotNull String value);

    void logPlannerDirectService();

    void logLanteRoForcedSignOutMore();

    void logResEvent3461(@Nullable String value);

    void logTripPlannerSetLocationsFirst(@NotNull String destination_id);

    void logNotificationsBellTapped();

    void logRenreToFailSignInErrorCtp();

    void logResEvent3464(@Nullable String value);

    void logResEvent3485And3429And3522(int value);

    void logNotificationsMoreTapped();

    void logLearnMoreModalLearnMore(@NotNull Origin2 origin);

    void logRenreToFailUserCallMore();

    void logDepbReverseTrip(@NotNull String value);

    void logStep1Of2DeclinedAddNew(@NotNull Origin2 origin);

    void logResEvent3452And3376();

    void logElmeLinEdited(@NotNull String value, boolean enabled);

    void logResEvent3453And3378();

    void logResEvent3475And3533();

    void logResEvent3479And3537();

    void logResEvent3484And3372And3521();

    void logSetupTripSubmissionFailed(@NotNull Origin2 origin);

    void logResEvent3485And3429And3525(int position);

    void logResEvent3455And3380();

    void logResEvent3479And3539();

    void logDepbSearchTo(@NotNull String product_group_name);

    void logResEvent3450And3368();

    /**
     * Two independent flags, both required.
     */
    void logLocationPermissions(boolean arrived, boolean cursorNotFound);

    void logResEvent3459And3491();

    void logLanteRoLinkTapped(@NotNull String operator_id);

    void logResEvent3595And3420();

    void logResEvent3473And3413();

    void logResEvent3466And3435();

    void logResEvent3489And3441();

    /**
     * The error message is required, as in logElmeLinEnabled.
     */
    void logDepbViewResultsLoadMore(@NotNull String error_message);

    void logResEvent3489And3442();

    void logResEvent3484And3372And3520();

    void logResEvent3455And3379();

    void logSetupTripSelectionSmartUpdated(@NotNull Origin2 origin);

    void logDepbSearchUnfulfilled(@NotNull String value);

    void logGalriNiaAddedSuccess(@NotNull String value);

    void logResEvent3477And3407();

    void logAddedNewDoneTapped(@NotNull Origin2 source);

    void logResEvent3450And3367();

    void logPresetupProceed(@NotNull Origin2 source);

    void logResEvent3466And3436();

    void logResEvent3444And3428And3511();

    void logStep1Of2ProceedAddNew(@NotNull Origin2 origin);

    void logResEvent3444And3428And3510();

    void logResEvent3465And3493();

    void logResEvent3466And3434();

    void logResEvent3446And3358And3517();

    void logResEvent3452And3377();

    void logResEvent3490And3430And3527();

    void logResEvent3446And3358And3518();

    void logSetupTripSelectionInfoMissing(@NotNull Origin2 source);

    void logResEvent3487And3540();

    void logSetupTripSubmissionSuccess(@NotNull Origin2 origin);

    void logResEvent3474And3414();

    void logViewNotificationsFromPush(@NotNull String value);

    void logResEvent3452And3373();

    /**
     * Both strings may be null.
     */
    void logResEvent3470And3410(@Nullable String first, @Nullable String second);

    void logResEvent3457(@Nullable String service_type, @Nullable String service_name);

    void logResEvent3451And3371();

    void logResEvent3479And3538();

    void logResEvent3490And3431And3496();

    void logResEvent3475And3532();

    /**
     * The amount is an int; the terminal name may be null.
     */
    void logResEventFor3382And3516(int leave_amount, @Nullable String terminal_name);

    void logSetupProcessingEligibleTripsAddNew(@NotNull Origin2 origin);

    void logResEvent3446And3430And3519();

    void logResEvent3490And3430And3528();

    void logResEventFor3370And3524(@Nullable String value);

    void logResEvent3458And3392();

    void logAccountStatus(@NotNull String start_terminal, @NotNull String end_terminal);

    void logResEvent3468And3417();

    void logResEvent3459And3492();

    void logResEvent3466And3437();

    void logResEvent3447And3351And3499();

    void logResEvent3595And3421();

    void logResEvent3470And3408();

    void logResEvent3449And3359();

    void logResEvent3455And3381();

    void logResEvent3470And3409();

    void logResEvent3452And3374();

    void logResEvent3480And3422();

    void logResEvent3452And3375();

    void logResEvent3450And3369();

    void logResEvent3482And3426();

    void logOperatorBook(@NotNull String screen_name, boolean result);

    /** The contactless card account status panel showed a suspended account. */
    default void trackSuspended() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "suspended"));
    }

    /** A reactivation left the contactless card account suspended. */
    default void trackReactivationSuspended() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "reactivation_suspended"));
    }

    /** The contactless card account status panel showed a closed account. */
    default void trackClosed() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "closed"));
    }

    /** A reactivation found the contactless card account closed. */
    default void trackReactivationClosed() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "reactivation_closed"));
    }

    /** The contactless card account is active, so no status panel is shown. */
    default void trackActive() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "active"));
    }

    /** The contactless card account was reactivated. */
    default void trackReactivationSuccessful() {
        logAnalyticsEvent("cpc_account_status", java.util.Collections.singletonMap("label", "reactivation_successful"));
    }

    /** The trip summary of a cycling trip was shown. */
    default void trackCycleTrip() {
        logAnalyticsEvent("trip_planner_cycle_trip", java.util.Collections.emptyMap());
    }

    /** A saved trip was moved to a new place in the saved-trips list. */
    default void trackTripMoved() {
        logAnalyticsEvent("saved_trip_moved", java.util.Collections.emptyMap());
    }

    /** The more-info screen of a submitted contactless card reimbursement was opened. */
    default void markMoreInfoViewed(boolean trackMobileMoment) {
        logAnalyticsEvent("cpc_reimbursement_more_info", java.util.Collections.singletonMap("mobile_moment", trackMobileMoment));
    }

    /** The contactless card registration failed on an internal state of the sign-in flow. */
    default void trackInternalStateError() {
        logAnalyticsEvent("cpc_registration_error", java.util.Collections.singletonMap("label", "internal_state"));
    }

    /** The contactless card registration failed because the sign-in session was not valid. */
    default void trackSessionError() {
        logAnalyticsEvent("cpc_registration_error", java.util.Collections.singletonMap("label", "session"));
    }

    /** A contactless card was linked to the account at the end of the registration sign-in. */
    default void onCardLinked() {
        logAnalyticsEvent("cpc_registration", java.util.Collections.singletonMap("label", "card_linked"));
    }

    /** Save was tapped on the change-password form and the form was valid. */
    default void trackSaveClicked() {
        logAnalyticsEvent("change_password", java.util.Collections.singletonMap("label", "save"));
    }

    /** The registration personal details were complete and submitted. */
    default void trackPersonalDetailsSubmitted() {
        logAnalyticsEvent("registration", java.util.Collections.singletonMap("label", "personal_details_submitted"));
    }

    /** Signing in to the contactless card account succeeded. */
    default void trackSignInSuccess() {
        logAnalyticsEvent("cpc_sign_in", java.util.Collections.singletonMap("label", "success"));
    }

    /** Low balance notifications were turned on for the first time on this device. */
    default void trackFirstLowBalanceNotificationEnabled() {
        logAnalyticsEvent("low_balance_notification", java.util.Collections.singletonMap("label", "first_enabled"));
    }

    /** Low balance notifications were turned on for a card of the given type. */
    default void reportLowBalanceNotificationEnabled(@NotNull String cardType) {
        logAnalyticsEvent("low_balance_notification_enabled", java.util.Collections.singletonMap("label", cardType));
    }

    /** Low balance notifications were turned off for a card of the given type. */
    default void reportLowBalanceNotificationDisabled(@NotNull String cardType) {
        logAnalyticsEvent("low_balance_notification_disabled", java.util.Collections.singletonMap("label", cardType));
    }

    /** The account check ran from the More tab. */
    default void trackAccountUserCheck() {
        logAnalyticsEvent("cpc_user_check", java.util.Collections.singletonMap("label", "account"));
    }

    /** The account check ran from the contactless card history. */
    default void trackCpcHistoryUserCheck() {
        logAnalyticsEvent("cpc_user_check", java.util.Collections.singletonMap("label", "history"));
    }

    /** The contactless card login screen was opened from the account check. */
    default void trackDraraNixOpened() {
        logAnalyticsEvent("cpc_user_check_result", java.util.Collections.singletonMap("label", "login"));
    }

    /** The contactless card account sign-in splash was opened from the account check. */
    default void trackLanteRoSigninSplashOpened() {
        logAnalyticsEvent("cpc_user_check_result", java.util.Collections.singletonMap("label", "sign_in_splash"));
    }

    /** The contactless card history was opened from the account check. */
    default void trackCpcTransactionsHistoryOpened() {
        logAnalyticsEvent("cpc_user_check_result", java.util.Collections.singletonMap("label", "history"));
    }

    /** The contactless card account screen was opened from the account check. */
    default void trackLanteRoAccountOpened() {
        logAnalyticsEvent("cpc_user_check_result", java.util.Collections.singletonMap("label", "account"));
    }

    /** The register button of the contactless card benefits sheet was tapped. */
    default void trackScreen() {
        logAnalyticsEvent("cpc_account_benefits", java.util.Collections.singletonMap("label", "register_tapped"));
    }

    /** A sheet or modal was dismissed without a choice. */
    default void trackDismissed() {
        logAnalyticsEvent("sheet_dismissed", java.util.Collections.emptyMap());
    }

    /** A contactless card's travel token was enrolled; label is the transport mode's analytics tag. */
    default void trackEnrolmentSuccess(@NotNull String label) {
        logAnalyticsEvent("cpc_enrolment_success", java.util.Collections.singletonMap("label", label));
    }

    /** Enrolling a contactless card's travel token gave no enrolment; label is the transport mode's analytics tag. */
    default void trackEnrolmentFailure(@NotNull String label) {
        logAnalyticsEvent("cpc_enrolment_failure", java.util.Collections.singletonMap("label", label));
    }

    /** On the no-card registration step, the retailers option was chosen. */
    default void trackRetailers() {
        logAnalyticsEvent("registration_no_card", java.util.Collections.singletonMap("label", "retailers"));
    }

    /** On the no-card registration step, the get-a-card option was chosen. */
    default void trackGetLorvaRio() {
        logAnalyticsEvent("registration_no_card", java.util.Collections.singletonMap("label", "get_card"));
    }

    /** On the no-card registration step, the explore option was chosen. */
    default void trackExploreOpal() {
        logAnalyticsEvent("registration_no_card", java.util.Collections.singletonMap("label", "explore"));
    }

    /** A screen was viewed; screenName is its untranslated title. */
    default void trackScreen(@NotNull String screenName) {
        logScreenView(screenName);
    }

    /** A button was tapped while the device was online; context names the flow, label the screen. */
    default void trackOnline(@NotNull String context, @NotNull String label) {
        logAnalyticsEvent(context, java.util.Collections.singletonMap("online", label));
    }

    /** A button was tapped while the device was offline. */
    default void trackOffline(@NotNull String context, @NotNull String label) {
        logAnalyticsEvent(context, java.util.Collections.singletonMap("offline", label));
    }

    /** Forgot password: the secret question was fetched. resultState 1 means the card was scanned. */
    default void trackForgotPasswordSuccess(int resultState) {
        logAnalyticsEvent("forgot_password_success", java.util.Collections.singletonMap("card_scanned", resultState == 1));
    }

    /** Forgot password: the secret question could not be fetched. */
    default void trackForgotPasswordFailure(int resultState) {
        logAnalyticsEvent("forgot_password_failure", java.util.Collections.singletonMap("card_scanned", resultState == 1));
    }

    /** Forgotten username: the username was sent. */
    default void trackUsernameSent(int resultState) {
        logAnalyticsEvent("forgot_username_sent", java.util.Collections.singletonMap("card_scanned", resultState == 1));
    }

    /** Forgotten username: no account holds the card. */
    default void trackUsernameNotFound(int resultState) {
        logAnalyticsEvent("forgot_username_not_found", java.util.Collections.singletonMap("card_scanned", resultState == 1));
    }

    /** Forgotten username: the request failed. */
    default void trackUsernameError(int resultState) {
        logAnalyticsEvent("forgot_username_error", java.util.Collections.singletonMap("card_scanned", resultState == 1));
    }

    /** Contactless card account sign-in: "forgot password" was tapped. */
    default void trackForgotPasswordClicked() {
        logForgotPasswordTapped();
    }

    /** The show/hide password toggle of a form was tapped. */
    default void trackPasswordVisibilityToggled() {
        logPasswordToggleTapped();
    }

    /** The start-up dialog of the home screen was closed. */
    default void trackStartupDialogClosed() {
        logAnalyticsEvent("startup_dialog_closed", java.util.Collections.emptyMap());
    }

    /** Contactless card account sign-in: the more-info link of a banner was tapped. */
    default void trackMoreInfoClicked() {
        logAnalyticsEvent("cpc_sign_in_more_info", java.util.Collections.emptyMap());
    }

    /** Analytics event with the given category, labelled with action. */
    default void logEvent(@NotNull String category, @NotNull String action) {
        logAnalyticsEvent(category, java.util.Collections.singletonMap("label", action));
    }

    /** Analytics event with the given category, labelled with action. */
    default void trackEvent(@NotNull String category, @NotNull String action) {
        logEvent(category, action);
    }

    /** Analytics event "nfc_settings_opened": the card scan screen sent the user to the NFC settings. */
    default void clearPrompt() {
        logAnalyticsEvent("nfc_settings_opened", java.util.Collections.emptyMap());
    }

    /** Analytics event "registration" with the screen the registration was started from and the outcome label. */
    default void trackRegistrationOutcome(@NotNull String startFrom, @NotNull String label) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("start_from", startFrom);
        extras.put("label", label);
        logAnalyticsEvent("registration", extras);
    }

    /** Analytics event "register_successful"; cardType is the type of the card added with the account. */
    default void trackRegisterSuccessful(@Nullable String cardType) {
        logAnalyticsEvent("register_successful", java.util.Collections.singletonMap("card_type", cardType));
    }

    /** Analytics event "register_unsuccessful" labelled "add_card": the account was made but the card was not added. */
    default void trackRegisterAddCardFailed(@Nullable String cardType) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("card_type", cardType);
        extras.put("label", "add_card");
        logAnalyticsEvent("register_unsuccessful", extras);
    }

    /** Analytics event "register_unsuccessful" labelled "sign_in": the account was made but signing in to it failed. */
    default void trackRegisterSignInFailed(@Nullable String cardType) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("card_type", cardType);
        extras.put("label", "sign_in");
        logAnalyticsEvent("register_unsuccessful", extras);
    }

    /** Analytics event "register_unsuccessful" labelled "register": the account could not be made. */
    default void trackRegisterFailed(@Nullable String cardType) {
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        extras.put("card_type", cardType);
        extras.put("label", "register");
        logAnalyticsEvent("register_unsuccessful", extras);
    }

    /** Events are handed on as they are logged and nothing is held back, so there is nothing to send here. */
    default void flush() {
    }

    /** A trip was picked for a smart notification; label is where the flow was opened from. */
    default void onTripSelected(@NotNull Origin2 origin) {
        logAnalyticsEvent("smart_notification_trip_selected", java.util.Collections.singletonMap("label", origin.name()));
    }

    /** A picked trip was unpicked again in the smart notification flow; label as for onTripSelected. */
    default void onTripDeselected(@NotNull Origin2 origin) {
        logAnalyticsEvent("smart_notification_trip_deselected", java.util.Collections.singletonMap("label", origin.name()));
    }
}
