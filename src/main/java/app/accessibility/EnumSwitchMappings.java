/*
 * Builds two static int arrays, indexed by enum ordinal, that turn closure-reason and
 * account-status constants into case numbers starting at 1. Any ordinal without an entry keeps the
 * array default of 0.
 */
package app.accessibility;

import cpcdata.CpcAccountClosureReason;
import status.CpcAccountStatusCode;

// Ordinal lookup tables for switches over CpcAccountClosureReason and CpcAccountStatusCode
public final class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] reasons = new int[CpcAccountClosureReason.values().length];
        // Each store is wrapped in its own catch, so a constant missing at runtime only leaves its
        // slot at 0 and the other entries are still filled.
        try {
            reasons[CpcAccountClosureReason.REVENUE_INSPECTION_NON_COMPLIANCES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reasons[CpcAccountClosureReason.BANK_REJECTION_OR_USER_OPERATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = reasons;
        int[] statuses = new int[CpcAccountStatusCode.values().length];
        try {
            // Case numbers follow the order written here, not declaration order: SUSPENDED always
            // maps to 3 wherever its ordinal falls.
            statuses[CpcAccountStatusCode.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CpcAccountStatusCode.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CpcAccountStatusCode.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CpcAccountStatusCode.EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CpcAccountStatusCode.CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statuses;
    }
}
