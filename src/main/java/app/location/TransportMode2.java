/*
 * Lists transport modes, each with a stored code equal to its declaration position, and maps each
 * one to a numeric domain mode code. Base modes map to small numbers, for example TRAIN to 1 and
 * BUS to 3. Temporary variants use base times 1000, for example BUS_TEMPORARY gives 3000. The
 * other variants use base times 100 plus 0, 1 or 2, for example BUS_SCHOOL gives 3 times 100 plus
 * 2, which is 302.
 */
package app.location;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TransportMode2 {
    OTHER(0),
    TRAIN(1),
    TRAIN_INTERCITY(2),
    TRAIN_REGIONAL(3),
    TRAIN_TEMPORARY(4),
    BUS(5),
    BUS_REGIONAL(6),
    BUS_PRIVATE(7),
    BUS_SCHOOL(8),
    BUS_TEMPORARY(9),
    COACH_PRIVATE(10),
    COACH(11),
    COACH_TEMPORARY(12),
    LIGHT_RAIL(13),
    LIGHT_RAIL_TEMPORARY(14),
    FERRY(15),
    FERRY_NEWCASTLE(16),
    FERRY_PRIVATE(17),
    FERRY_TEMPORARY(18),
    WALKING(19),
    CYCLING(20),
    DRIVING(21),
    REMAIN_ON_BOARD(22),
    METRO(23);

    private static final EnumEntries<TransportMode2> entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * For all 24 constants this equals the ordinal, 0 to 23, yet it is stored apart from the
     * ordinal.
     */
    private final int value;

    TransportMode2(int value) {
        this.value = value;
    }

    public static final class Companion {
    }

    @NotNull
    public static EnumEntries<TransportMode2> getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Returns a domain code that differs from getValue. For example, BUS has value 5 but maps to
     * 3, and METRO has value 23 but maps to 10.
     */
    public final int mapToDomain() {
        switch (this) {
            case TRAIN:
                return 1;
            case TRAIN_INTERCITY:
                return 100;
            case TRAIN_REGIONAL:
                return 101;
            case TRAIN_TEMPORARY:
                return 1000;
            case BUS:
                return 3;
            case BUS_REGIONAL:
                return 300;
            case BUS_PRIVATE:
                return 301;
            case BUS_SCHOOL:
                return 302;
            case BUS_TEMPORARY:
                return 3000;
            case COACH_PRIVATE:
                return 500;
            case COACH:
                return 5;
            case COACH_TEMPORARY:
                return 5000;
            case LIGHT_RAIL:
                return 4;
            case LIGHT_RAIL_TEMPORARY:
                return 4000;
            case FERRY:
                return 2;
            case FERRY_NEWCASTLE:
                return 200;
            case FERRY_PRIVATE:
                return 201;
            case FERRY_TEMPORARY:
                return 2000;
            // Walking, cycling and driving map to 7, 9 and 8, which is not their declaration
            // order.
            case WALKING:
                return 7;
            case CYCLING:
                return 9;
            case DRIVING:
                return 8;
            case METRO:
                return 10;
            // Both constants map to -1, so the result cannot tell them apart or be mapped back to
            // one mode.
            case REMAIN_ON_BOARD:
            case OTHER:
                return -1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
