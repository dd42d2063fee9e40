package au.com.calvelix.travel.application.domain.models;

import app.format.SydneyDateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;


/**
 * This class contains a set of Opal card transaction history events.
 * For a full list of transactions, see {@link #getCompleteTransactionList()}. Transactions are
 * also grouped into {@link TransactionGroup}s, which can be accessed using {@link #getTransactionGroups()}
 */
@SuppressWarnings("unused")
public class OpalTransactionHistory {
    @NonNull
    private final List<OpalTransaction> mCompleteTransactionList;
    private final List<TransactionGroup> mTransactionGroups;
    private final boolean mInAscendingOrder;

    /**
     * Groups are built once, here. They keep subList views of the list passed in, so that list
     * must not be structurally changed afterwards. Grouping walks the list in its given order
     * whatever inAscendingOrder says.
     */
    public OpalTransactionHistory(@Nullable List<OpalTransaction> transactionList, boolean inAscendingOrder) {
        // The transaction list could be null, so we'll default it to an empty list if it is
        mCompleteTransactionList = Objects.requireNonNullElse(transactionList, Collections.emptyList());
        // Passes the raw argument; map returns an empty list for null.
        mTransactionGroups = map(transactionList);
        mInAscendingOrder = inAscendingOrder;
    }

    /**
     * A convenience function for testing whether (or not) a transaction is classified as a
     * "journey" under the logic applied by this class.
     *
     * @param transaction The transaction to check
     *
     * @return Whether (or not) the transaction is a journey, under the logic applied by this class.
     */
    public static boolean isJourney(OpalTransaction transaction) {
        // Reversed trips are not journeys; any other trip status is.
        return isValidTrip(transaction);
    }

    /**
     * Each transaction becomes its own one-item group: a JourneyGroup for a non-reversed trip,
     * otherwise a plain TransactionGroup.
     */
    private static void constructIndividualGroups(List<OpalTransaction> transactionList, List<TransactionGroup> transactionGroups) {
        for(int i = 0; i < transactionList.size(); i++) {
            final OpalTransaction transaction = transactionList.get(i);
            if(isValidTrip(transaction)) {
                transactionGroups.add(new JourneyGroup(Collections.singletonList(transaction)));
            } else {
                transactionGroups.add(new TransactionGroup(Collections.singletonList(transaction)));
            }
        }
    }

    /**
     * Returns the group containing the specified transaction
     *
     * @param target     the target transaction
     * @param candidates the list of candidate groups
     *
     * @return the group containing the specified transaction, or null if none were found.
     */
    @Nullable
    public static TransactionGroup findContainingGroup(OpalTransaction target, List<TransactionGroup> candidates) {
        // Iterate over each group
        for(int i = 0; i < candidates.size(); i++) {
            final TransactionGroup candidate = candidates.get(i);

            // Check if this group contains the target transaction
            if(candidate.transactionList.contains(target)) {
                return candidate;
            }
        }

        // Returns the first group that contains the target by equals. It also returns null when
        // candidates is empty.
        return null;
    }

    /**
     * A zero-amount root that is daily or weekly capped never takes continuations. A capped root
     * with amount 250 still can.
     */
    private static boolean isValidContinuationOfJourney(OpalTripTransaction candidate, OpalTripTransaction root) {
        // If it's a continuation, then it must be:
        //  * The same frequency
        //  * The root must not be a capped trip with a zero amount
        //  * Occurred in the same week
        return candidate.getFrequencyOfUse() == root.getFrequencyOfUse()
                && (root.getAmount() != 0 || !root.isDailyCapped()) && (root.getAmount() != 0 || !root.isWeeklyCapped())
                && transactionsOccurInSameWeek(candidate, root);
    }

    /**
     * Any status other than REVERSED counts, not only COMPLETED.
     */
    private static boolean isValidTrip(OpalTransaction transaction) {
        return transaction instanceof OpalTripTransaction && ((OpalTripTransaction) transaction).getTripStatus() != OpalTripTransaction.TripStatus.REVERSED;
    }

