/*
 * Adjusts a journey count according to one trip's time slot. It reports the count together with
 * whether the transfer window is open and whether the count reached 8. The time-slot constructor
 * starts from the trip's fare type. The card constructor starts from frequencyOfUse and has no
 * slot. call uses isTransferWindowOpen both to fill withinWindow and, for some slot types, to
 * decide whether to decrement.
 */
package app.tasks;

import androidx.annotation.VisibleForTesting;

import app.format.SydneyDateFormat;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.domain.models.TimeSlot;
import au.com.calvelix.travel.application.domain.models.TripKey;

import java.util.Calendar;
import java.util.concurrent.Callable;

public final class TransferCounter implements Callable {
    public final TimeSlot journey;
    public final int sequence;
    public final long time;

    public TransferCounter(TripKey tripKey, long time) {
        this.journey = tripKey.timeSlot;
        this.sequence = tripKey.fareType;
        this.time = time;
    }

    /**
     * Card-based counter: with no time slot the window is always closed and the card journey count (frequencyOfUse) is
     * reported unchanged.
     */
    public TransferCounter(LorvaRio card, long time) {
        this.journey = null;
        this.sequence = card.frequencyOfUse;
        this.time = time;
    }

    public static final class TransferResult {
        public final boolean recent;
        public final boolean withinWindow;
        public final int count;
        /**
         * Constant 8, the same threshold call uses to set recent.
         */
        public final int maxCount = 8;

        public TransferResult(int count, boolean withinWindow, boolean recent) {
            this.count = count;
            this.withinWindow = withinWindow;
            this.recent = recent;
        }
    }

    @VisibleForTesting
    public final boolean isTransferWindowOpen() {
        if (this.journey == null) {
            return false;
        }

        long time = this.time;
        TimeSlot slot = this.journey;
        if (slot == null) {
            return false;
        }
        Calendar cal = SydneyDateFormat.newSydneyCalendar();
        cal.setTime(slot.startDate);
        // The window can be open only when isBeforeWeekStart holds for this time against a
        // calendar set to the slot's start date.
        if (!SydneyDateFormat.isBeforeWeekStart(time, cal)) {
            return false;
        }

        // Window length by slot type position: 7 h, 2 h 10 min or 1 h.
        switch (slot.slotType.ordinal()) {
            // The comparison uses the absolute difference, so times before the start also count.
            // For example, with ordinal 4 and a 10:00 start, a time of 11:30 differs by 5,400,000
            // ms, which is under 7,800,000, so the window is open. At 12:30 it is closed. Any
            // other ordinal is never open.
            case 2:
            case 3:
                return Math.abs(slot.startDate.getTime() - time) < 25200000L;
            case 4:
            case 5:
            case 6:
                return Math.abs(slot.startDate.getTime() - time) < 7800000L;
            case 7:
            case 8:
                return Math.abs(slot.startDate.getTime() - time) < 3600000L;
            default:
                return false;
        }
    }

    @Override
    public final Object call() throws Exception {
        int count = this.sequence;
        if (this.journey != null) {
            TimeSlot slot = this.journey;
            boolean beforeWeekStart;
            if (slot == null) {
                beforeWeekStart = false;
            } else {
                Calendar cal = SydneyDateFormat.newSydneyCalendar();
                cal.setTime(slot.startDate);
                beforeWeekStart =SydneyDateFormat.isBeforeWeekStart(this.time, cal);
            }
            // When isBeforeWeekStart fails, the count is reset to 0.
            if (beforeWeekStart) {
                switch (slot.slotType) {
                    case CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT:
                    case CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT:
                        // Continuation slots always remove one journey without going below zero: 3
                        // becomes 2, and 0 stays 0.
                        if (count > 0) {
                            --count;
                        }
                        break;
                    case START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL:
                    case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP:
                    case MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS:
                    case END_OF_DISTANCE_BASED_JOURNEY:
                    case END_OF_FLAT_FARE_BASED_JOURNEY:
                    case CANCELLATION_OF_PREVIOUS_START_OF_JOURNEY:
                        // These slot types remove one journey only inside the transfer window. Any
                        // other slot type leaves the count as it is.
                        if (this.isTransferWindowOpen() && count > 0) {
                            --count;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                count = 0;
            }
        }
        // recent is based on the adjusted count. For example, a sequence of 9 on a continuation
        // slot gives 8, so recent is true.
        return new TransferResult(count, this.isTransferWindowOpen(), count >= 8);
    }

}
