package au.com.calvelix.travel.application.domain.models;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Enumerates named app flows, and maps each to a fixed display string. getEntries returns the
 * constants in declaration order.
 */
public enum FlowName {
    AUTH,
    REFRESH_AUTHENTICATION,
    ADDCARD,
    ACTIVATECARD,
    BPOINT,
    TRIP_PLANNER,
    TRANSFER_BALANCE,
    BLOCK_CARD,
    CARD_DETAILS,
    REGISTRATION,
    REGISTRATION_SECRET_QUESTION,
    ENTITLEMENT_ISSUERS,
    NEXT_THERE_MIGRATE,
    TOP_UP_CRASH_INVESTIGATION;

    private static final EnumEntries<FlowName> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final String displayName() {
        return switch (this) {
            case AUTH -> "Authentication";
            case REFRESH_AUTHENTICATION -> "RefreshAuthentication";
            case ADDCARD -> "AddCard";
            case ACTIVATECARD -> "ActivateCard";
            case BPOINT -> "BPoint";
            case TRIP_PLANNER -> "TripPlanner";
            case TRANSFER_BALANCE -> "TransferBalance";
            case BLOCK_CARD -> "BlockCard";
            case CARD_DETAILS -> "CardDetails";
            case REGISTRATION -> "Registration";
            // The singular constant maps to a plural string, "RegistrationSecretQuestions".
            case REGISTRATION_SECRET_QUESTION -> "RegistrationSecretQuestions";
            case ENTITLEMENT_ISSUERS -> "EntitlementIssuers";
            // This string ends in "Error" and is the same one ErrorCode.NEXT_THERE_MIGRATE_ERROR
            // returns.
            case NEXT_THERE_MIGRATE -> "NextThereMigrateError";
            case TOP_UP_CRASH_INVESTIGATION -> "TopUpCrashInvestigation";
            // Throws NoWhenBranchMatchedException if a constant is added without a matching case
            // above.
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    @NotNull
    public static EnumEntries<FlowName> getEntries() {
        return $ENTRIES;
    }
}
