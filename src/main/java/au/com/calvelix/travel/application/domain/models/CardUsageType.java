/*
 * Classifies each kind of card tap. Instance predicates each test membership in a fixed set of
 * constants. Static getters return those sets as new lists that the caller can modify, built on
 * each call.
 */
package au.com.calvelix.travel.application.domain.models;

import java.util.ArrayList;
import java.util.Arrays;

public enum CardUsageType
{
    NOT_YET_USED_FOR_TRAVEL,
    START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
    CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT,
    CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT,
    START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
    MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP,
    MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS,
    END_OF_DISTANCE_BASED_JOURNEY,
    END_OF_FLAT_FARE_BASED_JOURNEY,
    AUTO_COMPLETED_JOURNEY,
    END_OF_JOURNEY_WITHOUT_ASSOCIATED_START,
    CANCELLATION_OF_PREVIOUS_START_OF_JOURNEY,
    UNSUCCESSFUL_ATTEMPT_TO_START_OR_END_JOURNEY,
    UNDEFINED_USAGE;

    /**
     * True for the same three ferry constants that getMcqFerryTypes returns.
     */
    public boolean isMcqFerry() {
        switch(this) {
            case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP:
            case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS:
            case START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL:
                return true;
            default:
                return false;
        }
    }

    public static ArrayList<CardUsageType> getMcqFerryTypes() {
        return new ArrayList<>(Arrays.asList(MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP,
                MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS,
                START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL));
    }

    /**
     * Works by exclusion: the seven listed start, continuation, ferry and failed-attempt constants
     * give false, and every other constant gives true. Any constant added to the enum later also
     * counts as a tap-off unless it is listed here.
     */
    public boolean isTapOff() {
        switch(this) {
            case START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL:
            case CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT:
            case CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT:
            case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP:
            case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS:
            case START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL:
            case UNSUCCESSFUL_ATTEMPT_TO_START_OR_END_JOURNEY:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns three constants, while isTapOff is true for seven, for example
     * AUTO_COMPLETED_JOURNEY and UNDEFINED_USAGE. A change to one does not carry over to the
     * other.
     */
    public static ArrayList<CardUsageType> getTapOffTypes() {
        return new ArrayList<>(Arrays.asList(END_OF_DISTANCE_BASED_JOURNEY,
                END_OF_FLAT_FARE_BASED_JOURNEY,
                CANCELLATION_OF_PREVIOUS_START_OF_JOURNEY));
    }

    /**
     * True only for the two continuation constants, the same pair getTapOnTransferTypes returns.
     */
    public boolean isTapOnTransfer() {
        switch(this) {
            case CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT:
            case CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT:
                return true;
            default:
                return false;
        }
    }

    public static ArrayList<CardUsageType> getTapOnTransferTypes() {
        return new ArrayList<>(Arrays.asList(CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT,
                CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT));
    }

    /**
     * True for the same three non-ferry tap-on constants that getTapOnTypes lists. Ferry starts
     * and continuations give false.
     */
    public boolean tapRequiresTapOff() {
        switch (this) {
            case START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL:
            case CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT:
            case CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT:
                return true;
            default:
                return false;
        }
    }

    public static ArrayList<CardUsageType> getTapOnTypes() {
        return new ArrayList<>(Arrays.asList(START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
                CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT,
                CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT));
    }
}
