package app.accessibility;

import app.cardstatus.BlockReason;
import app.cardstatus.CardStatus;

// Ordinal lookup tables for switches over BlockReason and CardStatus
public final class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Indexed by ordinal; a constant left at 0 matches no mapped case.
        int[] reasons = new int[BlockReason.values().length];
        // If the constant is absent at runtime, the catch leaves its slot 0 so class
        // initialization still succeeds.
        try {
            reasons[BlockReason.REVENUE_INSPECTION_NON_COMPLIANCES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            reasons[BlockReason.BANK_REJECTION_OR_USER_OPERATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = reasons;
        int[] statuses = new int[CardStatus.values().length];
        try {
            statuses[CardStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CardStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CardStatus.SUSPENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CardStatus.EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CardStatus.CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statuses;
    }
}
