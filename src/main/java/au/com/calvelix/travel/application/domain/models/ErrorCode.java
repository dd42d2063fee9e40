/*
 * Enumerates the error categories the app reports, and maps each to a fixed display string through
 * displayName. getEntries exposes all constants as an EnumEntries list that is built once.
 */
package au.com.calvelix.travel.application.domain.models;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ErrorCode {

    AUTHFAILURE_INVALIDDETAILS,
    AUTHFAILURE_USERACCOUNTBLOCKED,
    AUTHFAILURE_EXPIREDPASSWORD,
    CARD_ALREADYREGISTERED,
    CARD_ALREADYADDEDTOACCOUNT,
    CARD_ALREADYLINKEDTODEVICE,
    CARD_ENTITLEMENTDETAILSREQUIRED,
    CARD_AUTH_FAILURE,
    CARD_BLOCKED,
    CARD_INVALID,
    CREDIT_CARD_INVALID_DETAILS,
    ETS_BUSINESS_FAILURE,
    ENABLE_AUTO_TOP_UP_FAILURE,
    UPDATE_BILLING_DETAILS,
    BPOINT_TRANSACTION_FAILURE,
    NETWORK,
    GENERIC,
    USERNAME_IN_USE,
    NEXT_THERE_MIGRATE_ERROR;

    /**
     * Built once from values(), so it holds the constants in declaration order.
     */
    private static final EnumEntries<ErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final String displayName() {
        // Each constant has its own case. The strings do not follow one pattern, so they cannot be
        // derived from the constant names. For example, CREDIT_CARD_INVALID_DETAILS maps to
        // "Invalid_Credit_Card_Details", with the words reordered.
        return switch (this) {
            case AUTHFAILURE_INVALIDDETAILS -> "Invalid_Details";
            case AUTHFAILURE_USERACCOUNTBLOCKED -> "User_Account_Blocked";
            case AUTHFAILURE_EXPIREDPASSWORD -> "Expired_Password";
            case CARD_ALREADYREGISTERED -> "Card_Already_Registered";
            case CARD_ALREADYADDEDTOACCOUNT -> "Card_Already_Added_To_Account";
            case CARD_ALREADYLINKEDTODEVICE -> "Card_Already_Linked_To_Device";
            case CARD_ENTITLEMENTDETAILSREQUIRED -> "Card_Entitlement_Details_Required";
            case CARD_AUTH_FAILURE -> "Card_Auth_Failure";
            case CARD_BLOCKED -> "Card_Blocked";
            case CARD_INVALID -> "Card_Invalid";
            case CREDIT_CARD_INVALID_DETAILS -> "Invalid_Credit_Card_Details";
            case ETS_BUSINESS_FAILURE -> "Ets_Business_Failure";
            case ENABLE_AUTO_TOP_UP_FAILURE -> "Enable_Auto_Top_Up_Failure";
            case UPDATE_BILLING_DETAILS -> "Update_Billing_Details";
            case BPOINT_TRANSACTION_FAILURE -> "Bpoint_Transaction_Failure";
            case NETWORK -> "Network";
            case GENERIC -> "Generic";
            case USERNAME_IN_USE -> "Username_In_Use";
            // Unlike the other names, this one has no underscores. FlowName.NEXT_THERE_MIGRATE
            // also uses this exact string.
            case NEXT_THERE_MIGRATE_ERROR -> "NextThereMigrateError";
            // Throws NoWhenBranchMatchedException if a constant is added without a matching case
            // above.
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    @NotNull
    public static EnumEntries<ErrorCode> getEntries() {
        return $ENTRIES;
    }
}