    @NonNull
    private static List<TransactionGroup> map(@Nullable List<OpalTransaction> transactionList) {
        final List<TransactionGroup> transactionGroups = new ArrayList<>();

        if(transactionList != null && !transactionList.isEmpty()) {
            // -1 means no journey is open.
            int startIndex = -1;
            // -1 means the open journey has no accepted continuation yet.
            int endIndex = -1;
            for(int i = 0; i < transactionList.size(); i++) {
                final OpalTransaction transaction = transactionList.get(i);
                if(transaction instanceof OpalTripTransaction) {
                    final OpalTripTransaction candidate = (OpalTripTransaction) transaction;
                    // These trips are never grouped. With no journey open they get their own
                    // group; otherwise the slices taken when the journey closes pick them up.
                    if(candidate.getTransportMode() == 600) {
                        if(startIndex == -1) { // If a valid trip hasn't begun yet, just add it to the array
                            transactionGroups.add(new TransactionGroup(Collections.singletonList(transactionList.get(i))));
                        }
                        continue;
                    }

                    switch(((OpalTripTransaction) transaction).getTripStatus()) {
                        case COMPLETED:
                            if(startIndex != -1) {
                                // Check if this transaction is a continuation of the start-of-journey transaction
                                final OpalTripTransaction startTransaction = (OpalTripTransaction) transactionList.get(startIndex);
                                // Each later trip is compared with the start trip, not with the
                                // latest continuation.
                                if(isValidContinuationOfJourney(candidate, startTransaction)) {
                                    // This break leaves only the switch. The journey stays open
                                    // and now extends to i.
                                    endIndex = i;
                                    break;
                                }

                                // It's not a continuation of the start-of-journey transaction, so we're going to start creating the result
                                if(endIndex != -1) {
                                    transactionGroups.add(new JourneyGroup(transactionList.subList(startIndex, endIndex + 1)));
                                    constructIndividualGroups(transactionList.subList(endIndex + 1, i), transactionGroups);
                                } else {
                                    // With no continuation, the start trip and the items deferred
                                    // after it become single groups.
                                    constructIndividualGroups(transactionList.subList(startIndex, i), transactionGroups);
                                }

                                endIndex = -1;
                            }
                            // This trip opens the next possible journey.
                            startIndex = i;
                            break;
                        case REVERSED:
                            // Inside an open journey a reversal is deferred to the closing slice.
                            if(startIndex == -1) {
                                transactionGroups.add(new TransactionGroup(Collections.singletonList(transactionList.get(i))));
                            }
                            break;
                        // Other statuses never start or extend a journey; each gets its own
                        // JourneyGroup.
                        default:
                            // Close any ongoing journey before adding this trip on its own
                            if(startIndex != -1) {
                                if(endIndex != -1) {
                                    transactionGroups.add(new JourneyGroup(transactionList.subList(startIndex, endIndex + 1)));
                                    constructIndividualGroups(transactionList.subList(endIndex + 1, i), transactionGroups);
                                } else {
                                    constructIndividualGroups(transactionList.subList(startIndex, i), transactionGroups);
                                }
                            }
                            transactionGroups.add(new JourneyGroup(Collections.singletonList(transactionList.get(i))));
                            startIndex = -1;
                            endIndex = -1;
                            break;
                    }
                } else { // Non-trip transaction; if a trip hasn't started yet, add it to the array
                    // Inside an open journey the item is deferred to the closing slice.
                    if(startIndex == -1) {
                        transactionGroups.add(new TransactionGroup(Collections.singletonList(transactionList.get(i))));
                    }
                }
            }

            // If there's a transaction that was mid-flight when the loop finished, let's build it
            if(startIndex != -1) {
                if(endIndex != -1) {
                    transactionGroups.add(new JourneyGroup(transactionList.subList(startIndex, endIndex + 1)));
                    constructIndividualGroups(transactionList.subList(endIndex + 1, transactionList.size()), transactionGroups);
                } else {
                    constructIndividualGroups(transactionList.subList(startIndex, transactionList.size()), transactionGroups);
                }
            }
        }

        return transactionGroups;
    }

    /**
     * Both start dates are dereferenced, so trips reaching here must have non-null dates.
     */
    private static boolean transactionsOccurInSameWeek(OpalTripTransaction candidate, OpalTripTransaction root) {
        // Check that the root happened within the week of the candidate
        final Calendar calendar = SydneyDateFormat.newSydneyCalendar();
        calendar.setTime(candidate.getStartDate());
        return SydneyDateFormat.isBeforeWeekStart(root.getStartDate().getTime(), calendar);
    }

    /**
     * Returns the complete (un-grouped) list of transactions that make up this object. The
     * returned list has the order specified by {@link #isInAscendingOrder()}.
     * Most clients will want to use the list returned from {@link #getTransactionGroups()} in
     * favour of this one.
     *
     * @return List of transactions that make up this object
     */
    public List<OpalTransaction> getCompleteTransactionList() {
        return mCompleteTransactionList;
    }

    /**
     * Returns the list of the transaction groups that make up this object. Grouping of related
     * transactions occurs when constructing an OpalTransactionHistory object. The order matches
     * that of {@link #getCompleteTransactionList()} and {@link #isInAscendingOrder()}.
     *
     * @return List of transaction groups that make up this object
     */
    public List<TransactionGroup> getTransactionGroups() {
        return mTransactionGroups;
    }

    /**
     * Whether (or not) the transaction list order is in ascending order (by date) or not. If this
     * is true,the lowest (closest-to-zero) index contains the oldest transaction. If this is false,
     * the last (closest to {@link List#size()} - 1) index contains the oldest transaction.
     *
     * @return Whether (or not) the transaction list is in ascending order (by date).
     */
    public boolean isInAscendingOrder() {
        return mInAscendingOrder;
    }

    /**
     * A grouped collection of related journeys after processing has occurred.
     */
    public static class JourneyGroup extends TransactionGroup {
        /**
         * The frequency of use of the first journey in this group
         */
        public final int journeyCount;

        /**
         * The first transaction must be a non-reversed trip, or this throws InvalidStateException;
         * an empty list throws too. map never passes an empty list.
         */
        private JourneyGroup(List<OpalTransaction> transactions) {
            super(transactions);

            final OpalTransaction journey = transactions.get(0);
            if(isJourney(journey)) {
                journeyCount = ((OpalTripTransaction) journey).getFrequencyOfUse();
            } else {
                throw new IllegalStateException("JourneyGroup constructed from non-journey transactions!");
            }
        }
    }

    /**
     * A set of transactions representing a single event to be displayed to a user. Public access
     * to the raw transaction list is provided via {@link #transactionList}. Clients should use
     * {@link OpalTransactionHistory#getTransactionGroups()} to obtain this list.
     */
    public static class TransactionGroup {
        /**
         * The transactions contained in this group.
         * <p>
         * Non-trip and reversed transactions are not grouped and are added as their own group
         * only when no start-to-end sequence of transactions is in progress.
         */
        public final List<OpalTransaction> transactionList;

        /**
         * Stored as given, either an immutable singleton or a subList view of the history's list.
         */
        private TransactionGroup(List<OpalTransaction> transactions) {
            transactionList = transactions;
        }
    }
}
